/*
 * Holds the screen-alive state in one static ScreenAliveSettings that every constructor call
 * reloads from PreferenceStore. All instances therefore share the settings and the listeners. Each
 * mutator keeps the same order: update the settings, apply a timeout through ScreenSettings,
 * persist, then notify. Notification happens only when persisting succeeds, and the return value
 * reports that. Listeners are a single `d_2.b_2` sink that receives JSON, plus labelled
 * SettingsListeners that receive the settings object.
 */
package in.dorvizo.lib_screen_alive;

import android.content.Context;

import e4.d_2;

import java.util.HashMap;
import java.util.Map;

import common.SettingsListener;
import app.screen.PreferenceStore;
import app.screen.ScreenSettings;
import util.Duration;
import util.Logger;

public class ScreenAliveManager {
    /**
     * Static and keyed by label; entries are never removed, and only the first listener registered
     * under a label is kept.
     */
    static private final Map<String, SettingsListener> listeners = new HashMap<>();
    static private d_2.b_2 listener;
    private final PreferenceStore settingsStore;
    private final ScreenSettings systemSettings;
    /**
     * Replaced by each constructor, so code reading `ScreenAliveManager.settings` sees the most
     * recently built instance.
     */
    static ScreenAliveSettings settings;

    public ScreenAliveManager(Context context) {
        settingsStore = new PreferenceStore(context);
        systemSettings = new ScreenSettings(context);
        // Defaults when nothing is stored are device-timeout mode, always-on, and 24 h 0 m 0 s.
        settings = new ScreenAliveSettings(
                settingsStore.getBoolean("screen_alive_is_device_timeout", true),
                systemSettings.hasWriteSettingsPermission(),
                getDeviceTimeoutMs(),
                settingsStore.getBoolean("screen_alive_custom_timeout_is_always", true),
                settingsStore.getInt("screen_alive_custom_timeout_hours", 24),
                settingsStore.getInt("screen_alive_custom_timeout_minutes", 0),
                settingsStore.getInt("screen_alive_custom_timeout_seconds", 0)
        );
    }

    /**
     * Always-on maps to Integer.MAX_VALUE; otherwise the custom hours, minutes and seconds are
     * converted through Duration.
     */
    private int computeTimeoutMs() {
        return settings.isAlwaysOn
                ? Integer.MAX_VALUE : Duration.of(settings.customHours, settings.customMinutes, settings.customSeconds).millis;
    }

    /**
     * A stored device timeout wins; the live system timeout is only the fallback when none has
     * been saved.
     */
    private int getDeviceTimeoutMs() {
        return settingsStore.getInt("screen_alive_device_timeout_in_ms", systemSettings.getScreenOffTimeout());
    }

    /**
     * The sink is called first with JSON, then each labelled listener gets the shared settings
     * object.
     */
    private void notifyListeners() {
        if (listener != null) {
            listener.a(settings.toJson());
        }
        for (SettingsListener listener: listeners.values()) {
            listener.onSettingsChanged(settings);
        }
    }

    public void setListener(d_2.b_2 listener) {
        ScreenAliveManager.listener = listener;
    }

    public void registerListener(String label, SettingsListener listener) {
        if (!listeners.containsKey(label)) {
            listeners.put(label, listener);
        }
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * Formats the saved device timeout, not the custom one.
     */
    public String getFormattedTimeout() {
        return Duration.ofMillis(settings.deviceTimeoutMs).format("HHHh|Mm|Ss");
    }

    public void toggleTimeoutMode() {
        setDeviceTimeoutMode(!settings.isDeviceTimeout);
    }

    /**
     * If persisting throws, the in-memory settings and the system timeout are already changed, but
     * no listener is notified and false is returned.
     */
    public boolean saveCustomTimeout(Boolean isAlwaysOn, Integer hours, Integer minutes, Integer seconds) {
        settings.hasWritePermission = systemSettings.hasWriteSettingsPermission();
        settings.isAlwaysOn = isAlwaysOn;
        settings.customHours = hours;
        settings.customMinutes = minutes;
        settings.customSeconds = seconds;
        // In device-timeout mode the custom values are stored but the device timeout stays
        // applied.
        systemSettings.setScreenTimeout(settings.isDeviceTimeout ?
                getDeviceTimeoutMs() :
                computeTimeoutMs());
        try {
            settingsStore.setBoolean("screen_alive_custom_timeout_is_always", isAlwaysOn);
            settingsStore.setInt("screen_alive_custom_timeout_hours", hours);
            settingsStore.setInt("screen_alive_custom_timeout_minutes", minutes);
            settingsStore.setInt("screen_alive_custom_timeout_seconds", seconds);
            notifyListeners();
            return true;
        } catch (Exception e) {
            Logger.error("Error saving custom selection.", e);
        }
        return false;
    }

    /**
     * Records the current system timeout as the device timeout to restore later; the system
     * setting itself is left unchanged.
     */
    public boolean saveDeviceTimeout() {
        int timeoutMs = systemSettings.getScreenOffTimeout();
        settings.deviceTimeoutMs = timeoutMs;
        try {
            settingsStore.setInt("screen_alive_device_timeout_in_ms", timeoutMs);
            notifyListeners();
            return true;
        } catch (Exception e) {
            Logger.error("Error saving timeout mode.", e);
        }
        return false;
    }

    public boolean setDeviceTimeoutMode(Boolean isDeviceTimeout) {
        // Permission is refreshed before the system timeout is written, so listeners see the
        // current permission state.
        settings.hasWritePermission = systemSettings.hasWriteSettingsPermission();
        settings.isDeviceTimeout = isDeviceTimeout;
        systemSettings.setScreenTimeout(isDeviceTimeout ? getDeviceTimeoutMs() : computeTimeoutMs());
        try {
            settingsStore.setBoolean("screen_alive_is_device_timeout", isDeviceTimeout);
            notifyListeners();
            return true;
        } catch (Exception e) {
            Logger.error("Error saving timeout mode.", e);
        }
        return false;
    }
}
