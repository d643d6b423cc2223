package split;

import android.graphics.Bitmap;

import app.image.AnaglyphColorizer;
import app.image.ArrayReverser;
import app.image.FrameOffsetter;
import app.image.FrameScaler;
import app.image.StereoFrame;

/**
 * Settings are static and shared by all callers.
 */
public class SplitFrameMerger {
    private static boolean invert;
    private static boolean applyPost;
    private static boolean stackVertically;
    private static int levels;
    private static int contrast;
    private static int brightness;
    private static int saturation;
    private static int gamma;
    private static int blendMode;

    public static StereoFrame process(int width, int height, Bitmap bitmaps[]) {
        StereoFrame[] frames = FrameScaler.scaleAndCrop(width, height, invert,
                levels, bitmaps);
        if (applyPost) {
            ArrayReverser.reverseFrames(frames);
        }
        frames[0] = FrameOffsetter.offset(width, height, frames[0]);
        frames[1] = FrameOffsetter.offset(width, height, frames[1]);

        int pixels[] = new int[width * height];
        int pixelsB[] = new int[width * height];
        frames[0].bitmap.getPixels(pixels, 0, width, 0, 0,
                width, height);
        frames[1].bitmap.getPixels(pixelsB, 0, width, 0, 0,
                width, height);

        int[] finalPixels = new int[width * height];
        if (stackVertically) {
            // Offset where the second half begins; with odd height the last row stays zero.
            int limit = height / 2 * width;
            for (int y = 0; y < height / 2; y++) {
                for (int x = 0; x < width; x++) {
                    finalPixels[y * width + x]
                            = pixels[y * width * 2 + x];
                    finalPixels[y * width + x + limit]
                            = pixelsB[y * width * 2 + x];
                }
            }
        } else {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width / 2; x++) {
                    finalPixels[y * width + x]
                            = pixels[y * width + x * 2];
                    finalPixels[y * width + x + width / 2]
                            = pixelsB[y * width + x * 2];
                }
            }
        }
        finalPixels = AnaglyphColorizer.applyColorFilterPixels(finalPixels,
                contrast, brightness, saturation, gamma, blendMode);

        // RGB_565 drops alpha and lowers color depth.
        frames[0].bitmap = Bitmap.createBitmap(finalPixels, width,
                height, Bitmap.Config.RGB_565);
        return frames[0];
    }

    public static void setLevels(int input) {
        levels = input;
    }

    public static void setInvert(boolean input) {
        invert = input;
    }

    public static void setContrast(int input) {
        contrast = input;
    }

    public static void setApplyPost(boolean input) {
        applyPost = input;
    }

    public static void setBrightness(int input) {
        brightness = input;
    }

    public static void setStackVertically(boolean input) {
        stackVertically = input;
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
