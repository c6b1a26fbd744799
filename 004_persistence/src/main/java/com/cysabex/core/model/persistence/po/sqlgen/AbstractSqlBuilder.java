/*
 * Declares the contract for SQL generators that return a statement with its bound values, either
 * as a name-to-value map or as a positional array, each optionally with an extra where clause and
 * its parameters. Two shared helpers let subclasses treat null and the empty string alike as SQL
 * null.
 */
package com.cysabex.core.model.persistence.po.sqlgen;

import com.cysabex.core.model.persistence.po.SqlAndParameters;

import java.util.Map;

/**
 * 描述:　Sql生成基类,根据bean对应的数据库信息生成增删改查语句.
 */
@SuppressWarnings("rawtypes")
public abstract class AbstractSqlBuilder {
	
	/**
	 * 生成map格式的sql语句.
	 * @return
	 */
	public abstract SqlAndParameters<Map<String, Object>> genMapSql();
	
	/**
	 * 生成map格式的sql语句.
	 * @return
	 */
	public abstract SqlAndParameters<Map<String, Object>> genMapSql(String where, Map<String, Object> parameters);
	
	/**
	 * 生成array格式的sql语句.
	 * @return
	 */
	public abstract SqlAndParameters<Object[]> genArraySql();
	
	/**
	 * 生成array格式的sql语句.
	 * @return
	 */
	public abstract SqlAndParameters<Object[]> genArraySql(String where, Object[] parameters);
	
	/**
	 * 判断一个值是否是一个空值.
	 * @param value
	 * @return
	 */
	protected boolean isSqlNull(Object value) {
		// Only the exact empty string counts, so a blank string such as " " is kept as a real
		// value.
		return value == null || "".equals(value);
	}
	
	/**
	 * 判断一个值是否是一个空值.
	 * 如果是空返回null
	 * @param value
	 * @return
	 */
	protected Object getNotEmptyValue(Object value) {
		if (this.isSqlNull(value)){
			return null;
		}
		
		return value;
	}
}
