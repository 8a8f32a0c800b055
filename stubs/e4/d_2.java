// Stand-in for Flutter's EventChannel: joins a stream handler to the host activity under the channel's name.
package e4;

import io.flutter.embedding.android.f_2;

public final class d_2 {
    /** The event sink: a(event) sends one event to the Dart side. */
    public interface b_2 {
        void a(Object event);
    }

    public interface StreamHandler {
        void onListen(Object arguments, b_2 events);

        void onCancel(Object arguments);
    }

    private final f_2 host;
    private final String name;

    public d_2(f_2 host, String name) {
        this.host = host;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        host.setStreamHandler(name, handler);
    }
}
