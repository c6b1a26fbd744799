/*
 * Helpers that capture a throwable's stack trace as text, log it through SLF4J, find the innermost
 * cause, and rethrow failures wrapped as RuntimeException or MisException. getErrorReturnValue
 * combines the capture and logging steps into an error ReturnValue.
 */
package com.cysabex.core.common.util;

import com.cysabex.core.common.MisException;
import com.cysabex.core.common.ReturnValue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Description: 异常处理,堆栈信息打印类
 *
 */
public class ExceptionUtil {
    private static final Logger logger = LoggerFactory.getLogger(ExceptionUtil.class);

    public static String getStackTrace(Throwable throwable) {
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw, true);
            // A null throwable makes this call throw NullPointerException, which the catch below
            // logs, so the method then returns null.
            throwable.printStackTrace(pw);
            return sw.getBuffer().toString();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        } finally {
            IOUtils.closeQuietly(sw);
            IOUtils.closeQuietly(pw);
        }
        return null;
    }

    public static void printStacktrace(Throwable throwable) {
        logger.error(throwable.getMessage(), throwable);
    }

    public static void printStacktrace(String str, Throwable throwable) {
        logger.error(str, throwable);
    }

    /**
     * Each throw method always throws and never returns normally; the compiler does not know this,
     * so callers may still need a return statement after the call.
     */
    public static void throwException(Throwable throwable) {
        throw new RuntimeException(throwable);
    }

    public static void throwException(String str, Throwable throwable) {
        throw new RuntimeException(str, throwable);
    }

    public static void throwMisException(String str) {
        throw new MisException(str);
    }

    public static void throwMisException(Throwable throwable) {
        throw new MisException(throwable);
    }

    public static void throwMisException(String str, Throwable throwable) {
        throw new MisException(str, throwable);
    }

    /**
     * Follows getCause recursively to the deepest throwable; a throwable without a cause is
     * returned as is, and null gives null.
     */
    public static Throwable getRootCause(Throwable e) {
        if (e != null && e.getCause() != null) {
            return getRootCause(e.getCause());
        } else {
            return e;
        }
    }

    /**
     * Logs e with its stack trace, then returns an error ReturnValue built by newErrorInstance,
     * whose data is that stack trace text.
     */
    public static ReturnValue getErrorReturnValue(Exception e) {
        ReturnValue returnValueError = ReturnValue.newErrorInstance();
        returnValueError.setData(ExceptionUtil.getStackTrace(e));
        ExceptionUtil.printStacktrace(e);
        return returnValueError;
    }

}
