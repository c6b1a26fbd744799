package com.cysabex.model.iface;

import java.util.List;
import java.util.Map;

/**
 * 数据比对，导出，更新接口
 */
public interface DataComparator {

    // 数据类型
    String getDataType();

    // 导出数据
    List<Map<String,Object>> export() throws Exception;

    // 比对数据
    List<Map<String,Object>> compare(String content) throws Exception;

    // 更新数据
    int update(String startTime, String... content) throws Exception;
}
