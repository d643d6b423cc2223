/*
 * Static entry point for in-app billing: stored purchase counts and states are read through
 * PurchaseStateStore, an inventory refresh runs in InventoryQuery and a purchase runs in
 * PurchaseFlow. Both flows subclass Billing to share the static billingClient. Each flow puts a
 * new BillingHelper there, and release disposes it and clears the field when the flow ends. While
 * a purchase is running, the host activity must pass its activity results to onActivityResult.
 */
package billing;

import android.content.Context;
import android.content.Intent;

import inappbilling.BillingHelper;

public class Billing {

	/**
	 * Sent as the request code for every purchase launch.
	 */
	protected static int requestCodeBase = 7319;
	/**
	 * Set by queryPurchases and launchPurchase and nulled by release; a new flow overwrites it, so
	 * a release from an earlier flow's callback disposes whichever helper is current.
	 */
	protected static BillingHelper billingClient;

	
	public static int getProductCount(Context context, String productId) {
		return PurchaseStateStore.getProductCount(context, productId);
	}
	
	/**
	 * Sums the stored counts; for {"a","b"} with stored counts 2 and 0 it returns 2, and an empty
	 * array gives 0.
	 */
	public static int getTotalProductCount(Context context, String[] productIds) {
		int count = 0;
		for (String productId: productIds) {
			count += PurchaseStateStore.getProductCount(context, productId);
		}
		return count;
	}
	
	public static boolean isProductPurchased(Context context, String productId) {
		return PurchaseStateStore.getProductState(context, productId);
	}
	
	public static void initBilling(
			final Context context,
			final String code,
			final int hash,
			final String[] productIds,
			final boolean debug,
			final boolean autoConsume) {
		// Runs asynchronously; stored states change only after both helper setup and the inventory
		// query succeed.
		InventoryQuery.queryPurchases(context, code, hash, productIds, debug, autoConsume);
	}
	
	public static void purchase(
			final Context context,
			final String[] productIds,
			final int position,
			final String code,
			final int hash,
			final boolean debug,
            OnProductsListener productsListener,
            OnPurchasesListener purchasesListener,
            OnCompleteListener completeListener) {
		// Purchases are always launched as the "subs" type with offset 0, so the payload ends in
		// "AA0" and the count stored after a success is 0.
		boolean subscription = true;
		int offset = 0;
		PurchaseFlow.launchPurchase(
				context, subscription, offset, productIds, position, 
				code, hash, debug, productsListener, purchasesListener, completeListener);
	}

	public interface OnProductsListener {
        void onProductsResult(boolean status, int totalCount, String[] productIds, int[] productCounts, boolean[] productStates);
    }

    public interface OnPurchasesListener {
        void onPurchasesResult(boolean status, PurchaseInfo[] purchases);
    }

    public interface OnCompleteListener {
        void onComplete(boolean status);
    }
	
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		JournalLogger.writeLine("onActivityResultForBilling requestCode:" + requestCode + " resultCode:" + resultCode);
		// Returns false when no flow holds a helper, because release has cleared it.
		if (billingClient == null) return false;
		return billingClient.handleActivityResult(requestCode, resultCode, data);
	}
	
	//===============
	// helpers
	//===============
	
	public static String getSavedKey(Context context) {
		return KeyStorage.getSavedKey(context);
	}
	
	public static void saveKeys(Context context, String... keys) {
		KeyStorage.saveKeys(context, keys);
	}
	
	static void release() {
		// With no helper held only the journal line is written.
		if (billingClient != null) {
			billingClient.dispose();
			billingClient = null;
		}
		JournalLogger.writeLine("myFullyStopHelper");
	}
	
}
