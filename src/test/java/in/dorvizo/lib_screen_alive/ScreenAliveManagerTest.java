/*
 * Checks what happens when the write-settings permission is denied and device-timeout mode is
 * switched off. The call still succeeds and stores the mode in the Flutter preferences, but the
 * system screen-off timeout is never written.
 */
package in.dorvizo.lib_screen_alive;

import static in.dorvizo.lib_screen_alive.TestDevice.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenAliveManagerTest {

    @Test
    public void withoutPermissionTheModeIsStoredButTheSystemSettingIsNotWritten() {
        resetListeners();
        denyWriteSettings();
        ScreenAliveManager manager = new ScreenAliveManager(RuntimeEnvironment.getApplication());

        assertTrue(manager.setDeviceTimeoutMode(false));
        // The static settings record that the permission was found missing.
        assertFalse(ScreenAliveManager.settings.hasWritePermission);
        // -1 is what TestDevice reads for a setting that was never written.
        assertEquals(-1, screenOffTimeout());
        assertFalse(stored().getBoolean("flutter.screen_alive_is_device_timeout", true));
    }
}
