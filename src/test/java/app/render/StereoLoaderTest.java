/*
 * Renders a small stereo pair through StereoLoader.configure and then loadStereoImage in every
 * StereoMode, and checks sampled colours, together with fitting, colour levels, MPO input, the
 * error image and the label. Each eye is two colour halves, so in the 128-wide output the samples
 * at x 16, 48, 80 and 112 fall in the middle of each 32-pixel quarter. Every render passes all
 * configure arguments before loading, so settings from an earlier render never carry over.
 */
package app.render;

import static my_activity.MyActivityFullscreen.StereoMode.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import app.image.ErrorImageHolder;
import app.image.StereoFrame;
import my_activity.MyActivityFullscreen.StereoMode;
import testutil.Pictures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Eyes are 64x32 (left red|blue, right green|yellow); output is 128x64 unless said otherwise. */
@RunWith(RobolectricTestRunner.class)
public class StereoLoaderTest {
    /**
     * Short names keep the expected rows readable.
     */
    private static final int R = Color.RED, B = Color.BLUE, G = Color.GREEN, Y = Color.YELLOW;
    private Context context;
    private File jpeg;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        jpeg = Pictures.sideBySide(new File(context.getCacheDir(), "pair.jpg"),
                Pictures.eye(64, 32, R, B), Pictures.eye(64, 32, G, Y));
    }

    private StereoFrame render(int style, boolean swap, StereoMode mode, File file, int w, int h) {
        // Only the style, swap flag and mode vary here; the other arguments stay at false or zero.
        StereoLoader.configure(style, swap, false, false, mode, 0, 0, 0, 0, 0, false);
        return StereoLoader.loadStereoImage(context, file.getPath(), w, h);
    }

    private StereoFrame render(StereoMode mode) {
        // Style 2 at 128x64 serves most modes; style 0 appears only in the letterbox test.
        return render(2, false, mode, jpeg, 128, 64);
    }

    private static void at(StereoFrame frame, int x, int y, int color) {
        int actual = frame.bitmap.getPixel(x, y);
        // The JPEG round trip shifts colours slightly, so colours are compared with Pictures.near;
        // the message gives the point and the actual colour in hex.
        assertTrue(x + "," + y + ": " + Integer.toHexString(actual), Pictures.near(color, actual));
    }

    /** Colours at x = 16, 48, 80, 112 of row y. */
    private static void row(StereoFrame frame, int y, int... colors) {
        // The i-th colour is checked at 16 + 32 * i, e.g. i = 2 gives x = 80.
        for (int i = 0; i < colors.length; i++) {
            at(frame, 16 + 32 * i, y, colors[i]);
        }
    }

    @Test
    public void anaglyphTakesRedFromLeftEyeAndGreenBlueFromRight() {
        // Red comes from the left eye and green and blue from the right: in the first quarter,
        // left red plus right green gives yellow; in the third, left blue carries no red and right
        // yellow gives green.
        row(render(ANAGLYPH_100), 32, Y, Y, G, G);
        // mode 1: each channel averaged with its eye's gray (channel mean): red/green 85, blue 85, yellow 170
        int half1 = Color.rgb(170, 170, 42), half2 = Color.rgb(42, 212, 85);
        row(render(ANAGLYPH_50), 32, half1, half1, half2, half2);
        int gray1 = Color.rgb(85, 85, 85), gray2 = Color.rgb(85, 170, 170);
        // Each eye becomes its gray mean: left red 85 with right green 85 gives (85, 85, 85), and
        // left blue 85 with right yellow 170 gives (85, 170, 170).
        row(render(ANAGLYPH_BW), 32, gray1, gray1, gray2, gray2);
    }

    @Test
    public void interlaceStripesAndAnamorphicHalves() {
        // One-row stripes: row 20 shows the left eye's red and row 21 the right eye's green.
        StereoFrame frame = render(INTERLACE_1X_HOR);
        at(frame, 16, 20, R);
        at(frame, 16, 21, G);
        // Two-row stripes: rows 20 and 21 are left, so the first right row is 22.
        frame = render(INTERLACE_2X_HOR);
        at(frame, 16, 21, R);
        at(frame, 16, 22, G);
        // Column stripes: column 16 is left and 17 is right; in the 2x case columns 16 and 17 are
        // left and 18 is right.
        frame = render(INTERLACE_1X_VERT);
        at(frame, 16, 20, R);
        at(frame, 17, 20, G);
        frame = render(INTERLACE_2X_VERT);
        at(frame, 17, 20, R);
        at(frame, 18, 20, G);
        // Each eye is squeezed into half the width, left then right.
        row(render(ANAMORPH_HOR), 32, R, B, G, Y);
        // The left eye fills the top half and the right eye the bottom, so row 16 is left and row
        // 48 is right.
        frame = render(ANAMORPH_VERT);
        row(frame, 16, R, R, B, B);
        row(frame, 48, G, G, Y, Y);
    }

    @Test
    public void sideBySideCrossAndMirrorOrder() {
        row(render(CARDBOARD), 32, R, B, G, Y);
        // Cross-eyed order puts the right eye's green and yellow first.
        row(render(CROSS_EYES), 32, G, Y, R, B);
        // the mirror modes use the cross-eyed order and flip the view shown on that side
        row(render(MIRROR_LEFT), 32, Y, G, R, B);
        row(render(MIRROR_RIGHT), 32, G, Y, B, R);
    }

    @Test
    public void singleEyeAndAsIs() {
        // One eye is stretched over the whole width, each half covering two quarters.
        row(render(ONLY_LEFT), 32, R, R, B, B);
        row(render(ONLY_RIGHT), 32, G, G, Y, Y);
        row(render(AS_IS), 32, R, B, G, Y);
        // the first boolean of configure swaps the eyes
        row(render(2, true, ONLY_LEFT, jpeg, 128, 64), 32, G, G, Y, Y);
    }

    @Test
    public void mpoEyesComeFromTheirOwnPictures() throws Exception {
        // The two eyes are written as separate pictures in one file, and the row shows each in its
        // own half.
        File mpo = Pictures.mpo(new File(context.getCacheDir(), "pair.mpo"),
                Pictures.eye(64, 32, Y, G), Pictures.eye(64, 32, B, R));
        row(render(2, false, CARDBOARD, mpo, 128, 64), 32, Y, G, B, R);
    }

    @Test
    public void fitModeLetterboxesWidePicture() {
        // 64x32 into 128x128 scales to 128x64 placed 32 rows down
        StereoFrame frame = render(0, false, ONLY_LEFT, jpeg, 128, 128);
        // Rows 0 to 31 and 96 to 127 are the black bars around the 128x64 picture; row 64 falls in
        // the picture.
        row(frame, 10, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK);
        row(frame, 64, R, R, B, B);
        row(frame, 118, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK);
    }

    @Test
    public void colourLevelsStopAtWhite() {
        // red level 23 moves red past 255 toward white, then through gamma level 1 or none
        for (int gamma : new int[] {0, 1}) {
            // The seventh argument is the red level and the tenth the gamma. Blue (0, 0, 255)
            // gains full red and becomes magenta, while red, already at 255, stays red rather than
            // turning white.
            StereoLoader.configure(2, false, false, false, ONLY_LEFT, 0, 23, 0, 0, gamma, false);
            row(StereoLoader.loadStereoImage(context, jpeg.getPath(), 128, 64), 32, R, R, Color.MAGENTA, Color.MAGENTA);
        }
    }

    @Test
    public void undecodableFileGivesErrorImageAndGoodFileIsLabelled() throws Exception {
        // Plain text, which no decoder reads as a picture.
        File bad = new File(context.getCacheDir(), "bad.jpg");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("not a picture".getBytes());
        }
        StereoLoader.configure(2, false, false, false, ANAGLYPH_100, 0, 0, 0, 0, 0, true);
        StereoFrame error = StereoLoader.loadStereoImage(context, bad.getPath(), 128, 64);
        // assertSame shows the loader hands back the one shared error image, whose label is empty.
        assertSame(ErrorImageHolder.getErrorImage(context), error);
        assertEquals("", error.label);
        // an MPO that holds only one picture
        File single = Pictures.sideBySide(new File(context.getCacheDir(), "single.mpo"), R, G);
        // The .mpo name sets the loader looking for a second picture, which this file does not
        // hold, so it gets the same error image.
        assertSame(error, StereoLoader.loadStereoImage(context, single.getPath(), 128, 64));
        // With the last configure flag set, a good file's label is its name without its folders.
        assertEquals("pair.jpg", StereoLoader.loadStereoImage(context, jpeg.getPath(), 128, 64).label);
    }
}
