/*
 * Checks ExceptionUtil: the stack trace text and root cause of a chain, the helpers that throw,
 * and an error ReturnValue holding the trace.
 */
package com.cysabex.core.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.cysabex.core.common.MisException;
import com.cysabex.core.common.ReturnValue;
import java.io.IOException;
import org.junit.jupiter.api.Test;

class ExceptionUtilTest {

    private final IOException root = new IOException("disk full");
    /**
     * A three-level chain: root is the deepest cause, below the IllegalStateException.
     */
    private final Exception wrapped = new Exception("save failed", new IllegalStateException("write", root));

    @Test
    void tracesRootCausesThrowHelpersAndErrorValue() {
        String trace = ExceptionUtil.getStackTrace(wrapped);
        assertTrue(trace.startsWith("java.lang.Exception: save failed") && trace.contains("Caused by: java.io.IOException: disk full"));
        assertSame(root, ExceptionUtil.getRootCause(wrapped));

        // throwException wraps the given exception as the cause of a RuntimeException, and the
        // form with a message also sets that message.
        assertSame(root, assertThrows(RuntimeException.class, () -> ExceptionUtil.throwException(root)).getCause());
        RuntimeException e = assertThrows(RuntimeException.class, () -> ExceptionUtil.throwException("m", root));
        assertEquals("m", e.getMessage());
        assertSame(root, e.getCause());
        // throwMisException takes a message, a cause or both, like throwException, but it throws
        // MisException.
        assertEquals("m", assertThrows(MisException.class, () -> ExceptionUtil.throwMisException("m")).getMessage());
        assertSame(root, assertThrows(MisException.class, () -> ExceptionUtil.throwMisException(root)).getCause());
        e = assertThrows(MisException.class, () -> ExceptionUtil.throwMisException("m", root));
        assertEquals("m", e.getMessage());
        assertSame(root, e.getCause());

        ReturnValue value = ExceptionUtil.getErrorReturnValue(wrapped);
        // The error value's data is the same text that getStackTrace returns.
        assertEquals(trace, value.getData());
    }

    @Test
    void nullInputs() {
        assertNull(ExceptionUtil.getStackTrace(null));
        assertNull(ExceptionUtil.getRootCause(null));
    }
}
