/*
 * Runs one purchase. It builds a payload, sets up a BillingHelper and launches the purchase flow
 * for the chosen product. When the store reports back, the returned payload is checked before
 * anything is recorded. On success the count parsed from the payload is stored and all three
 * listeners receive true; on failure they receive false with the stored counts. The helper is
 * released after either branch.
 */
package billing;

import android.app.Activity;
import android.content.Context;

import inappbilling.BillingHelper;
import inappbilling.BillingResult;
import inappbilling.Purchase;

class PurchaseFlow extends Billing {
	
	static void launchPurchase(
			final Context context,
			final boolean subscription,
			final int offset,
			final String[] productIds,
			final int position,
			final String code,
			final int hash,
			final boolean debug,
            final OnProductsListener productsListener,
            final OnPurchasesListener purchasesListener,
            final OnCompleteListener completeListener) {
		
		// position must be a valid index into productIds, or this throws before any helper is
		// created.
		final String productId = productIds[position];
		// Kept so it can be compared with the payload the store returns.
		final String payload = BillingUtils.encodeCode(offset);
		billingClient = new BillingHelper(context, code);
		billingClient.enableDebugLogging(debug);
		billingClient.startSetup(new BillingHelper.OnSetupFinishedListener() {
		
			@Override
			public void onSetupFinished(BillingResult result) {
				// The item type passed to the helper: "subs" or "inapp".
				String type = (subscription) ? "subs" : "inapp";
				billingClient.launchPurchaseFlow((Activity)context, productId, type, requestCodeBase, new BillingHelper.OnPurchaseFinishedListener() {
				
					@Override
					public void onPurchaseFinished(BillingResult result, Purchase inf) {
						// The purchase counts only if it exists, the result succeeded, the
						// returned payload equals the one sent and its first part passes
						// isValidCode.
						if (inf == null || result.isFailure() || !payload.equals(inf.getPayload()) || !BillingUtils.isValidCode(inf.getPayload())) {
							
							// Nothing is written on failure; the listeners get the stored counts
							// and a false state.
							int productCount = getTotalProductCount(context, productIds);
							int itemCount = getProductCount(context, productId);
							if (productsListener != null) productsListener.onProductsResult(
									false, productCount, new String[]{productId}, new int[]{itemCount}, new boolean[]{false});
							if (purchasesListener != null) purchasesListener.onPurchasesResult(
									false, new PurchaseInfo[]{new PurchaseInfo(productId, false)});
							if (completeListener != null) completeListener.onComplete(false);

						} else {
							
							// The count is the number after the separator, for example 0 for a
							// payload ending in "AA0".
							int count = BillingUtils.parseCode(inf.getPayload());
							PurchaseStateStore.setProductCount(context, productId, count);

							int totalCount = getTotalProductCount(context, productIds);
							if (productsListener != null) productsListener.onProductsResult(
									true, totalCount, new String[]{productId}, new int[]{count}, new boolean[]{true});
							if (purchasesListener != null) purchasesListener.onPurchasesResult(
									true, new PurchaseInfo[]{new PurchaseInfo(productId, true)});
							if (completeListener != null) completeListener.onComplete(true);
							
							// Stored after the listeners run, so isProductPurchased called from a
							// listener still returns the previous state.
							PurchaseStateStore.setProductState(context, productId, true);
						}
						
						release();
				}}, payload);
		}});
	}
	
}
