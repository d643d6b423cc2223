// Stand-in for the app store's in-app billing purchase record (the store library is not available here).
package inappbilling;

public class Purchase {

    private final String productId;
    private final String payload;

    Purchase(String productId, String payload) {
        this.productId = productId;
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "Purchase(" + productId + ")";
    }
}
