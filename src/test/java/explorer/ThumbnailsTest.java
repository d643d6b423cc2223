package explorer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blogspot.obvania.stereo_explorer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.storage.StorageFolder;
import my_activity.MyActivityFullscreen;
import testutil.Pictures;
import thumbnail.ThumbnailCache;

/** Own JVM: ThumbnailCache keeps its folder in a static field. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailsTest {

    @Test
    public void thumbnailIsMadeCachedReadBackAndCleared() throws Exception {
        File picture = Pictures.sideBySide(
                new File(Environment.getExternalStorageDirectory(), "pictures/red.jpg"), Color.RED, Color.RED);
        // Makes the folders a, a/x, a/y, a/z and b; a/z is the folder shown at the end.
        for (String path : new String[] {"a/x", "a/y", "a/z", "b"}) {
            new File(picture.getParentFile(), path).mkdirs();
        }
        // It does not decode, so no thumbnail is cached for it.
        File broken = new File(picture.getParentFile(), "z.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes());
        }
        MyActivityFullscreen activity = Robolectric.setupActivity(MyActivityFullscreen.class);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gv_files);
        // parent, "Stereo Explorer" (stereo folders first), then "pictures", which lists five
        // entries: parent, "a", "b", the picture and z.jpg, so the picture gets a new item view
        // that has no size until it is laid out
        assertEquals("pictures", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_fileName)).getText().toString());
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView thumbnail = grid.getChildAt(3).findViewById(R.id.iv_thumbnail);
        ImageView brokenThumbnail = grid.getChildAt(4).findViewById(R.id.iv_thumbnail);
        // Waits until both images have left the ColorDrawable placeholder, the broken one
        // included.
        Pictures.waitFor(() -> !(thumbnail.getDrawable() instanceof ColorDrawable)
                && !(brokenThumbnail.getDrawable() instanceof ColorDrawable));
        Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        assertTrue(Pictures.near(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        File cache = new File(activity.getCacheDir(), "thmb");
        // The cache file name is the picture path's String.hashCode followed by ".thmb".
        String name = picture.getPath().hashCode() + ".thmb";
        // nothing for z.jpg, which does not decode
        assertArrayEquals(new String[] {name}, cache.list());

        // read back from the .thmb file, not from the picture, now blue
        Pictures.sideBySide(picture, Color.BLUE, Color.BLUE);
        StorageFolder entry = new StorageFolder(picture);
        Bitmap cached = new ThumbnailCache().getThumbnail(activity, entry, 0, 0).bitmap;
        assertEquals(shown.getWidth(), cached.getWidth());
        assertTrue(Pictures.near(Color.RED, cached.getPixel(cached.getWidth() / 2, cached.getHeight() / 2)));

        activity.findViewById(R.id.btn_clearCache).performClick();
        // Clearing empties the folder at once, before the toast is checked.
        assertEquals(0, cache.list().length);
        assertEquals(activity.getString(R.string.cache_clear_success), ShadowToast.getTextOfLatestToast());
        // made again from the picture
        Bitmap remade = new ThumbnailCache().getThumbnail(activity, entry, 0, 0).bitmap;
        assertTrue(Pictures.near(Color.BLUE, remade.getPixel(remade.getWidth() / 2, remade.getHeight() / 2)));

        // the picture's thumbnail is made again only after its item view shows folder "z" of "a"
        broken.delete();
        // Cleared, so the picture's thumbnail has to be made again.
        activity.findViewById(R.id.btn_clearCache).performClick();
        // Back to the root, into "pictures", then into "a": the view that held the picture now
        // shows folder z.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // Laid out now, so the new item views have sizes before the next click.
        layOut(grid);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        layOut(grid);
        File made = new File(cache, name);
        // Waits for the file to be written; the short sleep and idle then let the finished
        // thumbnail reach the main thread.
        Pictures.waitFor(() -> made.length() > 0);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView folder = grid.getChildAt(3).findViewById(R.id.iv_thumbnail);
        // The late thumbnail must not replace the folder icon in the reused view.
        assertEquals(R.drawable.vector_folder_blue, shadowOf(folder.getDrawable()).getCreatedFromResId());
    }

    /** Lays the grid out at once, as its next frame would. */
    private static void layOut(GridView grid) {
        grid.measure(MeasureSpec.makeMeasureSpec(grid.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(grid.getHeight(), MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
    }
}
