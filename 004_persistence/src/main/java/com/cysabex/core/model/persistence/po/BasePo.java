package com.cysabex.core.model.persistence.po;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;

/**
 * 数据实体类抽象类
 */
public abstract class BasePo<T extends BasePo> implements RowMapper<T>, Serializable, Cloneable {
	/**
	 * 列名映射
	 */
	private Map<String, Integer> columnMap;

	// 插入SQL
	/**
	 * 获取插入sql
	 * @return SqlAndParameters 插入sql
	 */
	public abstract SqlAndParameters<Map<String, Object>> getInsertSql_();

	// 更新SQL
	/**
	 * 获取更新sql
	 * @return SqlAndParameters 更新sql
	 */
	public abstract SqlAndParameters<Map<String, Object>> getUpdateSql_();

	/**
	 * 获取更新sql
	 * @param whereClause where子句
	 * @param params where子句参数
	 * @return SqlAndParameters 更新sql
	 */
	public abstract SqlAndParameters<Map<String, Object>> getUpdateSql_(String whereClause, Map<String, Object> params);

	/**
	 * 获取更新sql
	 * @param whereClause where子句
	 * @param params where子句参数
	 * @return SqlAndParameters 更新sql
	 */
	public abstract SqlAndParameters<Object[]> getUpdateSql_(String whereClause, Object[] params);

	// 删除SQL
	/**
	 * 获取删除sql
	 * @return SqlAndParameters 删除sql
	 */
	public abstract SqlAndParameters<Map<String, Object>> getDeleteSql_();

	/**
	 * 获取删除sql
	 * @param whereClause where子句
	 * @param params where子句参数
	 * @return SqlAndParameters 删除sql
	 */
	public abstract SqlAndParameters<Map<String, Object>> getDeleteSql_(String whereClause, Map<String, Object> params);

	/**
	 * 获取删除sql
	 * @param whereClause where子句
	 * @param params where子句参数
	 * @return SqlAndParameters 删除sql
	 */
	public abstract SqlAndParameters<Object[]> getDeleteSql_(String whereClause, Object[] params);

	// 查询SQL
	/**
	 * 获取查询sql
	 * @return SqlAndParameters 查询sql
	 */
	public abstract SqlAndParameters<Map<String, Object>> getSingleSql_();

	/**
	 * 获取查询sql
	 * @param whereClause where子句
	 * @param params where子句参数
	 * @return SqlAndParameters
	 */
	public abstract SqlAndParameters<Map<String, Object>> getSelectSql_(String whereClause, Map<String, Object> params);

	/**
	 * 获取查询sql
	 * @param whereClause where子句
	 * @param params where子句参数
	 * @return SqlAndParameters
	 */
	public abstract SqlAndParameters<Object[]> getSelectSql_(String whereClause, Object[] params);

	/**
	 * 获取表名
	 * @return String 表名
	 */
	public abstract String getTableName_();

	/**
	 * 获取主键名
	 * @return String 主键名
	 */
	public abstract String getPkName_();

	// 主键
	/**
	 * 获取主键值
	 * 
	 * @return Object Object
	 */
	public abstract Object getPkValue_();

	/**
	 * 设置主键id值
	 * 
	 * @param pkValue Object
	 */
	public abstract void setPkValue(Object pkValue);

	/**
	 * 查找列对应的序号
	 * 
	 * @param rs ResultSet
	 * @param column String
	 * @return int 字段序号
	 * @throws SQLException SQLException
	 */
	public int findColumn(ResultSet rs, String column) throws SQLException {
		// The column map is built once, from the first result set this instance sees, and reused
		// after that. One instance should only map rows with the same column layout.
		if (columnMap == null) {
			columnMap = new HashMap<String, Integer>();
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnCount = rsmd.getColumnCount();

			for (int index = 1; index <= columnCount; index++) {
				// Keys are upper-cased so lookups ignore case. If two columns share a label, the
				// later index wins.
				columnMap.put(lookupColumnName(rsmd, index).toUpperCase(), Integer.valueOf(index));
			}
		}

		Integer columnIndex = columnMap.get(column.toUpperCase());

		if (columnIndex == null) {
			// An unknown column yields -1 instead of an error, so callers can test for an absent
			// column before reading it.
			columnIndex = Integer.valueOf(-1);
		}

		return columnIndex;
	}

	/**
	 * 查询列名
	 * 
	 * @param resultSetMetaData ResultSetMetaData
	 * @param columnIndex int
	 * @return String 列名
	 * @throws SQLException SQLException
	 */
	private String lookupColumnName(ResultSetMetaData resultSetMetaData, int columnIndex) throws SQLException {
		// The label carries any AS alias. Fall back to the plain column name when the driver gives
		// no label or an empty one.
		String name = resultSetMetaData.getColumnLabel(columnIndex);

		if (name == null || name.isEmpty()) {
			name = resultSetMetaData.getColumnName(columnIndex);
		}

		return name;
	}
}
