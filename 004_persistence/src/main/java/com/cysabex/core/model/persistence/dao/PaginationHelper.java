/*
 * Rewrites a query into a page-limited query for the dialect held in type and returns the new SQL
 * with its parameters, in one form with named parameters in a map and one with positional ?
 * markers in an array. Oracle wraps the query under ROWNUM, MySQL appends LIMIT, and the first
 * page gets the simpler form without a lower bound. type must be set before any call; null or any
 * other value makes both methods throw PersistenceException.
 */
package com.cysabex.core.model.persistence.dao;

import com.cysabex.core.common.SplitPageInfo;
import com.cysabex.core.model.persistence.po.SqlAndParameters;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

/**
 * 分页工具
 */
public class PaginationHelper {
	/**
	 * 数据库类型
	 */
	private String type;

	/**
	 * 获取type
	 *
	 * @return type type
	 */
	public String getType() {
		return type;
	}

	/**
	 * 设置type
	 * 
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 获取分页sql和参数
	 *
	 * @param sql             * sql*
	 * @param parameters      * sql参数
	 * @param splitPageInfo   * 分页信息
	 * @return SqlAndParameters<?> 分页sql和参数
	 */
	public SqlAndParameters<Map<String, Object>> getPaginationSql(String sql, Map<String, Object> parameters, SplitPageInfo splitPageInfo) {
		// Copies the caller's map so the added paging keys do not leak into it; a caller key named
		// startRow_, endRow_ or pageSize_ would be overwritten, and a null map fails here.
		Map<String, Object> temp = new HashMap<String, Object>();
		temp.putAll(parameters);

		if ("oracle".equalsIgnoreCase(type)) {
			if (splitPageInfo.getCurrentPage() != 1) {
				// ROWNUM can only cap rows at the level where it is assigned, so the inner query
				// caps at endRow_ and the outer query filters on the aliased rownum_; begin 11 and
				// end 20 return rows 11 to 20.
				String pSql = "select *\n" + "  from (select row_.*, rownum rownum_\n" + "          from (" + sql + ") row_\n" + "         where rownum <= :endRow_)\n" + " where rownum_ >= :startRow_";
				temp.put("startRow_", splitPageInfo.getPageRowBegin());
				temp.put("endRow_", splitPageInfo.getPageRowEnd());
				return new SqlAndParameters<Map<String, Object>>(pSql, temp);
			} else {
				String pSql = "select row_.*, rownum rownum_\n" + "  from (" + sql + ") row_\n" + " where rownum <= :endRow_";
				temp.put("endRow_", splitPageInfo.getPageRowEnd());
				return new SqlAndParameters<Map<String, Object>>(pSql, temp);
			}
		} else if ("mysql".equalsIgnoreCase(type)) {
			if (splitPageInfo.getCurrentPage() != 1 && splitPageInfo.getCurrentPage() != 0) {
				String pSql = sql + " limit :startRow_, :pageSize_";
				// LIMIT takes a zero-based offset while the begin row is 1-based: begin 11 with
				// page size 10 becomes limit 10, 10, which returns rows 11 to 20.
				temp.put("startRow_", (splitPageInfo.getPageRowBegin() - 1));
				temp.put("pageSize_", splitPageInfo.getPageSize());
				return new SqlAndParameters<Map<String, Object>>(pSql, temp);
			} else {
				String pSql = sql + " limit :pageSize_";
				temp.put("pageSize_", splitPageInfo.getPageSize());
				return new SqlAndParameters<Map<String, Object>>(pSql, temp);
			}
		} else {
			throw new PersistenceException("不支持的分页类型！");
		}
	}

	/**
	 * 获取分页sql和参数
	 *
	 * @param sql             * sql*
	 * @param parameters      * sql参数
	 * @param splitPageInfo   * 分页信息
	 * @return SqlAndParameters<?> 分页sql和参数
	 */
	public SqlAndParameters<Object[]> getPaginationSql(String sql, Object[] parameters, SplitPageInfo splitPageInfo) {
		if ("oracle".equalsIgnoreCase(type)) {
			if (splitPageInfo.getCurrentPage() != 1) {
				String pSql = "select *\n" + "  from (select row_.*, rownum rownum_\n" + "          from (" + sql + ") row_\n" + "         where rownum <= ?)\n" + " where rownum_ >= ?";
				// Values are appended in placeholder order, the end row for the inner ? and then
				// the begin row for the outer one; ArrayUtils.add returns a new array each time,
				// so the caller's array is left unchanged.
				Object[] tempArray = ArrayUtils.add(parameters, splitPageInfo.getPageRowEnd());
				tempArray = ArrayUtils.add(tempArray, splitPageInfo.getPageRowBegin());
				return new SqlAndParameters<Object[]>(pSql, tempArray);
			} else {
				String pSql = "select row_.*, rownum rownum_\n" + "  from (" + sql + ") row_\n" + " where rownum <= ?";
				Object[] tempArray = ArrayUtils.add(parameters, splitPageInfo.getPageRowEnd());
				return new SqlAndParameters<Object[]>(pSql, tempArray);
			}
		} else if ("mysql".equalsIgnoreCase(type)) {
			if (splitPageInfo.getCurrentPage() != 1 && splitPageInfo.getCurrentPage() != 0) {
				String pSql = sql + " limit ?, ?";
				Object[] tempArray = ArrayUtils.add(parameters, splitPageInfo.getPageRowBegin() - 1);
				// limit的第二个参数是行数，而不是结束行号
				tempArray = ArrayUtils.add(tempArray, splitPageInfo.getPageSize());
				return new SqlAndParameters<Object[]>(pSql, tempArray);
			} else {
				String pSql = sql + " limit ?";
				Object[] tempArray = ArrayUtils.add(parameters, splitPageInfo.getPageSize());
				return new SqlAndParameters<Object[]>(pSql, tempArray);
			}
		} else {
			throw new PersistenceException("不支持的分页类型！");
		}
	}
}
