package com.cysabex.core.model.persistence.service;

import com.cysabex.core.model.persistence.po.BasePo;

import java.util.List;

/**
 * Service层扩展接口
 *
 */
public interface PubService extends BaseService {
    /**
     * 判断数据库中是否存在，存在时修改，不存在时新增
     *
     * @param po
     * @param <T>
     * @return
     */
    <T extends BasePo<T>> int checkSave(T po);

    /**
     * 逐条判断数据库中是否存在，存在时修改，不存在时新增
     *
     * @param poList
     * @param <T>
     * @return
     */
    <T extends BasePo<T>> int checkSave(List<T> poList);
}
