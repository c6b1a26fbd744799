/*
 * Shared paging cases run against each database a subclass supplies: the subclass gives the
 * DataSource and the jdbc.dbType value, and one Spring context per test class is built from them
 * together with the DAO configuration and PubServiceImpl. The per-class lifecycle lets the
 * non-static @BeforeAll and @AfterAll methods call the abstract methods and keep the context in
 * fields. Each test starts from a freshly created table.
 */
package com.cysabex.core.model.persistence;

import static com.cysabex.core.common.util.MapBuilder.map;
import static com.cysabex.core.model.persistence.TestPo.T;
import static org.junit.jupiter.api.Assertions.*;

import com.cysabex.core.common.DefaultSplitPageInfo;
import com.cysabex.core.common.SplitPageInfo;
import com.cysabex.core.model.persistence.config.CysabexDaoConfig;
import com.cysabex.core.model.persistence.dao.BaseDao;
import com.cysabex.core.model.persistence.dao.PaginationHelper;
import com.cysabex.core.model.persistence.dao.PersistenceException;
import com.cysabex.core.model.persistence.service.PubService;
import com.cysabex.core.model.persistence.service.PubServiceImpl;
import com.cysabex.helper.common.Constants_helper;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;

/** 与数据库类型有关的用例 (分页), 子类给出数据源和 jdbc.dbType */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
abstract class DaoCases {
	/**
	 * A PO with no values, used only as the template for entity-based queries.
	 */
	static final TestPo PO = new TestPo(null, null, null, 0);
	static final Object[] NONE = {};
	AnnotationConfigApplicationContext ctx;
	PubService service;
	BaseDao dao;

	abstract DataSource dataSource();

	abstract String type();

	@BeforeAll
	void start() {
		ctx = new AnnotationConfigApplicationContext();
		// The test property source goes first so that its jdbc.dbType takes precedence, and it
		// must be in place before refresh injects Constants_helper.
		ctx.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", map("jdbc.dbType", type())));
		ctx.registerBean(DataSource.class, this::dataSource);
		ctx.register(Constants_helper.class, CysabexDaoConfig.class, PubServiceImpl.class);
		ctx.refresh();
		service = ctx.getBean(PubService.class);
		// The DAO is fetched by the name dao, so the configuration must define a BaseDao bean with
		// that name.
		dao = ctx.getBean("dao", BaseDao.class);
	}

	@BeforeEach
	void table() {
		dao.execute("drop table if exists " + T, NONE);
		dao.execute("create table " + T + " (id varchar(32) primary key, name varchar(50), pid varchar(32), sxh int)", NONE);
	}

	@AfterAll
	void stop() {
		dao.execute("drop table " + T, NONE);
		ctx.close();
	}

	/** 行 r01.. 的 sxh 为 1..n, 偶数行的 pid 为 p */
	void rows(int n) {
		for (int i = 1; i <= n; i++) {
			// String.format gives ids r01, r02 and so on; i % 2 == 0 sets pid p only on even rows.
			dao.insert(new TestPo(String.format("r%02d", i), "n" + i, i % 2 == 0 ? "p" : null, i));
		}
	}

	static List<Object> col(List<?> rows, String column) {
		// A TestPo row becomes its sxh followed by its name, so sxh 11 with name n11 gives
		// "11n11"; a map row gives the named column as a string.
		return rows.stream().map(r -> r instanceof TestPo ? ((TestPo) r).sxh + "" + ((TestPo) r).name : ((Map<?, ?>) r).get(column).toString()).collect(Collectors.toList());
	}

	static SplitPageInfo page(int n) {
		SplitPageInfo page = new DefaultSplitPageInfo(10);
		page.setCurrentPage(n);
		return page;
	}

	@Test
	void pagingFirstMiddleLast() {
		rows(25);
		// 25 rows with a page size of 10 give pages of 10, 10 and 5 rows; page n starts at sxh
		// n*10-9, so page 3 starts at 21.
		for (int n : new int[] { 1, 2, 3 }) {
			SplitPageInfo map = page(n), array = page(n);
			List<Object> rows = col(dao.selectSplit(PO, "sxh > :min", map("min", 0), map), null);
			dao.selectSplitEx("select sxh from " + T + " where sxh > ? order by sxh", new Object[] { 0 }, array);
			assertEquals(n == 3 ? 5 : 10, rows.size());
			assertEquals((n * 10 - 9) + "n" + (n * 10 - 9), rows.get(0));
			// Splitting "11n11" on n keeps the sxh part, so both query forms must return the same
			// sxh values for the page.
			assertEquals(rows.stream().map(r -> r.toString().split("n")[0]).collect(Collectors.toList()), col(array.getResult(), "sxh"));
			assertEquals(25, array.getTotalRowsAmount());
		}
		PaginationHelper helper = ctx.getBean(PaginationHelper.class);
		// With the helper switched to db2, both paging paths are expected to fail with
		// PersistenceException; the type is restored in finally because later tests share the
		// context.
		helper.setType("db2");
		try {
			assertThrows(PersistenceException.class, () -> dao.selectSplit("select * from " + T, map("x", 1), page(1)));
			assertThrows(PersistenceException.class, () -> dao.selectSplitEx("select * from " + T, NONE, page(1)));
		} finally {
			helper.setType(type());
		}
	}
}
