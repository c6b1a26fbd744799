/*
 * Runs the shared DaoCases checks against a MariaDB server and adds tests that need a real
 * database: stored procedures, first-page pagination, Spring wiring, entity CRUD, plain named and
 * positional SQL, service save and ordering, checked saves, where fragments and column lookup. The
 * connection comes from the db.url, db.user and db.password system properties. The tests work on
 * table T through the dao, service and ctx fields this class gets from DaoCases, and many start
 * from rows made by rows(n).
 */
package com.cysabex.core.model.persistence;

import static com.cysabex.core.common.util.MapBuilder.map;
import static com.cysabex.core.model.persistence.TestPo.T;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import com.cysabex.core.common.DefaultSplitPageInfo;
import com.cysabex.core.model.persistence.dao.PaginationHelper;
import com.cysabex.core.model.persistence.dao.PersistenceException;
import com.cysabex.core.model.persistence.po.SqlAndParameters;
import com.cysabex.core.model.persistence.po.sqlgen.SqlFragmentBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/** MariaDB (mysql), 系统属性 db.url / db.user / db.password; 与类型无关的用例只在这里跑 */
class MariaDbDaoTest extends DaoCases {
	/**
	 * Uses DriverManagerDataSource with values read from system properties, so another server can
	 * be chosen without code changes; when a property is absent, a local test database is used.
	 */
	DataSource dataSource() {
		return new DriverManagerDataSource(System.getProperty("db.url", "jdbc:mariadb://localhost:3306/test"), System.getProperty("db.user", "root"), System.getProperty("db.password", ""));
	}

	/**
	 * The dialect name; configGivesBeansServiceWorksOn checks that the pagination helper reports
	 * this same value.
	 */
	String type() {
		return "mysql";
	}

	@Test
	void storedProcedures() {
		// "create or replace" lets the test run even if an earlier aborted run left the procedures
		// behind.
		dao.execute("create or replace procedure t_test_rename(p_id varchar(32), p_name varchar(50)) update " + T + " set name = p_name where id = p_id", NONE);
		dao.execute("create or replace procedure t_test_count(p_pid varchar(32), out p_n int) select count(*) into p_n from " + T + " where pid = p_pid", NONE);
		try {
			rows(5);
			// Called without a result type, only for its effect: the row with id r01 gets name X.
			dao.execCall("t_test_rename", new Object[] { "r01", "X" });
			assertEquals("X", dao.queryForObject("select name from " + T + " where id = ?", new Object[] { "r01" }, String.class));
			// With Integer.class, execCall returns the OUT parameter; the test expects two of the
			// five rows to have pid p.
			assertEquals(2, dao.execCall("t_test_count", new Object[] { "p" }, Integer.class));
		} finally {
			// The drops sit in finally so a failed assertion still removes both procedures.
			dao.execute("drop procedure t_test_rename", NONE);
			dao.execute("drop procedure t_test_count", NONE);
		}
	}

	@Test
	void firstPageArrayLimitIsPageSize() {
		rows(12);
		// 未先计数的分页信息: 第一页的 limit 取页大小, 与 Map 形式相同
		SqlAndParameters<Object[]> sp = ctx.getBean(PaginationHelper.class).getPaginationSql("select * from " + T, NONE, new DefaultSplitPageInfo(10));
		// Ten of the twelve rows come back, so the positional-parameter form also limits the first
		// page to the page size.
		assertEquals(10, dao.select(sp.getSql(), sp.getParameters()).size());
	}

	@Test
	void configGivesBeansServiceWorksOn() {
		// Looks up the helper bean by its name "paginationHelper" and checks that its type matches
		// type().
		assertEquals(type(), ctx.getBean("paginationHelper", PaginationHelper.class).getType());
		// The JdbcTemplate must share the context's single DataSource, so the row inserted by the
		// service is visible to the NamedParameterJdbcTemplate query below.
		assertSame(ctx.getBean(DataSource.class), ctx.getBean("jdbcTemplate", JdbcTemplate.class).getDataSource());
		assertEquals(1, service.insert(new TestPo("a", "A", null, 1)));
		assertEquals("A", ctx.getBean(NamedParameterJdbcTemplate.class).queryForObject("select name from " + T, map("x", 1), String.class));
	}

	@Test
	void poCrud() {
		// a and c share pid p and b has a null pid, so later where clauses pick out different
		// subsets.
		TestPo a = new TestPo("a", "A", "p", 1), b = new TestPo("b", "B", null, 2), c = new TestPo("c", "C", "p", 3);
		assertEquals(1, dao.insert(a));
		assertEquals(2, dao.insert(asList(b, c)));
		// get needs only the key on the probe object; an unknown key gives null.
		assertEquals("A", dao.get(new TestPo("a", null, null, 0)).name);
		assertNull(dao.get(new TestPo("x", null, null, 0)));
		a.name = "A2";
		b.name = "B2";
		assertEquals(1, dao.update(a));
		assertEquals(2, dao.update(asList(b, c)));
		// The results come back ordered by sxh because TestPo's select SQL always appends "order
		// by sxh".
		assertEquals(asList("1A2", "3C"), col(dao.select(PO, "pid = :p", map("p", "p")), null));
		assertEquals(asList("2B2"), col(dao.select(PO, "pid is null and sxh > ?", new Object[] { 1 }), null));
		assertEquals("C", dao.get(PO, "sxh = :s", map("s", 3)).name);
		assertEquals("B2", dao.get(PO, "sxh > ?", new Object[] { 1 }).name);
		// Updating with a where clause copies the template's name, pid and sxh into every matching
		// row (here a and c). The id is never changed because TestPo's SET omits it.
		assertEquals(2, dao.update(new TestPo(null, "D", "q", 5), "pid = :p", map("p", "p")));
		// Positional form: TestPo puts name, pid and sxh first, so the where clause's ? takes the
		// fourth value, "b".
		assertEquals(1, dao.update(new TestPo(null, "E", "q", 4), "id = ?", new Object[] { "b" }));
		// Rows a, b and c now all have pid q. The values are 4/E from b's update and 5/D twice
		// from the earlier update.
		assertEquals(asList("4E", "5D", "5D"), col(dao.select(PO, "pid = ?", new Object[] { "q" }), null));
		assertEquals(1, dao.delete(a));
		assertEquals(1, dao.delete(PO, "name = :n", map("n", "E")));
		assertEquals(1, dao.delete(PO, "id = ?", new Object[] { "c" }));
		// a and b are inserted again so that the list form of delete can be checked; afterwards
		// the table must be empty.
		dao.insert(asList(a, b));
		assertEquals(2, dao.delete(asList(a, b)));
		assertEquals(0, dao.queryForInt("select count(*) from " + T, NONE));
	}

	@Test
	void plainSql() throws Exception {
		String sql = "insert into " + T + " (id, name, sxh) values ";
		// A batch returns the sum of its per-row counts: two maps insert two rows.
		assertEquals(2, dao.execBatchUpdate(sql + "(:id, 'M', null)", asList(map("id", "a"), map("id", "b"))));
		assertEquals(1, dao.execBatchUpdate(sql + "(?, ?, 3)", asList(new Object[][] { { "c", "C" } })));
		// Rows a and b have a null sxh, so both get pid p; c keeps its sxh of 3.
		assertEquals(2, dao.execute("update " + T + " set pid = :p where sxh is null", map("p", "p")));
		assertEquals(1, dao.execute("update " + T + " set sxh = ? where id = ?", new Object[] { 1, "a" }));
		String select = "select id, name from " + T + " where pid is not null order by id";
		assertEquals(asList("a", "b"), col(dao.select(select, map("p", 1)), "ID"));
		assertEquals(asList("M", "M"), col(dao.select(select, NONE), "name"));
		assertEquals("a", dao.get(select, map("p", 1)).get("id"));
		String byId = "select name from " + T + " where id = ";
		// A RowMapper lambda maps a single column; get returns the one mapped value.
		assertEquals("C", dao.get(byId + "?", new Object[] { "c" }, (rs, i) -> rs.getString(1)));
		assertEquals(asList("C"), dao.select(byId + ":id", map("id", "c"), (rs, i) -> rs.getString(1)));
		assertEquals(2, dao.queryForInt("select count(*) from " + T + " where name = :n", map("n", "M")));
		assertEquals(2, dao.queryForInt("select count(*) from " + T + " where sxh >= ?", new Object[] { 1 }));
		assertEquals("M", dao.queryForObject(byId + ":id", map("id", "b"), String.class));
		assertEquals("C", dao.queryForObject(byId + "?", new Object[] { "c" }, String.class));
		List<String> seen = new ArrayList<>();
		// Each row goes through the mapper with a zero-based index and is then passed to the
		// consumer in row order, which gives "0a" and "1b".
		dao.execute(select, NONE, (rs, i) -> i + rs.getString(1), seen::add);
		assertEquals(asList("0a", "1b"), seen);
		Exception checked = new Exception("stop");
		// A checked exception thrown in the consumer comes out wrapped in PersistenceException,
		// with the original exception as its cause.
		assertSame(checked, assertThrows(PersistenceException.class, () -> dao.execute(select, NONE, (rs, i) -> i, n -> {
			throw checked;
		})).getCause());
	}

	@Test
	void baseServiceSaveOrder() {
		// a and c have null ids and b has an empty id; save inserts all three.
		TestPo a = new TestPo(null, "A", "p", 1), b = new TestPo("", "B", "p", 4), c = new TestPo(null, "C", null, 7);
		assertEquals(1, service.save(a));
		// The id assigned on insert is 32 lowercase hex characters.
		assertTrue(a.id.matches("[0-9a-f]{32}"));
		a.name = "A2";
		// a now has an id, so this second save updates the row; the select below still finds only
		// three rows.
		assertEquals(1, service.save(a));
		assertEquals(2, service.save(asList(b, c)));
		assertEquals(asList("1A2", "4B", "7C"), col(service.selectAll(PO).stream().sorted((x, y) -> x.sxh - y.sxh).collect(Collectors.toList()), null));
		// getMaxOrder returns the largest sxh among rows where the column equals the value. The
		// string "null" matches a null pid (7), a null column means the whole table (7), and no
		// match gives 0.
		assertEquals(4, service.getMaxOrder(T, "pid", "p"));
		assertEquals(7, service.getMaxOrder(T, "pid", "null"));
		assertEquals(7, service.getMaxOrder(T, null, null));
		assertEquals(0, service.getMaxOrder(T, "pid", "none"));
		// saveOrder renumbers sxh from 1 in array order: c becomes 1, a 2 and b 3.
		service.saveOrder(T, new String[] { c.id, a.id, b.id });
		assertEquals(asList("1C", "2A2", "3B"), col(dao.select(PO, "1 = 1", NONE), null));
		// A table name carrying extra SQL is rejected with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> service.saveOrder(T + "; drop table " + T, new String[] { "x" }));
	}

	@Test
	void checkSaveOneAndList() {
		TestPo a = new TestPo("a", "A", null, 1);
		// checkSave inserts a; after the rename, the list call updates a and inserts b, returning
		// 2.
		assertEquals(1, service.checkSave(a));
		a.name = "A2";
		assertEquals(2, service.checkSave(asList(a, new TestPo("b", "B", null, 2))));
		// One entry has a null id. The list fails with DataAccessException, and the next select
		// shows that neither N nor c was stored.
		assertThrows(DataAccessException.class, () -> service.checkSave(asList(new TestPo(null, "N", null, 3), new TestPo("c", "C", null, 3))));
		assertEquals(asList("1A2", "2B"), col(dao.select(PO, "1 = 1", NONE), null));
	}

	@Test
	void fragmentAsWhereClause() {
		rows(8);
		SqlFragmentBuilder where = new SqlFragmentBuilder();
		where.add("and pid = :pid", "pid", "p");
		where.add("and name = :name", "name", "");
		where.add("and sxh > :lo and sxh < :hi", "lo", 2, "hi", 8);
		where.add("and sxh <> :no", "no", 4, false);
		// getNoLeadingAndFragment drops the leading "and" so the fragment can follow "where"
		// directly. The sxh 4 row in the expected result shows that the clause added with false
		// sets no condition.
		assertEquals(asList("4n4", "6n6"), col(dao.select(PO, where.getNoLeadingAndFragment(), where.getParameters()), null));
	}

	@Test
	void findColumnAnyCase() {
		rows(1);
		TestPo po = new TestPo(null, null, null, 0);
		// findColumn matches column labels regardless of case and returns a 1-based index. "name"
		// was aliased to label_x, so a lookup for "name" returns -1.
		int[] found = dao.get("select id, name as label_x from " + T, NONE, (rs, i) -> new int[] { po.findColumn(rs, "LABEL_x"), po.findColumn(rs, "Id"), po.findColumn(rs, "name") });
		assertArrayEquals(new int[] { 2, 1, -1 }, found);
	}
}
