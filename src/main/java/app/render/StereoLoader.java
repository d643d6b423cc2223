package app.render;

import android.content.Context;
import android.graphics.Bitmap;

import my_activity.MyActivityFullscreen.StereoMode;

import app.image.ErrorImageHolder;
import app.image.StereoFrame;
import app.image.StereoSplitter;
import app.mpo.MpoDecoder;
import sidebyside.ImageMixer;
import interlace.InterlaceMerger;
import split.SplitFrameMerger;
import anaglyph.PixelBlender;
import single.SourceSelector;
import util.FileNames;

/**
 * Renders one stereo image for display. All settings are static, so calls share one state and must
 * not overlap on different threads.
 */
public class StereoLoader {

	// Render params
	public static StereoMode displayMode;
	private static boolean dithering = false;
	private static String path;
	private static int outputWidth;
	private static int outputHeight;
	private static boolean isMpo;
	private static Context context;

	// Color filter params
	private static boolean grayscale = false;
	private static boolean invert = false;
	private static int saturation = 0;
	private static int contrast = 0;
	private static int sharpness = 0;
	private static int tint = 0;
	private static int crop = 0;
	private static int margin = 0;
	private static boolean showFileName;

	// ---------------------------------------------------------------------------------------------
	// Configuration
	// ---------------------------------------------------------------------------------------------
	public static void configure(int filterLevel, boolean invertState, boolean grayscaleState, boolean ditheringState, StereoMode displayModeState, int filterContrast, int filterSharp, int filterBright, int filterGamma, int filterDens, boolean showState) {
		saturation = filterLevel;
		invert = invertState;
		grayscale = grayscaleState;
		dithering = ditheringState;
		displayMode = displayModeState;
		contrast = filterSharp;
		sharpness = filterBright;
		tint = filterGamma;
		crop = filterContrast;
		margin = filterDens;
		showFileName = showState;
	}

	// ---------------------------------------------------------------------------------------------
	// Main processor
	// ---------------------------------------------------------------------------------------------
	public static StereoFrame loadStereoImage(Context context, String path, int width, int height) {

		// These values are kept in static fields so the render helpers can read the output size
		// without taking it as parameters.
		StereoLoader.context = context;
		StereoLoader.path = path;
		StereoLoader.outputWidth = width;
		StereoLoader.outputHeight = height;
		StereoFrame outputFrame;
		Bitmap[] sourceBitmaps;

		// Load image data
		isMpo = MpoDecoder.isMpoFile(path);
		// MPO files hold both views as separate embedded images. Any other file is treated as one
		// picture holding the two views side by side.
		if (isMpo) {
			sourceBitmaps = MpoDecoder.decodeMpoPath(path, 0);
		} else {
			sourceBitmaps = StereoSplitter.splitHalvesFromFile(path);
		}

		// On a load failure the shared error frame is returned. Its label is never set, so it is
		// not tagged with the file name.
		if (sourceBitmaps == null) {
			return ErrorImageHolder.getErrorImage(context);
		}

		// Any mode not listed here, including a null displayMode, falls through to full-colour
		// anaglyph.
		if (displayMode == StereoMode.ANAGLYPH_100) {
			outputFrame = renderAnaglyph(0, sourceBitmaps);
		} else if (displayMode == StereoMode.ANAGLYPH_50) {
			outputFrame = renderAnaglyph(1, sourceBitmaps);
		} else if (displayMode == StereoMode.ANAGLYPH_BW) {
			outputFrame = renderAnaglyph(2, sourceBitmaps);
		} else if (displayMode == StereoMode.INTERLACE_1X_HOR) {
			outputFrame = renderInterlacedAlt(false, 1, sourceBitmaps);
		} else if (displayMode == StereoMode.INTERLACE_2X_HOR) {
			outputFrame = renderInterlacedAlt(false, 2, sourceBitmaps);
		} else if (displayMode == StereoMode.INTERLACE_1X_VERT) {
			outputFrame = renderInterlacedAlt(true, 1, sourceBitmaps);
		} else if (displayMode == StereoMode.INTERLACE_2X_VERT) {
			outputFrame = renderInterlacedAlt(true, 2, sourceBitmaps);
		} else if (displayMode == StereoMode.ANAMORPH_HOR) {
			outputFrame = renderAnamorphic(false, sourceBitmaps);
		} else if (displayMode == StereoMode.ANAMORPH_VERT) {
			outputFrame = renderAnamorphic(true, sourceBitmaps);
		} else if (displayMode == StereoMode.CARDBOARD) {
			outputFrame = renderInterlaced(false, 0, sourceBitmaps);
		} else if (displayMode == StereoMode.CROSS_EYES) {
			outputFrame = renderInterlaced(true, 0, sourceBitmaps);
		} else if (displayMode == StereoMode.MIRROR_LEFT) {
			outputFrame = renderInterlaced(true, 1, sourceBitmaps);
		} else if (displayMode == StereoMode.MIRROR_RIGHT) {
			outputFrame = renderInterlaced(true, 2, sourceBitmaps);
		} else if (displayMode == StereoMode.ONLY_LEFT) {
			outputFrame = renderVariant(0, sourceBitmaps);
		} else if (displayMode == StereoMode.ONLY_RIGHT) {
			outputFrame = renderVariant(1, sourceBitmaps);
		} else if (displayMode == StereoMode.AS_IS) {
			outputFrame = renderVariant(2, sourceBitmaps);
		} else {
			outputFrame = renderAnaglyph(0, sourceBitmaps);
		}

		// The label is written onto the returned frame object.
		if (showFileName) {
			outputFrame.label = FileNames.toLabel(path, true);
		}
		return outputFrame;
	}

	// ---------------------------------------------------------------------------------------------
	// Render variants
	// ---------------------------------------------------------------------------------------------
	private static StereoFrame renderAnaglyph(int mode, Bitmap... sourceBitmaps) {

		PixelBlender.setPostProcess(invert);
		PixelBlender.setMirror(false);
		PixelBlender.setSharpness(contrast);
		PixelBlender.setContrast(sharpness);
		PixelBlender.setBrightness(tint);
		PixelBlender.setGamma(crop);
		PixelBlender.setSaturation(margin);
		PixelBlender.setLevels(saturation);
		PixelBlender.setBlendMode(mode);

		return PixelBlender.process(outputWidth, outputHeight, sourceBitmaps);
	}

	private static StereoFrame renderInterlaced(boolean mirror, int lineWidth, Bitmap... sourceBitmaps) {

		ImageMixer.setReversed(invert);
		ImageMixer.setHorizontal(false);
		ImageMixer.setSharpness(contrast);
		ImageMixer.setContrast(sharpness);
		ImageMixer.setBrightness(tint);
		ImageMixer.setGamma(crop);
		ImageMixer.setSaturation(margin);
		ImageMixer.setLevels(saturation);
		ImageMixer.setScaleFirst(mirror);
		ImageMixer.setFilterMode(lineWidth);

		return ImageMixer.process(outputWidth, outputHeight, sourceBitmaps);
	}

	private static StereoFrame renderInterlacedAlt(boolean vertical, int scale, Bitmap... sourceBitmaps) {

		InterlaceMerger.setApplyPost(invert);
		InterlaceMerger.setInvert(false);
		InterlaceMerger.setLevels(saturation);
		InterlaceMerger.setVerticalMode(vertical);
		InterlaceMerger.setStripeSize(scale);
		InterlaceMerger.setContrast(contrast);
		InterlaceMerger.setBrightness(sharpness);
		InterlaceMerger.setSaturation(tint);
		InterlaceMerger.setBlendMode(crop);
		InterlaceMerger.setGamma(margin);

		return InterlaceMerger.process(outputWidth, outputHeight, sourceBitmaps);
	}

	private static StereoFrame renderAnamorphic(boolean vertical, Bitmap... sourceBitmaps) {

		SplitFrameMerger.setApplyPost(invert);
		SplitFrameMerger.setInvert(false);
		SplitFrameMerger.setContrast(contrast);
		SplitFrameMerger.setBrightness(sharpness);
		SplitFrameMerger.setSaturation(tint);
		SplitFrameMerger.setBlendMode(crop);
		SplitFrameMerger.setGamma(margin);
		SplitFrameMerger.setLevels(saturation);
		SplitFrameMerger.setStackVertically(vertical);

		return SplitFrameMerger.process(outputWidth, outputHeight, sourceBitmaps);
	}

	/**
	 * A source of 0 is the left view, 1 is the right view, and 2 passes the input through as it
	 * is, matching the callers above.
	 */
	private static StereoFrame renderVariant(int source, Bitmap... sourceBitmaps) {
		SourceSelector.setInvert(false);
		SourceSelector.setContrast(contrast);
		SourceSelector.setBrightness(sharpness);
		SourceSelector.setSaturation(tint);
		SourceSelector.setBlendMode(crop);
		SourceSelector.setGamma(margin);
		SourceSelector.setLevels(saturation);
		SourceSelector.setApplyPost(invert);
		SourceSelector.setSource(source);

		return SourceSelector.process(outputWidth, outputHeight, sourceBitmaps);
	}
}
