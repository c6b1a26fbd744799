/*
 * Turns a number, or text holding a number, into an int; only null falls back to the default.
 */
package com.cysabex.core.common.util;

/**
 * 类型转换工具
 */
public final class ConvertUtil {
    private ConvertUtil() {
    }

    /**
     * 转为 int: 数字或数字文本; null 时返回缺省值
     */
    public static int toInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // Text goes through BigDecimal after trimming, so " 3.7 " gives 3; text that is not a
        // number throws NumberFormatException.
        return new java.math.BigDecimal(value.toString().trim()).intValue();
    }
}
