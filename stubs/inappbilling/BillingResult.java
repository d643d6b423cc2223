// Stand-in for the app store's in-app billing helper result (the store library is not available here).
package inappbilling;

public class BillingResult {

    private final boolean success;

    BillingResult(boolean success) {
        this.success = success;
    }

    public boolean isFailure() {
        return !success;
    }
}
