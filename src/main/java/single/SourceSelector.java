/*
 * Produces a single-image output from a stereo pair. The static source setting picks the first
 * image, the second, or the result of BitmapInterleaver.interleaveColumns on both, which is then
 * scaled, offset and colour-adjusted. Unlike the other mergers, eye switching acts on the raw
 * bitmap array before scaling. Settings are static fields set by the setters.
 */
package single;

import android.graphics.Bitmap;

import app.image.AnaglyphColorizer;
import app.image.ArrayReverser;
import app.image.BitmapInterleaver;
import app.image.FrameOffsetter;
import app.image.FrameScaler;
import app.image.StereoFrame;

public class SourceSelector {
    private static boolean filtering;
    private static boolean switchEyes;
    private static int fitImageMode;
    private static int source;
    private static int redLevel;
    private static int greenLevel;
    private static int blueLevel;
    private static int gamma;
    private static int blackLevel;

    public static StereoFrame process(int width, int height, Bitmap bitmaps[]) {
        // This runs on the caller's array before selection, so sources 0 and 1 refer to the array
        // as it stands after this call.
        if (switchEyes) {
            ArrayReverser.reverseBitmaps(bitmaps);
        }

        StereoFrame[] frames;
        if (source == 0) {
            // Only the first returned frame is used here.
            frames = FrameScaler.scaleAndCrop(width, height, filtering, fitImageMode, bitmaps[0]);
            frames[0] = FrameOffsetter.offset(width, height, frames[0]);
        } else if (source == 1) {
            frames = FrameScaler.scaleAndCrop(width, height, filtering, fitImageMode, bitmaps[1]);
            frames[0] = FrameOffsetter.offset(width, height, frames[0]);
        } else {
            bitmaps[0] = BitmapInterleaver.interleaveColumns(bitmaps[0], bitmaps[1]);
            frames = FrameScaler.scaleAndCrop(width, height, filtering, fitImageMode, bitmaps[0]);
            frames[0] = FrameOffsetter.offset(width, height, frames[0]);
        }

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

    public static void setSource(int input) {
        source = input;
    }

    public static void setSwitchEyes(boolean input) {
        switchEyes = input;
    }

    public static void setRedLevel(int input) {
        redLevel = input;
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
