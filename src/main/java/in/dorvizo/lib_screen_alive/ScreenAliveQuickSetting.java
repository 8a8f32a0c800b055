/*
 * Quick Settings tile that shows and toggles the screen-alive mode. Each `onStartListening` builds
 * a ScreenAliveManager, which reloads the shared settings, then registers this tile under
 * "quick_setting" and redraws it. A tap toggles through the manager, whose notification comes back
 * through `onSettingsChanged` and redraws the tile. Without write permission, a tap restarts the
 * app instead.
 */
package in.dorvizo.lib_screen_alive;

import android.graphics.drawable.Icon;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.Toast;

import common.Drawables;
import common.SettingsListener;

import app.screen.AppRestarter;
import util.Logger;

public class ScreenAliveQuickSetting extends TileService implements SettingsListener {

    private ScreenAliveManager aliveManager;
    private ScreenAliveSettings settings;

    @Override
    public void onSettingsChanged(ScreenAliveSettings settings) {
        this.settings = settings;
        Logger.log("Quick Setting updated");
        refreshTile();
    }

    protected void refreshTile() {
        Tile tile = getQsTile();
        // The tile can be null, for example when the tile is not attached; a toast is shown and
        // nothing is drawn.
        if (tile == null) {
            Toast.makeText(this, "Something went wrong. Please try adding the quick setting again.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays unavailable when write permission is missing.
        int tileState = Tile.STATE_UNAVAILABLE;
        if (settings.hasWritePermission) {
            tile.setIcon(Icon.createWithResource(this,
                    settings.isDeviceTimeout ? Drawables.iconAliveOff : Drawables.iconAliveOn));
            tile.setLabel(settings.isDeviceTimeout ? "Screen Alive Off" : "Screen Alive On");
            // Device-timeout mode means screen-alive is off, so the tile is inactive; custom mode
            // is active.
            tileState = settings.isDeviceTimeout ? Tile.STATE_INACTIVE : Tile.STATE_ACTIVE;
        } else {
            tile.setIcon(Icon.createWithResource(this, Drawables.iconNeedPermission));
            tile.setLabel("Need Permission");
        }
        tile.setState(tileState);
        tile.updateTile();
    }

    @Override
    public void onClick() {
        super.onClick();
        // Relies on `settings` having been set by `onStartListening`.
        if (settings.hasWritePermission) {
            try {
                aliveManager.toggleTimeoutMode();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            new AppRestarter(this).restartApp();
        }
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        aliveManager = new ScreenAliveManager(this);
        settings = ScreenAliveManager.settings;
        // Only the first registration under this label is kept, so repeated start calls add no
        // duplicates.
        aliveManager.registerListener("quick_setting", this);
        refreshTile();
    }
}
