/*
 * Checks that the Constants label lookups return the text for a known code and null for an unknown
 * code or for null.
 */
package com.cysabex.core.common;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ConstantsTest {

    @Test
    void labelsByCodeAndNullForUnknown() {
        assertEquals("停用", Constants.getGG_RY_ZT_MAP_Label(Constants.GG_RY_ZT_TY));
        assertEquals("已终止", Constants.getGG_TYBD_MAP_Label(Constants.GG_TYBD_ZT_YZZ));
        assertEquals("CA登陆", Constants.getGG_RY_ZSBZ_MAP_Label(Constants.GG_RY_ZSBZ_CADL));
        // 9 is a code the status map lacks.
        assertNull(Constants.getGG_RY_ZT_MAP_Label(9));
        assertNull(Constants.getGG_RY_ZSBZ_MAP_Label(null));
    }
}
