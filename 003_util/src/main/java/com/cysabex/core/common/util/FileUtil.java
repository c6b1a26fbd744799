/*
 * Helpers for files sent to a browser: a file's extension, taken from its name through ExcelUtil,
 * and a download file name encoded to suit the requesting browser's User-Agent.
 */
package com.cysabex.core.common.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * 文件工具类
 */
public class FileUtil {

  /**
   * 得到文件后缀(含点), 无后缀时为空串
   */
  public static String getFileExtension(File file) {
    return ExcelUtil.getFileExtension(file.getName());
  }

  /**
   * 按浏览器(User-Agent)编码下载文件名
   *
   * @param fileName    文件名
   * @param defaultName 文件名为空时使用的名称
   */
  public static String encodeFileName(HttpServletRequest request, String fileName, String defaultName)
      throws UnsupportedEncodingException {
    // A null or empty fileName falls back to defaultName.
    String name = StringUtils.isEmpty(fileName) ? defaultName : fileName;
    String agent = StringUtils.defaultString(request.getHeader("User-Agent"));
    // A missing User-Agent header becomes an empty string and takes the non-IE branch. On the IE
    // and Edge branch URLEncoder writes a space as +, which is replaced by %20, so "a b.xlsx"
    // becomes "a%20b.xlsx".
    if (agent.contains("MSIE") || agent.contains("Trident") || agent.contains("Edge")) {
      // IE/Edge: URL 编码
      return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
    }
    // 其他浏览器: UTF-8 字节按 ISO-8859-1 传输
    return new String(name.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
  }
}
