/*
 * Starts a Spring context from the data source, helper, DAO config and service classes, then
 * rebuilds example_item and saves five items. It then reads page 2 at two items per page and
 * prints it. The try block closes the context when main ends.
 */
package com.cysabex.example;

import com.cysabex.core.common.DefaultSplitPageInfo;
import com.cysabex.core.common.SplitPageInfo;
import com.cysabex.core.model.persistence.config.CysabexDaoConfig;
import com.cysabex.core.model.persistence.service.PubService;
import com.cysabex.core.model.persistence.service.PubServiceImpl;
import com.cysabex.helper.common.Constants_helper;

import java.util.HashMap;

import javax.sql.DataSource;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * 示例: 以 Spring 应用的方式装配持久层, 保存几行数据并分页读取
 */
public class ExampleApp {

	/**
	 * 本地 MariaDB 数据源 (系统属性 db.url / db.user / db.password)
	 */
	static class DataSourceConfig {
		@Bean
		public DataSource dataSource() {
			// Reads the connection from system properties; when they are unset, it uses a local
			// test database as root.
			return new DriverManagerDataSource(System.getProperty("db.url", "jdbc:mariadb://localhost:3306/test"),
					System.getProperty("db.user", "root"), System.getProperty("db.password", ""));
		}
	}

	public static void main(String[] args) {
		// Set before the context is created, so the dialect property is already in place while the
		// beans are built.
		System.setProperty("jdbc.dbType", "mysql");
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(DataSourceConfig.class,
				Constants_helper.class, CysabexDaoConfig.class, PubServiceImpl.class)) {
			PubService service = context.getBean(PubService.class);
			// Dropping and recreating the table makes repeated runs start from the same five rows.
			service.execute("drop table if exists example_item", new Object[0]);
			service.execute("create table example_item (id varchar(32) primary key, name varchar(50), sxh int)", new Object[0]);
			for (int i = 1; i <= 5; i++) {
				service.save(new Item("item " + i, i));
			}

			// Five rows at two per page make three pages; page 2 covers the third and fourth rows
			// by sxh.
			SplitPageInfo page = new DefaultSplitPageInfo(2);
			page.setCurrentPage(2);
			// The Item passed here is used only for its mapRow, to turn each row into an Item; the
			// page object receives the rows and the totals printed below.
			service.selectSplitEx("select * from example_item order by sxh", new HashMap<>(), page, new Item(null, 0));
			System.out.println("page " + page.getCurrentPage() + " of " + page.getTotalPages() + ", " + page.getTotalRowsAmount() + " rows:");
			for (Object item : page.getResult()) {
				System.out.println("  " + item);
			}
		}
	}
}
