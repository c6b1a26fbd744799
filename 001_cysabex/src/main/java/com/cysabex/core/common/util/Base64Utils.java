/*
 * Converts between text and Base64 using UTF-8, returning null for null or empty input in both
 * directions. encode logs an encoding failure and returns null, while decode reports non-Base64
 * input to its caller as a checked UnsupportedEncodingException. The class is marked deprecated
 * and cannot be instantiated; main decodes a fixed sample and logs the result.
 */
package com.cysabex.core.common.util;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public final class Base64Utils {
    private static final Logger logger = LoggerFactory.getLogger(Base64Utils.class);

    /**
     * Throwing here also blocks instantiation through reflection, not just through the private
     * modifier.
     */
    private Base64Utils() {
        throw new UnsupportedOperationException();
    }

    public static String encode(String str) {
        if (org.apache.commons.lang.StringUtils.isNotEmpty(str)) {
            try {
                return Base64.encodeBase64String(str.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every JVM must support, so this branch is not expected to
                // run; if it did, null would be returned just as for empty input.
                logger.error(e.getMessage(), e);
            }
        }
        return null;
    }

    public static String decode(String str) throws UnsupportedEncodingException {
        if (org.apache.commons.lang.StringUtils.isNotEmpty(str)) {
            // Decoding happens only after Base64.isBase64 accepts the string; otherwise the caller
            // gets the checked exception rather than null or partial output.
            if (Base64.isBase64(str)) {
                return new String(Base64.decodeBase64(str),"UTF-8");
            } else {
                throw new UnsupportedEncodingException("无法进行Base64解码,传递的参数不是Base64编码!");
            }
        }
        return null;
    }

    /**
     * Manual check that decodes the embedded sample and logs the text; a decoding failure is
     * logged, not thrown.
     */
    public static void main(String[] args) {
        final String XML = "PHRlbmRlckVudGl0eT4NCiAgPHl3eHggeXdpZD0iWVdJRF9DR1dKQkoiLz4NCiAgPHhtemJ4bSB4bXdiaWQ9IjQwMjg4MWVhNTM1M2UwNDIwMTUzNTNlM2E0ZTcwMDAxIiB6YmJoPSIxMTAxMDAwMDAwMDAwMjUxMDAzIiB4bW1jPSIyMDE25bm05py655S15Lqn5ZOB5oub5qCHQUFBQUFBQUFBQUEiIHhteHo9IjAxMTkwMDAxIiB4bWZsPSIxIiBjZ2ZzPSIwMDM4MDAwMiIgZHpocmI9IjMiIHhtbGI9IjAiIHhtamJyPSJmZjgwODA4MTQ2ODkxZDI4MDE0NmIxYTgxMWQwMDAwNSIgbHhzaj0iMjAxNjAzMDgwOTQyMjAiIGtic2o9IjIwMTYwMzI5MDkwMDAwIiBwYmZzPSIwIj4NCiAgICA8eG14bWZicz4NCiAgICAgIDx4bXhtZmIgZmJ3YmlkPSI0MDI4ODFlYTUzNTNlMDQyMDE1MzUzZTNkZDM0MDAwNCIgYm1jPSLnrKwx5YyFIiBibXM9IjExMTEiIHN4aD0iMSIgYmJoPSIxMTAxMDAwMDAwMDAwMjUxMDAzMDAxIi8+DQogICAgICA8eG14bWZiIGZid2JpZD0iNDAyODgxZWE1MzUzZTA0MjAxNTM1M2UzZWY3YzAwMDUiIGJtYz0i56ysMuWMhSIgYm1zPSIyMjIiIHN4aD0iMiIgYmJoPSIxMTAxMDAwMDAwMDAwMjUxMDAzMDAyIi8+DQogICAgPC94bXhtZmJzPg0KICA8L3htemJ4bT4NCiAgPHhtemJ3aiB6YndqaWQ9IjQwMjg4MWVhNTM1NDFjNGYwMTUzNTQxY2RkYzMwMDAxIiBzamxiPSJwYiIvPg0KICA8Z2dqZ3h4IGpnYmg9IjAwMSIgamdtYz0i5Lit5oub5Zu96ZmF5oub5qCH5pyJ6ZmQ5YWs5Y+4Ij4NCiAgICA8Z2dyeXh4IHJ5aWQ9ImZmODA4MDgxNDY4OTFkMjgwMTQ2YjFhODExZDAwMDA1IiByeW1jPSLoib7lr5IiLz4NCiAgPC9nZ2pneHg+DQo8L3RlbmRlckVudGl0eT4=";
        try {
            logger.info(Base64Utils.decode(XML));
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage(), e);
        }

    }
}
