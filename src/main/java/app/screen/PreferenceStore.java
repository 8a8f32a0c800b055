/*
 * Reads and writes boolean and int values in the FlutterSharedPreferences file, adding the key
 * prefix on every access. All writes share one editor made in the constructor and commit
 * synchronously, and a failed commit throws an Exception.
 */
package app.screen;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private String errorMessage = "Error storing value.";

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    // Keys carry the "flutter." prefix used in the FlutterSharedPreferences file
    private String prefixedKey(String key) {
        // For example, the key "timeout" becomes "flutter.timeout".
        return String.format("flutter.%s", key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(prefixedKey(key), defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(prefixedKey(key), defaultValue);
    }

    public void setBoolean(String key, boolean value) throws Exception {
        // commit() returns false when the write fails, and that becomes the thrown Exception.
        if(!editor.putBoolean(prefixedKey(key), value).commit())
            throw new Exception(errorMessage);
    }

    public void setInt(String key, int value) throws Exception {
        if(!editor.putInt(prefixedKey(key), value).commit())
            throw new Exception(errorMessage);
    }
}
