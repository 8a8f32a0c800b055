/*
 * Shared helpers for the screen-alive tests. They read and write the system SCREEN_OFF_TIMEOUT,
 * open the preferences file that the stored keys live in, deny this app the write-settings app-op,
 * and, through reflection, empty ScreenAliveManager's static listener fields between tests.
 */
package in.dorvizo.lib_screen_alive;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The system setting, stored preferences and shared listeners that the tests read and reset. */
public final class TestDevice {

    public static int screenOffTimeout() {
        // An unwritten setting reads as -1, which the tests use to show that nothing was written.
        return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, -1);
    }

    public static void setScreenOffTimeout(int millis) {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, millis);
    }

    public static SharedPreferences stored() {
        // The tests seed and read keys with the "flutter." prefix in this file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    public static void denyWriteSettings() {
        Context context = RuntimeEnvironment.getApplication();
        // MODE_ERRORED on the WRITE_SETTINGS app-op makes the permission check fail for this app's
        // uid and package.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    /** The manager's listeners are static and outlive a test. */
    public static void resetListeners() {
        // Both the keyed listener map and the single listener field are cleared, so neither
        // carries over into the next test.
        ReflectionHelpers.<Map<?, ?>>getStaticField(ScreenAliveManager.class, "listeners").clear();
        ReflectionHelpers.setStaticField(ScreenAliveManager.class, "listener", null);
    }
}
