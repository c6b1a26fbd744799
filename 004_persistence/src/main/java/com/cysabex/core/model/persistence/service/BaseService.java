package com.cysabex.core.model.persistence.service;

import com.cysabex.core.model.persistence.dao.BaseDao;
import com.cysabex.core.model.persistence.po.BasePo;

import java.util.List;

/**
 * Service层基类接口
 *
 */
public interface BaseService extends BaseDao{
	
	/**
	 * 保存新增和修改，自动判断
	 * @param po
	 * @return
	 */
	public <T extends BasePo<T>> int save(T po);
	
	/**保存新增和修改，自动判断
	 * @param listPo
	 */
	<T extends BasePo<T>> int save(List<T> listPo);

	/**
	 * 根据实体类获取对应所有数据，用于字典表或不需要条件的数据集合
	 * @param po
	 * @param <T>
	 * @return
	 */
	<T extends BasePo<T>> List<T> selectAll(T po);
	
	/**
	 * 获取排序最大值，
	 * @param tableName 表名
	 * @param pidName 父id名称
	 * @param pid 父id值
	 * @return
	 */
	int getMaxOrder(String tableName, String pidName, String pid);
	
	/**
	 * 保存排序
	 * @param tableName 表名
	 * @param ids 按顺序的主键
	 */
	void saveOrder(String tableName, String[] ids);
}
