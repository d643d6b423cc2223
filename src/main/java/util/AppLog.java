/*
 * Logs a message at info level under a fixed tag, printing null as text.
 */
package util;

import android.util.Log;

public class AppLog {
    public static void info(String s) {
        Log.i("ax", "" + s);
    }
}
