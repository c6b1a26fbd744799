/*
 * Holds one serializable result payload in data; newErrorInstance returns an empty instance that
 * callers then fill through setData.
 */
package com.cysabex.core.common;

import java.io.Serializable;

/**
 * 返回值对象
 */
public class ReturnValue implements Serializable {
	/**
	 * 返回数据
	 */
	private Object data;

	/**
	 * 创建表示失败的返回值
	 *
	 * @return ReturnValue 失败返回值
	 */
	public static ReturnValue newErrorInstance() {
		return new ReturnValue();
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
