// Stand-in for androidx's notification builder accessor: a() gives the platform Notification.Builder.
package androidx.core.app;

import android.app.Notification;

public interface r_2 {
    Notification.Builder a();
}
