/*
 * Converts between JSON text and Java objects with one shared ObjectMapper. Empty input and null
 * beans return null, and any failure is wrapped in MisException with the original message.
 */
package com.cysabex.core.common.util;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.cysabex.core.common.MisException;

import java.io.StringWriter;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JacksonUtil {
  private static final Logger logger = LoggerFactory.getLogger(JacksonUtil.class);

  /**
   * The mapper is public and static, so any change to its configuration affects every call in this
   * class.
   */
  public static ObjectMapper objectMapper = new ObjectMapper();

  public static <T> T json2bean(String json, Class<T> beanType) {
    try {
      // null and "" return null without parsing; whitespace-only input is not empty to
      // StringUtils.isEmpty and is passed on to Jackson.
      if(StringUtils.isEmpty(json))
        return null;
      return objectMapper.readValue(json, beanType);
    } catch (Exception e) {
      // The offending input is logged before rethrowing, so a parse failure can be traced back to
      // its text.
      logger.error("json -> {}", json);
      throw new MisException(e.getMessage(), e);
    }
  }

  public static String bean2json(Object bean) {
    if(bean == null)
      return  null;
    StringWriter sw = null;
    JsonGenerator gen = null;
    try {
      sw = new StringWriter();
      // Serialization goes through a generator onto a StringWriter, and the finally block closes
      // both even when writeValue throws.
      gen = new JsonFactory().createGenerator(sw);
      objectMapper.writeValue(gen, bean);
      return sw.toString();
    } catch (Exception e) {
      throw new MisException(e.getMessage(), e);
    } finally {
      IOUtils.closeQuietly(sw);
      IOUtils.closeQuietly(gen);
    }
  }

  /**
   * The TypeReference keeps generic types, so new TypeReference<List<Foo>>(){} yields a List<Foo>
   * instead of a list of maps.
   */
  public static <T> T json2bean(String json, TypeReference<T> typeReference) {
    try {
      if(StringUtils.isEmpty(json))
        return null;
      return objectMapper.readValue(json, typeReference);
    } catch (Exception e) {
      logger.error("json -> {}", json);
      throw new MisException(e.getMessage(), e);
    }

  }
}
