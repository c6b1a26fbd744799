/*
 * Checks EpsDateTime parsing from numeric and text forms, formatting, setters and adders that
 * carry over, and the numeric prefixes from int4 to long14.
 */
package com.cysabex.core.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.cysabex.core.common.MisException;
import org.junit.jupiter.api.Test;

class EpsDateTimeTest {

    @Test
    void parsesFormatsAndChangesFields() {
        EpsDateTime t = new EpsDateTime(20240131);
        assertEquals("2024-01-31 00:00:00", t.format("yyyy-MM-dd HH:mm:ss"));
        assertEquals(4, t.getDayOfWeek());
        t.setYear(2023).setMonth(3).setDay(5).setHour(7).setMinute(8).setSecond(9);
        assertEquals("2023 3 5 7 8 9", t.getYear() + " " + t.getMonth() + " " + t.getDay() + " "
                + t.getHour() + " " + t.getMinute() + " " + t.getSecond());
        // 2023-03-05 07:08:09 plus one year, nine months and 26 days is 2024-12-31, and 16 hours,
        // 51 minutes and 51 seconds more carry it to 2025-01-01 00:00:00.
        t.addYear(1).addMonth(9).addDay(26).addHour(16).addMinute(51).addSecond(51);
        assertEquals(20250101000000L, t.long14());
        assertEquals("2025 202501 20250101 2025010100 202501010000", t.int4() + " " + t.int6() + " "
                + t.int8() + " " + t.long10() + " " + t.long12());
        assertEquals(20241231235959L, new EpsDateTime("20241231235959").long14());
    }

    @Test
    void tooLongInputThrows() {
        // Fifteen digits is one more than the 14-digit yyyyMMddHHmmss form, so it is rejected.
        assertThrows(MisException.class, () -> new EpsDateTime("202412312359590"));
    }
}
