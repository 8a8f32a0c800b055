/*
 * Wires the app's platform channels to the Flutter host. One ScreenTimeoutPlugin gets a method
 * channel. One ScreenAlivePlugin serves both a method channel and an event stream.
 */
package in.dorvizo.one_place;

import app.screen.ScreenTimeoutPlugin;
import e4.d_2;
import in.dorvizo.lib_screen_alive.ScreenAlivePlugin;
import io.flutter.embedding.android.f_2;
import io.flutter.plugin.common.MethodChannel;

/**
 * Joins the app's channels to the Flutter host when it is created; everything else is inherited
 * from f_2.
 */
public final class MainActivity extends f_2{
    /**
     * These channel names must match the ones used on the Flutter side.
     */
    static final String SCREEN_TIMEOUT_CHANNEL = "in.dorvizo.one_place/screen_timeout";
    static final String SCREEN_ALIVE_CHANNEL = "in.dorvizo.one_place/screen_alive";
    static final String SCREEN_ALIVE_EVENTS = "in.dorvizo.one_place/screen_alive_events";

    @Override
    protected void configureChannels() {
        ScreenTimeoutPlugin screenTimeout = new ScreenTimeoutPlugin(this);
        // The plugin gets the activity through its constructor and again through `setActivity`.
        screenTimeout.setActivity(this);
        new MethodChannel(this, SCREEN_TIMEOUT_CHANNEL).setMethodCallHandler(screenTimeout);

        ScreenAlivePlugin screenAlive = new ScreenAlivePlugin(this);
        new MethodChannel(this, SCREEN_ALIVE_CHANNEL).setMethodCallHandler(screenAlive);
        // The same ScreenAlivePlugin object serves method calls and the event stream.
        new d_2(this, SCREEN_ALIVE_EVENTS).setStreamHandler(screenAlive);
    }
}
