/*
 * Home-screen widget provider that keeps one ScreenAliveWidgetUpdater per widget id. Every
 * broadcast either refreshes all widgets or, for the click action, toggles once. Clicks come back
 * to this provider through a broadcast PendingIntent carrying a package-specific action.
 */
package in.dorvizo.lib_screen_alive;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import common.Strings;

/**
 * Implementation of App Widget functionality.
 */
public class ScreenAliveWidget extends AppWidgetProvider {

    /**
     * An instance field, so the cache lasts only as long as this provider object.
     */
    Map<Integer, ScreenAliveWidgetUpdater> widgetUpdaters = new HashMap<>();

    private String getAliveAction(Context context) {
        // The action comes from a format string filled with the package name, so only this
        // package's click broadcasts match.
        return context.getString(Strings.widgetClickAction, context.getPackageName());
    }

    private PendingIntent createPendingIntent(Context context) {
        // Request code 0 and an identical intent mean every widget shares one PendingIntent. From
        // API 31 a mutability flag must be given explicitly, so FLAG_MUTABLE is used there.
        return PendingIntent.getBroadcast(context, 0,
                new Intent(context, getClass()).setAction(getAliveAction(context)),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    /**
     * An updater is built once per id; building it also registers it with the manager as "widget"
     * plus the id.
     */
    private ScreenAliveWidgetUpdater getUpdater(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        if (!widgetUpdaters.containsKey(appWidgetId)) {
            widgetUpdaters.put(appWidgetId, new ScreenAliveWidgetUpdater(context, appWidgetManager, appWidgetId,
                    createPendingIntent(context),
                    new ScreenAliveManager(context),
                    ScreenAliveManager.settings));
        }
        return widgetUpdaters.get(appWidgetId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass routes standard widget broadcasts such as updates to `onUpdate`, so those
        // widgets are also refreshed by the loop below.
        super.onReceive(context, intent);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()));

        // Every widget of this provider handles every broadcast. A click toggles once, through the
        // first widget, and every other widget and broadcast refreshes.
        boolean clicked = getAliveAction(context).equals(intent.getAction());
        // With no widgets placed, a click broadcast does nothing.
        for (int appWidgetId : appWidgetIds) {
            ScreenAliveWidgetUpdater updater = getUpdater(context, appWidgetManager, appWidgetId);
            if (clicked) {
                updater.onWidgetClicked();
                clicked = false;
            } else {
                updater.updateViews();
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Each id listed in the update is redrawn from the current shared settings.
            getUpdater(context, appWidgetManager, appWidgetId).updateViews();
        }
    }
}
