/*
 * Starts MainActivity from the package's launch intent, then talks to it as the Dart side would.
 * It invokes methods on the activity's channels with a recording Reply and listens on the
 * screen-alive event channel. The screen-timeout channel reports and sets SCREEN_OFF_TIMEOUT and
 * opens the write-settings screen. Without permission it refuses, a missing argument throws, and
 * an unknown method replies notImplemented. The screen-alive channel saves the device timeout,
 * switches modes and saves a custom timeout, with one JSON event per change until the listener is
 * cancelled.
 */
package in.dorvizo.one_place;

import static in.dorvizo.lib_screen_alive.TestDevice.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** What the Dart side gets back from one call. */
    static class Reply implements MethodChannel.Result {
        /**
         * Set only by success, so a null reply value still counts as replied; the ask-permission
         * call is checked this way.
         */
        boolean replied;
        /**
         * Set only by notImplemented; value stays null and replied stays false.
         */
        boolean notImplemented;
        Object value;

        @Override
        public void success(Object result) {
            replied = true;
            value = result;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }

    private MainActivity activity;

    /** Starts the app as the launcher does. */
    @Before
    public void start() {
        resetListeners();
        Context context = RuntimeEnvironment.getApplication();
        // Checking the launch intent's component shows the package's launcher entry is
        // MainActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so it is live before any
        // call.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * keysAndValues must alternate a String key and its value; an odd count ends on a key with no
     * value and throws ArrayIndexOutOfBoundsException.
     */
    private Reply call(String channel, String method, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Reply reply = new Reply();
        // The reply is read as soon as this returns, and the assertions show it is already filled
        // in.
        activity.invokeMethod(channel, new MethodCall(method, arguments), reply);
        return reply;
    }

    @Test
    public void launcherIntentStartsMainActivity() {
        assertFalse(activity.isFinishing());
        assertTrue(call(MainActivity.SCREEN_TIMEOUT_CHANNEL, "hasDeviceSettingsWritePermission").replied);
    }

    @Test
    public void screenTimeoutChannelAnswersTheDartSide() {
        String channel = MainActivity.SCREEN_TIMEOUT_CHANNEL;
        assertEquals(true, call(channel, "hasDeviceSettingsWritePermission").value);
        // With the setting still unwritten (the refusal test reads -1 for it), the channel answers
        // 60000.
        assertEquals(60000, call(channel, "getScreenTimeoutInMs").value);
        assertEquals(true, call(channel, "setScreenTimeoutInMs", "milliseconds", 30000).value);
        assertEquals(30000, screenOffTimeout());
        assertEquals(30000, call(channel, "getScreenTimeoutInMs").value);

        Reply ask = call(channel, "askDeviceSettingsWritePermission");
        assertTrue(ask.replied);
        // The ask call replies null at once and only opens the system screen, without waiting for
        // the user.
        assertEquals(null, ask.value);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, opened.getAction());
        // The package: URI points the write-settings screen at this app.
        assertEquals(Uri.parse("package:in.dorvizo.one_place"), opened.getData());
    }

    @Test
    public void screenTimeoutChannelRefusesWithoutPermissionArgumentOrKnownMethod() {
        String channel = MainActivity.SCREEN_TIMEOUT_CHANNEL;
        denyWriteSettings();
        assertEquals(false, call(channel, "hasDeviceSettingsWritePermission").value);
        // The set call answers false instead of writing, and -1 shows the setting stays unwritten.
        assertEquals(false, call(channel, "setScreenTimeoutInMs", "milliseconds", 30000).value);
        assertEquals(-1, screenOffTimeout());
        // With no "milliseconds" argument the call throws instead of replying.
        assertThrows(NullPointerException.class, () -> call(channel, "setScreenTimeoutInMs"));
        assertTrue(call(channel, "unknown").notImplemented);
    }

    @Test
    public void screenAliveChannelsApplyStoreAndReportSettings() {
        String channel = MainActivity.SCREEN_ALIVE_CHANNEL;
        SharedPreferences stored = stored();
        List<Object> events = new ArrayList<>();
        // events::add records every event sent while this listener is set.
        activity.listen(MainActivity.SCREEN_ALIVE_EVENTS, events::add);
        setScreenOffTimeout(30000);

        // saveDeviceTimeout copies the live 30000 into the stored device timeout, which comes back
        // when device-timeout mode is switched on again.
        assertEquals(true, call(channel, "saveDeviceTimeout").value);
        assertEquals(30000, stored.getInt("flutter.screen_alive_device_timeout_in_ms", 0));
        assertEquals(true, call(channel, "setDeviceTimeoutMode", "isDeviceTimeout", false).value);
        // Switching the mode off here writes Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, screenOffTimeout());

        assertEquals(true, call(channel, "saveCustomTimeout",
                "isAlwaysOn", false, "hours", 1, "minutes", 30, "seconds", 0).value);
        // 1 h 30 m 0 s is (1*60+30)*60*1000 = 5400000 ms, and it is written because the mode is
        // off and isAlwaysOn is false.
        assertEquals(5400000, screenOffTimeout());
        assertFalse(stored.getBoolean("flutter.screen_alive_custom_timeout_is_always", true));
        assertEquals(1, stored.getInt("flutter.screen_alive_custom_timeout_hours", 0));
        assertEquals(30, stored.getInt("flutter.screen_alive_custom_timeout_minutes", 0));
        assertEquals(0, stored.getInt("flutter.screen_alive_custom_timeout_seconds", -1));
        // Three events, one for each of the three calls above; the third is the JSON of the
        // settings after the custom save.
        assertEquals(3, events.size());
        assertTrue(((String) events.get(2)).contains("\"customHours\": 1"));

        // The saved device timeout, not the live custom one, comes back.
        assertEquals(true, call(channel, "setDeviceTimeoutMode", "isDeviceTimeout", true).value);
        assertEquals(30000, screenOffTimeout());
        assertTrue(stored.getBoolean("flutter.screen_alive_is_device_timeout", false));
        assertTrue(call(channel, "unknown").notImplemented);

        activity.cancel(MainActivity.SCREEN_ALIVE_EVENTS);
        call(channel, "setDeviceTimeoutMode", "isDeviceTimeout", false);
        // Four: the mode call made before cancel added one, and the call after cancel added none.
        assertEquals(4, events.size());
    }
}
