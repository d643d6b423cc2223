// Stand-in for the app store's in-app billing helper (the store library is not available here).
// It makes no network or IPC calls and answers "unpaid": setup succeeds, the inventory is empty
// and every purchase flow fails, unless a test has marked a product as bought.
package inappbilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BillingHelper {

    private static final Set<String> boughtForTest = ConcurrentHashMap.newKeySet();

    public BillingHelper(Context context, String key) {
    }

    /** For tests only: makes the stand-in treat the product as bought. Nothing in the app calls this. */
    public static void markBoughtForTest(String productId) {
        boughtForTest.add(productId);
    }

    /** For tests only: forgets every product marked by markBoughtForTest. */
    public static void clearBoughtForTest() {
        boughtForTest.clear();
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnSetupFinishedListener listener) {
        if (listener != null) listener.onSetupFinished(new BillingResult(true));
    }

    public void queryInventory(OnInventoryQueriedListener listener) {
        Inventory inventory = new Inventory();
        for (String productId : boughtForTest) {
            inventory.addPurchase(new Purchase(productId, null), productId);
        }
        if (listener != null) listener.onInventoryQueried(new BillingResult(true), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String productId, String type, int requestCode,
            OnPurchaseFinishedListener listener, String payload) {
        if (listener == null) return;
        if (boughtForTest.contains(productId)) {
            listener.onPurchaseFinished(new BillingResult(true), new Purchase(productId, payload));
        } else {
            listener.onPurchaseFinished(new BillingResult(false), null);
        }
    }

    /** A purchase flow ends at once, so no result is ever pending here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }

    public interface OnSetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface OnInventoryQueriedListener {
        void onInventoryQueried(BillingResult result, Inventory inventory);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }
}
