// Stand-in for the app store's in-app billing inventory (the store library is not available here).
package inappbilling;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase, String productId) {
        purchases.put(productId, purchase);
    }

    public Purchase getPurchase(String productId) {
        return purchases.get(productId);
    }

    public void removePurchase(String productId) {
        purchases.remove(productId);
    }
}
