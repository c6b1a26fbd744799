/*
 * One callback taking a tenant code and its string-keyed data source properties.
 */
package com.cysabex.tm.init;

import java.util.Map;

public interface InitDataSource {
	public void init(String tenantCode, Map<String, String> dataSourceProperties);
}
