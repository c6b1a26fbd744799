/*
 * Checks, against two in-memory H2 databases, that a dynamic data source starts on database a, can
 * have database b registered at runtime by name, and then serves b both from the annotated reader
 * method and from an explicit DdsHolder setting. The context enables AspectJ proxies and registers
 * DsAspect alongside Config, so the Reader bean is built as a proxy. The holder must be empty
 * again after the annotated call, while an explicit set has to be cleared by hand.
 */
package com.cysabex.core.model.persistence.dynamic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

class DynamicDataSourceTest {

	@EnableAspectJAutoProxy
	static class Config {
		@Bean
		public DynamicDataSource dataSource() {
			// The default target is database dds_a, whose table t holds the single row a.
			return new DynamicDataSource(database("dds_a", "a"));
		}

		@Bean
		public Reader reader(DynamicDataSource dataSource) {
			return new Reader(new JdbcTemplate(dataSource));
		}
	}

	public static class Reader {
		private final JdbcTemplate jdbcTemplate;

		public Reader(JdbcTemplate jdbcTemplate) {
			this.jdbcTemplate = jdbcTemplate;
		}

		public String read() {
			return jdbcTemplate.queryForObject("select name from t", String.class);
		}

		@Ds("b")
		public String readB() {
			return read();
		}
	}

	private static DriverManagerDataSource database(String name, String row) {
		// DB_CLOSE_DELAY=-1 keeps an H2 in-memory database alive after its last connection closes,
		// so the table created here still exists when the data source connects again.
		DriverManagerDataSource ds = new DriverManagerDataSource("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1", "sa", "");
		new JdbcTemplate(ds).execute("create table t (name varchar(10))");
		new JdbcTemplate(ds).update("insert into t values (?)", row);
		return ds;
	}

	@Test
	void dsAnnotationSwitchesToTheRegisteredDataSource() {
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class, DsAspect.class)) {
			// Database b must exist with its row before init registers it; the properties below
			// point at the same URL.
			database("dds_b", "b");
			Map<String, String> properties = new HashMap<>();
			properties.put("url", "jdbc:h2:mem:dds_b;DB_CLOSE_DELAY=-1");
			properties.put("username", "sa");
			properties.put("password", "");
			properties.put("driver-class-name", "org.h2.Driver");
			context.getBean(DynamicDataSource.class).init("b", properties);

			Reader reader = context.getBean(Reader.class);
			assertEquals("b", reader.readB());
			// The annotated call must leave no key behind, so the next plain read falls back to
			// database a.
			assertNull(DdsHolder.getDynamicDataSource());
			assertEquals("a", reader.read());

			DdsHolder.setDynamicDataSource("b");
			try {
				assertEquals("b", reader.read());
			} finally {
				// Clearing in finally keeps the explicit selection from leaking into later reads
				// even when the assertion fails.
				DdsHolder.clearDynamicDataSource();
			}
		}
	}
}
