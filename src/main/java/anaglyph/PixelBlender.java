/*
 * Merges two eye images into one anaglyph picture: both are scaled and cropped, optionally
 * swapped, then combined pixel by pixel with red taken from the first image and green and blue
 * from the second. The blended pixels are colour-adjusted and written back into the first frame's
 * bitmap, and that frame is offset for output. All settings live in static fields set through the
 * setters. They are shared by every call and read at each process call, and any field never set
 * stays false or 0.
 */
package anaglyph;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.image.AnaglyphColorizer;
import app.image.ArrayReverser;
import app.image.FrameOffsetter;
import app.image.FrameScaler;
import app.image.StereoFrame;

public class PixelBlender {
    private static boolean filtering;
    private static boolean switchEyes;
    private static int fitImageMode;
    private static int redLevel;
    private static int greenLevel;
    private static int blueLevel;
    private static int gamma;
    private static int blackLevel;
    private static int blendMode;

    /* Standard blend modes */
    private static int blendPixel(int pixelA, int pixelB) {
        int r = Color.red(pixelA);
        int g = Color.green(pixelB);
        int b = Color.blue(pixelB);
        // Mode 0, or any value other than 1 and 2, keeps the pure channels. Mode 1 averages each
        // channel with its source pixel's gray, e.g. red 200 with gray (200+100+0)/3=100 gives
        // 150. Mode 2 uses gray only, so green and blue both equal the second pixel's gray.
        if (blendMode > 0) {
            int pixelAGray = luminance(pixelA);
            int pixelBGray = luminance(pixelB);
            if (blendMode == 1) {
                r = (r + pixelAGray) / 2;
                g = (g + pixelBGray) / 2;
                b = (b + pixelBGray) / 2;
            } else if (blendMode == 2) {
                r = pixelAGray;
                g = pixelBGray;
                b = g;
            }
        }
        return Color.rgb(r, g, b);
    }

    public static StereoFrame process(int width, int height, Bitmap bitmaps[]) {
        StereoFrame frames[] = FrameScaler.scaleAndCrop(width, height,
                filtering, fitImageMode, bitmaps);
        if (switchEyes) {
            ArrayReverser.reverseFrames(frames);
        }
        // The buffer size comes from the first frame alone, so the second frame's bitmap must be
        // at least that large for its getPixels call to fit.
        int buffWidth = frames[0].bitmap.getWidth();
        int buffHeight = frames[0].bitmap.getHeight();
        int pixelBuff[] = new int[buffWidth * buffHeight];
        int pixelBuffB[] = new int[buffWidth * buffHeight];
        frames[0].bitmap.getPixels(pixelBuff, 0, buffWidth, 0, 0,
                buffWidth, buffHeight);
        frames[1].bitmap.getPixels(pixelBuffB, 0, buffWidth, 0, 0,
                buffWidth, buffHeight);
        for (int i = 0; i < pixelBuff.length; i++) {
            pixelBuff[i] = blendPixel(pixelBuff[i], pixelBuffB[i]);
        }
        AnaglyphColorizer.applyColorFilterPixels(pixelBuff, redLevel,
                greenLevel, blueLevel, gamma, blackLevel);
        frames[0].bitmap.setPixels(pixelBuff, 0, buffWidth, 0, 0,
                buffWidth, buffHeight);
        // Offsetting happens once, after blending, on the combined frame only.
        return FrameOffsetter.offset(width, height, frames[0]);
    }

    /**
     * Plain unweighted mean of the three channels, rounded down by integer division.
     */
    private static int luminance(int pixel) {
        return (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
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

    public static void setBlueLevel(int input) {
        blueLevel = input;
    }

    public static void setBlackLevel(int input) {
        blackLevel = input;
    }

    public static void setGamma(int input) {
        gamma = input;
    }

    public static void setBlendMode(int input) {
        blendMode = input;
    }
}
