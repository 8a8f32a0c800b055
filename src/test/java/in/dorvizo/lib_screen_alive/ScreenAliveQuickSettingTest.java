/*
 * Drives the quick-settings tile through Robolectric. With 30000 ms saved as the device timeout,
 * the tile starts inactive. A first click turns screen alive on, writing Integer.MAX_VALUE and
 * storing the mode as off, and a second click writes the saved 30000 back. A listener registered
 * on a separate manager counts the changes. Once permission is denied, a fresh tile shows as
 * unavailable, and a click opens MainActivity in a new task instead of touching the timeout.
 */
package in.dorvizo.lib_screen_alive;

import static in.dorvizo.lib_screen_alive.TestDevice.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.service.quicksettings.Tile;

import common.Drawables;
import in.dorvizo.one_place.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenAliveQuickSettingTest {

    private static ScreenAliveQuickSetting startListening() {
        // onStartListening is what the system calls when the tile becomes visible, so each test
        // calls it before reading the tile.
        ScreenAliveQuickSetting service = Robolectric.setupService(ScreenAliveQuickSetting.class);
        service.onStartListening();
        return service;
    }

    private static void assertTile(ScreenAliveQuickSetting service, String label, int state, int icon) {
        Tile tile = service.getQsTile();
        assertEquals(label, tile.getLabel());
        assertEquals(state, tile.getState());
        assertEquals(icon, tile.getIcon().getResId());
    }

    @Test
    public void tileShowsAndTogglesTheModeOrRestartsTheAppWithoutPermission() {
        resetListeners();
        // This saved value is the one the second click writes back.
        stored().edit().putInt("flutter.screen_alive_device_timeout_in_ms", 30000).commit();
        ScreenAliveQuickSetting service = startListening();
        List<ScreenAliveSettings> told = new ArrayList<>();
        // Registered under the key "other", this listener records in told each settings value it
        // is given.
        new ScreenAliveManager(service).registerListener("other", told::add);
        assertTile(service, "Screen Alive Off", Tile.STATE_INACTIVE, Drawables.iconAliveOff);

        service.onClick();
        assertTile(service, "Screen Alive On", Tile.STATE_ACTIVE, Drawables.iconAliveOn);
        assertEquals(Integer.MAX_VALUE, screenOffTimeout());
        assertFalse(stored().getBoolean("flutter.screen_alive_is_device_timeout", true));
        assertEquals(1, told.size());

        service.onClick();
        assertTile(service, "Screen Alive Off", Tile.STATE_INACTIVE, Drawables.iconAliveOff);
        assertEquals(30000, screenOffTimeout());

        denyWriteSettings();
        // A fresh service, so its tile is built after the permission was denied.
        ScreenAliveQuickSetting unpermitted = startListening();
        assertTile(unpermitted, "Need Permission", Tile.STATE_UNAVAILABLE, Drawables.iconNeedPermission);
        unpermitted.onClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The activity is started from a service context, not an activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        assertEquals(30000, screenOffTimeout());
        // Two, from the two clicks made with permission; the click without permission added none.
        assertEquals(2, told.size());
    }
}
