/*
 * Builds a line-interlaced stereo image: both eye images are scaled, cropped, optionally swapped
 * and offset, then stripes of the second image overwrite alternate stripes of the first. The
 * result is colour-adjusted and stored as a new RGB_565 bitmap in the first frame, which is
 * returned. Stripe width and direction, like every other setting, come from static fields set by
 * the setters and shared across calls.
 */
package interlace;

import android.graphics.Bitmap;

import app.image.AnaglyphColorizer;
import app.image.ArrayReverser;
import app.image.FrameOffsetter;
import app.image.FrameScaler;
import app.image.StereoFrame;

public class InterlaceMerger {
    private static boolean verticalMode;
    private static boolean filtering;
    private static boolean switchEyes;
    private static int fitImageMode;
    private static int redLevel;
    private static int greenLevel;
    private static int blueLevel;
    private static int gamma;
    private static int blackLevel;
    /**
     * Starts at 1, so single-pixel stripes are used until a size is set.
     */
    private static int stripeSize = 1;

    public static StereoFrame process(int width, int height, Bitmap bitmaps[]) {
        StereoFrame frames[] = FrameScaler.scaleAndCrop(width, height, filtering, fitImageMode, bitmaps);
        if (switchEyes) {
            ArrayReverser.reverseFrames(frames);
        }
        frames[0] = FrameOffsetter.offset(width, height, frames[0]);
        frames[1] = FrameOffsetter.offset(width, height, frames[1]);

        // Both buffers are width by height, so each offset frame's bitmap must cover at least that
        // area for getPixels to succeed.
        int[] pixels = new int[width * height];
        int[] pixelsB = new int[width * height];
        frames[0].bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        frames[1].bitmap.getPixels(pixelsB, 0, width, 0, 0, width, height);

        interleave(pixels, pixelsB, width, height);
        int[] finalPixels = AnaglyphColorizer.applyColorFilterPixels(pixels, redLevel,
                greenLevel, blueLevel, gamma, blackLevel);
        frames[0].bitmap = Bitmap.createBitmap(finalPixels, width,
                height, Bitmap.Config.RGB_565);

        return frames[0];
    }

    public static void setStripeSize(int input) {
        stripeSize = input;
    }

    public static void setVerticalMode(boolean input) {
        verticalMode = input;
    }

    /* Copies every other stripe of the second image into the first */
    private static void interleave(int[] pixels, int[] pixelsB, int width, int height) {
        // Sizes below 1 fall back to 1, which keeps the loop steps positive.
        int stripePixels = 1;
        if (stripeSize >= 1) {
            stripePixels = stripeSize;
        }

        if (verticalMode) {
            for (int y = 0; y < height; y++) {
                // Same pattern across columns: with stripe 1 and width 5, columns 1 and 3 come
                // from the second image.
                for (int x = stripePixels; x <= width - stripePixels; x += stripePixels * 2) {
                    for (int i = 0; i < stripePixels; i++) {
                        pixels[y * width + x + i] = pixelsB[y * width + x + i];
                    }
                }
            }
        } else {
            // The first stripe from the second image starts one stripe in. With stripe 2 and
            // height 10, rows 2-3 and 6-7 come from the second image. The loop stops at y=10
            // because only starts up to height minus stripe leave room for a whole stripe.
            for (int y = stripePixels; y <= height - stripePixels; y += stripePixels * 2) {
                for (int x = 0; x < width; x++) {
                    for (int i0 = 0; i0 < stripePixels; i0++) {
                        pixels[(y + i0) * width + x] = pixelsB[(y + i0) * width + x];
                    }
                }
            }
        }
    }

    public static void setFitImageMode(int input) {
        fitImageMode = input;
    }

    public static void setSwitchEyes(boolean input) {
        switchEyes = input;
    }

    public static void setRedLevel(int input) {
        redLevel = input;
    }

    public static void setFiltering(boolean input) {
        filtering = input;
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
