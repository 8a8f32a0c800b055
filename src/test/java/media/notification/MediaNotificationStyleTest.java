/*
 * Checks MediaNotificationStyle against a platform Notification.Builder reached through the
 * accessor. When set, the compact action indices and the session token land in the notification's
 * extras. A style with both left unset writes neither key.
 */
package media.notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Notification;
import android.content.Context;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaNotificationStyleTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Notification build(MediaNotificationStyle style) {
        Notification.Builder builder = new Notification.Builder(context, "media");
        // The lambda serves as the r_2 accessor, so the style works directly on this builder.
        style.b(() -> builder);
        return builder.build();
    }

    @Test
    public void styleSetsCompactActionsAndSessionOnlyWhenGiven() {
        MediaNotificationStyle style = new MediaNotificationStyle();
        style.compactActionIndices = new int[] {0, 1};
        MediaSession.Token token = new MediaSession(context, "t").getSessionToken();
        // The compat token wraps the platform token, and the assertion below finds the platform
        // token itself in the extras.
        style.sessionToken = new MediaSessionCompat.Token(token);

        Notification notification = build(style);
        assertArrayEquals(new int[] {0, 1}, notification.extras.getIntArray(Notification.EXTRA_COMPACT_ACTIONS));
        assertEquals(token, notification.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION));

        Notification plain = build(new MediaNotificationStyle());
        // Neither extra is present, not even as an empty value, when the fields stay unset.
        assertFalse(plain.extras.containsKey(Notification.EXTRA_COMPACT_ACTIONS));
        assertFalse(plain.extras.containsKey(Notification.EXTRA_MEDIA_SESSION));
    }
}
