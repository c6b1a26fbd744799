/*
 * Checks RSA, SM2 and EC encryption round trips where keys are passed as their encoded bytes, and
 * that an SM2 private key from another pair is refused.
 */
package com.cysabex.core.common.util.crypto;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;

import org.junit.jupiter.api.Test;

class AsymmetricCipherUtilTest {
    private static final byte[] TEXT = "非对称 text".getBytes(StandardCharsets.UTF_8);

    @Test
    void rsaSm2AndEciesRoundTrip() {
        // RSA is given an explicit 1024-bit size; SM2 and EC use the size KeyUtil picks by
        // default.
        KeyPair rsa = KeyUtil.genKeyPair("RSA", 1024);
        KeyPair sm2 = KeyUtil.genKeyPair("SM2");
        KeyPair ec = KeyUtil.genKeyPair("EC");
        // Each public key encrypts and the private key of the same pair decrypts; results are
        // compared through getBytes.
        assertArrayEquals(TEXT, AsymmetricCipherUtil.rsa_decrypt(
                AsymmetricCipherUtil.rsa_encrypt(TEXT, rsa.getPublic().getEncoded()).getBytes(), rsa.getPrivate().getEncoded()).getBytes());
        assertArrayEquals(TEXT, AsymmetricCipherUtil.sm2_decrypt(
                AsymmetricCipherUtil.sm2_encrypt(TEXT, sm2.getPublic().getEncoded()).getBytes(), sm2.getPrivate().getEncoded()).getBytes());
        assertArrayEquals(TEXT, AsymmetricCipherUtil.ecc_decrypt(
                AsymmetricCipherUtil.ecc_encrypt(TEXT, ec.getPublic().getEncoded()).getBytes(), ec.getPrivate().getEncoded()).getBytes());
    }

    @Test
    void otherKeyFails() {
        KeyPair sm2 = KeyUtil.genKeyPair("SM2");
        byte[] enc = AsymmetricCipherUtil.sm2_encrypt(TEXT, sm2.getPublic().getEncoded()).getBytes();
        byte[] otherKey = KeyUtil.genKeyPair("SM2").getPrivate().getEncoded();
        // Decrypting with the wrong private key throws SecurityException rather than returning
        // other bytes.
        assertThrows(SecurityException.class, () -> AsymmetricCipherUtil.sm2_decrypt(enc, otherKey));
    }
}
