/*
 * Runs short Groovy scripts through GroovyEngine with a and s bound from a map. In Groovy a string
 * times an int repeats the string, so a=2, s=x gives "xx" + 3 = "xx3". A script that throws must
 * come back wrapped in MisException, with the original exception as its cause.
 */
package com.cysabex.core.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.cysabex.core.common.MisException;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class GroovyEngineTest {

  private static Map<String, Object> params(int a, String s) {
    Map<String, Object> p = new HashMap<>();
    p.put("a", a);
    p.put("s", s);
    return p;
  }

  @Test
  void runsScriptWithItsParameters() {
    String script = "s * a + (a + 1)";
    assertEquals("xx3", GroovyEngine.exeGroovyScript(script, params(2, "x")));
    // 第二次取缓存的脚本, 用新的参数
    assertEquals("yyy4", GroovyEngine.exeGroovyScript(script, params(3, "y")));
  }

  @Test
  void badScriptGivesMisException() {
    MisException e = assertThrows(MisException.class,
        () -> GroovyEngine.exeGroovyScript("a / 0", params(1, "")));
    assertInstanceOf(ArithmeticException.class, e.getCause());
  }
}
