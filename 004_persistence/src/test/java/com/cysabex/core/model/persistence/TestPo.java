/*
 * Entity for table t_test_po (id, name, pid, sxh) that gives the DAO hand-written SQL for insert,
 * update, delete and select. Named forms take their parameters from values(), and positional forms
 * put name, pid and sxh before the caller's values. Every select appends "order by sxh", which
 * fixes the row order the tests compare against.
 */
package com.cysabex.core.model.persistence;

import com.cysabex.core.model.persistence.po.BasePo;
import com.cysabex.core.model.persistence.po.SqlAndParameters;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

/** 表 t_test_po: id, name, pid, sxh */
class TestPo extends BasePo<TestPo> {
	static final String T = "t_test_po";
	/**
	 * id is not in the set list, so no update form ever changes the key.
	 */
	private static final String SET = "update " + T + " set name = :name, pid = :pid, sxh = :sxh where ";
	String id, name, pid;
	int sxh;

	TestPo(String id, String name, String pid, int sxh) {
		this.id = id;
		this.name = name;
		this.pid = pid;
		this.sxh = sxh;
	}

	/**
	 * Copies the caller's where parameters first, then sets the four fields. A where key named id,
	 * name, pid or sxh is therefore replaced by the field value.
	 */
	private Map<String, Object> values(Map<String, Object> where) {
		Map<String, Object> map = new HashMap<>(where);
		map.put("id", id);
		map.put("name", name);
		map.put("pid", pid);
		map.put("sxh", sxh);
		return map;
	}

	private static <P> SqlAndParameters<P> sp(String sql, P parameters) {
		return new SqlAndParameters<>(sql, parameters);
	}

	public SqlAndParameters<Map<String, Object>> getInsertSql_() {
		return sp("insert into " + T + " (id, name, pid, sxh) values (:id, :name, :pid, :sxh)", values(new HashMap<>()));
	}

	public SqlAndParameters<Map<String, Object>> getUpdateSql_() {
		return getUpdateSql_("id = :id", new HashMap<>());
	}

	public SqlAndParameters<Map<String, Object>> getUpdateSql_(String whereClause, Map<String, Object> params) {
		return sp(SET + whereClause, values(params));
	}

	public SqlAndParameters<Object[]> getUpdateSql_(String whereClause, Object[] params) {
		// Each :name placeholder becomes ?. For example, "id = ?" with {"b"} gives parameters
		// {name, pid, sxh, "b"}.
		return sp(SET.replaceAll(":\\w+", "?") + whereClause, ArrayUtils.addAll(new Object[] { name, pid, sxh }, params));
	}

	public SqlAndParameters<Map<String, Object>> getDeleteSql_() {
		return getDeleteSql_("id = :id", values(new HashMap<>()));
	}

	public SqlAndParameters<Map<String, Object>> getDeleteSql_(String whereClause, Map<String, Object> params) {
		return sp("delete from " + T + " where " + whereClause, params);
	}

	public SqlAndParameters<Object[]> getDeleteSql_(String whereClause, Object[] params) {
		return sp("delete from " + T + " where " + whereClause, params);
	}

	public SqlAndParameters<Map<String, Object>> getSingleSql_() {
		// Loads by key only: the id field fills :id.
		return getSelectSql_("id = :id", values(new HashMap<>()));
	}

	public SqlAndParameters<Map<String, Object>> getSelectSql_(String whereClause, Map<String, Object> params) {
		return sp("select * from " + T + " where " + whereClause + " order by sxh", params);
	}

	public SqlAndParameters<Object[]> getSelectSql_(String whereClause, Object[] params) {
		return sp("select * from " + T + " where " + whereClause + " order by sxh", params);
	}

	public String getTableName_() {
		return T;
	}

	public String getPkName_() {
		return "id";
	}

	public Object getPkValue_() {
		return id;
	}

	public void setPkValue(Object pkValue) {
		// A key that is not a String throws ClassCastException.
		id = (String) pkValue;
	}

	public TestPo mapRow(ResultSet rs, int rowNum) throws SQLException {
		// The mixed-case names rely on findColumn ignoring case.
		return new TestPo(rs.getString(findColumn(rs, "id")), rs.getString(findColumn(rs, "NAME")), rs.getString(findColumn(rs, "Pid")), rs.getInt(findColumn(rs, "sxh")));
	}
}
