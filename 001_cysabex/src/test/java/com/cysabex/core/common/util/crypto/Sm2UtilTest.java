/*
 * Checks that Sm2Util decrypts text that a client encrypted with its public key, and that it fails
 * for text encrypted for another key.
 */
package com.cysabex.core.common.util.crypto;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.junit.jupiter.api.Test;

class Sm2UtilTest {
    /**
     * Mimics the client: the UTF-8 text is Base64-encoded, SM2-encrypted and sent as hex.
     */
    private static String clientEncrypt(String text, byte[] publicKey) {
        byte[] base64 = Base64.encodeBase64(text.getBytes(StandardCharsets.UTF_8));
        return AsymmetricCipherUtil.sm2_encrypt(base64, publicKey).toHex();
    }

    @Test
    void decryptsWhatClientEncryptedWithPublicKey() throws Exception {
        // getPublicKey returns hex, which is decoded here into the encoded key bytes.
        byte[] publicKey = Hex.decodeHex(Sm2Util.getPublicKey().toCharArray());
        assertEquals("口令 secret", Sm2Util.decrypt(clientEncrypt("口令 secret", publicKey)));
    }

    @Test
    void otherKeyFails() {
        byte[] other = KeyUtil.genKeyPair("SM2").getPublic().getEncoded();
        // Text encrypted for another key cannot be read, so decrypt throws SecurityException.
        assertThrows(SecurityException.class, () -> Sm2Util.decrypt(clientEncrypt("x", other)));
    }
}
