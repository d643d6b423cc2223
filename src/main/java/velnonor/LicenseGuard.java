/*
 * Runs a licensing check for the app and routes its result. A licensed answer calls back into the
 * caller, while a not-from-store or error result shows a dialog that cannot be cancelled and
 * finishes the activity. checkLicense builds a key helper from the salt, the package name and the
 * device's ANDROID_ID, wraps it in a ServerPolicy and hands that to a LicenseVerifier kept in a
 * static field. The dialogs cast the context to Activity, so callers must pass one.
 */
package velnonor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import licensing.DeviceKeyObfuscator;
import licensing.LicenseResultListener;
import licensing.LicenseVerifier;
import licensing.ServerPolicy;

public class LicenseGuard {

    // app-specific salt goes here
    private static final byte[] salt = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    static String[][] knownBuilds = new String[][]{
            new String[]{"JZO54K", "QKCYSWFMOVONBQ9L"},
            new String[]{"JSS15J", "43007df0d240c071"},
            new String[]{"KTU84Q", "33337ABAE98600EC"},
            new String[]{"JDQ39", "c1607291d30046f"},
            new String[]{"KOT49H", "4300f91291d35000"},
            new String[]{"KOT49H", "43007df0d240c071"},
            new String[]{"KOT49H", "33337ABAE98600EC"},
            new String[]{"LMY47X", "43007df0d240c071"},
            new String[]{"6.2.B.1.96", "BY900B12N0"},
            new String[]{"LMY47I", "0123456789ABCDEF"},
            new String[]{"33.3.A.1.97", "RQ3002RMDJ"},
            new String[]{"OPR6.170623.023", "0258f1e740a1bb64"},
            new String[]{"OPM2.171019.029", "0258f1e740a1bb64"}
    };
    /**
     * Keeps a reference to the latest verifier after checkLicense returns; each call replaces the
     * previous one.
     */
    private static LicenseVerifier client;

    public static interface LicenseCallback {
        public void onLicenseAllowed();
    }

    /**
     * Results arrive through the listener, so this method returns before any callback or dialog;
     * callers should continue only from onLicenseAllowed.
     */
    public static void checkLicense(final Context context, String ver, boolean outdated, final LicenseCallback callback) {

        // The third entry, the device's ANDROID_ID from secure settings, feeds the key helper
        // below.
        String[] p0 = new String[]{
                "876u8675464",
                "8765g465w4846768",
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                "835g4888786",
                "157s68f78458"
        };
        DeviceKeyObfuscator obfuscator = new DeviceKeyObfuscator(salt, context.getPackageName(), p0[2]);
        ServerPolicy policy = new ServerPolicy(context, obfuscator);
        client = new LicenseVerifier(context, policy, ver);
        client.checkAccess(new LicenseResultListener() {
            @Override
            public void onLicensed(int reason) {

                // With a null callback, a licensed result does nothing further.
                if (callback != null) callback.onLicenseAllowed();
            }

            @Override
            public void onNotFromStore(int reason) {

                // The verifier's reason code is not shown for this case.
                showNotFromStoreDialog(context);
            }

            @Override
            public void onError(int reason) {

                showLicenseErrorDialog(context, reason);
            }
        });
    }

    private static void showNotFromStoreDialog(final Context context) {

        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle("Information");
        // Back presses and outside touches can't dismiss the dialog, so the user must pick a
        // button, and both buttons finish the activity.
        b.setCancelable(false);
        b.setMessage("This application is not from PlayMarket. Please get this application from PlayMarket");
        b.setPositiveButton("Get App", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface p1, int p2) {

                // The market scheme needs a store app to handle it; if starting that intent
                // throws, the store's web page is opened instead.
                try {
                    context.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())
                    ));
                } catch (Exception e) {
                    context.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())
                    ));
                }
                ((Activity) context).finish();
            }
        });
        b.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface p1, int p2) {

                ((Activity) context).finish();
            }
        });
        b.show();
    }

    private static void showLicenseErrorDialog(final Context context, int errorCode) {

        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle("Google Play License Error");
        // The verifier's reason code is shown as a bare number.
        b.setMessage("Error code " + errorCode);
        b.setCancelable(false);
        // Close is the only button and it finishes the activity, so a licensing error ends this
        // screen.
        b.setNeutralButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface p1, int p2) {

                ((Activity) context).finish();
            }
        });
        b.show();

    }
}
