// Stand-in for androidx's NotificationCompat, with j_2, the base of its notification styles.
package androidx.core.app;

import android.widget.RemoteViews;

public class s_2 {
    public abstract static class j_2 {
        /** Applies the style to the builder behind the accessor. */
        public void b(r_2 builder) {
        }

        /** The custom content view, or null when the style has none. */
        public RemoteViews r(r_2 builder) {
            return null;
        }

        /** The custom big content view, or null when the style has none. */
        public RemoteViews s(r_2 builder) {
            return null;
        }
    }
}
