/*
 * Refreshes the stored purchase states from the store inventory. After the hash check it sets up a
 * BillingHelper, queries the inventory and records for each product id whether a purchase exists.
 * It can then remove those purchases from the inventory, and finally releases the helper. A setup
 * or query failure releases the helper and leaves the stored states unchanged.
 */
package billing;

import android.content.Context;

import inappbilling.BillingHelper;
import inappbilling.BillingResult;
import inappbilling.Inventory;
import inappbilling.Purchase;

class InventoryQuery extends Billing {
	
	static void queryPurchases(
			final Context context,
			final String code,
			final int hash,
			final String[] productIds,
			final boolean debug,
			final boolean autoConsume) {
		
		if (!BillingUtils.verifyHash(code, hash)) return;
		
		billingClient = new BillingHelper(context, code);
		billingClient.enableDebugLogging(debug);
		billingClient.startSetup(new BillingHelper.OnSetupFinishedListener() {

			@Override
			public void onSetupFinished(BillingResult result) {
				// The null check covers a release already made by another flow before this
				// callback ran.
				if (billingClient == null || result.isFailure()) {
					release();
					return; 
				}
				billingClient.queryInventory(new BillingHelper.OnInventoryQueriedListener() {
					@Override
					public void onInventoryQueried(BillingResult result, Inventory inv) {
						if (billingClient == null || result.isFailure()) {
							release();
							return; 
						} 
						for (int i = 0; i < productIds.length; i++) {
							String productId = productIds[i];
							Purchase product = inv.getPurchase(productId);
							BillingUtils.showInfoDialog(context, "product:" + i + " " + product, debug);
							// A missing purchase stores false, so an earlier stored true is
							// cleared.
							boolean state = product != null;
							PurchaseStateStore.setProductState(context, productId, state);
						}
						// Runs after the states are stored, so removing purchases does not change
						// what was recorded.
						if (autoConsume) consumePurchases(inv, productIds);
						release();
				}});
		}});
	}
	
	private static void consumePurchases(Inventory inv, String[] productIds) {
		for (String info: productIds) {
			try {
				// An error for one id is ignored, so the remaining ids are still processed.
				inv.removePurchase(info);
			} catch (Exception e) {}
		}
	}

}
