/*
 * Robolectric tests of the picture view of MyActivityFullscreen, driven as a user would drive it.
 * Each test writes side-by-side JPEGs into a folder on emulated external storage with write, then
 * launches the activity with start, then walks into that folder through the file grid with open.
 * It then checks the ViewPager page, its bitmap and its Exif label, the stored stereo settings,
 * the drawer, and moving between pictures by focus frames and swipes. The helpers share the fields
 * folder, activity and pager, so start must run before any helper that reads the activity, and
 * open must run before bitmap or exif.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blogspot.obvania.stereo_explorer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my_activity.MyActivityFullscreen;
import my_activity.MyActivityFullscreen.StereoMode;
import testutil.Pictures;
import velnonor.AxSwipeView;

/**
 * The fixed landscape 640 by 400 dp screen gives the pager a known, nonzero size, and the size
 * checks on the drawn bitmap depend on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land")
public class GalleryTest {

    private File folder;
    private MyActivityFullscreen activity;
    private ViewPager pager;

    @Before
    public void resetSettings() {
        // These settings are static on the activity class, so they outlive a single test in the
        // same JVM; resetting them keeps a click in one test, such as switching eyes, from
        // changing what the next test draws.
        MyActivityFullscreen.fitImageMode = 0;
        MyActivityFullscreen.redLevel = 0;
        MyActivityFullscreen.switchEyes = false;
        MyActivityFullscreen.showExif = false;
        MyActivityFullscreen.stereoMode = StereoMode.ANAGLYPH_100;
        // after "Stereo Explorer", so the last grid entry
        folder = new File(Environment.getExternalStorageDirectory(), "zpics");
    }

    @Test
    public void openingAPictureShowsItsFolderAtThatPicture() throws Exception {
        // names mixing upper and lower case, and a file that is no picture
        String[] names = {"a.jpg", "B.jpg", "c.jpg", "D.jpg", "e.jpg"};
        // Five picture files and one text file are written; only the pictures should become pages.
        write(names);
        new File(folder, "notes.txt").createNewFile();
        // A stored open count of 3 keeps the drawer shut, as drawerShowsOnTheFirstRunsOnly shows,
        // so it does not cover the pager.
        start(3);
        // Sorted ignoring case, the list is a, B, c, D, e, so D.jpg is grid entry 4 and pager item
        // 3.
        open("D.jpg", names);

        assertEquals(View.GONE, activity.findViewById(R.id.gv_files).getVisibility());
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        Bitmap shown = bitmap();
        // With fitImageMode 0 the drawn bitmap is expected to be exactly the pager's size.
        assertEquals(pager.getWidth(), shown.getWidth());
        assertEquals(pager.getHeight(), shown.getHeight());
        assertEquals(View.INVISIBLE, exif().getVisibility());

        click(R.id.mycb_showExif);
        assertEquals(View.VISIBLE, exif().getVisibility());
        // The written JPEGs carry no Exif segment, and the label is expected to show the file
        // name.
        assertEquals("D.jpg", exif().getText().toString());
        click(R.id.mycb_showExif);
        assertEquals(View.INVISIBLE, exif().getVisibility());
    }

    @Test
    public void choosingAStereoModeKeepsItAndRedraws() throws Exception {
        write("a.jpg");
        start(3);
        open("a.jpg", "a.jpg");
        View page = pager.getChildAt(0);
        Bitmap before = bitmap();

        // One click must store the mode's ordinal under sp_stereo_mode and update the static
        // field. It must also uncheck the previous radio button and build a new page with a
        // different picture.
        click(R.id.rb_mode_crossEyes);

        assertEquals(StereoMode.CROSS_EYES.ordinal(), PreferenceManager
                .getDefaultSharedPreferences(activity).getInt("sp_stereo_mode", -1));
        assertEquals(StereoMode.CROSS_EYES, MyActivityFullscreen.stereoMode);
        assertFalse(((RadioButton) activity.findViewById(R.id.rb_mode_anaglyph100)).isChecked());
        // A different child object shows that the page was rebuilt, not just redrawn in place.
        assertNotSame(page, pager.getChildAt(0));
        assertFalse(before.sameAs(bitmap()));
    }

    @Test
    public void fitModeSwitchEyesAndColourLevelsChangeThePicture() throws Exception {
        write("a.jpg");
        start(3);
        open("a.jpg", "a.jpg");
        ViewGroup fit = activity.findViewById(R.id.myrg_fitImageMode);
        ViewGroup red = activity.findViewById(R.id.myrg_redColorLevel);
        // crop, stretch, switched eyes, red level 3
        View[] controls = {fit.getChildAt(2), fit.getChildAt(3), activity.findViewById(R.id.mycb_switchEyes),
                red.getChildAt(4)};
        // Each click is compared with the picture left by the click before it, so the order
        // matters: stretch is checked against crop, not against the default fit.
        for (View control : controls) {
            Bitmap before = bitmap();
            control.performClick();
            assertFalse(before.sameAs(bitmap()));
        }
    }

    @Test
    public void drawerShowsOnTheFirstRunsOnly() {
        start(2);
        DrawerLayout drawer = activity.findViewById(R.id.dl_drawerLayout);
        // Expected timing: the drawer is still closed 1300 ms after start and open by 1600 ms,
        // which raises the stored count from 2 to 3; it is closed again by 3200 ms.
        idle(1300);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        idle(300);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("sp_times_open", 0));
        idle(1600);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // A second launch with the count at 3 shows no drawer and leaves the count unchanged.
        start(3);
        drawer = activity.findViewById(R.id.dl_drawerLayout);
        idle(1600);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("sp_times_open", 0));
    }

    @Test
    public void menuSideBoxMovesTheDrawerToTheRightEdgeAndBack() {
        start(3);
        DrawerLayout drawer = activity.findViewById(R.id.dl_drawerLayout);
        // The menu panel is the checkbox's grandparent; its edges show which side of the drawer
        // layout the menu sits on.
        View menu = (View) activity.findViewById(R.id.mycb_menuToRightSide).getParent().getParent();

        // Checking the box flips the drawer layout to right to left, where START means the right
        // edge; idle(0) runs the posted open before the checks.
        click(R.id.mycb_menuToRightSide);
        DrawerHelper.openDrawer();
        idle(0);
        assertEquals(View.LAYOUT_DIRECTION_RTL, drawer.getLayoutDirection());
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals(drawer.getWidth(), menu.getRight());

        // Unchecking returns to left to right while the drawer stays open, now against the left
        // edge.
        click(R.id.mycb_menuToRightSide);
        assertEquals(View.LAYOUT_DIRECTION_LTR, drawer.getLayoutDirection());
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals(0, menu.getLeft());
    }

    @Test
    public void focusFramesAndSwipesMoveToTheNextAndPreviousPicture() throws Exception {
        String[] names = {"a.jpg", "b.jpg", "c.jpg"};
        write(names);
        start(3);
        open("b.jpg", names);
        // The Exif label shows the file name, so turning it on lets the test read which picture is
        // showing.
        click(R.id.mycb_showExif);

        // Focus on the right frame moves from item 1 to item 2 and hands focus back to the centre
        // frame, so the side frames can take focus again.
        activity.findViewById(R.id.focusRight).requestFocus();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("c.jpg", exif().getText().toString());
        assertTrue(activity.findViewById(R.id.focusCenter).hasFocus());
        activity.findViewById(R.id.focusLeft).requestFocus();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.focusCenter).hasFocus());

        // A drag from x 500 to x 100 goes forward one picture; a drag from 100 to 500 goes back
        // one.
        swipe(pager, 500, 100);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("c.jpg", exif().getText().toString());
        swipe(pager, 100, 500);
        assertEquals(1, pager.getCurrentItem());

        // on the left frame a tap whose finger shakes a pixel is no swipe; a drag to the left is
        AxSwipeView left = activity.findViewById(R.id.focusLeft);
        List<Integer> directions = new ArrayList<>();
        left.setListener(directions::add);
        swipe(left, 100, 101);
        swipe(left, 300, 100);
        // Only the leftward drag reports, with the value 4; the one-pixel move reports nothing.
        assertEquals(Arrays.asList(4), directions);
    }

    @Test
    public void theGalleryStaysWithinItsPicturesAtTheEnds() throws Exception {
        String[] names = {"a.jpg", "b.jpg"};
        write(names);
        start(3);
        open("a.jpg", names);

        // At item 0, going back by focus or by swipe leaves the pager on item 0.
        activity.findViewById(R.id.focusLeft).requestFocus();
        swipe(pager, 100, 500);
        assertEquals(0, pager.getCurrentItem());
        // Two forward focus moves from item 0 reach item 1 and then stay there, and a further
        // forward swipe keeps the pager on the last of the two pictures.
        activity.findViewById(R.id.focusRight).requestFocus();
        activity.findViewById(R.id.focusRight).requestFocus();
        swipe(pager, 500, 100);
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Creates the folder if needed and writes each name as one side-by-side JPEG, a red eye on the
     * left and a green one on the right, 160 by 40 pixels in all.
     */
    private void write(String... names) throws Exception {
        folder.mkdirs();
        for (String name : names) {
            Pictures.sideBySide(new File(folder, name), eye(Color.RED), eye(Color.GREEN));
        }
    }

    /** An eye with a band down its left side, so cropping and stretching differ. */
    private static Bitmap eye(int color) {
        // The left half (x 0 to 39) gets the given colour and the right half (40 to 79) is blue;
        // the white band then covers x 0 to 19.
        Bitmap eye = Pictures.eye(80, 40, color, Color.BLUE);
        Canvas canvas = new Canvas(eye);
        canvas.clipRect(0, 0, 20, 40);
        canvas.drawColor(Color.WHITE);
        return eye;
    }

    private void start(int timesOpen) {
        // commit writes synchronously, so the count is in place before the activity reads it
        // during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("sp_times_open", timesOpen).commit();
        // out of touch mode, as on a TV with a remote, so the focus frames can take focus
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        // setupActivity runs create, start and resume and makes the window visible; idle(0) then
        // runs the tasks posted for now without moving the clock.
        activity = Robolectric.setupActivity(MyActivityFullscreen.class);
        idle(0);
        pager = activity.findViewById(R.id.vp_viewPager);
    }

    /** Goes into the folder from the grid and taps the picture, as a user does. */
    private void open(String name, String... names) throws Exception {
        GridView grid = activity.findViewById(R.id.gv_files);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        idle(0);
        // entry 0 is the parent folder, then the pictures sorted by name ignoring case
        Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
        // Arrays.sort reorders the caller's array in place; for D.jpg in the first test the
        // position is 1 + 3 = 4.
        grid.performItemClick(null, 1 + Arrays.asList(names).indexOf(name), 0);
        // The adapter is set some time after the click, so waitFor polls, idling the looper up to
        // 200 times with 20 ms sleeps between.
        Pictures.waitFor(() -> pager.getAdapter() != null);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    private Bitmap bitmap() {
        // The cast fails if the page's drawable is not a BitmapDrawable.
        ImageView image = pager.getChildAt(0).findViewById(R.id.iv_allImage);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private TextView exif() {
        return pager.getChildAt(0).findViewById(R.id.tv_exif);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every task due by then; 0
        // runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Drags a finger across a view from one x to another. */
    private void swipe(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // For swipe(pager, 500, 100): down at 500, moves to 300 and then 100, up at 100, with
        // event times 0, 20, 40 and 60 ms after the start.
        float[] xs = {fromX, (fromX + toX) / 2, toX, toX};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, actions[i], xs[i], y, 0));
        }
        // Lets anything posted by the touch handling run before the caller checks.
        idle(0);
    }
}
