/*
 * Checks that bytes turn into eight zero-padded bits each and back again, and that null text gives
 * an empty array.
 */
package com.cysabex.core.common.util.binary;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BinaryConverterTest {
    @Test
    void bytesToBitTextAndBack() {
        assertEquals("00000101", BinaryConverter.toBinaryString(new byte[] {5}));
        // 0x80 and 0x7f cover the sign bit and the largest positive byte.
        byte[] bytes = {1, (byte) 0x80, 0x7f};
        assertArrayEquals(bytes, BinaryConverter.toByteArray(BinaryConverter.toBinaryString(bytes)));
        assertEquals(0, BinaryConverter.toByteArray(null).length);
    }
}
