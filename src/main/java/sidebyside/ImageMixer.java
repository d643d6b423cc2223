package sidebyside;

import android.graphics.Bitmap;

import app.image.AnaglyphColorizer;
import app.image.ArrayReverser;
import image.BitmapFlipper;
import app.image.BitmapInterleaver;
import app.image.FrameOffsetter;
import app.image.FrameScaler;
import app.image.StereoFrame;

/**
 * Settings are static and shared by all callers; values set once persist across process calls.
 */
public class ImageMixer {
    private static boolean reversed;
    private static boolean horizontal;
    private static boolean scaleFirst;
    private static int sharpness;
    private static int contrast;
    private static int brightness;
    private static int saturation;
    private static int gamma;
    private static int levels;
    private static int filterMode;

    public static StereoFrame process(int width, int height, Bitmap bitmaps[]) {
        // Each eye gets half the output width because the two frames sit side by side after
        // interleaving.
        width /= 2;
        StereoFrame frames[] = FrameScaler.scaleAndCrop(width, height, horizontal, levels, bitmaps);
        // Reversal happens when exactly one of reversed and scaleFirst is set, so enabling both
        // cancels the swap.
        if (reversed != scaleFirst) {
            ArrayReverser.reverseFrames(frames);
        }
        if (scaleFirst) {
            // Doubles the first frame's horizontal offset and discards the second's, so only the
            // first frame's shift applies, at full-width scale.
            frames[0].offsetX *= 2;
            frames[1].offsetX = 0;
        }

        // filterMode 1 flips the first frame, 2 the second, 3 both; other values flip neither.
        if (filterMode == 1 || filterMode == 3) {
            frames[0].bitmap = BitmapFlipper.flip(frames[0].bitmap);
        }
        if (filterMode == 2 || filterMode == 3) {
            frames[1].bitmap = BitmapFlipper.flip(frames[1].bitmap);
        }
        // Offsets are applied after flipping, so the shift acts on the already mirrored image.
        frames[0] = FrameOffsetter.offset(width, height, frames[0]);
        frames[1] = FrameOffsetter.offset(width, height, frames[1]);

        frames[0].bitmap = BitmapInterleaver.interleaveColumns(frames[0].bitmap, frames[1].bitmap);
        frames[0].bitmap = AnaglyphColorizer.applyColorFilter(frames[0].bitmap, sharpness,
                contrast, brightness, saturation, gamma);

        return frames[0];
    }

    public static void setLevels(int input) {
        levels = input;
    }

    public static void setHorizontal(boolean input) {
        horizontal = input;
    }

    public static void setFilterMode(int input) {
        filterMode = input;
    }

    public static void setReversed(boolean input) {
        reversed = input;
    }

    public static void setSharpness(int input) {
        sharpness = input;
    }

    public static void setScaleFirst(boolean input) {
        scaleFirst = input;
    }

    public static void setContrast(int input) {
        contrast = input;
    }

    public static void setBrightness(int input) {
        brightness = input;
    }

    public static void setGamma(int input) {
        gamma = input;
    }

    public static void setSaturation(int input) {
        saturation = input;
    }
}
