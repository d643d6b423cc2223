/*
 * Switches an activity's window into immersive full-screen mode by changing its decor view's
 * system UI visibility flags. Each flag is applied only on API levels that define it.
 */
package util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class SystemUiHelper {
    public static void enterImmersive(final Activity activity) {
        // This check is needed because applyImmersiveFlags toggles with XOR, so calling it when
        // the flags are already on would turn them off.
        if (isImmersiveFlagSet(activity)) {
            return;
        }
        applyImmersiveFlags(activity);
    }

    /* Toggles the hide-navigation, fullscreen and immersive-sticky flags */
    public static void applyImmersiveFlags(final Activity activity) {
        int newUiOptions = activity.getWindow().getDecorView()
                .getSystemUiVisibility();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        activity.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }

    private static boolean isImmersiveFlagSet(final Activity activity) {
        boolean flagSet = false;
        final int currentOptions = activity.getWindow().getDecorView()
                .getSystemUiVisibility();

        // OR-ing in the sticky flag leaves the value unchanged only if that bit is already set.
        if ((currentOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                == currentOptions) {
            flagSet = true;
        }

        return flagSet;
    }
}
