/*
 * Looks up a string resource by id through the context's resources.
 */
package util;

import android.content.Context;

public class ResourceHelper {
    public static String getStringResource(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
