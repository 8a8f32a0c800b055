package app.screen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Objects;

public class ScreenTimeoutPlugin implements MethodChannel.MethodCallHandler {

    private final ScreenSettings settings;
    Activity activity;
    MethodChannel.Result result;

    public ScreenTimeoutPlugin(Context context) {
        this.settings = new ScreenSettings(context);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result rawResult) {
        // Each call overwrites this field, so it only ever holds the reply handle of the latest
        // call.
        result = rawResult;
        Object value = null;

        switch(call.method) {
            case "hasDeviceSettingsWritePermission": {
                value = settings.hasWriteSettingsPermission();
                break;
            }

            case "getScreenTimeoutInMs": {
                value = settings.getScreenOffTimeout();
                break;
            }

            case "setScreenTimeoutInMs": {
                // A missing "milliseconds" argument stops here with a NullPointerException, before
                // any setting is written.
                Integer milliseconds = call.argument("milliseconds");
                Objects.requireNonNull(milliseconds);
                value = settings.setScreenTimeout(milliseconds);
                break;
            }

            case "askDeviceSettingsWritePermission": {
                // The permission outcome is not reported back: the reply is null, and the caller
                // asks hasDeviceSettingsWritePermission again afterwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
                    settings.openWriteSettings(activity);
                }
                break;
            }

            default: {
                result.notImplemented();
                return;
            }
        }

        // The reply is a Boolean for the has-permission and set calls, an Integer for the get call
        // and null for the ask call.
        result.success(value);
    }
}
