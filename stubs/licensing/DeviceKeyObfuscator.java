// Stand-in for the app store licence checker's obfuscator (the store library is not available here).
package licensing;

public class DeviceKeyObfuscator {

    public DeviceKeyObfuscator(byte[] salt, String packageName, String deviceId) {
    }
}
