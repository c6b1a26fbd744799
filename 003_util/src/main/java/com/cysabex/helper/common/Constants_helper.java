/*
 * Spring component that holds the jdbc.dbType property, injected when the bean is created, and
 * exposes it through a getter.
 */
package com.cysabex.helper.common;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 常量描述类
 */
@Component
public class Constants_helper {
	/**
	 * 数据库类型(oracle 或 mysql), 取自配置项 jdbc.dbType
	 */
	@Value("${jdbc.dbType}")
	private String jdbcDbType;

	public String getJdbcDbType() {
		return jdbcDbType;
	}
}
