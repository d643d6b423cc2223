/*
 * Drives Billing against BillingHelper's test purchase state. A product marked bought reads as
 * purchased after initBilling, and a purchase then reports success to all three of its callbacks;
 * clearing the mark and calling initBilling again makes the stored state follow the empty
 * inventory. An unpaid purchase reports false to all three. saveKeys keeps the first parts it is
 * given.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import inappbilling.BillingHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    // the app's key and hash (private in MyActivityFullscreen)
    private static final String KEY = "STORE_PUBLIC_KEY_GOES_HERE";
    private static final int HASH = -106439699;
    private static final String PRO = "pro_version";
    private static final String[] IDS = {PRO};

    /**
     * Each test gets a new activity that has gone through setup.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        BillingHelper.clearBoughtForTest();
    }

    /**
     * Collects one boolean per callback in the order they run: the first product's state joined
     * with the query status, then the second callback's status, then the completion status.
     */
    private List<Boolean> purchase() {
        List<Boolean> results = new ArrayList<>();
        Billing.purchase(activity, IDS, 0, KEY, HASH, false,
                (status, total, ids, counts, states) -> results.add(status && states[0]),
                (status, purchases) -> results.add(status),
                status -> results.add(status));
        // Idling runs callbacks posted to the main thread before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    @Test
    public void boughtProductStaysBoughtUntilInventoryDropsIt() {
        BillingHelper.markBoughtForTest(PRO);
        Billing.initBilling(activity, KEY, HASH, IDS, false, false);
        assertTrue(Billing.isProductPurchased(activity, PRO));
        // Three trues mean every callback reported success for the bought product.
        assertEquals(List.of(true, true, true), purchase());
        assertTrue(Billing.isProductPurchased(activity, PRO));

        BillingHelper.clearBoughtForTest();
        Billing.initBilling(activity, KEY, HASH, IDS, false, false);
        assertFalse("stored state follows the empty inventory", Billing.isProductPurchased(activity, PRO));
    }

    @Test
    public void unpaidPurchaseCompletesFalse() {
        // Nothing is marked bought, so every callback reports false.
        assertEquals(List.of(false, false, false), purchase());
        assertFalse(Billing.isProductPurchased(activity, PRO));
    }

    @Test
    public void savedKeysReadBackWholeAndFirstPartsStay() {
        Billing.saveKeys(activity, "part1", "part2", "part3");
        // getSavedKey gives the three parts joined in order.
        assertEquals("part1part2part3", Billing.getSavedKey(activity));
        Billing.saveKeys(activity, "other1", "other2", "other3");
        // The second saveKeys leaves the stored key unchanged.
        assertEquals("part1part2part3", Billing.getSavedKey(activity));
    }
}
