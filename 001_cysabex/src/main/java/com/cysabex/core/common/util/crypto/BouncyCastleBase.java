/*
 * Registers the BouncyCastle provider when this class is first initialized, so its algorithms are
 * available to subclasses.
 */
package com.cysabex.core.common.util.crypto;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 加密工具基类: 注册 BouncyCastle 提供者 "BC"
 */
public abstract class BouncyCastleBase {
    /**
     * 默认字符集
     */
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    static {
        // The check skips registration when a provider with that name is already installed.
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }
}
