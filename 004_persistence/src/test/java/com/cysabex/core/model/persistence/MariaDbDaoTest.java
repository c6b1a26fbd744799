package com.cysabex.core.model.persistence;

import static com.cysabex.core.model.persistence.TestPo.T;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cysabex.core.common.DefaultSplitPageInfo;
import com.cysabex.core.model.persistence.dao.PaginationHelper;
import com.cysabex.core.model.persistence.po.SqlAndParameters;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/** MariaDB (mysql), 系统属性 db.url / db.user / db.password */
class MariaDbDaoTest extends DaoCases {
	DataSource dataSource() {
		return new DriverManagerDataSource(System.getProperty("db.url", "jdbc:mariadb://localhost:3306/test"), System.getProperty("db.user", "root"), System.getProperty("db.password", ""));
	}

	String type() {
		return "mysql";
	}

	@Test
	void storedProcedures() {
		dao.execute("create or replace procedure t_test_rename(p_id varchar(32), p_name varchar(50)) update " + T + " set name = p_name where id = p_id", NONE);
		dao.execute("create or replace procedure t_test_count(p_pid varchar(32), out p_n int) select count(*) into p_n from " + T + " where pid = p_pid", NONE);
		try {
			rows(5);
			dao.execCall("t_test_rename", new Object[] { "r01", "X" });
			assertEquals("X", dao.queryForObject("select name from " + T + " where id = ?", new Object[] { "r01" }, String.class));
			assertEquals(2, dao.execCall("t_test_count", new Object[] { "p" }, Integer.class));
		} finally {
			dao.execute("drop procedure t_test_rename", NONE);
			dao.execute("drop procedure t_test_count", NONE);
		}
	}

	@Test
	void firstPageArrayLimitIsPageSize() {
		rows(12);
		// 未先计数的分页信息: 第一页的 limit 取页大小, 与 Map 形式相同
		SqlAndParameters<Object[]> sp = ctx.getBean(PaginationHelper.class).getPaginationSql("select * from " + T, NONE, new DefaultSplitPageInfo(10));
		assertEquals(10, dao.select(sp.getSql(), sp.getParameters()).size());
	}
}
