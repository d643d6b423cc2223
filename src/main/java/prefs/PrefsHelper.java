/*
 * Reads and writes int values in the app's default shared preferences, so every caller shares one
 * store keyed by string.
 */
package prefs;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefsHelper {
    public static int getInt(Context context, String key, int fallback) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, fallback);
    }

    public static void putInt(Context context, String key, int value) {
        // commit writes the value before returning, so a read right after sees it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }
}
