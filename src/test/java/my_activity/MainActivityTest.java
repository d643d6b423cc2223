/*
 * Robolectric tests of start-up and file browsing in MyActivityFullscreen. They cover the example
 * pictures written at first start and the grid's listing of folders and pictures. They also cover
 * going up through the parent entry and the back key, the order from FileComparators, the
 * immersive system UI flags and the start-up dialog. The helpers read grid entries straight from
 * its child views and run the main looper after each click. position finds folders by name rather
 * than by index.
 */
package my_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blogspot.obvania.stereo_explorer.R;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Comparator;

import sorting.FileComparators;
import testutil.Pictures;

/**
 * ExampleFolderInstaller resolves its folder once per JVM, so appStarts must run first (name order).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainActivityTest {

    /**
     * Runs every task due now on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MyActivityFullscreen start() {
        MyActivityFullscreen activity = Robolectric.setupActivity(MyActivityFullscreen.class);
        idle();
        return activity;
    }

    /**
     * Takes the child index as the adapter position, which holds while entry 0 is the first
     * visible child.
     */
    private static TextView name(GridView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.tv_fileName);
    }

    private static ImageView image(GridView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.iv_thumbnail);
    }

    private static void click(GridView grid, int position) {
        // Passes the child view, its position, and the position again as the item id, then runs
        // what the click posted.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    /**
     * Starts at 1 to skip entry 0, the up entry; the calls that ignore the result use it as an
     * assertion that a folder is listed.
     */
    private static int position(GridView grid, String folder) {
        for (int i = 1; i < grid.getChildCount(); i++) {
            if (folder.contentEquals(name(grid, i).getText())) {
                return i;
            }
        }
        throw new AssertionError(folder + " not listed");
    }

    @Test
    public void appStarts() {
        MyActivityFullscreen activity = start();
        // The example pictures must be on storage and non-empty after the first start.
        File examples = new File(Environment.getExternalStorageDirectory(), "Stereo Explorer");
        assertTrue(new File(examples, "Stereo-MPO/example.mpo").length() > 0);
        assertTrue(new File(examples, "Stereo-JPG/example.jpg").length() > 0);
        GridView grid = activity.findViewById(R.id.gv_files);
        // Two entries at the storage root: the up arrow at 0 and the examples folder at 1.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(R.drawable.vector_arrow_up, shadowOf(image(grid, 0).getDrawable()).getCreatedFromResId());
        assertEquals("Stereo Explorer", name(grid, 1).getText().toString());
        // An alert dialog is already showing after start-up.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void browseOpensFolderListsFoldersFirstAndGoesUpToStorageRoots() throws Exception {
        File album = new File(Environment.getExternalStorageDirectory(), "album");
        // .hidden starts with a dot and notes.txt is no picture, so neither should be listed;
        // b.JPG and a.mpo are empty files, and only c.jpeg holds image data.
        for (String name : new String[] {"abc", "My Stereo", ".hidden"}) {
            new File(album, name).mkdirs();
        }
        for (String name : new String[] {"b.JPG", "a.mpo", "notes.txt"}) {
            new File(album, name).createNewFile();
        }
        Pictures.sideBySide(new File(album, "c.jpeg"), Color.RED, Color.BLUE);
        MyActivityFullscreen activity = start();
        GridView grid = activity.findViewById(R.id.gv_files);
        click(grid, position(grid, "album"));

        // Six entries: up, the folders My Stereo and abc, then the three picture files.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("My Stereo", name(grid, 1).getText().toString());
        assertEquals("abc", name(grid, 2).getText().toString());
        // Picture entries 3 to 5 hide their name label.
        for (int i = 3; i < 6; i++) {
            assertEquals(View.GONE, name(grid, i).getVisibility());
        }
        // let the thumbnail threads of the three pictures finish
        Pictures.waitFor(() -> image(grid, 3).getDrawable() instanceof BitmapDrawable
                && image(grid, 4).getDrawable() instanceof BitmapDrawable
                && image(grid, 5).getDrawable() instanceof BitmapDrawable);

        // Up from album lists the storage root again, where album must appear; up once more
        // reaches the list of storage roots, whose entry 0 has the phone icon.
        click(grid, 0);
        position(grid, "album");
        click(grid, 0);
        assertEquals(R.drawable.vector_phone, shadowOf(image(grid, 0).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void stereoFolderFirstThenFoldersThenPicturesByName() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        File stereo = new File(dir, "stereo");
        File abc = new File(dir, "abc");
        File upperB = new File(dir, "B.jpg");
        File a = new File(dir, "a.mpo");
        // Real entries are made so the comparator sees actual folders and files; the && chain also
        // asserts that each one was newly created.
        assertTrue(stereo.mkdir() && abc.mkdir() && upperB.createNewFile() && a.createNewFile());
        Comparator<File> order = FileComparators.stereoFirstComparator;
        // Expected order: the folder named stereo before another folder, any folder before a
        // picture, and B.jpg after a.mpo, so upper case does not sort ahead of lower case.
        assertTrue(order.compare(stereo, abc) < 0);
        assertTrue(order.compare(abc, stereo) > 0);
        assertTrue(order.compare(upperB, abc) > 0);
        assertTrue(order.compare(abc, upperB) < 0);
        assertTrue(order.compare(upperB, a) > 0);
    }

    @Test
    public void backWalksUpToStorageRootsThenLeaves() {
        new File(Environment.getExternalStorageDirectory(), "album/sub").mkdirs();
        MyActivityFullscreen activity = start();
        GridView grid = activity.findViewById(R.id.gv_files);
        click(grid, position(grid, "album"));
        assertEquals("sub", name(grid, 1).getText().toString());

        // The first back goes from album to the storage root, and the second goes to the list of
        // storage roots without finishing; only the third finishes the activity.
        activity.onBackPressed();
        idle();
        position(grid, "album");
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullScreenOnFocusStaysOnSecondFocus() {
        MyActivityFullscreen activity = start();
        // Only these three bits are compared, so other flags the activity sets do not matter.
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        View decor = activity.getWindow().getDecorView();
        activity.onWindowFocusChanged(true);
        assertEquals(flags, decor.getSystemUiVisibility() & flags);
        // A second focus gain must keep the same flags.
        activity.onWindowFocusChanged(true);
        assertEquals(flags, decor.getSystemUiVisibility() & flags);
    }

    @Test
    public void licenceDialogButtonsFinish() {
        // A new activity is started for each button, since pressing either one finishes it.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            MyActivityFullscreen activity = start();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog can't be cancelled, so the user must press one of its buttons.
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(button).performClick();
            idle();
            assertTrue(activity.isFinishing());
            // The positive button must open the store page for the app's own package; the negative
            // button starts nothing.
            Intent store = shadowOf(activity).getNextStartedActivity();
            if (button == DialogInterface.BUTTON_POSITIVE) {
                assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
            } else {
                assertNull(store);
            }
        }
    }
}
