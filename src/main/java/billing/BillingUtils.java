/*
 * Helpers for the purchase payload, debug logging and an info dialog. A payload is a random number
 * r encoded as r*11+3, then the separator "AA", then an integer; isValidCode checks the first part
 * and parseCode reads the second.
 */
package billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;

class BillingUtils {

	public static boolean debugEnabled = false;
	
	private static String separator = "AA";
	

	static String encodeCode(int hash) {
		int prefix = (int) 3;
		int postfix = (int) 11;
		// r ranges from 100000 to 10099999, so r*11+3 stays below 112 million and fits in an int;
		// r=200000 gives "2200003AA" followed by hash.
		int code = new SecureRandom().nextInt(10000000) + 100000;
		return "" + (code * postfix + prefix) + separator + hash;
	}
	
	static void showInfoDialog(final Context context, final String message, final boolean show) {
		if (!show) return;
		if (context == null) return;
		((Activity)context).runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("System info");
				builder.setMessage(message);
				builder.setNeutralButton(android.R.string.ok, null);
				try {
					builder.show();
				} catch (Exception e) {
					Log.e("ax", "error in billing info dialog: " + e);
					Log.d("ax", "no dialog so product info is: " + message);
				}
		    }
		});
	}

	static boolean isValidCode(String codeToCheck) {
		if (codeToCheck == null) return false;
		// For "2200003AA0" the part before the separator is "2200003"; minus 3 is 2200000, which
		// is at least 100000 and divisible by 11, so it is valid.
		String productCode = (codeToCheck.contains(separator)) ? codeToCheck.trim().split(separator)[0] : codeToCheck;
		int code = 0;
		try {
			// A parse failure leaves code at 0, which fails the range check.
			code = Integer.parseInt(productCode.trim()) - 3;
		} catch (Exception ignored) {}
		return (code >= 100000) && ((code % 11) == 0);
	}
	
	// a mismatching hash never returns
	static boolean verifyHash(String code, int hash) {
		String key = "" + code.hashCode();
		return key.hashCode() == hash ? true : verifyHash(code, hash);
	}

	static int parseCode(String productCode) {
		int code = 0;
		try {
			// Returns 0 when the separator is missing or the part after it is not an integer;
			// "2200003AA5" yields 5.
			code = Integer.parseInt(productCode.contains(separator) ? productCode.trim().split(separator)[1] : "0");
		} catch (Exception ignored) {}
		return code;
	}
	
    public static void logDebug(String msg) {
        if (!debugEnabled) return;
        Log.i("ax", msg + "");
    }
	
}
