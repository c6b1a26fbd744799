/*
 * An unchecked exception that carries a message, a cause, or both, so callers need not declare it.
 */
package com.cysabex.core.common;

/**
 * 运行时异常类
 *
 */

public class MisException extends RuntimeException {

	
	public MisException(Throwable e) {
		super(e);
	}

	public MisException(String message) {
		super(message);
	}

	public MisException(String message, Throwable e) {
		super(message, e);
	}
}
