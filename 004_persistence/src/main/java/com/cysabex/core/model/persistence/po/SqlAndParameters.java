/*
 * Pairs a SQL string with its parameters, both fixed at construction; the parameters are a Map for
 * named placeholders or an Object[] for positional ones.
 */
package com.cysabex.core.model.persistence.po;

/**
 * sql语句及其参数
 *
 * @param <T> 参数类型(Map 或 Object[])
 */
public class SqlAndParameters<T> {
	/**
	 * sql语句
	 */
	private final String sql;

	/**
	 * sql参数
	 */
	private final T parameters;

	public SqlAndParameters(String sql, T parameters) {
		this.sql = sql;
		this.parameters = parameters;
	}

	public String getSql() {
		return sql;
	}

	public T getParameters() {
		return parameters;
	}
}
