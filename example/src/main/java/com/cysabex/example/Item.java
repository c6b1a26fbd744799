/*
 * Entity for example_item (id, name, sxh). It builds only the insert, the update by id and the
 * single load by id; every other SQL builder throws UnsupportedOperationException. All three read
 * their named parameters from values(), a map of the current fields. The id is null until
 * setPkValue or mapRow sets it.
 */
package com.cysabex.example;

import com.cysabex.core.model.persistence.po.BasePo;
import com.cysabex.core.model.persistence.po.SqlAndParameters;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 示例实体: 表 example_item. Only the SQL the example runs is built; the rest is unsupported.
 */
public class Item extends BasePo<Item> {
	private String id;
	private String name;
	private int sxh;

	/**
	 * The id stays null here, to be filled by setPkValue or mapRow.
	 */
	public Item(String name, int sxh) {
		this.name = name;
		this.sxh = sxh;
	}

	/**
	 * Holds all three fields, so each of the supported statements can bind :id, :name and :sxh
	 * from it.
	 */
	private Map<String, Object> values() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("name", name);
		map.put("sxh", sxh);
		return map;
	}

	@Override
	public SqlAndParameters<Map<String, Object>> getInsertSql_() {
		return new SqlAndParameters<Map<String, Object>>("insert into example_item (id, name, sxh) values (:id, :name, :sxh)", values());
	}

	@Override
	public SqlAndParameters<Map<String, Object>> getUpdateSql_() {
		return new SqlAndParameters<Map<String, Object>>("update example_item set name = :name, sxh = :sxh where id = :id", values());
	}

	@Override
	public SqlAndParameters<Map<String, Object>> getUpdateSql_(String whereClause, Map<String, Object> params) {
		throw new UnsupportedOperationException();
	}

	@Override
	public SqlAndParameters<Object[]> getUpdateSql_(String whereClause, Object[] params) {
		throw new UnsupportedOperationException();
	}

	@Override
	public SqlAndParameters<Map<String, Object>> getDeleteSql_() {
		throw new UnsupportedOperationException();
	}

	@Override
	public SqlAndParameters<Map<String, Object>> getDeleteSql_(String whereClause, Map<String, Object> params) {
		throw new UnsupportedOperationException();
	}

	@Override
	public SqlAndParameters<Object[]> getDeleteSql_(String whereClause, Object[] params) {
		throw new UnsupportedOperationException();
	}

	@Override
	public SqlAndParameters<Map<String, Object>> getSingleSql_() {
		return new SqlAndParameters<Map<String, Object>>("select * from example_item where id = :id", values());
	}

	@Override
	public SqlAndParameters<Map<String, Object>> getSelectSql_(String whereClause, Map<String, Object> params) {
		throw new UnsupportedOperationException();
	}

	@Override
	public SqlAndParameters<Object[]> getSelectSql_(String whereClause, Object[] params) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getTableName_() {
		return "example_item";
	}

	@Override
	public String getPkName_() {
		return "id";
	}

	@Override
	public Object getPkValue_() {
		return id;
	}

	@Override
	public void setPkValue(Object pkValue) {
		// A key that is not a String throws ClassCastException.
		this.id = (String) pkValue;
	}

	@Override
	public Item mapRow(ResultSet rs, int rowNum) throws SQLException {
		// The constructor does not take an id, so the id is set on the new object afterwards.
		Item item = new Item(rs.getString(findColumn(rs, "name")), rs.getInt(findColumn(rs, "sxh")));
		item.id = rs.getString(findColumn(rs, "id"));
		return item;
	}

	@Override
	public String toString() {
		// For example, "3 item 3 (" followed by the id and ")".
		return sxh + " " + name + " (" + id + ")";
	}
}
