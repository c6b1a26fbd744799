/*
 * Stores each thread's chosen data source key in a ThreadLocal, beside one static key list shared
 * by all threads.
 */
package com.cysabex.core.model.persistence.dynamic;

import java.util.ArrayList;
import java.util.List;

public class DdsHolder {
	/** 数据源上下文 */
	private static final ThreadLocal<String> contextHolder = new ThreadLocal<>();
	
	public static List<String> dsKey = new ArrayList<>();

	/**
	 * 设置数据源类型
	 * @param dsKey 数据库源的key
	 */
	public static void setDynamicDataSource(String dsKey) {
		contextHolder.set(dsKey);
	}

	/**
	 * 获取数据源类型
	 * @return 获取当前数据源的key
	 */
	public static String getDynamicDataSource() {
		return contextHolder.get();
	}

	/**
	 * 清除数据源类型
	 */
	public static void clearDynamicDataSource() {
		// Removing the value, rather than leaving it, stops a pooled thread carrying the key into
		// its next task.
		contextHolder.remove();
	}

	/**
	 * 判断数据源是否存在
	 * @param dsKey 数据源的key
	 */
	public static boolean containsDataSource(String dsKey) {
		return DdsHolder.dsKey.contains(dsKey);
	}
}
