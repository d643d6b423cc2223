/*
 * Stores a key split into pieces in the default shared preferences: "for00" holds the piece count
 * and "for1" plus the index holds each piece. For saveKeys("ab","cd") the entries are for10="ab",
 * for11="cd" and for00=2, and getSavedKey then returns "abcd".
 */
package billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class KeyStorage {
	
	public static String getSavedKey(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// With no count saved the loop is skipped and an empty string is returned.
		int length = prefs.getInt("for00", 0);
		String key = "";
		for (int i = 0; i < length; i++) {
			key += prefs.getString("for1" + i, "");
		}
		BillingUtils.logDebug("-myGetRealKey()- use saved code");
		return key;
	}
	
	public static void saveKeys(Context context, String[] keys) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The count is always overwritten, while a piece is written only into an empty slot, so a
		// piece saved earlier is kept over a new one.
		prefs.edit().putInt("for00", keys.length).commit();
		for (int i = 0; i < keys.length; i++) {
			String prefKey = prefs.getString("for1" + i, "");
			if ("".equals(prefKey)) {
				prefs.edit().putString("for1" + i, keys[i]).commit();
				if (i == 0) BillingUtils.logDebug("-myKeySaverAndHider()- use new code");
			} else {
				if (i == 0) BillingUtils.logDebug("-myKeySaverAndHider()- use saved code");
			}
		}
	}
	
}
