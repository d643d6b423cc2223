/*
 * Checks MyViewStereo as inflated from my_part_image_and_exif and laid out at 100 by 100. Given a
 * StereoFrame whose bitmap is 20 by 10, the view should draw that bitmap at the top left without
 * scaling, take a drag, and refuse new touches while its release animation runs. The choreographer
 * is paused, so the animation moves only as the looper clock advances in 100 ms steps.
 */
package my_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import app.image.StereoFrame;
import com.blogspot.obvania.stereo_explorer.R;
import testutil.Pictures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyViewStereoTest {

    /**
     * Events carry time 0 and y 10; the result is whether the view consumed the event.
     */
    private static boolean touch(View view, int action, float x) {
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    /** Small steps: one idleFor runs only the frame that is due when it ends. */
    private static void advance(int millis) {
        for (int t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void drawsGivenFrameUnscaledAndFollowsDrag() {
        // frames follow the clock, so idleFor steps through the animation instead of running it whole
        ShadowChoreographer.setPaused(true);
        View layout = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.my_part_image_and_exif, null);
        MyViewStereo view = layout.findViewById(R.id.iv_allImage);
        // Measure and layout give the view its 100 by 100 size before it is drawn.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        StereoFrame frame = new StereoFrame();
        frame.bitmap = Pictures.eye(20, 10, Color.RED, Color.BLUE);
        view.setImage(frame);

        Bitmap shot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // The left half is red and the right half blue; (22, 2) lies right of the 20 pixel width
        // and (2, 12) below the 10 pixel height, so both stay transparent when the bitmap is not
        // scaled.
        assertEquals(Color.RED, shot.getPixel(2, 2));
        assertEquals(Color.BLUE, shot.getPixel(17, 7));
        assertEquals(0, shot.getPixel(22, 2));
        assertEquals(0, shot.getPixel(2, 12));

        // A 20 pixel drag to the left, with each event consumed.
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 50));
        assertTrue(touch(view, MotionEvent.ACTION_MOVE, 30));
        assertTrue(touch(view, MotionEvent.ACTION_UP, 30));
        // the 1600 ms release animation refuses touches until it ends
        advance(1000);
        // At 1000 ms the animation is still running, so the down is refused; after 2000 ms in all
        // it has ended.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 50));
        advance(1000);
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 50));
    }
}
