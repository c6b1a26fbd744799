/*
 * Produces a random UUID as 32 hex characters by removing its four hyphens.
 */
package com.cysabex.core.common.util;

import java.util.UUID;

/**
 * UUID 工具
 */
public final class UuidUtil {
    private UuidUtil() {
    }

    /**
     * 32 位十六进制随机 UUID
     */
    public static String random32() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
