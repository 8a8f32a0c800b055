// Stand-in for Flutter's FlutterActivity. No engine and no Dart code run here: the activity joins its channels
// in configureChannels when it is created, and a caller that plays the Dart side reaches them by name.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import e4.d_2;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class f_2 extends Activity {
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, d_2.StreamHandler> streamHandlers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureChannels();
    }

    /** The one place where the app joins its channels, as configureFlutterEngine is. */
    protected void configureChannels() {
    }

    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        methodHandlers.put(channel, handler);
    }

    public void setStreamHandler(String channel, d_2.StreamHandler handler) {
        streamHandlers.put(channel, handler);
    }

    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result result) {
        methodHandlers.get(channel).onMethodCall(call, result);
    }

    public void listen(String channel, d_2.b_2 events) {
        streamHandlers.get(channel).onListen(null, events);
    }

    public void cancel(String channel) {
        streamHandlers.get(channel).onCancel(null);
    }
}
