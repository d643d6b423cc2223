/*
 * Places the two eye images side by side at half width each, for parallel or cross-eyed viewing.
 * Frames are scaled to half the target width, optionally swapped, shifted and flipped, then
 * offset. They are then combined into the first frame's bitmap and colour-adjusted, and that frame
 * is returned. Settings are static fields written by the setters and shared by all calls.
 */
package sidebyside;

import android.graphics.Bitmap;

import app.image.AnaglyphColorizer;
import app.image.ArrayReverser;
import image.BitmapFlipper;
import app.image.BitmapInterleaver;
import app.image.FrameOffsetter;
import app.image.FrameScaler;
import app.image.StereoFrame;

public class ImageMixer {
    private static boolean switchEyes;
    private static boolean filtering;
    private static boolean crossEyes;
    private static int redLevel;
    private static int greenLevel;
    private static int blueLevel;
    private static int gamma;
    private static int blackLevel;
    private static int fitImageMode;
    private static int flipMode;

    public static StereoFrame process(int width, int height, Bitmap bitmaps[]) {
        // Each eye gets half of the output width, e.g. 1920 becomes 960 per frame.
        width /= 2;
        StereoFrame frames[] = FrameScaler.scaleAndCrop(width, height, filtering, fitImageMode, bitmaps);
        // Reversal happens when exactly one of switchEyes and crossEyes is set, so enabling both
        // cancels the swap.
        if (switchEyes != crossEyes) {
            ArrayReverser.reverseFrames(frames);
        }
        // In cross-eyed mode the first frame carries the whole horizontal shift, twice its own
        // value, and the second frame carries none.
        if (crossEyes) {
            frames[0].offsetX *= 2;
            frames[1].offsetX = 0;
        }

        // flipMode 1 flips the first frame, 2 the second, 3 both; other values flip neither.
        if (flipMode == 1 || flipMode == 3) {
            frames[0].bitmap = BitmapFlipper.flip(frames[0].bitmap);
        }
        if (flipMode == 2 || flipMode == 3) {
            frames[1].bitmap = BitmapFlipper.flip(frames[1].bitmap);
        }
        // Offsetting uses the halved width, matching the size each frame was scaled to.
        frames[0] = FrameOffsetter.offset(width, height, frames[0]);
        frames[1] = FrameOffsetter.offset(width, height, frames[1]);

        // The combined bitmap replaces the first frame's bitmap, and the second frame is not used
        // after this.
        frames[0].bitmap = BitmapInterleaver.interleaveColumns(frames[0].bitmap, frames[1].bitmap);
        frames[0].bitmap = AnaglyphColorizer.applyColorFilter(frames[0].bitmap, redLevel,
                greenLevel, blueLevel, gamma, blackLevel);

        return frames[0];
    }

    public static void setFitImageMode(int input) {
        fitImageMode = input;
    }

    public static void setFiltering(boolean input) {
        filtering = input;
    }

    public static void setFlipMode(int input) {
        flipMode = input;
    }

    public static void setSwitchEyes(boolean input) {
        switchEyes = input;
    }

    public static void setRedLevel(int input) {
        redLevel = input;
    }

    public static void setCrossEyes(boolean input) {
        crossEyes = input;
    }

    public static void setGreenLevel(int input) {
        greenLevel = input;
    }

    public static void setBlueLevel(int input) {
        blueLevel = input;
    }

    public static void setBlackLevel(int input) {
        blackLevel = input;
    }

    public static void setGamma(int input) {
        gamma = input;
    }
}
