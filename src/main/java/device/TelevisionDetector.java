/*
 * Reports whether the device's current UI mode type, read from the system UI mode service, is
 * television.
 */
package device;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public class TelevisionDetector {
    public static boolean isTelevision(Context context) {
        return ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType()
                == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
