/*
 * Checks DigestUtil against well-known digests of "abc" and HMACs of the fox sentence. It also
 * checks that text and stream inputs agree, that null input gives an empty result, and that an
 * unknown algorithm throws SecurityException.
 */
package com.cysabex.core.common.util.crypto;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class DigestUtilTest {
    private static final String FOX = "The quick brown fox jumps over the lazy dog";

    private static InputStream in(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void knownDigestsOfTextAndStreams() {
        // Text and stream inputs alternate across the algorithms, so both overloads are checked
        // against known values.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtil.md5("abc").toHex());
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", DigestUtil.sha1(in("abc")).toHex());
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", DigestUtil.sha256("abc").toHex());
        assertEquals("3a985da74fe225b2045c172d6bd390bd855f086e3e9d525b46bfe24511431532", DigestUtil.sha3_256(in("abc")).toHex());
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", DigestUtil.sm3("abc").toHex());
        // The same text as a String and as a UTF-8 stream must give the same SM3 digest.
        assertEquals(DigestUtil.sm3("中文").toHex(), DigestUtil.sm3(in("中文")).toHex());
        byte[] key = "key".getBytes(StandardCharsets.UTF_8);
        // HMAC-SHA256 and HMAC-MD5 both use the key "key" over FOX.
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
                DigestUtil.hmacDigest(DigestUtil.HMAC_SHA_256, key, FOX).toHex());
        assertEquals("80070713463e7749b90c2dc24911e275", DigestUtil.hmacDigest(DigestUtil.HMAC_MD5, key, in(FOX)).toHex());
    }

    @Test
    void nullInputAndUnknownAlgorithm() {
        assertTrue(DigestUtil.md5((String) null).isEmpty());
        // A null message gives an empty result for both the String and stream overloads.
        assertTrue(DigestUtil.hmacDigest(DigestUtil.HMAC_SHA1, new byte[1], (String) null).isEmpty());
        assertTrue(DigestUtil.hmacDigest(DigestUtil.HMAC_SHA1, new byte[1], (InputStream) null).isEmpty());
        assertThrows(SecurityException.class, () -> DigestUtil.digest("NO-SUCH", "abc"));
        assertThrows(SecurityException.class, () -> DigestUtil.hmacDigest("NO-SUCH", new byte[1], "abc"));
    }
}
