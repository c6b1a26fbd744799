/*
 * Checks that KeyUtil makes keys of the expected size and rebuilds RSA and SM2 keys from their
 * encoded bytes. It also checks that unknown algorithms or wrong bytes throw SecurityException.
 */
package com.cysabex.core.common.util.crypto;

import static org.junit.jupiter.api.Assertions.*;

import java.security.KeyPair;

import org.junit.jupiter.api.Test;

class KeyUtilTest {
    @Test
    void generatedKeysRestoreFromEncodedBytes() {
        assertEquals(16, KeyUtil.generateSecretKey("AES", 128).getBytes().length);
        // DES keys are 8 bytes, parity bits included.
        assertEquals(8, KeyUtil.generateSecretKey("DES").getBytes().length);
        for (String algorithm : new String[] {"RSA", "SM2"}) {
            KeyPair pair = KeyUtil.genKeyPair(algorithm);
            // The rebuilt key must equal the original, which shows the encoding round-trips.
            assertEquals(pair.getPublic(), KeyUtil.toPublicKey(algorithm, pair.getPublic().getEncoded()));
            assertEquals(pair.getPrivate(), KeyUtil.toPrivateKey(algorithm, pair.getPrivate().getEncoded()));
        }
    }

    @Test
    void unknownAlgorithmAndBadBytesFail() {
        assertThrows(SecurityException.class, () -> KeyUtil.genKeyPair("NO-SUCH"));
        assertThrows(SecurityException.class, () -> KeyUtil.generateSecretKey("NO-SUCH"));
        byte[] rsaPublic = KeyUtil.genKeyPair("RSA", 1024).getPublic().getEncoded();
        // The bytes of a public key cannot be read as a private key, and RSA bytes cannot be read
        // as SM2.
        assertThrows(SecurityException.class, () -> KeyUtil.toPrivateKey("RSA", rsaPublic));
        assertThrows(SecurityException.class, () -> KeyUtil.toPublicKey("SM2", rsaPublic));
    }
}
