/*
 * Tests SqliteUtils against a SQLite file in a JUnit temporary directory. Before each test, the
 * URL is built, a service is obtained and t_test_kv is created, so every test starts with an empty
 * table. The tests cover a plain insert and doTransaction: it commits when the callback returns
 * and rolls back when the callback throws, with the exception reaching the caller.
 */
package com.cysabex.core.model.persistence.service;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SqliteUtilsTest {
	static final Object[] NONE = {};
	@TempDir
	Path dir;
	String url;
	BaseService service;

	@BeforeEach
	void database() {
		url = "jdbc:sqlite:" + dir.resolve("t_test.db");
		service = new SqliteUtils(url).getSqliteService();
		service.execute("create table t_test_kv (k varchar(10) primary key, v int)", NONE);
	}

	@Test
	void serviceRunsSqlOnTheFile() {
		assertEquals(1, service.execute("insert into t_test_kv (k, v) values (?, ?)", new Object[] { "a", 1 }));
	}

	@Test
	void doTransactionCommitsOrRollsBack() throws Exception {
		// Takes a snapshot of the live threads so that any thread doTransaction starts can be
		// found later.
		Set<Thread> threads = Thread.getAllStackTraces().keySet();
		SqliteUtils.doTransaction(url, s -> s.execute("insert into t_test_kv (k, v) values (?, 1)", new Object[] { "kept" }));
		assertThrows(IllegalStateException.class, () -> SqliteUtils.doTransaction(url, s -> {
			s.execute("insert into t_test_kv (k, v) values (?, 2)", new Object[] { "undone" });
			// Inside the transaction, the uncommitted row is already counted: kept plus undone
			// makes 2.
			assertEquals(2, s.queryForInt("select count(*) from t_test_kv", NONE));
			throw new IllegalStateException("rollback");
		}));
		assertEquals(asList("kept"), service.select("select k from t_test_kv", NONE, (rs, i) -> rs.getString(1)));
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!threads.contains(t)) {
				t.join(5000); // each call's pool is closed and its threads end
				assertFalse(t.isAlive(), t.getName());
			}
		}
	}
}
