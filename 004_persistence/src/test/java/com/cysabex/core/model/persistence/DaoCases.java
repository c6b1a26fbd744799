package com.cysabex.core.model.persistence;

import static com.cysabex.core.common.util.MapBuilder.map;
import static com.cysabex.core.model.persistence.TestPo.T;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import com.cysabex.core.common.DefaultSplitPageInfo;
import com.cysabex.core.common.SplitPageInfo;
import com.cysabex.core.model.persistence.config.CysabexDaoConfig;
import com.cysabex.core.model.persistence.dao.BaseDao;
import com.cysabex.core.model.persistence.dao.PaginationHelper;
import com.cysabex.core.model.persistence.dao.PersistenceException;
import com.cysabex.core.model.persistence.po.sqlgen.SqlFragmentBuilder;
import com.cysabex.core.model.persistence.service.PubService;
import com.cysabex.core.model.persistence.service.PubServiceImpl;
import com.cysabex.helper.common.Constants_helper;

import java.util.ArrayList;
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
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/** 同一组用例, 子类给出数据源和 jdbc.dbType */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
abstract class DaoCases {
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
		ctx.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", map("jdbc.dbType", type())));
		ctx.registerBean(DataSource.class, this::dataSource);
		ctx.register(Constants_helper.class, CysabexDaoConfig.class, PubServiceImpl.class);
		ctx.refresh();
		service = ctx.getBean(PubService.class);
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
			dao.insert(new TestPo(String.format("r%02d", i), "n" + i, i % 2 == 0 ? "p" : null, i));
		}
	}

	static List<Object> col(List<?> rows, String column) {
		return rows.stream().map(r -> r instanceof TestPo ? ((TestPo) r).sxh + "" + ((TestPo) r).name : ((Map<?, ?>) r).get(column).toString()).collect(Collectors.toList());
	}

	static SplitPageInfo page(int n) {
		SplitPageInfo page = new DefaultSplitPageInfo(10);
		page.setCurrentPage(n);
		return page;
	}

	@Test
	void configGivesBeansServiceWorksOn() {
		assertEquals(type(), ctx.getBean("paginationHelper", PaginationHelper.class).getType());
		assertSame(ctx.getBean(DataSource.class), ctx.getBean("jdbcTemplate", JdbcTemplate.class).getDataSource());
		assertEquals(1, service.insert(new TestPo("a", "A", null, 1)));
		assertEquals("A", ctx.getBean(NamedParameterJdbcTemplate.class).queryForObject("select name from " + T, map("x", 1), String.class));
	}

	@Test
	void poCrud() {
		TestPo a = new TestPo("a", "A", "p", 1), b = new TestPo("b", "B", null, 2), c = new TestPo("c", "C", "p", 3);
		assertEquals(1, dao.insert(a));
		assertEquals(2, dao.insert(asList(b, c)));
		assertEquals("A", dao.get(new TestPo("a", null, null, 0)).name);
		assertNull(dao.get(new TestPo("x", null, null, 0)));
		a.name = "A2";
		b.name = "B2";
		assertEquals(1, dao.update(a));
		assertEquals(2, dao.update(asList(b, c)));
		assertEquals(asList("1A2", "3C"), col(dao.select(PO, "pid = :p", map("p", "p")), null));
		assertEquals(asList("2B2"), col(dao.select(PO, "pid is null and sxh > ?", new Object[] { 1 }), null));
		assertEquals("C", dao.get(PO, "sxh = :s", map("s", 3)).name);
		assertEquals("B2", dao.get(PO, "sxh > ?", new Object[] { 1 }).name);
		assertEquals(2, dao.update(new TestPo(null, "D", "q", 5), "pid = :p", map("p", "p")));
		assertEquals(1, dao.update(new TestPo(null, "E", "q", 4), "id = ?", new Object[] { "b" }));
		assertEquals(asList("4E", "5D", "5D"), col(dao.select(PO, "pid = ?", new Object[] { "q" }), null));
		assertEquals(1, dao.delete(a));
		assertEquals(1, dao.delete(PO, "name = :n", map("n", "E")));
		assertEquals(1, dao.delete(PO, "id = ?", new Object[] { "c" }));
		dao.insert(asList(a, b));
		assertEquals(2, dao.delete(asList(a, b)));
		assertEquals(0, dao.queryForInt("select count(*) from " + T, NONE));
	}

	@Test
	void plainSql() throws Exception {
		String sql = "insert into " + T + " (id, name, sxh) values ";
		assertEquals(2, dao.execBatchUpdate(sql + "(:id, 'M', null)", asList(map("id", "a"), map("id", "b"))));
		assertEquals(1, dao.execBatchUpdate(sql + "(?, ?, 3)", asList(new Object[][] { { "c", "C" } })));
		assertEquals(2, dao.execute("update " + T + " set pid = :p where sxh is null", map("p", "p")));
		assertEquals(1, dao.execute("update " + T + " set sxh = ? where id = ?", new Object[] { 1, "a" }));
		String select = "select id, name from " + T + " where pid is not null order by id";
		assertEquals(asList("a", "b"), col(dao.select(select, map("p", 1)), "ID"));
		assertEquals(asList("M", "M"), col(dao.select(select, NONE), "name"));
		assertEquals("a", dao.get(select, map("p", 1)).get("id"));
		String byId = "select name from " + T + " where id = ";
		assertEquals("C", dao.get(byId + "?", new Object[] { "c" }, (rs, i) -> rs.getString(1)));
		assertEquals(asList("C"), dao.select(byId + ":id", map("id", "c"), (rs, i) -> rs.getString(1)));
		assertEquals(2, dao.queryForInt("select count(*) from " + T + " where name = :n", map("n", "M")));
		assertEquals(2, dao.queryForInt("select count(*) from " + T + " where sxh >= ?", new Object[] { 1 }));
		assertEquals("M", dao.queryForObject(byId + ":id", map("id", "b"), String.class));
		assertEquals("C", dao.queryForObject(byId + "?", new Object[] { "c" }, String.class));
		List<String> seen = new ArrayList<>();
		dao.execute(select, NONE, (rs, i) -> i + rs.getString(1), seen::add);
		assertEquals(asList("0a", "1b"), seen);
		Exception checked = new Exception("stop");
		assertSame(checked, assertThrows(PersistenceException.class, () -> dao.execute(select, NONE, (rs, i) -> i, n -> {
			throw checked;
		})).getCause());
	}

	@Test
	void pagingFirstMiddleLast() {
		rows(25);
		for (int n : new int[] { 1, 2, 3 }) {
			SplitPageInfo map = page(n), array = page(n);
			List<Object> rows = col(dao.selectSplit(PO, "sxh > :min", map("min", 0), map), null);
			dao.selectSplitEx("select sxh from " + T + " where sxh > ? order by sxh", new Object[] { 0 }, array);
			assertEquals(n == 3 ? 5 : 10, rows.size());
			assertEquals((n * 10 - 9) + "n" + (n * 10 - 9), rows.get(0));
			assertEquals(rows.stream().map(r -> r.toString().split("n")[0]).collect(Collectors.toList()), col(array.getResult(), "sxh"));
			assertEquals(25, array.getTotalRowsAmount());
		}
		PaginationHelper helper = ctx.getBean(PaginationHelper.class);
		helper.setType("db2");
		try {
			assertThrows(PersistenceException.class, () -> dao.selectSplit("select * from " + T, map("x", 1), page(1)));
			assertThrows(PersistenceException.class, () -> dao.selectSplitEx("select * from " + T, NONE, page(1)));
		} finally {
			helper.setType(type());
		}
	}

	@Test
	void baseServiceSaveOrder() {
		TestPo a = new TestPo(null, "A", "p", 1), b = new TestPo("", "B", "p", 4), c = new TestPo(null, "C", null, 7);
		assertEquals(1, service.save(a));
		assertTrue(a.id.matches("[0-9a-f]{32}"));
		a.name = "A2";
		assertEquals(1, service.save(a));
		assertEquals(2, service.save(asList(b, c)));
		assertEquals(asList("1A2", "4B", "7C"), col(service.selectAll(PO).stream().sorted((x, y) -> x.sxh - y.sxh).collect(Collectors.toList()), null));
		assertEquals(4, service.getMaxOrder(T, "pid", "p"));
		assertEquals(7, service.getMaxOrder(T, "pid", "null"));
		assertEquals(7, service.getMaxOrder(T, null, null));
		assertEquals(0, service.getMaxOrder(T, "pid", "none"));
		service.saveOrder(T, new String[] { c.id, a.id, b.id });
		assertEquals(asList("1C", "2A2", "3B"), col(dao.select(PO, "1 = 1", NONE), null));
		assertThrows(IllegalArgumentException.class, () -> service.saveOrder(T + "; drop table " + T, new String[] { "x" }));
	}

	@Test
	void checkSaveOneAndList() {
		TestPo a = new TestPo("a", "A", null, 1);
		assertEquals(1, service.checkSave(a));
		a.name = "A2";
		assertEquals(2, service.checkSave(asList(a, new TestPo("b", "B", null, 2))));
		assertEquals(1, service.checkSave(asList(new TestPo(null, "N", null, 3), new TestPo("c", "C", null, 3))));
		assertEquals(asList("1A2", "2B", "3C"), col(dao.select(PO, "1 = 1", NONE), null));
	}

	@Test
	void fragmentAsWhereClause() {
		rows(8);
		SqlFragmentBuilder where = new SqlFragmentBuilder();
		where.add("and pid = :pid", "pid", "p");
		where.add("and name = :name", "name", "");
		where.add("and sxh > :lo and sxh < :hi", "lo", 2, "hi", 8);
		where.add("and sxh <> :no", "no", 4, false);
		assertEquals(asList("4n4", "6n6"), col(dao.select(PO, where.getNoLeadingAndFragment(), where.getParameters()), null));
	}

	@Test
	void findColumnAnyCase() {
		rows(1);
		TestPo po = new TestPo(null, null, null, 0);
		int[] found = dao.get("select id, name as label_x from " + T, NONE, (rs, i) -> new int[] { po.findColumn(rs, "LABEL_x"), po.findColumn(rs, "Id"), po.findColumn(rs, "name") });
		assertArrayEquals(new int[] { 2, 1, -1 }, found);
	}
}
