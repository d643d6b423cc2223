package single;

import android.graphics.Bitmap;

import app.image.AnaglyphColorizer;
import app.image.ArrayReverser;
import app.image.BitmapInterleaver;
import app.image.FrameOffsetter;
import app.image.FrameScaler;
import app.image.StereoFrame;

/**
 * Settings are static and shared by all callers.
 */
public class SourceSelector {
    private static boolean invert;
    private static boolean applyPost;
    private static int levels;
    private static int source;
    private static int contrast;
    private static int brightness;
    private static int saturation;
    private static int gamma;
    private static int blendMode;

    public static StereoFrame process(int width, int height, Bitmap bitmaps[]) {
        // Reverses the caller's input array in place, so the caller sees swapped bitmaps
        // afterwards.
        if (applyPost) {
            ArrayReverser.reverseBitmaps(bitmaps);
        }

        StereoFrame[] frames;
        // source 0 uses only the first image, 1 only the second, and any other value interleaves
        // both columns.
        if (source == 0) {
            frames = FrameScaler.scaleAndCrop(width, height, invert, levels, bitmaps[0]);
            frames[0] = FrameOffsetter.offset(width, height, frames[0]);
        } else if (source == 1) {
            frames = FrameScaler.scaleAndCrop(width, height, invert, levels, bitmaps[1]);
            frames[0] = FrameOffsetter.offset(width, height, frames[0]);
        } else {
            // Overwrites the caller's first array slot with the interleaved bitmap.
            bitmaps[0] = BitmapInterleaver.interleaveColumns(bitmaps[0], bitmaps[1]);
            frames = FrameScaler.scaleAndCrop(width, height, invert, levels, bitmaps[0]);
            frames[0] = FrameOffsetter.offset(width, height, frames[0]);
        }

        frames[0].bitmap = AnaglyphColorizer.applyColorFilter(frames[0].bitmap, contrast,
                brightness, saturation, gamma, blendMode);
        return frames[0];
    }

    public static void setLevels(int input) {
        levels = input;
    }

    public static void setInvert(boolean input) {
        invert = input;
    }

    public static void setSource(int input) {
        source = input;
    }

    public static void setApplyPost(boolean input) {
        applyPost = input;
    }

    public static void setContrast(int input) {
        contrast = input;
    }

    public static void setBrightness(int input) {
        brightness = input;
    }

    public static void setSaturation(int input) {
        saturation = input;
    }

    public static void setBlendMode(int input) {
        blendMode = input;
    }

    public static void setGamma(int input) {
        gamma = input;
    }
}
