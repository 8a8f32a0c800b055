/*
 * Applies the platform Notification.MediaStyle to the notification, setting compact-view action
 * indices and the media session token only when they are present. Both RemoteViews hooks return
 * null.
 */
package media.notification;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.RemoteViews;

import androidx.core.app.r_2;
import androidx.core.app.s_2;

public class MediaNotificationStyle extends s_2.j_2 {
    int[] compactActionIndices;
    MediaSessionCompat.Token sessionToken;

    @Override
    public void b(r_2 builder) {
        // The object returned by `builder.a()` receives the platform style built by `applyTo`.
        builder.a().setStyle(applyTo(new Notification.MediaStyle()));
    }

    Notification.MediaStyle applyTo(Notification.MediaStyle builder) {
        if (compactActionIndices != null) {
            builder.setShowActionsInCompactView(compactActionIndices);
        }
        if (sessionToken != null) {
            // The compat token's `b()` value is cast to the platform MediaSession.Token.
            builder.setMediaSession((MediaSession.Token) sessionToken.b());
        }
        return builder;
    }

    @Override
    public RemoteViews r(r_2 builder) {
        return null;
    }

    @Override
    public RemoteViews s(r_2 builder) {
        return null;
    }
}
