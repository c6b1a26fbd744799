/*
 * Checks ByteSource conversions between hex, Base64, bytes and UTF-8 text, and how a source with
 * no bytes differs from one with empty bytes.
 */
package com.cysabex.core.common.util.crypto;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ByteSourceTest {
    @Test
    void hexBase64AndUtf8() {
        ByteSource bs = new ByteSource().fromHex("e4b8ad41");
        assertEquals("中A", bs.convertString());
        assertEquals("5LitQQ==", bs.toBase64());
        assertEquals("e4b8ad41", new ByteSource().fromBase64("5LitQQ==").toHex());
    }

    @Test
    void noBytesEmptyBytesAndBadHex() {
        ByteSource none = new ByteSource();
        assertTrue(none.isEmpty());
        // With no bytes set, every conversion gives null, while empty bytes give empty strings.
        assertNull(none.toHex());
        assertNull(none.toBase64());
        assertNull(none.convertString());
        ByteSource empty = new ByteSource(new byte[0]);
        assertEquals("", empty.toHex() + empty.toBase64() + empty.convertString());
        // Three hex digits cannot form whole bytes, so fromHex throws.
        assertThrows(RuntimeException.class, () -> none.fromHex("abc"));
    }
}
