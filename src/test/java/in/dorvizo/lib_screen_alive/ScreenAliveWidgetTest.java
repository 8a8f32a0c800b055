/*
 * Tests the home-screen widget through Robolectric's AppWidgetManager shadow. Each widget is
 * created with a chosen minimum width. A narrow one (40 dp) shows only the icon, in iconView, with
 * empty status text. A wide one (200 dp) puts the icon on the status text. Broadcasts to
 * ScreenAliveWidget draw it and toggle the mode, and a save made through a separate
 * ScreenAliveManager also redraws it. Without permission the widget shows the need-permission
 * state, and a click opens MainActivity.
 */
package in.dorvizo.lib_screen_alive;

import static in.dorvizo.lib_screen_alive.TestDevice.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import common.Drawables;
import common.Ids;
import common.Layouts;
import in.dorvizo.one_place.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ScreenAliveWidgetTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
    /**
     * The shadow creates widgets and returns the view each one was last given.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(widgetManager);

    @Before
    public void setUp() {
        // Clears manager listeners left over from earlier tests in the run.
        resetListeners();
    }

    private int addWidget(int minWidthDp) {
        // Binds a new widget id to the ScreenAliveWidget provider with the widget layout.
        int id = widgets.createWidget(ScreenAliveWidget.class, Layouts.widgetLayout);
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, minWidthDp);
        // The tests tell the two forms apart by this minimum width: 40 dp gives the icon-only form
        // and 200 dp the form with status text.
        widgetManager.updateAppWidgetOptions(id, options);
        return id;
    }

    private void broadcast(String action) {
        context.sendBroadcast(new Intent(context, ScreenAliveWidget.class).setAction(action));
        // sendBroadcast only queues delivery, and idling the main looper runs the receiver before
        // the assertions read the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click() {
        // Sends the click action as a plain broadcast, with no view tapped.
        broadcast("in.dorvizo.one_place.SCREEN_ALIVE_WIDGET_CLICK");
    }

    /** Checks the status text, and that the icon shows in iconView or statusText and not in the other. */
    private void assertShows(int widgetId, String status, int viewWithIcon, int icon) {
        View root = widgets.getViewFor(widgetId);
        TextView withIcon = root.findViewById(viewWithIcon);
        // Picks whichever of the two views was not named, to check that it carries no icon.
        TextView other = root.findViewById(viewWithIcon == Ids.iconView ? Ids.statusText : Ids.iconView);
        assertEquals(status, ((TextView) root.findViewById(Ids.statusText)).getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, and the shadow reports the
        // resource id it was built from.
        assertEquals(icon, shadowOf(withIcon.getCompoundDrawables()[0]).getCreatedFromResId());
        assertNull(other.getCompoundDrawables()[0]);
    }

    @Test
    public void widgetsShowTheModeByWidthAndToggleOnClick() {
        // The live system timeout (30000) and the saved device timeout (60000) differ, so the
        // status shows which one it uses: 60000 ms reads "Device timeout 1m".
        setScreenOffTimeout(30000);
        stored().edit().putInt("flutter.screen_alive_device_timeout_in_ms", 60000).commit();
        int narrow = addWidget(40);
        int wide = addWidget(200);
        // A broadcast with an action other than click; the assertions after it show both widgets
        // drawn in the off state.
        broadcast("refresh");
        assertShows(narrow, "", Ids.iconView, Drawables.iconAliveOff);
        assertShows(wide, "Device timeout 1m", Ids.statusText, Drawables.iconAliveOff);

        click();
        assertEquals(Integer.MAX_VALUE, screenOffTimeout());
        assertFalse(stored().getBoolean("flutter.screen_alive_is_device_timeout", true));
        assertShows(narrow, "", Ids.iconView, Drawables.iconAliveOn);
        assertShows(wide, "Always on", Ids.statusText, Drawables.iconAliveOn);

        // A change made elsewhere, as the Dart side's calls make it, reaches every widget.
        new ScreenAliveManager(context).saveCustomTimeout(false, 1, 30, 0);
        // The status keeps the zero seconds: 1, 30 and 0 read as "1h 30m 0s".
        assertShows(wide, "1h 30m 0s", Ids.statusText, Drawables.iconAliveOn);

        click();
        // Device-timeout mode writes the saved 60000 ms, not the 30000 ms that was live at the
        // start.
        assertEquals(60000, screenOffTimeout());
        assertShows(wide, "Device timeout 1m", Ids.statusText, Drawables.iconAliveOff);
    }

    @Test
    public void widgetWithoutPermissionAsksForItAndClickStartsTheApp() {
        denyWriteSettings();
        // The stored mode is off while the system timeout stays unwritten.
        stored().edit().putBoolean("flutter.screen_alive_is_device_timeout", false).commit();
        int wide = addWidget(200);
        broadcast("refresh");
        assertShows(wide, "Need permission", Ids.statusText, Drawables.iconNeedPermission);

        click();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // -1 shows the click wrote no timeout, and the stored mode is still off.
        assertEquals(-1, screenOffTimeout());
        assertFalse(stored().getBoolean("flutter.screen_alive_is_device_timeout", true));
    }
}
