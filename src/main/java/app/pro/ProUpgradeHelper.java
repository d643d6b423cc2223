/*
 * Limits how many distinct pictures count per day and offers an upgrade dialog once that limit is
 * passed. Pictures are keyed by "h" followed by the hash code of their path and kept in default
 * shared preferences in two sets: one for pictures copied from example assets, which never count,
 * and one for the current day's pictures, cleared when the stored day number advances.
 */
package app.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.blogspot.obvania.stereo_explorer.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Monitoring unique pictures
 * Prompting user for upgrade - "subscribe to pro version"
 */
public class ProUpgradeHelper {
	
	private static AlertDialog dialog;
	/**
	 * Stops a second dialog from stacking on the first; set when one is shown and cleared only by
	 * the dismiss listener, which also runs after a button click or a cancel.
	 */
	private static boolean dialogShowing;
	
	public static interface ProUpgradeListener {
		public void onSubscribe();
		public void onDeclined();
	}

	private static void showProDialog(Context context, final ProUpgradeListener listener) {
		if (dialogShowing) return;
		dialogShowing = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.the_day_unique_pictures_limit_is_reached_);
		builder.setIcon(R.drawable.ic_launcher4);
		builder.setTitle(R.string.app_name);
		builder.setPositiveButton(R.string.subscribe_to_pro_version, new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialogShowing = true;
				if (listener != null) {
					listener.onSubscribe();
				}
			}
		});
		builder.setNegativeButton(R.string.not_now, new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onDeclined();
				}
			}
		});
		builder.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.onDeclined();
				}
			}
		});
		builder.setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				dialogShowing = false;
			}
		});
		dialog = builder.show();
	}

	public static void addSelfImageHash(Context context, String path) {
		//used for ignoring pictures, copied from example assets
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String selfHashesName = "ps_self_images_hash_set";
		// copy, the set returned by the preferences must not be modified
		Set<String> selfHashes = new HashSet<String>(prefs.getStringSet(selfHashesName, new HashSet<String>()));
		selfHashes.add("h" + Integer.toString(path.hashCode()));
		prefs.edit().putStringSet(selfHashesName, selfHashes).commit();
	}

	public static void checkLimitAndPrompt(Context context, String path, int limit, 
			ProUpgradeListener proUpgradeListener) {
		if (isLimitReached(context, path, limit)) {
			showProDialog(context, proUpgradeListener);
		}
	}
	
	public static boolean isNewDay(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Calendar now = Calendar.getInstance();
		// Whole UTC days since the epoch, so 172,800,000 ms gives day 2; the stored day is
		// overwritten on every call, so only the first call on a new day returns true.
		long UTCDaysNow = now.getTimeInMillis() / (1000 * 60 * 60 * 24);
		long UTCDaysPrefs = prefs.getLong("sp_this_day_number", 0);
		prefs.edit().putLong("sp_this_day_number", UTCDaysNow).commit();
		// A clock set back gives a smaller number, which does not count as a new day.
		if (UTCDaysNow > UTCDaysPrefs) {
			return true;
		}
		return false;
	}
	
	public static boolean isLimitReached(Context context, String path, int limit) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String hash = "h" + Integer.toString(path.hashCode());
		// Self images return before isNewDay runs, so checking them neither advances the day nor
		// clears the set.
		if (isSelfImage(context, hash)) return false;
		//is there a new day?
		if (isNewDay(context)) {
			//clear unique pictures
			prefs.edit().remove("sp_unique_images_hashes").commit();
		}
		// copy, the set returned by the preferences must not be modified
		Set<String> uniqueImages = new HashSet<String>(
				prefs.getStringSet("sp_unique_images_hashes", new HashSet<String>()));
		if (uniqueImages.contains(hash)) {
			//already added
			return false;
		}
		// With limit 3 and three hashes stored, a fourth distinct path returns true and is not
		// stored, while the three stored paths keep returning false; a limit of 0 reports every
		// unseen path.
		if (uniqueImages.size() >= limit) {
			//the limit is reached
			return true;
		}
		uniqueImages.add(hash);
		prefs.edit().putStringSet("sp_unique_images_hashes", uniqueImages).commit();
		return false;
	}
	
	private static boolean isSelfImage(Context context, String hash) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String selfHashesName = "ps_self_images_hash_set";
		// Only read here, so the stored set is used without copying.
		Set<String> selfHashes = prefs.getStringSet(selfHashesName, new HashSet<String>());
		if (selfHashes.contains(hash)) {
			return true;
		}
		return false;
	}
}
