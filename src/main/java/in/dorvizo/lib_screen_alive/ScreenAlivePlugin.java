/*
 * Routes three method-channel calls to one ScreenAliveManager built from the given Context, and
 * sends each manager result back as the reply. Event listening passes straight through: onListen
 * gives the event sink to the manager and onCancel clears it, so the manager alone decides when
 * events go out.
 */
package in.dorvizo.lib_screen_alive;

import android.content.Context;

import e4.d_2;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Joins ScreenAliveManager to the Dart side: its calls come through a method channel, and its
 * settings go back as JSON events on an event channel while the Dart side listens.
 */
public class ScreenAlivePlugin implements MethodChannel.MethodCallHandler, d_2.StreamHandler {

    /**
     * The tests reset ScreenAliveManager's listener fields as static fields, so listeners set
     * through this manager are shared with every other manager.
     */
    private final ScreenAliveManager manager;

    public ScreenAlivePlugin(Context context) {
        this.manager = new ScreenAliveManager(context);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Object value;

        // An unknown method replies notImplemented and returns early, so success is never also
        // called for it.
        switch(call.method) {
            case "setDeviceTimeoutMode": {
                value = manager.setDeviceTimeoutMode(call.argument("isDeviceTimeout"));
                break;
            }

            case "saveCustomTimeout": {
                // Arguments are read by key, and a key that is missing gives null from
                // call.argument.
                value = manager.saveCustomTimeout(call.argument("isAlwaysOn"), call.argument("hours"),
                        call.argument("minutes"), call.argument("seconds"));
                break;
            }

            case "saveDeviceTimeout": {
                value = manager.saveDeviceTimeout();
                break;
            }

            default: {
                result.notImplemented();
                return;
            }
        }

        result.success(value);
    }

    @Override
    public void onListen(Object arguments, d_2.b_2 events) {
        manager.setListener(events);
    }

    @Override
    public void onCancel(Object arguments) {
        manager.clearListener();
    }
}
