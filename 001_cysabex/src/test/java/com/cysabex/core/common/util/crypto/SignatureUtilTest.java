/*
 * Checks SignatureUtil signing and verifying with SM2, RSA and ECDSA, mixing String and stream
 * inputs, and that an unknown algorithm throws SecurityException.
 */
package com.cysabex.core.common.util.crypto;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;

import org.junit.jupiter.api.Test;

class SignatureUtilTest {
    private static InputStream in(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void signAndVerifyTextAndStreams() {
        KeyPair sm2 = KeyUtil.genKeyPair("SM2");
        // Signing from a String and verifying from a stream of the same text, and the reverse for
        // RSA below, requires both input forms to read the same bytes.
        byte[] sign = SignatureUtil.sign("SM3withSM2", sm2.getPrivate(), "签名").getBytes();
        assertTrue(SignatureUtil.verify("SM3withSM2", sm2.getPublic(), in("签名"), sign));
        KeyPair rsa = KeyUtil.genKeyPair("RSA", 1024);
        sign = SignatureUtil.sign("SHA256withRSA", rsa.getPrivate(), in("签名")).getBytes();
        assertTrue(SignatureUtil.verify("SHA256withRSA", rsa.getPublic(), "签名", sign));
    }

    @Test
    void alteredTextAndBadAlgorithm() {
        KeyPair pair = KeyUtil.genKeyPair("EC");
        byte[] sign = SignatureUtil.sign("SHA256withECDSA", pair.getPrivate(), "text").getBytes();
        // One changed letter makes verify return false rather than throw.
        assertFalse(SignatureUtil.verify("SHA256withECDSA", pair.getPublic(), "texT", sign));
        assertThrows(SecurityException.class, () -> SignatureUtil.sign("NO-SUCH", pair.getPrivate(), "text"));
    }
}
