/*
 * Wires a PubServiceImpl to a JdbcDaoImpl over a SQLite data source, either reusably per instance
 * or for one transaction. Instances keep one data source, and each service they hand out runs on
 * it. The static doTransaction builds its own data source, runs a callback inside one transaction,
 * commits or rolls back, then closes that data source.
 */
package com.cysabex.core.model.persistence.service;

import com.cysabex.core.model.persistence.dao.JdbcDaoImpl;

import java.io.Closeable;
import java.sql.Connection;

import javax.sql.DataSource;

import org.apache.commons.io.IOUtils;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.sqlite.SQLiteDataSource;

public class SqliteUtils {

	/**
	 * Set once in the constructor and shared by every service this instance returns.
	 */
	private SQLiteDataSource ds = null;

	public SqliteUtils(String url) {
		ds = new SQLiteDataSource();
		ds.setUrl(url);
	}

	public BaseService getSqliteService() {
		JdbcDaoImpl jdbcDao = new JdbcDaoImpl();
		JdbcTemplate jdbcTemplate = new JdbcTemplate(ds);
		jdbcDao.setJdbcTemplate(jdbcTemplate);
		// The named-parameter template wraps the plain one, so both issue SQL through the same
		// data source.
		NamedParameterJdbcTemplate namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(jdbcTemplate);
		jdbcDao.setNamedParameterJdbcTemplate(namedParameterJdbcTemplate);

		PubServiceImpl sqliteBaseService = new PubServiceImpl();
		sqliteBaseService.setDao(jdbcDao);

		return sqliteBaseService;
	}

	public void close() {
	}

	public static void doTransaction(final String dbUrl, SqliteExecMethod sqliteExecMethod) {
		// A fresh data source per call, closed in the finally block, so nothing opened here
		// outlives the transaction.
		DataSource ds = DataSourceBuilder.create().url(dbUrl).driverClassName("org.sqlite.JDBC").build();

		JdbcDaoImpl jdbcDao = new JdbcDaoImpl();
		JdbcTemplate jdbcTemplate = new JdbcTemplate(ds);
		jdbcDao.setJdbcTemplate(jdbcTemplate);

		NamedParameterJdbcTemplate namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(jdbcTemplate);
		jdbcDao.setNamedParameterJdbcTemplate(namedParameterJdbcTemplate);

		PubServiceImpl baseService = new PubServiceImpl();
		baseService.setDao(jdbcDao);

		DefaultTransactionDefinition def = new DefaultTransactionDefinition();
		def.setIsolationLevel(Connection.TRANSACTION_SERIALIZABLE);
		def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);

		// The manager must use the same data source as the JdbcTemplate, so the DAO's statements
		// join the transaction it binds.
		DataSourceTransactionManager txManager = new DataSourceTransactionManager();
		txManager.setDataSource(ds);
		TransactionStatus status = txManager.getTransaction(def);

		try {
			// The callback's return value is discarded. Only a RuntimeException triggers rollback,
			// and it is rethrown unchanged.
			sqliteExecMethod.exec(baseService);
			txManager.commit(status);
		} catch (RuntimeException e) {
			// roll back, then rethrow to the caller
			txManager.rollback(status);
			throw e;
		} finally {
			// 关闭本次调用建立的连接池
			if (ds instanceof Closeable) {
				IOUtils.closeQuietly((Closeable) ds);
			}
		}
	}

	/**
	 * Receives the service whose statements all run in the one transaction doTransaction opened.
	 */
	public static interface SqliteExecMethod {
		Object exec(BaseService baseService);
	}
}
