/*
 * Converts text to and from Base64 with commons-codec, and both directions use UTF-8 for the text
 * bytes so they agree.
 */
package com.cysabex.core.common.util;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;

/**
 * Base64 文本编解码 (UTF-8)
 */
public final class Base64Util {
    private Base64Util() {
    }

    /**
     * URL 安全的 Base64 编码
     */
    public static String encodeBase64URLSafe(String str) {
        // The URL-safe form uses '-' and '_' instead of '+' and '/', and it drops the '=' padding.
        return Base64.encodeBase64URLSafeString(str.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Base64 解码为文本
     */
    public static String decodeBase64(String str) {
        return new String(Base64.decodeBase64(str), StandardCharsets.UTF_8);
    }
}
