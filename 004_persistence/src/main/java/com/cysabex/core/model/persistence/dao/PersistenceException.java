/*
 * Unchecked exception for persistence failures, carrying a message and optionally the underlying
 * cause.
 */
package com.cysabex.core.model.persistence.dao;

/**
 * 持久层运行时异常
 */
public class PersistenceException extends RuntimeException {

	public PersistenceException(String message) {
		super(message);
	}

	public PersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
