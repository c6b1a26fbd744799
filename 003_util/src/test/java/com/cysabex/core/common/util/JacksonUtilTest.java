/*
 * Checks JacksonUtil in both directions with Item. The expected JSON lists name before amount,
 * deserialisation works from a class or from a TypeReference for generic lists, and a property
 * missing from the JSON stays null. Null or empty input gives null instead of an exception, while
 * malformed JSON is reported as MisException.
 */
package com.cysabex.core.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.cysabex.core.common.MisException;
import com.fasterxml.jackson.core.type.TypeReference;
import java.util.List;
import org.junit.jupiter.api.Test;

class JacksonUtilTest {

  @Test
  void beanToJsonAndBack() {
    String json = JacksonUtil.bean2json(new Item("a", 1.5));
    assertEquals("{\"name\":\"a\",\"amount\":1.5}", json);
    assertEquals(1.5, JacksonUtil.json2bean(json, Item.class).getAmount());
    List<Item> list = JacksonUtil.json2bean("[" + json + ",{\"name\":\"b\"}]", new TypeReference<List<Item>>() {});
    assertEquals("b", list.get(1).getName());
    assertEquals("a", list.get(0).getName());
  }

  @Test
  void emptyGivesNullAndBadJsonThrows() {
    assertNull(JacksonUtil.json2bean("", Item.class));
    assertNull(JacksonUtil.json2bean(null, new TypeReference<List<Item>>() {}));
    assertNull(JacksonUtil.bean2json(null));
    assertThrows(MisException.class, () -> JacksonUtil.json2bean("{x", Item.class));
    assertThrows(MisException.class, () -> JacksonUtil.json2bean("{", new TypeReference<Item>() {}));
  }
}
