/*
 * Argument checks that throw MisException carrying the caller's message when a string is null or
 * empty, an object is null, or a string fails a regex.
 */
package com.cysabex.core.common.util;

import com.cysabex.core.common.MisException;

public class AssertUtil {

    public static void notEmpty(String str, String msg) {
        if (org.apache.commons.lang.StringUtils.isEmpty(str)) {
            throw new MisException(msg);
        }
    }

    public static void notNull(Object obj, String msg) {
        if (null == obj) {
            throw new MisException(msg);
        }
    }

    public static void notMatch(String str,String reg,String msg) {
        if (org.apache.commons.lang.StringUtils.isEmpty(str)) {
            throw new MisException(msg);
        }
        // String.matches must cover the whole string, so "ab1" fails the pattern "[a-z]+".
        if (!str.matches(reg)) {
            throw new MisException(msg);
        }
    }
}
