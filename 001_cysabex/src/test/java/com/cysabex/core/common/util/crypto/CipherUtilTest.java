/*
 * Checks CipherUtil AES services built in three ways: byte and stream paths must agree, a bad key
 * or a cut ciphertext must fail, and the deprecated methods must round-trip.
 */
package com.cysabex.core.common.util.crypto;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CipherUtilTest {
    /**
     * The text is longer than one 16-byte AES block, so encryption runs across several blocks.
     */
    private static final byte[] TEXT = "加密 text, longer than one block".getBytes(StandardCharsets.UTF_8);
    private static final byte[] KEY = KeyUtil.generateSecretKey("AES", 128).getBytes();

    /**
     * Runs the service through its stream methods so their output can be compared with the
     * byte-array methods.
     */
    private static byte[] viaStreams(CipherUtil.CipherService service, boolean encrypt, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (encrypt) {
            service.encrypt(new ByteArrayInputStream(data), out);
        } else {
            service.decrypt(new ByteArrayInputStream(data), out);
        }
        return out.toByteArray();
    }

    @Test
    void createdServicesRoundTripBytesAndStreams() {
        CipherUtil.CipherService ecb = CipherUtil.create("AES", KEY);
        CipherUtil.CipherService cbc = CipherUtil.create("AES", "CBC", "PKCS5Padding", KEY, new byte[16]);
        CipherUtil.CipherService iv = CipherUtil.create("AES", KEY, new byte[16]);
        for (CipherUtil.CipherService s : new CipherUtil.CipherService[] {ecb, cbc, iv}) {
            byte[] enc = s.encrypt(TEXT).getBytes();
            assertArrayEquals(enc, viaStreams(s, true, TEXT));
            assertArrayEquals(TEXT, s.decrypt(enc).getBytes());
            assertArrayEquals(TEXT, viaStreams(s, false, enc));
        }
        // ECB and CBC give different ciphertexts for the same key and text.
        assertFalse(ecb.encrypt(TEXT).toHex().equals(cbc.encrypt(TEXT).toHex()));
        // Equal output shows that the form taking only a key and an IV encrypts like CBC with
        // PKCS5Padding.
        assertEquals(cbc.encrypt(TEXT).toHex(), iv.encrypt(TEXT).toHex());
    }

    @Test
    void badKeyAndCutCiphertextFail() {
        // Five bytes is not an AES key length (16, 24 or 32), so create fails with
        // SecurityException.
        assertThrows(SecurityException.class, () -> CipherUtil.create("AES", new byte[5]));
        CipherUtil.CipherService ecb = CipherUtil.create("AES", KEY);
        byte[] enc = ecb.encrypt(TEXT).getBytes();
        // Dropping one byte leaves the ciphertext short of a whole block, so decryption fails.
        assertThrows(SecurityException.class, () -> ecb.decrypt(Arrays.copyOf(enc, enc.length - 1)));
    }

    @Test
    @SuppressWarnings("deprecation")
    void deprecatedAesRoundTrips() throws Exception {
        // The deprecated methods take the key either as Base64 text or as raw bytes.
        String key = new ByteSource(KEY).toBase64();
        ByteSource enc = CipherUtil.aesEncrypt("旧接口", key);
        assertEquals("旧接口", CipherUtil.aesDecrypt(enc.toBase64(), key).convertString());
        // Empty text and null data both give an empty ByteSource.
        assertTrue(CipherUtil.aesEncrypt("", key).isEmpty());
        assertTrue(CipherUtil.aesDecrypt((byte[]) null, KEY).isEmpty());
    }
}
