/*
 * Stores a purchase count and a purchased flag for each product in the default shared preferences.
 * Each key joins the decimal hash codes of Secure.ANDROID_ID, Build.SERIAL, Build.BRAND and the
 * product id. Flag keys add the prefix "sp_product_state_", so a flag never shares a key with a
 * count.
 */
package billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings.Secure;

class PurchaseStateStore {
	
	static int getProductCount(Context context, String productId) {
		// A null context reads as 0, and a null product id throws when it is hashed.
		if (context == null) return 0;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Values written under one Build.SERIAL or Build.BRAND cannot be read back under different
		// values.
		String subKey = "" 
			+ Secure.ANDROID_ID.hashCode() 
			+ Build.SERIAL.hashCode() 
			+ Build.BRAND.hashCode() 
			+ productId.hashCode();
		return prefs.getInt(subKey, 0);
	}
	
	static void setProductCount(Context context, String productId, int count) {
		if (context == null) return;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String subKey = "" 
			+ Secure.ANDROID_ID.hashCode() 
			+ Build.SERIAL.hashCode() 
			+ Build.BRAND.hashCode() 
			+ productId.hashCode();
		// commit writes synchronously, so a read right after this sees the new count.
		prefs.edit().putInt(subKey, count).commit();
	}
	
	static void setProductState(Context context, String productId, boolean status) {
		if (context == null) return;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String key = "sp_product_state_" 
				+ Secure.ANDROID_ID.hashCode() 
				+ Build.SERIAL.hashCode() 
				+ Build.BRAND.hashCode() 
				+ productId.hashCode();
		prefs.edit().putBoolean(key, status).commit();
	}
	
	static boolean getProductState(Context context, String productId) {
		// A product that was never stored reads as not purchased.
		if (context == null) return false;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String key = "sp_product_state_" 
				+ Secure.ANDROID_ID.hashCode() 
				+ Build.SERIAL.hashCode() 
				+ Build.BRAND.hashCode() 
				+ productId.hashCode();
		return prefs.getBoolean(key, false);
	}
	
}
