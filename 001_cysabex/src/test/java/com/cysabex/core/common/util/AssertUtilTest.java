/*
 * Checks that the AssertUtil checks let good values pass and otherwise throw MisException carrying
 * the given message.
 */
package com.cysabex.core.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.cysabex.core.common.MisException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class AssertUtilTest {

    private static void assertFails(Executable call) {
        assertEquals("msg", assertThrows(MisException.class, call).getMessage());
    }

    @Test
    void passesGoodValuesAndThrowsWithTheMessage() {
        AssertUtil.notEmpty("a", "msg");
        AssertUtil.notNull(0, "msg");
        // notMatch passes when the text matches the pattern; "20x4" fails it.
        AssertUtil.notMatch("2024", "\\d{4}", "msg");
        assertFails(() -> AssertUtil.notEmpty("", "msg"));
        assertFails(() -> AssertUtil.notNull(null, "msg"));
        assertFails(() -> AssertUtil.notMatch("20x4", "\\d{4}", "msg"));
    }

    @Test
    void notMatchNeedsTextAndAWholeMatch() {
        // Empty text fails even against ".*", which matches any text.
        assertFails(() -> AssertUtil.notMatch("", ".*", "msg"));
    }
}
