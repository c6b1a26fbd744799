/*
 * Implements BaseDao on Spring JDBC. Calls that take a Map of named parameters go to the
 * NamedParameterJdbcTemplate and calls that take an Object[] of positional parameters go to the
 * JdbcTemplate; both paths log the statement first when showSql is set. Entity overloads ask the
 * BasePo for a SqlAndParameters (insert, update, delete, single or filtered select) and then run
 * it through the same raw-SQL methods, passing the PO itself as the RowMapper. Paged selects first
 * count the rows of the wrapped query, store that total on the SplitPageInfo and only then ask
 * PaginationHelper for the page SQL. All three collaborators are set through setters and must be
 * set before use.
 */
package com.cysabex.core.model.persistence.dao;

import com.cysabex.core.common.SplitPageInfo;
import com.cysabex.core.model.persistence.po.BasePo;
import com.cysabex.core.model.persistence.po.SqlAndParameters;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SqlTypeValue;
import org.springframework.jdbc.core.StatementCreatorUtils;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * 数据库层 JDBC 实现
 */
public class JdbcDaoImpl implements BaseDao {
	private static final Logger logger = LoggerFactory.getLogger(JdbcDaoImpl.class);

	/**
	 * One shared ColumnMapRowMapper serves every Map-returning query, mapping each row to a map
	 * keyed by column name.
	 */
	private static final RowMapper<Map<String, Object>> MAP_MAPPER = new ColumnMapRowMapper();

	private JdbcTemplate jdbcTemplate;

	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Turns a query into its paged form; used only by the selectSplit methods.
	 */
	private PaginationHelper paginationHelper;

	/**
	 * 是否打印sql
	 */
	private boolean showSql;

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public void setNamedParameterJdbcTemplate(NamedParameterJdbcTemplate namedParameterJdbcTemplate) {
		this.namedParameterJdbcTemplate = namedParameterJdbcTemplate;
	}

	public void setPaginationHelper(PaginationHelper paginationHelper) {
		this.paginationHelper = paginationHelper;
	}

	public void setShowSql(boolean showSql) {
		this.showSql = showSql;
	}

	// 基础执行方法: Map 参数走 NamedParameterJdbcTemplate, Object[] 参数走 JdbcTemplate

	private void showSql(String sql, Object parameters) {
		if (showSql) {
			// Arrays are expanded with Arrays.toString so the log shows the positional values
			// instead of an array identity; maps already print their entries.
			logger.info("sql: {}, parameters: {}", sql, parameters instanceof Object[] ? Arrays.toString((Object[]) parameters) : parameters);
		}
	}

	/**
	 * Runs a named-parameter statement built by a PO and returns the affected row count; the
	 * public update(T), insert(T) and delete(T) overloads funnel through here.
	 */
	private int update(SqlAndParameters<Map<String, Object>> sp) {
		return execute(sp.getSql(), sp.getParameters());
	}

	/**
	 * Returns the first element, or null when the query found no rows; any further rows are
	 * ignored, so a non-unique match gives whichever row came first.
	 */
	private <T> T first(List<T> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Adds up the row counts from running action on each element in order, and an empty list gives
	 * 0. Each element is its own statement rather than a JDBC batch, so a failure stops the loop
	 * with the earlier statements already run.
	 */
	private <T> int sum(List<T> list, ToIntFunction<T> action) {
		int sum = 0;
		for (T element : list) {
			sum += action.applyAsInt(element);
		}
		return sum;
	}

	private String countSql(String sql) {
		// Wraps the full query as a derived table aliased t, so "select id from x where a = ?"
		// becomes "select count(*) from (select id from x where a = ?) t", which takes the same
		// parameters.
		return "select count(*) from (" + sql + ") t";
	}

	@Override
	public <T extends BasePo<T>> int insert(T po) throws DataAccessException {
		return update(po.getInsertSql_());
	}

	@Override
	public <T extends BasePo<T>> int insert(List<T> poList) throws DataAccessException {
		// Each PO is inserted on its own, and the result is the total of the counts.
		return sum(poList, this::insert);
	}

	@Override
	public <T extends BasePo<T>> int update(T po) throws DataAccessException {
		return update(po.getUpdateSql_());
	}

	@Override
	public <T extends BasePo<T>> int update(List<T> poList) throws DataAccessException {
		return sum(poList, this::update);
	}

	@Override
	public <T extends BasePo<T>> int update(T po, String whereClause, Map<String, Object> parameters) throws DataAccessException {
		return update(po.getUpdateSql_(whereClause, parameters));
	}

	@Override
	public <T extends BasePo<T>> int update(T po, String whereClause, Object[] parameters) throws DataAccessException {
		// The Object[] form goes straight to execute with positional parameters.
		SqlAndParameters<Object[]> sp = po.getUpdateSql_(whereClause, parameters);
		return execute(sp.getSql(), sp.getParameters());
	}

	@Override
	public <T extends BasePo<T>> int delete(T po) throws DataAccessException {
		return update(po.getDeleteSql_());
	}

	@Override
	public <T extends BasePo<T>> int delete(List<T> poList) throws DataAccessException {
		return sum(poList, this::delete);
	}

	@Override
	public <T extends BasePo<T>> int delete(T po, String whereClause, Map<String, Object> parameters) throws DataAccessException {
		return update(po.getDeleteSql_(whereClause, parameters));
	}

	@Override
	public <T extends BasePo<T>> int delete(T po, String whereClause, Object[] parameters) throws DataAccessException {
		SqlAndParameters<Object[]> sp = po.getDeleteSql_(whereClause, parameters);
		return execute(sp.getSql(), sp.getParameters());
	}

	@Override
	public <T extends BasePo<T>> T get(T po) throws DataAccessException {
		SqlAndParameters<Map<String, Object>> sp = po.getSingleSql_();
		// The PO acts as its own row mapper; the result is null when no row matches.
		return get(sp.getSql(), sp.getParameters(), po);
	}

	@Override
	public <T extends BasePo<T>> T get(T po, String whereClause, Map<String, Object> parameters) throws DataAccessException {
		return first(select(po, whereClause, parameters));
	}

	@Override
	public <T extends BasePo<T>> T get(T po, String whereClause, Object[] parameters) throws DataAccessException {
		return first(select(po, whereClause, parameters));
	}

	@Override
	public Map<String, Object> get(String sql, Map<String, Object> parameters) throws DataAccessException {
		return get(sql, parameters, MAP_MAPPER);
	}

	@Override
	public Map<String, Object> get(String sql, Object[] parameters) throws DataAccessException {
		return get(sql, parameters, MAP_MAPPER);
	}

	@Override
	public <T> T get(String sql, Map<String, Object> parameters, RowMapper<T> rowMapper) throws DataAccessException {
		return first(select(sql, parameters, rowMapper));
	}

	@Override
	public <T> T get(String sql, Object[] parameters, RowMapper<T> rowMapper) throws DataAccessException {
		return first(select(sql, parameters, rowMapper));
	}

	@Override
	public <T extends BasePo<T>> List<T> select(T po, String whereClause, Map<String, Object> parameters) throws DataAccessException {
		SqlAndParameters<Map<String, Object>> sp = po.getSelectSql_(whereClause, parameters);
		return select(sp.getSql(), sp.getParameters(), po);
	}

	@Override
	public <T extends BasePo<T>> List<T> select(T po, String whereClause, Object[] parameters) throws DataAccessException {
		SqlAndParameters<Object[]> sp = po.getSelectSql_(whereClause, parameters);
		return select(sp.getSql(), sp.getParameters(), po);
	}

	@Override
	public List<Map<String, Object>> select(String sql, Object[] parameters) throws DataAccessException {
		return select(sql, parameters, MAP_MAPPER);
	}

	@Override
	public <T> List<T> select(String sql, Object[] parameters, RowMapper<T> rowMapper) throws DataAccessException {
		showSql(sql, parameters);
		return jdbcTemplate.query(sql, rowMapper, parameters);
	}

	@Override
	public List<Map<String, Object>> select(String sql, Map<String, Object> parameters) throws DataAccessException {
		return select(sql, parameters, MAP_MAPPER);
	}

	@Override
	public <T> List<T> select(String sql, Map<String, Object> parameters, RowMapper<T> rowMapper) throws DataAccessException {
		showSql(sql, parameters);
		return namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
	}

	@Override
	public <T extends BasePo<T>> List<T> selectSplit(T po, String whereClause, Map<String, Object> parameters, SplitPageInfo splitPageInfo) throws DataAccessException {
		SqlAndParameters<Map<String, Object>> sp = po.getSelectSql_(whereClause, parameters);
		return selectSplit(sp.getSql(), sp.getParameters(), splitPageInfo, po);
	}

	@Override
	public List<Map<String, Object>> selectSplit(String sql, Object[] parameters, SplitPageInfo splitPageInfo) throws DataAccessException {
		return selectSplit(sql, parameters, splitPageInfo, MAP_MAPPER);
	}

	@Override
	public <T> List<T> selectSplit(String sql, Object[] parameters, SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException {
		// The count runs first with the caller's parameters, so the total on splitPageInfo covers
		// all matching rows, not just the page.
		splitPageInfo.setTotalRowsAmount(queryForInt(countSql(sql), parameters));
		// The helper returns its own SQL and parameters, and the page query uses those rather than
		// the caller's.
		SqlAndParameters<Object[]> sp = paginationHelper.getPaginationSql(sql, parameters, splitPageInfo);
		return select(sp.getSql(), sp.getParameters(), rowMapper);
	}

	@Override
	public List<Map<String, Object>> selectSplit(String sql, Map<String, Object> parameters, SplitPageInfo splitPageInfo) throws DataAccessException {
		return selectSplit(sql, parameters, splitPageInfo, MAP_MAPPER);
	}

	@Override
	public <T> List<T> selectSplit(String sql, Map<String, Object> parameters, SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException {
		splitPageInfo.setTotalRowsAmount(queryForInt(countSql(sql), parameters));
		SqlAndParameters<Map<String, Object>> sp = paginationHelper.getPaginationSql(sql, parameters, splitPageInfo);
		return select(sp.getSql(), sp.getParameters(), rowMapper);
	}

	@Override
	public SplitPageInfo selectSplitEx(String sql, Object[] parameters, SplitPageInfo splitPageInfo) throws DataAccessException {
		return selectSplitEx(sql, parameters, splitPageInfo, MAP_MAPPER);
	}

	@Override
	public <T> SplitPageInfo selectSplitEx(String sql, Object[] parameters, SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException {
		// Stores the page rows on splitPageInfo and returns the same instance the caller passed.
		splitPageInfo.setResult(selectSplit(sql, parameters, splitPageInfo, rowMapper));
		return splitPageInfo;
	}

	@Override
	public SplitPageInfo selectSplitEx(String sql, Map<String, Object> parameters, SplitPageInfo splitPageInfo) throws DataAccessException {
		return selectSplitEx(sql, parameters, splitPageInfo, MAP_MAPPER);
	}

	@Override
	public <T> SplitPageInfo selectSplitEx(String sql, Map<String, Object> parameters, SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException {
		splitPageInfo.setResult(selectSplit(sql, parameters, splitPageInfo, rowMapper));
		return splitPageInfo;
	}

	@Override
	public <T> void execute(String sql, final Object[] parameters, final RowMapper<T> rowMapper, final RowExecution<T> rowExecution) {
		showSql(sql, parameters);
		// A one-element array lets the lambda advance the row index, since captured locals must be
		// effectively final; the index starts at 0 and rises by one per row.
		final int[] rowNum = {0};
		// Each row is mapped and handed to rowExecution as the result set is read, so the rows are
		// not collected into a list.
		jdbcTemplate.query(sql, rs -> {
			try {
				rowExecution.execute(rowMapper.mapRow(rs, rowNum[0]++));
			} catch (SQLException | RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new PersistenceException(e.getMessage(), e);
			}
		}, parameters);
	}

	@Override
	public int execute(String sql, Object[] parameters) throws DataAccessException {
		showSql(sql, parameters);
		return jdbcTemplate.update(sql, parameters);
	}

	@Override
	public int execute(String sql, Map<String, Object> parameters) throws DataAccessException {
		showSql(sql, parameters);
		return namedParameterJdbcTemplate.update(sql, parameters);
	}

	@Override
	public int queryForInt(String sql, Object[] parameters) throws DataAccessException {
		Integer value = queryForObject(sql, parameters, Integer.class);
		// A null result, such as a NULL column value, becomes 0.
		return value == null ? 0 : value;
	}

	@Override
	public int queryForInt(String sql, Map<String, Object> parameters) throws DataAccessException {
		Integer value = queryForObject(sql, parameters, Integer.class);
		return value == null ? 0 : value;
	}

	@Override
	public <T> T queryForObject(String sql, Object[] parameters, Class<T> requiredType) throws DataAccessException {
		showSql(sql, parameters);
		// Spring's queryForObject expects exactly one row and throws if there are none or several.
		return jdbcTemplate.queryForObject(sql, requiredType, parameters);
	}

	@Override
	public <T> T queryForObject(String sql, Map<String, Object> parameters, Class<T> requiredType) throws DataAccessException {
		showSql(sql, parameters);
		return namedParameterJdbcTemplate.queryForObject(sql, parameters, requiredType);
	}

	@Override
	public void execCall(String proName, Object[] proParameters) throws DataAccessException {
		execCall(proName, proParameters, null);
	}

	/**
	 * clazz 为 null 时不注册出参
	 */
	@Override
	public <T> T execCall(String proName, final Object[] proParameters, final Class<T> clazz) throws DataAccessException {
		// A null parameter array is treated as empty.
		final int count = proParameters == null ? 0 : proParameters.length;
		// Adds one placeholder per input, plus one for the out parameter when a result type is
		// given: two inputs and Integer.class give "?, ?, ?", so the call reads "{call p(?, ?,
		// ?)}".
		String marks = String.join(", ", Collections.nCopies(count + (clazz == null ? 0 : 1), "?"));
		String call = "{call " + proName + "(" + marks + ")}";
		showSql(call, proParameters);
		return jdbcTemplate.execute(call, (CallableStatement cs) -> {
			for (int i = 0; i < count; i++) {
				// JDBC indexes start at 1; TYPE_UNKNOWN lets Spring choose how to set each value
				// from its Java type.
				StatementCreatorUtils.setParameterValue(cs, i + 1, SqlTypeValue.TYPE_UNKNOWN, proParameters[i]);
			}
			if (clazz == null) {
				cs.execute();
				return null;
			}
			// The out parameter is always the last placeholder, at position count + 1, with its
			// SQL type derived from clazz.
			cs.registerOutParameter(count + 1, StatementCreatorUtils.javaTypeToSqlParameterType(clazz));
			cs.execute();
			return cs.getObject(count + 1, clazz);
		});
	}

	@Override
	@SuppressWarnings("unchecked")
	public int execBatchUpdate(String sql, List<?> parameterList) throws DataAccessException {
		// Each element runs as its own statement: a Map element takes the named-parameter path,
		// and anything else is treated as an Object[] of positional values.
		return sum(parameterList, parameters -> parameters instanceof Map
				? execute(sql, (Map<String, Object>) parameters)
				: execute(sql, (Object[]) parameters));
	}
}
