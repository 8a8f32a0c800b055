package util;

import java.util.ArrayList;
import java.util.List;

/**
 * A length of time in whole milliseconds.
 */
public class Duration {
    public final int millis;

    private Duration(int millis) {
        this.millis = millis;
    }

    public static Duration of(int hours, int minutes, int seconds) {
        return new Duration(((hours * 60 + minutes) * 60 + seconds) * 1000);
    }

    public static Duration ofMillis(int millis) {
        return new Duration(millis);
    }

    /**
     * The pattern's parts are split at '|'. In each, the run of its unit's letter (H hours, not
     * wrapped at 24; M minutes; S seconds) stands for that value unpadded. Parts whose value is 0
     * are left out and the rest joined by one space; when all are 0 the last part shows. For
     * example "HHHh|Mm|Ss" gives "1m 30s" for 90000 ms and "0s" for 0 ms.
     */
    public String format(String pattern) {
        int totalSeconds = millis / 1000;
        List<String> shown = new ArrayList<>();
        String text = "";
        for (String part : pattern.split("\\|")) {
            char unit = part.indexOf('H') >= 0 ? 'H' : part.indexOf('M') >= 0 ? 'M' : 'S';
            int value = unit == 'H' ? totalSeconds / 3600
                    : unit == 'M' ? totalSeconds / 60 % 60 : totalSeconds % 60;
            text = part.replaceAll(unit + "+", String.valueOf(value));
            if (value != 0) {
                shown.add(text);
            }
        }
        return shown.isEmpty() ? text : String.join(" ", shown);
    }
}
