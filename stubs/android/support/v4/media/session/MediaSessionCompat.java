// Stand-in for the support library's MediaSessionCompat: only its Token, which wraps a platform token.
package android.support.v4.media.session;

public class MediaSessionCompat {
    public static final class Token {
        private final Object token;

        public Token(Object token) {
            this.token = token;
        }

        /** The wrapped platform MediaSession.Token. */
        public Object b() {
            return token;
        }
    }
}
