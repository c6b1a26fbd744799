package com.cysabex.core.model.persistence.po.sqlgen;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 描述:　SQL构造.
 */
@SuppressWarnings("unchecked")
public class SqlFragmentBuilder {
	
	/**
	 * Every fragment is appended with one leading space, so callers pass fragments without one.
	 */
	private StringBuffer sql;
	/**
	 * Keyed by parameter name; adding the same name again overwrites the earlier value.
	 */
	private Map<String, Object> parameters;
	
	public SqlFragmentBuilder() {
		this.sql = new StringBuffer();
		this.parameters = new HashMap<String, Object>();
	}
	
	public SqlFragmentBuilder(String sql) {
		this.sql = new StringBuffer(sql);
		this.parameters = new HashMap<String, Object>();
	}
	
	/**
	 * 拼接sql串.
	 * <br>当value为空不添加sql字符串.
	 * @param fragment
	 * @param parameter
	 * @param value
	 */
	public void add(String fragment, String parameter, Object value) {
		// Skips only null and ""; other values such as 0 or false are still appended and bound.
		if (value != null && !"".equals(value)) {
			this.sql.append(" ").append(fragment);
			this.parameters.put(parameter, value);
		}
	}
	
	/**
	 * 拼接sql串.
	 * <br>当enable为false不添加sql字符串.
	 * @param fragment
	 * @param parameter
	 * @param value
	 * @param enable
	 */
	public void add(String fragment, String parameter, Object value, boolean enable) {
		// The enable overloads bind the value even when it is null or empty.
		if (enable) {
			this.sql.append(" ").append(fragment);
			this.parameters.put(parameter, value);
		}
	}
	
	/**
	 * 拼接sql串.
	 * <br>当所有value为空不添加sql字符串.
	 * @param fragment
	 * @param parameter
	 * @param value
	 */
	public void add(String fragment, String parameter1, Object value1, String parameter2, Object value2) {
		// Unlike the single-value form, "" counts as present here. Once any value is non-null, all
		// names are bound, including the null ones.
		if (value1 != null || value2 != null) {
			this.sql.append(" ").append(fragment);
			this.parameters.put(parameter1, value1);
			this.parameters.put(parameter2, value2);
		}
	}
	
	/**
	 * 拼接sql串.
	 * <br>当enable为false不添加sql字符串.
	 * @param fragment
	 * @param parameter
	 * @param value
	 * @param enable
	 */
	public void add(String fragment, String parameter1, Object value1, String parameter2, Object value2, boolean enable) {
		if (enable) {
			this.sql.append(" ").append(fragment);
			this.parameters.put(parameter1, value1);
			this.parameters.put(parameter2, value2);
		}
	}
	
	/**
	 * 拼接sql串.
	 * <br>当所有value为空不添加sql字符串.
	 * @param fragment
	 * @param parameter
	 * @param value
	 */
	public void add(String fragment, String parameter1, Object value1, String parameter2, Object value2, String parameter3, Object value3) {
		if (value1 != null || value2 != null || value3 != null) {
			this.sql.append(" ").append(fragment);
			this.parameters.put(parameter1, value1);
			this.parameters.put(parameter2, value2);
			this.parameters.put(parameter3, value3);
		}
	}
	
	/**
	 * 拼接sql串.
	 * <br>当enable为false不添加sql字符串.
	 * @param fragment
	 * @param parameter
	 * @param value
	 * @param enable
	 */
	public void add(String fragment, String parameter1, Object value1, String parameter2, Object value2, String parameter3, Object value3, boolean enable) {
		if (enable) {
			this.sql.append(" ").append(fragment);
			this.parameters.put(parameter1, value1);
			this.parameters.put(parameter2, value2);
			this.parameters.put(parameter3, value3);
		}
	}
	
	/**
	 * 增加内容
	 * @param fragment
	 */
	public void add(String fragment) {
		// Appends text only; no parameter is recorded, so any placeholder in it must be bound by
		// another call.
		this.sql.append(" ").append(fragment);
	}
	
	/**
	 * 获取sql.
	 * @return
	 */
	public String getFragment() {
		return this.sql.toString();
	}
	
	/**
	 * 获取sql..
	 * 前面的and 取消
	 */
	public String getNoLeadingAndFragment() {
		// Removes leading spaces plus one case-insensitive "and" at the start. For example, " and
		// a = :a and b = :b" becomes " a = :a and b = :b", keeping the space after the removed
		// word.
		return this.sql.toString().replaceAll("^(?i) *and", "");
	}
	
	/**
	 * 获取为该sql所引用的参数对.
	 * @return
	 */
	public Map<String,Object> getParameters() {
		// Returns the builder's own map, so changes made by the caller show up in later reads.
		return this.parameters;
	}
	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
