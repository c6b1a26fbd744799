/*
 * Service base class that passes nearly every data-access call unchanged to an injected BaseDao.
 * On top of that it adds save, which chooses between insert and update from the primary key, a
 * whole-table selectAll, and two helpers for the sxh ordering column. The ordering helpers build
 * SQL from caller-supplied table and column names, so they first pass those names through
 * checkIdentifier before concatenating them. The dao field must be set, by autowiring or by
 * setDao, before any method runs, or calls fail with a NullPointerException.
 */
package com.cysabex.core.model.persistence.service;

import com.cysabex.core.common.SplitPageInfo;
import com.cysabex.core.common.util.ConvertUtil;
import com.cysabex.core.common.util.MapBuilder;
import com.cysabex.core.common.util.UuidUtil;
import com.cysabex.core.model.persistence.dao.BaseDao;
import com.cysabex.core.model.persistence.po.BasePo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;

/**
 * Service层基类
 *
 */
public abstract class BaseServiceImpl implements BaseService {
	
	/**
	 * getClass() names the logger after the concrete subclass rather than this base class.
	 */
	protected final Logger log = LoggerFactory.getLogger(getClass());
	
	/**
	 * This field is shared by every delegating method below. Subclasses reach it directly or
	 * through getDao.
	 */
	@Autowired
	protected BaseDao dao;
	
	/**
	 * A null or empty key marks a new record: the po itself gets a fresh key from
	 * UuidUtil.random32() and is inserted. Any other key, for example "abc", is sent to update
	 * instead.
	 */
	@Override
    public <T extends BasePo<T>> int save(T po) {
	    if(po.getPkValue_() ==null || "".equals(po.getPkValue_())){
	        //新增处理
	        po.setPkValue(UuidUtil.random32());
	        return dao.insert(po);
        }else{
	        return dao.update(po);
        }
    }
	
	/**
	 * Returns the sum of the per-item counts. A null list throws on the loop. A failing item stops
	 * the loop, and items saved before it are not undone here.
	 */
	@Override
	public <T extends BasePo<T>> int save(List<T> listPo) {
		int sum = 0;
		for (T po : listPo){
			sum += save(po);
		}
		return sum;
	}
	
	protected BaseDao getDao() {
		return dao;
	}


	
	/**
	 * Replaces the dao for all later calls, so the service can also be wired without autowiring.
	 */
	public void setDao(BaseDao dao) {
		this.dao = dao;
	}

	/**
	 * From here on, each override hands its arguments to the same-named dao method unchanged and
	 * returns its result. Any DataAccessException from the dao propagates unchanged.
	 */
	@Override
	public <T extends BasePo<T>> int insert(T po) throws DataAccessException {
		return dao.insert(po);
	}

	@Override
	public <T extends BasePo<T>> int insert(List<T> poList) throws DataAccessException {
		return dao.insert(poList);
	}

	@Override
	public <T extends BasePo<T>> int update(T po) throws DataAccessException {
		return dao.update(po);
	}

	@Override
	public <T extends BasePo<T>> int update(List<T> poList) throws DataAccessException {
		return dao.update(poList);
	}

	@Override
	public <T extends BasePo<T>> int update(T po, String where,	Map<String, Object> parameters) throws DataAccessException {
		return dao.update(po, where, parameters);
	}

	@Override
	public <T extends BasePo<T>> int update(T po, String where, Object[] parameters) throws DataAccessException {
		return dao.update(po, where, parameters);
	}

	@Override
	public <T extends BasePo<T>> int delete(T po) throws DataAccessException {
		return dao.delete(po);
	}

	@Override
	public <T extends BasePo<T>> int delete(List<T> poList) throws DataAccessException {
		return dao.delete(poList);
	}

	@Override
	public <T extends BasePo<T>> int delete(T po, String where,	Map<String, Object> parameters) throws DataAccessException {
		return dao.delete(po, where, parameters);
	}

	@Override
	public <T extends BasePo<T>> int delete(T po, String where, Object[] parameters) throws DataAccessException {
		return dao.delete(po, where, parameters);
	}

	@Override
	public <T extends BasePo<T>> T get(T po) throws DataAccessException {
		return dao.get(po);
	}

	@Override
	public <T extends BasePo<T>> T get(T po, String where, Map<String, Object> parameters) throws DataAccessException {
		return dao.get(po, where, parameters);
	}

	@Override
	public <T extends BasePo<T>> T get(T po, String where, Object[] parameters) throws DataAccessException {
		return dao.get(po, where, parameters);
	}

	@Override
	public <T> T get(String sql, Map<String, Object> parameters, RowMapper<T> rowMapper) throws DataAccessException {
		return dao.get(sql, parameters, rowMapper);
	}

	@Override
	public <T> T get(String sql, Object[] parameters, RowMapper<T> rowMapper) throws DataAccessException {
		return dao.get(sql, parameters, rowMapper);
	}

	@Override
	public Map<String, Object> get(String sql, Map<String, Object> parameters) throws DataAccessException {
		return dao.get(sql, parameters);
	}

	@Override
	public Map<String, Object> get(String sql, Object[] parameters) throws DataAccessException {
		return dao.get(sql, parameters);
	}

	@Override
	public <T extends BasePo<T>> List<T> select(T po, String where,	Map<String, Object> parameters) throws DataAccessException {
		return dao.select(po, where, parameters);
	}

	@Override
	public <T extends BasePo<T>> List<T> select(T po, String where,	Object[] parameters) throws DataAccessException {		
		return dao.select(po, where, parameters);
	}

	@Override
	public <T extends BasePo<T>> List<T> selectSplit(T po, String where, Map<String, Object> parameters, SplitPageInfo splitPageInfo)throws DataAccessException {
		return dao.selectSplit(po, where, parameters, splitPageInfo);
	}

	@Override
	public List<Map<String, Object>> select(String sql, Object[] parameters) throws DataAccessException {
		return dao.select(sql, parameters);
	}

	@Override
	public <T> List<T> select(String sql, Object[] parameters, RowMapper<T> mapper) throws DataAccessException {
		return dao.select(sql, parameters, mapper);
	}

	@Override
	public List<Map<String, Object>> selectSplit(String sql, Object[] parameters, SplitPageInfo splitPageInfo) throws DataAccessException {
		return dao.selectSplit(sql, parameters, splitPageInfo);
	}


	@Override
	public SplitPageInfo selectSplitEx(String sql, Object[] parameters, SplitPageInfo splitPageInfo)throws DataAccessException {
		return dao.selectSplitEx(sql, parameters, splitPageInfo);
	}

	@Override
	public <T> List<T> selectSplit(String sql, Object[] parameters, SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException {
		return dao.selectSplit(sql, parameters, splitPageInfo, rowMapper);
	}

	@Override
	public <T> SplitPageInfo selectSplitEx(String sql, Object[] parameters, SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException {		
		return dao.selectSplitEx(sql, parameters, splitPageInfo, rowMapper);
	}

	@Override
	public List<Map<String, Object>> select(String sql, Map<String, Object> parameters) throws DataAccessException {
		return dao.select(sql, parameters);
	}

	@Override
	public <T> List<T> select(String sql, Map<String, Object> parameters, RowMapper<T> mapper) throws DataAccessException {
		return dao.select(sql, parameters, mapper);
	}

	@Override
	public List<Map<String, Object>> selectSplit(String sql, Map<String, Object> parameters, SplitPageInfo splitPageInfo) throws DataAccessException {
		return dao.selectSplit(sql, parameters, splitPageInfo);
	}

	@Override
	public SplitPageInfo selectSplitEx(String sql, Map<String, Object> parameters, SplitPageInfo splitPageInfo) throws DataAccessException {
		return dao.selectSplitEx(sql, parameters, splitPageInfo);
	}

	@Override
	public <T> List<T> selectSplit(String sql, Map<String, Object> parameters, SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException {
		return dao.selectSplit(sql, parameters, splitPageInfo, rowMapper);
	}

	@Override
	public <T> SplitPageInfo selectSplitEx(String sql, Map<String, Object> parameters, SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException {
		return dao.selectSplitEx(sql, parameters, splitPageInfo, rowMapper);
	}

	@Override
	public int execute(String sql, Object[] parameters) throws DataAccessException {
		return dao.execute(sql, parameters);
	}

	@Override
	public int execute(String sql, Map<String, Object> parameters) throws DataAccessException {
		return dao.execute(sql, parameters);
	}

	@Override
	public int queryForInt(String sql, Object[] parameters) throws DataAccessException {		
		return dao.queryForInt(sql, parameters);
	}

	@Override
	public int queryForInt(String sql, Map<String, Object> parameters) throws DataAccessException {
		return dao.queryForInt(sql, parameters);
	}

	@Override
	public <T> T queryForObject(String sql, Object[] parameters, Class<T> clazz) throws DataAccessException {
		return dao.queryForObject(sql, parameters, clazz);
	}

	@Override
	public <T> T queryForObject(String sql, Map<String, Object> parameters, Class<T> clazz) throws DataAccessException {
		return dao.queryForObject(sql, parameters, clazz);
	}

	@Override
	public void execCall(String functionName, Object[] parameters) throws DataAccessException {
		dao.execCall(functionName, parameters);
	}

	@Override
	public <T> T execCall(String functionName, Object[] parameters, Class<T> clazz) throws DataAccessException {
		return dao.execCall(functionName, parameters, clazz);
	}

	@Override
	public int execBatchUpdate(String sql, List<?> parametersList) throws DataAccessException {
		return dao.execBatchUpdate(sql, parametersList);
	}

	@Override
	public <T extends BasePo<T>> List<T> selectAll(T po) {
		// The statement has no placeholders, so an empty parameter map is passed. The po supplies
		// the table name and is also handed to the dao as the third argument.
		return dao.select("select * from " + po.getTableName_(), new HashMap<>(), po);
	}

	/**
	 * There are three cases. A Java null pid gives the maximum over the whole table. The string
	 * "null" restricts to rows whose parent column is SQL NULL. Any other value is bound as :pid,
	 * e.g. pid "p1" gives "where parent_id = :pid".
	 */
	@Override
	public int getMaxOrder(String tableName, String pidName, String pid) {
		StringBuilder sql = new StringBuilder("select max(sxh) from ").append(checkIdentifier(tableName));
		//pid为null时不加条件，查询全表
		if(pid != null) {
			//pid为字符串"null"时，查询顶层记录
			if(pid.equals("null")) {
				// pidName is only checked when it is used, so a null pidName is accepted as long
				// as pid is null.
				sql.append(" where ").append(checkIdentifier(pidName)).append(" is null ");
			}else{
				sql.append(" where ").append(checkIdentifier(pidName)).append(" = :pid");
			}
		}
		
		// The pid entry is always put in the map, even in the two cases where the SQL has no :pid
		// placeholder.
		Object max = dao.queryForObject(sql.toString(), MapBuilder.map("pid", pid), Object.class);
		// max(sxh) is SQL NULL when no rows match, and the 0 fallback turns that into 0.
		return ConvertUtil.toInt(max, 0);
	}

	@Override
	public void saveOrder(String tableName, String[] ids) {
		// A null or empty id array issues no statement at all.
		if(ids == null || ids.length < 1) {
			return ;
		}
		
		String sql = "update " + checkIdentifier(tableName) + " set sxh = :sxh where id = :id";
		
		List<Map<String, Object>> params = new ArrayList<>(ids.length);
		
		//遍历排序
		for(int i = 0; i < ids.length; i++) {
			Map<String, Object> m = new HashMap<>(); 
			// Order numbers start at 1 and follow array position, e.g. ids {"a","b","c"} get sxh
			// 1, 2 and 3.
			m.put("sxh", (i + 1));
			m.put("id", ids[i]);
			params.add(m);
		}
		
		// This goes through this class's own execBatchUpdate, so a subclass override of it also
		// applies here. The returned count is discarded.
		execBatchUpdate(sql, params);
	}

	@Override
	public <T> void execute(String sql, Object[] parameters, RowMapper<T> rowMapper, BaseDao.RowExecution<T> rowExecution) {
		dao.execute(sql, parameters, rowMapper, rowExecution);
	}

	/**
	 * 校验表名/字段名只包含标识符字符
	 * @param name 表名或字段名
	 * @return 原名称
	 */
	private static String checkIdentifier(String name) {
		// (?U) makes \w match letters and digits of any script plus underscore, and dot, $ and #
		// are also allowed. "sys_menu" or "schema.tbl" pass, while names with spaces, quotes or no
		// characters at all throw IllegalArgumentException.
		if (name == null || !name.matches("(?U)[\\w.$#]+")) {
			throw new IllegalArgumentException("Invalid SQL identifier: " + name);
		}
		// The name is returned unchanged so the check can sit inline inside string building.
		return name;
	}

}
