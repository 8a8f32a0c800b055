/*
 * Mutable holder of the screen-alive state. ScreenAliveManager writes its package-private fields,
 * and the tile and widget read them. `toJson` renders the state for the manager's `d_2.b_2` sink.
 */
package in.dorvizo.lib_screen_alive;

import java.io.Serializable;

public class ScreenAliveSettings implements Serializable {

    boolean isDeviceTimeout;
    boolean hasWritePermission;
    /**
     * Device timeout in milliseconds.
     */
    int deviceTimeoutMs;
    boolean isAlwaysOn;
    /**
     * The custom hours, minutes and seconds apply only when `isAlwaysOn` is false.
     */
    int customHours;
    int customMinutes;
    int customSeconds;

    ScreenAliveSettings(
            boolean isDeviceTimeout,
            boolean hasWritePermission,
            int deviceTimeoutMs,
            boolean alwaysOn,
            int hours,
            int minutes,
            int seconds
    ) {
        this.isDeviceTimeout = isDeviceTimeout;
        this.hasWritePermission = hasWritePermission;
        this.deviceTimeoutMs = deviceTimeoutMs;
        this.isAlwaysOn = alwaysOn;
        customHours = hours;
        customMinutes = minutes;
        customSeconds = seconds;
    }

    /**
     * Built by hand; every value is a boolean or an int, so nothing needs escaping. Two keys
     * differ from the field names: `hasDeviceSettingsWritePermission` and `deviceTimeoutInMs`.
     */
    public String toJson() {
        return "{\"isDeviceTimeout\": " + isDeviceTimeout +
                ", \"hasDeviceSettingsWritePermission\": " + hasWritePermission +
                ", \"deviceTimeoutInMs\": " + deviceTimeoutMs +
                ", \"isAlwaysOn\": " + isAlwaysOn +
                ", \"customHours\": " + customHours +
                ", \"customMinutes\": " + customMinutes +
                ", \"customSeconds\": " + customSeconds +
                "}";
    }
}
