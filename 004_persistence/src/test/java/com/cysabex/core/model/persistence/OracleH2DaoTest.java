/*
 * Runs the shared DaoCases checks under the "oracle" type against an in-memory H2 database in
 * Oracle mode.
 */
package com.cysabex.core.model.persistence;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DriverManagerDataSource;

/** H2 的 Oracle 模式代替 Oracle */
class OracleH2DaoTest extends DaoCases {
	DataSource dataSource() {
		return new DriverManagerDataSource("jdbc:h2:mem:t_test;MODE=Oracle;DB_CLOSE_DELAY=-1");
	}

	String type() {
		return "oracle";
	}
}
