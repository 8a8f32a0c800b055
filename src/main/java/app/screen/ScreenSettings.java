/*
 * Reads and changes the system screen-off timeout, and allows writes only when the app may write
 * system settings. On API 23 and later that check uses Settings.System.canWrite, and access is
 * granted on a system settings screen. On older versions a normal permission check is used.
 */
package app.screen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import util.Logger;

public class ScreenSettings {
    private final Context context;

    public ScreenSettings(Context context) {
        this.context = context;
    }

    public boolean hasWriteSettingsPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? canWriteSettings()
                : hasWriteSettingsPermissionLegacy();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean canWriteSettings() {
        return Settings.System.canWrite(context);
    }

    private boolean hasWriteSettingsPermissionLegacy() {
        return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_SETTINGS")
                == PackageManager.PERMISSION_GRANTED;
    }

    public void openWriteSettings(Activity activity) {
        // The "package:" URI opens the write-settings page for this app.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                .setData(Uri.parse("package:" + activity.getPackageName()))
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public int getScreenOffTimeout() {
        // When the setting is absent, 60000 ms (one minute) is returned.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT,
                60000);
    }

    public boolean setScreenTimeout(Integer timeoutInMilliseconds) {
        boolean hasPermission = hasWriteSettingsPermission();

        if(!hasPermission) {
            Logger.log("Failed to set screen timeout.");
            return false;
        }

        // putInt returns whether the value was stored, and a thrown exception is logged and gives
        // false.
        try {
            // A null timeout fails when unboxed inside the try, so it is also logged and gives
            // false.
            return Settings.System.putInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT,
                    timeoutInMilliseconds);
        } catch (Exception e) {
            Logger.logException("Failed to set screen timeout.", e);
        }

        return false;
    }
}
