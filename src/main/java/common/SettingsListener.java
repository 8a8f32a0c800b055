package common;

import in.dorvizo.lib_screen_alive.ScreenAliveSettings;

/**
 * Told by ScreenAliveManager each time the screen-alive settings change.
 */
public interface SettingsListener {
    void onSettingsChanged(ScreenAliveSettings settings);
}
