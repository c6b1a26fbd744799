/*
 * Runs Groovy script text with a map of variables and returns the script's result. Parsed scripts
 * are cached by the MD5 hex of their text, so identical source is parsed only once. Each run
 * creates a fresh script instance with its own Binding, and the cached entry is used only for its
 * class.
 */
package com.cysabex.core.common.util;

import com.cysabex.core.common.MisException;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import groovy.lang.Script;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.codehaus.groovy.runtime.InvokerHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * groovy 脚本引擎
 * </p>
 * 
 */
public class GroovyEngine {

  private static Logger logger = LoggerFactory.getLogger(GroovyEngine.class);


  private GroovyEngine() {}

  private static Object exeGroovyScript(String scriptBs, String script, Map<String, Object> params) {
    Object scriptObject = null;
    try {
      Script shell = null;
      if (scriptBs != null && isCached(scriptBs)) {
        shell = getCache(scriptBs);
      } else {
        shell = new GroovyShell().parse(script);
      }

      // A new instance of the parsed class is created per call, so values bound in one run do not
      // carry over to another run through the shared cached object.
      scriptObject = InvokerHelper.createScript(shell.getClass(), new Binding(params)).run();

      // The check and the put are separate synchronized calls, so two threads can both parse the
      // same text; both then store an equivalent entry.
      if (scriptBs != null && !isCached(scriptBs)) {
        putCache(scriptBs, shell);
      }

    } catch (Exception t) {
      // Compile errors and runtime exceptions from the script are both rethrown as MisException.
      throw new MisException(t);
    }

    return scriptObject;
  }


  /**
   * <p>
   * 运行groovy语法
   * </p>
   * 
   * @param script
   * @param params
   * @return
   */
  public static Object exeGroovyScript(String script, Map<String, Object> params) {
    // The key is the hash of the exact text, so a change in whitespace creates a new entry; the
    // shown code never removes entries.
    return exeGroovyScript(DigestUtils.md5Hex(script), script, params);
  }

  /**
   * <p>
   * 缓存 groovy 语法
   * </p>
   * 
   */
  private static Map<String, Script> scriptCache = new ConcurrentHashMap<String, Script>();

  private static synchronized Script getCache(String key) {
    return scriptCache.get(key);
  }

  private static synchronized boolean isCached(String key) {
    return scriptCache.containsKey(key);
  }

  public static synchronized void putCache(String key, Script shell) {
    scriptCache.put(key, shell);
  }

}
