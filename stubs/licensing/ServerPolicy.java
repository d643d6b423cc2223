// Stand-in for the app store licence checker's server policy (the store library is not available here).
package licensing;

import android.content.Context;

public class ServerPolicy {

    public ServerPolicy(Context context, DeviceKeyObfuscator obfuscator) {
    }
}
