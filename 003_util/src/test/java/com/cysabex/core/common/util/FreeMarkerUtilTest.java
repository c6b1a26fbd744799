/*
 * Checks FreeMarkerUtil rendering from a classpath template and from in-memory string templates,
 * with the shared data map N where n is 2. The ordering test alternates string and file templates,
 * so a leftover loader or cached template would show up as wrong output. The concurrency test
 * renders 400 distinct string templates on four threads, and each result must carry its own
 * prefix.
 */
package com.cysabex.core.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.junit.jupiter.api.Test;

class FreeMarkerUtilTest {

  private static final Map<String, Object> N = Collections.singletonMap("n", 2);

  private static String file(String name) throws Exception {
    return FreeMarkerUtil.generateString("ftl/test/hello.ftl", Collections.singletonMap("name", name));
  }

  private static String text(String template) throws Exception {
    return FreeMarkerUtil.generateString(new StringBuilder(template), N);
  }

  @Test
  void rendersClasspathAndStringTemplates() throws Exception {
    assertEquals("张三 UTF-8\n", file("张三"));
    // Besides the data map, string templates can see a Constants variable whose NO renders as 0.
    assertEquals("4 0", text("${n * 2} ${Constants.NO}"));
  }

  @Test
  void eachStringTemplateIsReadAnewAndLoadersSwitch() throws Exception {
    assertEquals("A2", text("A${n}"));
    assertEquals("B2", text("B${n}"));
    assertEquals("x UTF-8\n", file("x"));
  }

  @Test
  void concurrentStringTemplatesKeepTheirOwnContent() throws Exception {
    ExecutorService pool = Executors.newFixedThreadPool(4);
    List<Future<String>> results = new ArrayList<>();
    for (int i = 0; i < 400; i++) {
      String template = "T" + i + "-${n}";
      // Each template differs only in its prefix, so a result mixed up between threads shows as a
      // wrong prefix at the matching index.
      results.add(pool.submit(() -> text(template)));
    }
    for (int i = 0; i < 400; i++) {
      assertEquals("T" + i + "-2", results.get(i).get());
    }
    pool.shutdown();
  }
}
