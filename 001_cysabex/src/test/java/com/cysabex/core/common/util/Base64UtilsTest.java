/*
 * Checks that Base64Utils round-trips UTF-8 text, gives null for empty or null input, and throws
 * UnsupportedEncodingException for text that is not Base64.
 */
package com.cysabex.core.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.UnsupportedEncodingException;
import org.junit.jupiter.api.Test;

class Base64UtilsTest {

    @Test
    void encodesUtf8TextAndDecodesItBack() throws Exception {
        assertEquals("5Lit5paHIHRleHQ=", Base64Utils.encode("中文 text"));
        assertEquals("中文 text", Base64Utils.decode("5Lit5paHIHRleHQ="));
    }

    @Test
    void emptyGivesNullAndNonBase64IsRefused() throws Exception {
        // Empty input gives null rather than an empty string.
        assertNull(Base64Utils.encode(""));
        assertNull(Base64Utils.decode(null));
        assertThrows(UnsupportedEncodingException.class, () -> Base64Utils.decode("not base64!"));
    }
}
