/*
 * Exercises the daily limit on distinct pictures in two ways. Through the activity, the eleventh
 * new picture paged to in the gallery brings up the upgrade prompt, and after either answer only a
 * completed purchase keeps the gallery shown. Directly through ProUpgradeHelper.isLimitReached,
 * each path counts once per day, counting starts afresh on a new day, and registered example
 * images never count. BillingHelper's test purchase state is cleared after each test.
 */
package app.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.blogspot.obvania.stereo_explorer.R;

import inappbilling.BillingHelper;

import java.io.File;

import billing.Billing;
import my_activity.MyActivityFullscreen;
import testutil.Pictures;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DailyLimitTest {

    private static final String PRO = MyActivityFullscreen.PRO_PRODUCT_ID;

    @After
    public void tearDown() {
        // Bought products are marked through BillingHelper, so clearing here keeps a purchase made
        // in one test from reaching the next.
        BillingHelper.clearBoughtForTest();
    }

    /**
     * Gives null when no dialog has been shown yet; callers pass the result through
     * String.valueOf, so null compares as the text "null".
     */
    private static CharSequence latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage();
    }

    /** Opens the grid's last picture, waits for a new prompt and answers it. */
    private static AlertDialog openLastAndAnswer(GridView grid, AlertDialog previous, int button)
            throws InterruptedException {
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // Waiting for a dialog other than previous keeps the already answered prompt from passing
        // for the new one.
        Pictures.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
        // an answer can't be overtaken by the gallery opening afterwards
        assertEquals("prompts once the gallery is shown", View.GONE, grid.getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idling runs the button's listener and what it posts, such as the purchase flow and the
        // grid's visibility change.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void eleventhNewPicturePromptsAndOnlyAPurchaseKeepsTheGallery() throws Exception {
        // "zpics" sorts after every other folder, so it is the last grid entry
        File folder = new File(Environment.getExternalStorageDirectory(), "zpics");
        // Runs from 0 to the limit inclusive, so with a limit of 10 it writes eleven pictures, p00
        // to p10, whose two-digit names keep them in order.
        for (int i = 0; i <= MyActivityFullscreen.DAILY_UNIQUE_PICTURES_LIMIT; i++) {
            Pictures.sideBySide(new File(folder, String.format("p%02d.jpg", i)), Color.RED, Color.CYAN);
        }
        MyActivityFullscreen activity = Robolectric.setupActivity(MyActivityFullscreen.class);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gv_files);
        // Enters the zpics folder; idling lets the grid load its entries.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 opens p00, the folder's first picture; it is the first of the day's distinct
        // pictures.
        grid.performItemClick(null, 1, 1);
        ViewPager pager = activity.findViewById(R.id.vp_viewPager);
        // The gallery is filled only after the sibling files load, so the test waits for its
        // adapter.
        Pictures.waitFor(() -> pager.getAdapter() != null);
        assertEquals(MyActivityFullscreen.DAILY_UNIQUE_PICTURES_LIMIT + 1, pager.getAdapter().getCount());

        String prompt = activity.getString(R.string.the_day_unique_pictures_limit_is_reached_);
        // p00 plus pages 1 to 9 make ten distinct pictures, exactly the limit, so no prompt may
        // show yet.
        for (int i = 1; i < MyActivityFullscreen.DAILY_UNIQUE_PICTURES_LIMIT; i++) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(prompt, String.valueOf(latestMessage()));
        // Page 10 is the eleventh distinct picture, one past the limit.
        pager.setCurrentItem(MyActivityFullscreen.DAILY_UNIQUE_PICTURES_LIMIT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(prompt, String.valueOf(latestMessage()));
        assertEquals(View.GONE, grid.getVisibility());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button runs onDeclined, which shows the grid again.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("not now goes back to the grid", View.VISIBLE, grid.getVisibility());

        // Kept so the wait below can tell when the reopened gallery has replaced it.
        Object gallery = pager.getAdapter();
        // With nothing bought, the positive button starts a purchase that completes false, which
        // leads to onDeclined.
        dialog = openLastAndAnswer(grid, dialog, AlertDialog.BUTTON_POSITIVE);
        Pictures.waitFor(() -> pager.getAdapter() != gallery);
        assertFalse(Billing.isProductPurchased(activity, PRO));
        assertEquals("an unpaid purchase goes back to the grid", View.VISIBLE, grid.getVisibility());

        Object unpaidGallery = pager.getAdapter();
        // Marking the product bought lets the next purchase complete true, so onDeclined is not
        // called and the grid stays hidden.
        BillingHelper.markBoughtForTest(PRO);
        dialog = openLastAndAnswer(grid, dialog, AlertDialog.BUTTON_POSITIVE);
        Pictures.waitFor(() -> pager.getAdapter() != unpaidGallery);
        assertTrue(Billing.isProductPurchased(activity, PRO));
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void countsEachNewPictureOncePerDay() {
        Context context = RuntimeEnvironment.getApplication();
        // With a limit of 0 even the first new path is blocked.
        assertTrue("limit 0 blocks a new picture", ProUpgradeHelper.isLimitReached(context, "/a.jpg", 0));
        // Trace for limit 2: /a.jpg is the first path of the day, /b.jpg the second, and /a.jpg
        // again is not new.
        assertFalse(ProUpgradeHelper.isLimitReached(context, "/a.jpg", 2));
        assertFalse(ProUpgradeHelper.isLimitReached(context, "/b.jpg", 2));
        assertFalse("seen today", ProUpgradeHelper.isLimitReached(context, "/a.jpg", 2));
        // /c.jpg would be third, so it is blocked; the repeat below is still blocked, which shows
        // a blocked path is not kept as seen today.
        assertTrue(ProUpgradeHelper.isLimitReached(context, "/c.jpg", 2));
        assertTrue(ProUpgradeHelper.isLimitReached(context, "/c.jpg", 2));

        // The stored day number is the current time in milliseconds divided by 86,400,000, the
        // milliseconds in a day; storing one less makes the next call start a new day.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("sp_this_day_number",
                System.currentTimeMillis() / 86400000L - 1).commit();
        assertFalse("new day", ProUpgradeHelper.isLimitReached(context, "/c.jpg", 1));
        // /c.jpg used up the new day's single place, so /a.jpg, seen only on the earlier day, is
        // now blocked.
        assertTrue(ProUpgradeHelper.isLimitReached(context, "/a.jpg", 1));
    }

    @Test
    public void examplesNeverCount() {
        Context context = RuntimeEnvironment.getApplication();
        ProUpgradeHelper.addSelfImageHash(context, "/Stereo Explorer/Stereo-JPG/example.jpg");
        assertFalse(ProUpgradeHelper.isLimitReached(context, "/Stereo Explorer/Stereo-JPG/example.jpg", 0));
        // The example takes no place in the count: with a limit of 1, /a.jpg still passes and
        // /b.jpg, the second, is blocked.
        assertFalse(ProUpgradeHelper.isLimitReached(context, "/a.jpg", 1));
        assertTrue(ProUpgradeHelper.isLimitReached(context, "/b.jpg", 1));
    }
}
