/*
 * Routes connections to the data source whose key DdsHolder holds for the current thread; init
 * builds a data source from properties, adds it under a tenant code and records that code in
 * DdsHolder.
 */
package com.cysabex.core.model.persistence.dynamic;

import com.cysabex.tm.init.InitDataSource;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 动态数据源: 按 DdsHolder 当前线程的 key 选择数据源, key 为空时使用缺省数据源
 */
public class DynamicDataSource extends AbstractRoutingDataSource implements InitDataSource {
	/**
	 * 已注册的数据源
	 */
	private final Map<Object, Object> dataSources = new HashMap<>();

	public DynamicDataSource(DataSource defaultDataSource) {
		setDefaultTargetDataSource(defaultDataSource);
		// The same map is handed over as the targets, so entries that init adds later reach the
		// routing once it re-resolves.
		setTargetDataSources(dataSources);
	}

	@Override
	protected Object determineCurrentLookupKey() {
		return DdsHolder.getDynamicDataSource();
	}

	/**
	 * 按配置(url, username, password, driver-class-name)创建数据源并注册到 tenantCode 下
	 */
	@Override
	public synchronized void init(String tenantCode, Map<String, String> dataSourceProperties) {
		DataSource dataSource = DataSourceBuilder.create()
				.url(dataSourceProperties.get("url"))
				.username(dataSourceProperties.get("username"))
				.password(dataSourceProperties.get("password"))
				.driverClassName(dataSourceProperties.get("driver-class-name"))
				.build();
		// A repeated tenantCode replaces the earlier data source.
		dataSources.put(tenantCode, dataSource);
		// 目标数据源即 dataSources, 重新解析使新数据源生效
		afterPropertiesSet();
		// The code is recorded only after re-resolving, and codes already known to DdsHolder are
		// not added to dsKey a second time.
		if (!DdsHolder.containsDataSource(tenantCode)) {
			DdsHolder.dsKey.add(tenantCode);
		}
	}
}
