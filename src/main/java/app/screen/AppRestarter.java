/*
 * Restarts the app by starting the launch intent of its own package from the stored context.
 */
package app.screen;

import android.content.Context;
import android.content.Intent;

import util.Logger;

public class AppRestarter {
    private final Context context;

    public AppRestarter(Context context) {
        this.context = context;
    }

    public void restartApp() {
        Intent launchIntent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());

        // A package with no launch activity gives null; then only a log line is written and
        // nothing starts.
        if(launchIntent == null) {
            Logger.log("Error launching app. Please try again.");
            return;
        }

        // NEW_TASK lets the start work from a non-Activity context.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }
}
