/*
 * Holds a product id and whether its purchase succeeded, as passed to OnPurchasesListener.
 */
package billing;

public class PurchaseInfo {
	
	@SuppressWarnings("unused")
	private String productId = "";
	@SuppressWarnings("unused")
	private boolean purchased;
	
	public PurchaseInfo(String productId, boolean purchased) {
		this.productId = productId;
		this.purchased = purchased;
	}
	
}
