/*
 * Checks Duration.of's arithmetic and format under the pattern "HHHh|Mm|Ss".
 */
package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DurationTest {

    private static String format(int millis) {
        return Duration.ofMillis(millis).format("HHHh|Mm|Ss");
    }

    @Test
    public void formatLeavesOutZeroPartsShowsTheLastWhenAllAreZeroAndDoesNotWrapHours() {
        // (1*60+30)*60*1000 = 5400000.
        assertEquals(5400000, Duration.of(1, 30, 0).millis);
        assertEquals("30s", format(30000));
        assertEquals("1m 30s", format(90000));
        assertEquals("1h 30m", format(5400000));
        // 3601000 ms is 1 h, 0 m and 1 s, so only the minutes are dropped.
        assertEquals("1h 1s", format(3601000));
        assertEquals("0s", format(0));
        // 86400000 ms is 86400 s, exactly 24 h, so minutes and seconds drop out and the hours do
        // not wrap to 0.
        assertEquals("24h", format(86400000));
        assertEquals("100h 2m", format(Duration.of(100, 2, 0).millis));
    }
}
