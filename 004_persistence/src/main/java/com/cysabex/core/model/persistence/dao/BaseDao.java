package com.cysabex.core.model.persistence.dao;

import com.cysabex.core.common.SplitPageInfo;
import com.cysabex.core.model.persistence.po.BasePo;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;

/**
 * 数据库层接口
 */
public interface BaseDao {
	/**
	 * 执行分页查询
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @param splitPageInfo   * 分页信息
	 * @param rowMapper       * 映射器
	 * @return 
	 * @throws DataAccessException
	 */
	public <T> List<T> selectSplit(String sql, Object[] parameters, SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException;

	/**
	 * 插入数据
	 *
	 * @param po              * 数据库实体类对象
	 * @return 
	 * @throws DataAccessException
	 */
	public <T extends BasePo<T>> int insert(T po) throws DataAccessException;

	/**
	 * 插入数据
	 *
	 * @param poList          * 数据库实体类列表
	 * @return 
	 * @throws DataAccessException
	 */
	public <T extends BasePo<T>> int insert(List<T> poList) throws DataAccessException;

	/**
	 * 更新数据
	 *
	 * @param po              * 数据库实体类对象
	 * @return 
	 * @throws DataAccessException
	 */
	public <T extends BasePo<T>> int update(T po) throws DataAccessException;

	/**
	 * 更新数据
	 *
	 * @param poList          * 数据库实体类列表
	 * @return 
	 * @throws DataAccessException
	 */
	public <T extends BasePo<T>> int update(List<T> poList) throws DataAccessException;

	/**
	 * 更新数据
	 *
	 * @param po              * 数据库实体类对象
	 * @param whereClause     * where子句
	 * @param parameters      * where子句参数
	 * @return 
	 * @throws DataAccessException
	 */
	public <T extends BasePo<T>> int update(T po, String whereClause, Map<String, Object> parameters) throws DataAccessException;

	/**
	 * 更新数据
	 *
	 * @param po              * 数据库实体类对象
	 * @param whereClause     * where子句
	 * @param parameters      * where子句参数
	 * @return 
	 * @throws DataAccessException
	 */
	public <T extends BasePo<T>> int update(T po, String whereClause, Object[] parameters) throws DataAccessException;

	/**
	 * 删除数据
	 *
	 * @param po              * 数据库实体类对象
	 * @return 
	 * @throws DataAccessException
	 */
	public <T extends BasePo<T>> int delete(T po) throws DataAccessException;

	/**
	 * 删除数据
	 *
	 * @param poList          * 数据库实体类列表
	 * @return 
	 * @throws DataAccessException
	 */
	public <T extends BasePo<T>> int delete(List<T> poList) throws DataAccessException;

	/**
	 * 删除数据
	 *
	 * @param po              * 数据库实体类对象
	 * @param whereClause     * where子句
	 * @param parameters      * where子句参数
	 * @return 
	 * @throws DataAccessException
	 */
	public <T extends BasePo<T>> int delete(T po, String whereClause, Map<String, Object> parameters) throws DataAccessException;

	/**
	 * 删除数据
	 *
	 * @param po              * 数据库实体类对象
	 * @param whereClause     * where子句
	 * @param parameters      * where子句参数
	 * @return 
	 * @throws DataAccessException
	 */
	public <T extends BasePo<T>> int delete(T po, String whereClause, Object[] parameters) throws DataAccessException;

	/**
	 * 查询数据
	 *
	 * @param po              * 数据库实体类对象
	 * @return
	 * @throws DataAccessException
	 */
	public <T extends BasePo<T>> T get(T po) throws DataAccessException;

	/**
	 * 查询数据
	 *
	 * @param po              * 数据库实体类对象
	 * @param whereClause     * where子句
	 * @param parameters      * where子句参数
	 * @return
	 * @throws DataAccessException
	 */
	public <T extends BasePo<T>> T get(T po, String whereClause, Map<String, Object> parameters) throws DataAccessException;

	/**
	 * 查询数据
	 *
	 * @param po              * 数据库实体类对象
	 * @param whereClause     * where子句
	 * @param parameters      * where子句参数
	 * @return
	 * @throws DataAccessException
	 */
	public <T extends BasePo<T>> T get(T po, String whereClause, Object[] parameters) throws DataAccessException;

	/**
	 * 查询数据
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @return
	 * @throws DataAccessException
	 */
	public Map<String, Object> get(String sql, Map<String, Object> parameters) throws DataAccessException;

	/**
	 * 查询数据
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @return
	 * @throws DataAccessException
	 */
	public Map<String, Object> get(String sql, Object[] parameters) throws DataAccessException;

	/**
	 * 查询数据
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @param rowMapper       * 映射器
	 * @return
	 * @throws DataAccessException
	 */
	public <T> T get(String sql, Map<String, Object> parameters, RowMapper<T> rowMapper) throws DataAccessException;

	/**
	 * 查询数据
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @param rowMapper       * 映射器
	 * @return
	 * @throws DataAccessException
	 */
	public <T> T get(String sql, Object[] parameters, RowMapper<T> rowMapper) throws DataAccessException;

	/**
	 * 查询数据
	 *
	 * @param po              * 数据库实体类对象
	 * @param whereClause     * where子句
	 * @param parameters      * where子句参数
	 * @return 
	 * @throws DataAccessException
	 */
	public <T extends BasePo<T>> List<T> select(T po, String whereClause, Map<String, Object> parameters) throws DataAccessException;

	/**
	 * 查询数据
	 *
	 * @param po              * 数据库实体类对象
	 * @param whereClause     * where子句
	 * @param parameters      * where子句参数
	 * @return 
	 * @throws DataAccessException
	 */
	public <T extends BasePo<T>> List<T> select(T po, String whereClause, Object[] parameters) throws DataAccessException;

	/**
	 * 执行分页查询
	 *
	 * @param po              * 数据库实体类对象
	 * @param whereClause     * where子句
	 * @param parameters      * where子句参数
	 * @param splitPageInfo   * 分页信息
	 * @return 
	 * @throws DataAccessException
	 */
	public <T extends BasePo<T>> List<T> selectSplit(T po, String whereClause, Map<String, Object> parameters, SplitPageInfo splitPageInfo) throws DataAccessException;

	/**
	 * 查询数据
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @return 
	 * @throws DataAccessException
	 */
	public List<Map<String, Object>> select(String sql, Object[] parameters) throws DataAccessException;

	/**
	 * 查询数据
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @param rowMapper       * 映射器
	 * @return 
	 * @throws DataAccessException
	 */
	public <T> List<T> select(String sql, Object[] parameters, RowMapper<T> rowMapper) throws DataAccessException;

	/**
	 * 执行分页查询
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @param splitPageInfo   * 分页信息
	 * @return 
	 * @throws DataAccessException
	 */
	public List<Map<String, Object>> selectSplit(String sql, Object[] parameters, SplitPageInfo splitPageInfo) throws DataAccessException;

	/**
	 * 执行分页查询(扩展功能，增加了总页数)
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @param splitPageInfo   * 分页信息
	 * @return 
	 * @throws DataAccessException
	 */
	public SplitPageInfo selectSplitEx(String sql, Object[] parameters, SplitPageInfo splitPageInfo) throws DataAccessException;

	/**
	 * 执行分页查询(扩展功能，增加了总页数)
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @param splitPageInfo   * 分页信息
	 * @param rowMapper       * 映射器
	 * @return 
	 * @throws DataAccessException
	 */
	public <T> SplitPageInfo selectSplitEx(String sql, Object[] parameters, SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException;

	/**
	 * 执行分页查询
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @param splitPageInfo   * 分页信息
	 * @param rowMapper       * 映射器
	 * @return 
	 * @throws DataAccessException
	 */
	public <T> List<T> selectSplit(String sql, Map<String, Object> parameters, SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException;

	/**
	 * 查询数据
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @return 
	 * @throws DataAccessException
	 */
	public List<Map<String, Object>> select(String sql, Map<String, Object> parameters) throws DataAccessException;

	/**
	 * 查询数据
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @param rowMapper       * 映射器
	 * @return 
	 * @throws DataAccessException
	 */
	public <T> List<T> select(String sql, Map<String, Object> parameters, RowMapper<T> rowMapper) throws DataAccessException;

	/**
	 * 执行分页查询
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @param splitPageInfo   * 分页信息
	 * @return 
	 * @throws DataAccessException
	 */
	public List<Map<String, Object>> selectSplit(String sql, Map<String, Object> parameters, SplitPageInfo splitPageInfo) throws DataAccessException;

	/**
	 * 执行分页查询(扩展功能，增加了总页数)
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @param splitPageInfo   * 分页信息
	 * @return 
	 * @throws DataAccessException
	 */
	public SplitPageInfo selectSplitEx(String sql, Map<String, Object> parameters, SplitPageInfo splitPageInfo) throws DataAccessException;

	/**
	 * 执行分页查询(扩展功能，增加了总页数)
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @param splitPageInfo   * 分页信息
	 * @param rowMapper       * 映射器
	 * @return 
	 * @throws DataAccessException
	 */
	public <T> SplitPageInfo selectSplitEx(String sql, Map<String, Object> parameters, SplitPageInfo splitPageInfo, RowMapper<T> rowMapper) throws DataAccessException;

	/**
	 * 读取数据，并用行执行器逐条处理每行数据
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @param rowMapper       * 映射器
	 * @param rowExecution    * 行执行器
	 */
	public <T> void execute(String sql, final Object[] parameters, final RowMapper<T> rowMapper, final RowExecution<T> rowExecution);

	/**
	 * 执行sql语句
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @return
	 * @throws DataAccessException
	 */
	public int execute(String sql, Object[] parameters) throws DataAccessException;

	/**
	 * 执行sql语句
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @return
	 * @throws DataAccessException
	 */
	public int execute(String sql, Map<String, Object> parameters) throws DataAccessException;

	/**
	 * 查询记录数量
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @return
	 * @throws DataAccessException
	 */
	public int queryForInt(String sql, Object[] parameters) throws DataAccessException;

	/**
	 * 查询记录数量
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @return
	 * @throws DataAccessException
	 */
	public int queryForInt(String sql, Map<String, Object> parameters) throws DataAccessException;

	/**
	 * 查询某个字段值
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @param requiredType    * 查询对象的值
	 * @return
	 * @throws DataAccessException
	 */
	public <T> T queryForObject(String sql, Object[] parameters, Class<T> requiredType) throws DataAccessException;

	/**
	 * 查询某个字段值
	 *
	 * @param sql             * 查询sql
	 * @param parameters      * sql参数
	 * @param requiredType    * 查询对象的值
	 * @return
	 * @throws DataAccessException
	 */
	public <T> T queryForObject(String sql, Map<String, Object> parameters, Class<T> requiredType) throws DataAccessException;

	/**
	 * 执行存储过程
	 *
	 * @param proName         * 存储过程名称
	 * @param proParameters   * 存储过程参数
	 */
	public void execCall(String proName, Object[] proParameters) throws DataAccessException;

	/**
	 * 执行出参存储过程
	 *
	 * @param proName         * 存储过程名称
	 * @param proParameters   * 存储过程参数
	 * @param clazz           * 出参的类名Class对象
	 * @return
	 */
	public <T> T execCall(String proName, Object[] proParameters, Class<T> clazz) throws DataAccessException;

	/**
	 * 执行sql语句
	 *
	 * @param sql             * 查询sql
	 * @param parameterList   * sql参数列表
	 * @return
	 * @throws DataAccessException
	 */
	public int execBatchUpdate(String sql, List<?> parameterList) throws DataAccessException;

	/**
	 * 行执行器
	 */
	public interface RowExecution<T> {
		/**
		 * 执行方法
		 *
		 * @param rowData * 行数据
		 * @throws Exception 
		 */
		public void execute(T rowData) throws Exception;
	}
}
