/*
 * Builds a mutable HashMap that starts with one key and value, so callers can keep adding entries.
 */
package com.cysabex.core.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Map 构建工具
 */
public final class MapBuilder {
    private MapBuilder() {
    }

    /**
     * 创建含一个键值对的可变 Map
     */
    public static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(key, value);
        return map;
    }
}
