/*
 * Draws one home-screen widget and handles its clicks. It registers with ScreenAliveManager as
 * "widget" plus the id, so a change made through any manager redraws it. The layout depends on the
 * widget's minimum width. A click toggles the mode when write permission is held; otherwise it
 * restarts the app.
 */
package in.dorvizo.lib_screen_alive;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import common.Drawables;
import common.Ids;
import common.Layouts;
import common.SettingsListener;
import common.Strings;
import app.screen.AppRestarter;
import util.Logger;

public class ScreenAliveWidgetUpdater implements SettingsListener {

    private final Context context;
    private final AppWidgetManager widgetManager;
    private final int widgetId;
    private final PendingIntent clickIntent;
    private final ScreenAliveManager screenAliveManager;
    /**
     * Not final: it is replaced by notifications and by each redraw.
     */
    private ScreenAliveSettings settings;

    public ScreenAliveWidgetUpdater(Context context, AppWidgetManager appWidgetManager, int appWidgetId, PendingIntent clickIntent, ScreenAliveManager screenAliveManager, ScreenAliveSettings settings) {
        this.context = context;
        this.widgetManager = appWidgetManager;
        this.widgetId = appWidgetId;
        this.clickIntent = clickIntent;
        this.screenAliveManager = screenAliveManager;
        this.settings = settings;
        // Registers in the constructor; a second updater for the same id is ignored by the
        // manager.
        screenAliveManager.registerListener("widget" + appWidgetId, this);
    }

    /**
     * Device-timeout mode shows the off icon even without permission; custom mode shows the on
     * icon only with permission, otherwise the permission icon.
     */
    private int getIconRes() {
        return settings.isDeviceTimeout ? Drawables.iconAliveOff
                : settings.hasWritePermission ? Drawables.iconAliveOn : Drawables.iconNeedPermission;
    }

    /**
     * Uses the same precedence as the icon. Device mode shows the saved device timeout; custom
     * mode needs permission and shows either always-on or the three custom parts as format
     * arguments.
     */
    private String getStatusText() {
        if (settings.isDeviceTimeout) {
            return context.getString(Strings.deviceTimeoutStatus, screenAliveManager.getFormattedTimeout());
        }
        if (settings.hasWritePermission) {
            return settings.isAlwaysOn ?
                    context.getString(Strings.alwaysOnStatus) :
                    context.getString(Strings.customTimeoutStatus,
                            settings.customHours,
                            settings.customMinutes,
                            settings.customSeconds);
        }
        return context.getString(Strings.needPermissionStatus);
    }

    private int getMinWidth(AppWidgetManager widgetManager, int widgetId) {
        // Reads the option in dp; if it is absent, the value is 0, which selects the narrow
        // layout.
        return widgetManager.getAppWidgetOptions(widgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
    }

    @Override
    public void onSettingsChanged(ScreenAliveSettings settings) {
        this.settings = settings;
        Logger.log("Widget updated");
        updateViews();
    }

    /**
     * Toggling also notifies this updater through the manager, so it can redraw twice.
     */
    public void onWidgetClicked() {
        Logger.log("Widget clicked");
        if (settings.hasWritePermission) {
            try {
                screenAliveManager.toggleTimeoutMode();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            updateViews();
        } else {
            new AppRestarter(context).restartApp();
        }
    }

    // Narrow widgets show only the icon, wider ones show the status text with the icon beside it
    void updateViews() {
        // Each new ScreenAliveManager replaces the shared settings, and an updater rebuilt for a
        // registered id is told of no change, so draw from the current ones.
        settings = ScreenAliveManager.settings;
        // A fresh RemoteViews fully replaces the old one on update, so every view property and the
        // click intent must be set on each draw.
        RemoteViews rv = new RemoteViews(context.getPackageName(), Layouts.widgetLayout);
        int drawableRes = 0;
        int textViewId = Ids.statusText;
        // For example, a minimum width of 80 shows only the icon on `iconView` and blank text. A
        // width of 180 clears `iconView` and shows the status text with the icon at its start.
        if (getMinWidth(widgetManager, widgetId) < 100) {
            rv.setTextViewCompoundDrawables(Ids.iconView, getIconRes(), 0, 0, 0);
            rv.setTextViewText(textViewId, "");
        } else {
            rv.setTextViewCompoundDrawables(Ids.iconView, 0, 0, 0, 0);
            rv.setTextViewText(textViewId, getStatusText());
            drawableRes = getIconRes();
        }
        rv.setTextViewCompoundDrawables(textViewId, drawableRes, 0, 0, 0);
        // Reattached on every draw, because the replaced RemoteViews would otherwise lose it.
        rv.setOnClickPendingIntent(Ids.widgetRoot, clickIntent);
        widgetManager.updateAppWidget(widgetId, rv);
    }
}
