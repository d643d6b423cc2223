/*
 * Packs both eye images into one frame at half resolution each, either side by side or one above
 * the other. Both frames are scaled, optionally swapped and offset, and read into pixel arrays.
 * Every other column or row of each is then copied into its half of the output. The output is
 * colour-adjusted, stored as a new RGB_565 bitmap on the first frame and returned, and settings
 * come from static fields set by the setters.
 */
package split;

import android.graphics.Bitmap;

import app.image.AnaglyphColorizer;
import app.image.ArrayReverser;
import app.image.FrameOffsetter;
import app.image.FrameScaler;
import app.image.StereoFrame;

public class SplitFrameMerger {
    private static boolean filtering;
    private static boolean switchEyes;
    private static boolean stackVertically;
    private static int fitImageMode;
    private static int redLevel;
    private static int greenLevel;
    private static int blueLevel;
    private static int gamma;
    private static int blackLevel;

    public static StereoFrame process(int width, int height, Bitmap bitmaps[]) {
        StereoFrame[] frames = FrameScaler.scaleAndCrop(width, height, filtering,
                fitImageMode, bitmaps);
        if (switchEyes) {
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

        // Entries that no loop writes stay 0, so with an odd size the last row or column is left
        // at 0.
        int[] finalPixels = new int[width * height];
        if (stackVertically) {
            // This is the start of the bottom half. For height 5 and width 4, height/2 is 2, so
            // limit is 8. Source rows 0 and 2 fill output rows 0-1 and 2-3, and row 4 is left at
            // 0.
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
                // Each output row takes even columns: with width 8, columns 0, 2, 4 and 6 of the
                // first image fill output 0-3, and the same columns of the second fill 4-7.
                for (int x = 0; x < width / 2; x++) {
                    finalPixels[y * width + x]
                            = pixels[y * width + x * 2];
                    finalPixels[y * width + x + width / 2]
                            = pixelsB[y * width + x * 2];
                }
            }
        }
        finalPixels = AnaglyphColorizer.applyColorFilterPixels(finalPixels,
                redLevel, greenLevel, blueLevel, gamma, blackLevel);

        frames[0].bitmap = Bitmap.createBitmap(finalPixels, width,
                height, Bitmap.Config.RGB_565);
        return frames[0];
    }

    public static void setFitImageMode(int input) {
        fitImageMode = input;
    }

    public static void setFiltering(boolean input) {
        filtering = input;
    }

    public static void setRedLevel(int input) {
        redLevel = input;
    }

    public static void setSwitchEyes(boolean input) {
        switchEyes = input;
    }

    public static void setGreenLevel(int input) {
        greenLevel = input;
    }

    public static void setStackVertically(boolean input) {
        stackVertically = input;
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
