// Stand-in for Flutter's MethodChannel: joins a handler to the host activity under the channel's name.
package io.flutter.plugin.common;

import io.flutter.embedding.android.f_2;

public final class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The reply to one call, sent back to the Dart side. */
    public interface Result {
        void success(Object result);

        void notImplemented();
    }

    private final f_2 host;
    private final String name;

    public MethodChannel(f_2 host, String name) {
        this.host = host;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        host.setMethodCallHandler(name, handler);
    }
}
