// Stand-in for the app store licence checker (the store library is not available here).
// There is no licence server: every check is refused with onNotFromStore; onLicensed is never called.
package licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseVerifier {

    public static final int REASON_NOT_LICENSED = 561;

    public LicenseVerifier(Context context, ServerPolicy policy, String key) {
    }

    public void checkAccess(final LicenseResultListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNotFromStore(REASON_NOT_LICENSED);
            }
        });
    }
}
