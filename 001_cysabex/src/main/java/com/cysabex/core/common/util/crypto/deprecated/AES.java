/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding, using the key that
 * init sets.
 */
package com.cysabex.core.common.util.crypto.deprecated;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密 (旧接口)
 */
@Deprecated
public class AES {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Only init sets this key, and encrypt and decrypt use whichever key init was last given.
     */
    private SecretKeySpec key;

    public void init(byte[] key) {
        this.key = new SecretKeySpec(key, "AES");
    }

    public byte[] encrypt(byte[] data) throws Exception {
        return doFinal(Cipher.ENCRYPT_MODE, data);
    }

    public byte[] decrypt(byte[] data) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, data);
    }

    private byte[] doFinal(int mode, byte[] data) throws Exception {
        // A new Cipher is made on each call, so calls share nothing but the key.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }
}
