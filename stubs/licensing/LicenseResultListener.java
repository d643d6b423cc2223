// Stand-in for the app store licence checker's callback (the store library is not available here).
package licensing;

public interface LicenseResultListener {

    void onLicensed(int reason);

    void onNotFromStore(int reason);

    void onError(int reason);
}
