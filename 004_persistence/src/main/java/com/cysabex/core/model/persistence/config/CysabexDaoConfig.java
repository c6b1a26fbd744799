/*
 * Builds the persistence beans over the injected DataSource: a JdbcTemplate, a
 * NamedParameterJdbcTemplate, a PaginationHelper whose dialect comes from Constants_helper, and
 * the "dao" JdbcDaoImpl wired from all three. Because the class is a @Configuration, the
 * bean-method calls inside jdbcDaoImpl go through Spring's proxy and hand back the same singleton
 * beans instead of building new ones.
 */
package com.cysabex.core.model.persistence.config;

import com.cysabex.core.model.persistence.dao.JdbcDaoImpl;
import com.cysabex.core.model.persistence.dao.PaginationHelper;
import com.cysabex.helper.common.Constants_helper;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Dao配置类
 */
@Configuration
public class CysabexDaoConfig {
	/**
	 * 数据库访问连接池
	 */
	@Autowired
	private DataSource dataSource;

	/**
	 * 常量描述类对象
	 */
	@Autowired
	private Constants_helper constants_helper;

	/**
	 * 初始化数据访问模板对象
	 *
	 * @return JdbcTemplate 数据访问模板对象
	 */
	@Bean(name = "jdbcTemplate")
	public JdbcTemplate jdbcTemplate() {
		JdbcTemplate jdbcTemplate = new JdbcTemplate();

		try {
			jdbcTemplate.setDataSource(dataSource);
			// With lazy init off, the template's SQL exception translator is prepared when Spring
			// initializes the bean, not on the first failed statement.
			jdbcTemplate.setLazyInit(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jdbcTemplate;
	}

	/**
	 * 初始化带参数的数据访问模板类
	 *
	 * @return NamedParameterJdbcTemplate 带参数的数据访问模板类
	 */
	@Bean(name = "namedParameterJdbcTemplate")
	public NamedParameterJdbcTemplate namedParameterJdbcTemplate() {
		return new NamedParameterJdbcTemplate(dataSource);
	}

	/**
	 * 初始化分页工具类
	 *
	 * @return PaginationHelper 分页工具类
	 */
	@Bean(name = "paginationHelper")
	public PaginationHelper paginationHelper() {
		PaginationHelper paginationHelper = new PaginationHelper();
		// This string picks the paging dialect; PaginationHelper accepts only oracle or mysql (in
		// any case) and throws at query time for anything else.
		paginationHelper.setType(constants_helper.getJdbcDbType());
		return paginationHelper;
	}

	/**
	 * 初始化Dao基础类
	 *
	 * @return JdbcDaoImpl Dao基础类
	 */
	@Bean(name = "dao")
	public JdbcDaoImpl jdbcDaoImpl() {
		JdbcDaoImpl jdbcDao = new JdbcDaoImpl();
		jdbcDao.setJdbcTemplate(jdbcTemplate());
		jdbcDao.setNamedParameterJdbcTemplate(namedParameterJdbcTemplate());
		jdbcDao.setPaginationHelper(paginationHelper());
		jdbcDao.setShowSql(true);

		return jdbcDao;
	}
}
