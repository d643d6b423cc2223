/*
 * Turns a stereo file into one display frame. configure stores the view and color settings in
 * static fields. loadStereoImage then stores the path and output size, decodes the two eye images,
 * and picks a render helper by displayMode. That helper pushes the stored settings into its
 * renderer and returns the renderer's frame. All state is static and shared, so each call
 * overwrites the values left by the one before.
 */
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
	private static boolean switchEyes = false;
	private static int fitImageMode = 0;
	private static int redLevel = 0;
	private static int greenLevel = 0;
	private static int blueLevel = 0;
	private static int blackLevel = 0;
	private static int gamma = 0;
	/**
	 * When true, the file name is written into the returned frame's label after rendering.
	 */
	private static boolean showFileName;

	// ---------------------------------------------------------------------------------------------
	// Configuration
	// ---------------------------------------------------------------------------------------------
	public static void configure(int fitImageModeState, boolean switchEyesState, boolean grayscaleState, boolean ditheringState, StereoMode displayModeState, int filterBlack, int filterRed, int filterGreen, int filterBlue, int filterGamma, boolean showState) {
		// Only copies values; nothing is rendered until loadStereoImage, whose helpers read these
		// fields.
		fitImageMode = fitImageModeState;
		switchEyes = switchEyesState;
		grayscale = grayscaleState;
		dithering = ditheringState;
		displayMode = displayModeState;
		redLevel = filterRed;
		greenLevel = filterGreen;
		blueLevel = filterBlue;
		blackLevel = filterBlack;
		gamma = filterGamma;
		showFileName = showState;
	}

	// ---------------------------------------------------------------------------------------------
	// Main processor
	// ---------------------------------------------------------------------------------------------
	public static StereoFrame loadStereoImage(Context context, String path, int width, int height) {

		// Kept in static fields because the render helpers take the output size from outputWidth
		// and outputHeight rather than from parameters.
		StereoLoader.context = context;
		StereoLoader.path = path;
		StereoLoader.outputWidth = width;
		StereoLoader.outputHeight = height;
		StereoFrame outputFrame;
		Bitmap[] sourceBitmaps;

		// Load image data
		isMpo = MpoDecoder.isMpoFile(path);
		if (isMpo) {
			sourceBitmaps = MpoDecoder.decodeMpoPath(path, 0);
		} else {
			sourceBitmaps = StereoSplitter.splitHalvesFromFile(path);
		}

		// An unreadable file, a failed decode, or an MPO with fewer than two images leads here;
		// the shared error frame is returned without a label.
		if (sourceBitmaps == null) {
			return ErrorImageHolder.getErrorImage(context);
		}

		// Anaglyph modes map to blend modes 0, 1 and 2, and interlace modes to a vertical flag
		// plus stripe size 1 or 2.
		if (displayMode == StereoMode.ANAGLYPH_100) {
			outputFrame = renderAnaglyph(0, sourceBitmaps);
		} else if (displayMode == StereoMode.ANAGLYPH_50) {
			outputFrame = renderAnaglyph(1, sourceBitmaps);
		} else if (displayMode == StereoMode.ANAGLYPH_BW) {
			outputFrame = renderAnaglyph(2, sourceBitmaps);
		} else if (displayMode == StereoMode.INTERLACE_1X_HOR) {
			outputFrame = renderInterlaced(false, 1, sourceBitmaps);
		} else if (displayMode == StereoMode.INTERLACE_2X_HOR) {
			outputFrame = renderInterlaced(false, 2, sourceBitmaps);
		} else if (displayMode == StereoMode.INTERLACE_1X_VERT) {
			outputFrame = renderInterlaced(true, 1, sourceBitmaps);
		} else if (displayMode == StereoMode.INTERLACE_2X_VERT) {
			outputFrame = renderInterlaced(true, 2, sourceBitmaps);
		} else if (displayMode == StereoMode.ANAMORPH_HOR) {
			outputFrame = renderAnamorphic(false, sourceBitmaps);
		} else if (displayMode == StereoMode.ANAMORPH_VERT) {
			outputFrame = renderAnamorphic(true, sourceBitmaps);
		} else if (displayMode == StereoMode.CARDBOARD) {
			// CARDBOARD is the only side-by-side mode without cross-eyes; CROSS_EYES, MIRROR_LEFT
			// and MIRROR_RIGHT pass flip modes 0, 1 and 2.
			outputFrame = renderSideBySide(false, 0, sourceBitmaps);
		} else if (displayMode == StereoMode.CROSS_EYES) {
			outputFrame = renderSideBySide(true, 0, sourceBitmaps);
		} else if (displayMode == StereoMode.MIRROR_LEFT) {
			outputFrame = renderSideBySide(true, 1, sourceBitmaps);
		} else if (displayMode == StereoMode.MIRROR_RIGHT) {
			outputFrame = renderSideBySide(true, 2, sourceBitmaps);
		} else if (displayMode == StereoMode.ONLY_LEFT) {
			// ONLY_LEFT, ONLY_RIGHT and AS_IS select sources 0, 1 and 2.
			outputFrame = renderVariant(0, sourceBitmaps);
		} else if (displayMode == StereoMode.ONLY_RIGHT) {
			outputFrame = renderVariant(1, sourceBitmaps);
		} else if (displayMode == StereoMode.AS_IS) {
			outputFrame = renderVariant(2, sourceBitmaps);
		} else {
			outputFrame = renderAnaglyph(0, sourceBitmaps);
		}

		// Applied to whichever frame the renderer returned, after rendering.
		if (showFileName) {
			outputFrame.label = FileNames.toLabel(path, true);
		}
		return outputFrame;
	}

	// ---------------------------------------------------------------------------------------------
	// Render variants
	// ---------------------------------------------------------------------------------------------
	private static StereoFrame renderAnaglyph(int mode, Bitmap... sourceBitmaps) {

		// Every setting is pushed on each call so the renderer uses the latest configure values;
		// filtering is always passed as false.
		PixelBlender.setSwitchEyes(switchEyes);
		PixelBlender.setFiltering(false);
		PixelBlender.setRedLevel(redLevel);
		PixelBlender.setGreenLevel(greenLevel);
		PixelBlender.setBlueLevel(blueLevel);
		PixelBlender.setBlackLevel(blackLevel);
		PixelBlender.setGamma(gamma);
		PixelBlender.setFitImageMode(fitImageMode);
		// Set last from the argument, so each anaglyph mode reuses the same color settings.
		PixelBlender.setBlendMode(mode);

		return PixelBlender.process(outputWidth, outputHeight, sourceBitmaps);
	}

	private static StereoFrame renderSideBySide(boolean crossEyes, int flipMode, Bitmap... sourceBitmaps) {

		ImageMixer.setSwitchEyes(switchEyes);
		ImageMixer.setFiltering(false);
		ImageMixer.setRedLevel(redLevel);
		ImageMixer.setGreenLevel(greenLevel);
		ImageMixer.setBlueLevel(blueLevel);
		ImageMixer.setBlackLevel(blackLevel);
		ImageMixer.setGamma(gamma);
		ImageMixer.setFitImageMode(fitImageMode);
		// crossEyes and flipMode come from the display mode chosen in loadStereoImage.
		ImageMixer.setCrossEyes(crossEyes);
		ImageMixer.setFlipMode(flipMode);

		return ImageMixer.process(outputWidth, outputHeight, sourceBitmaps);
	}

	private static StereoFrame renderInterlaced(boolean vertical, int scale, Bitmap... sourceBitmaps) {

		InterlaceMerger.setSwitchEyes(switchEyes);
		InterlaceMerger.setFiltering(false);
		InterlaceMerger.setFitImageMode(fitImageMode);
		// The vertical flag and stripe size together give the four interlace modes.
		InterlaceMerger.setVerticalMode(vertical);
		InterlaceMerger.setStripeSize(scale);
		InterlaceMerger.setRedLevel(redLevel);
		InterlaceMerger.setGreenLevel(greenLevel);
		InterlaceMerger.setBlueLevel(blueLevel);
		InterlaceMerger.setBlackLevel(blackLevel);
		InterlaceMerger.setGamma(gamma);

		return InterlaceMerger.process(outputWidth, outputHeight, sourceBitmaps);
	}

	private static StereoFrame renderAnamorphic(boolean vertical, Bitmap... sourceBitmaps) {

		SplitFrameMerger.setSwitchEyes(switchEyes);
		SplitFrameMerger.setFiltering(false);
		SplitFrameMerger.setRedLevel(redLevel);
		SplitFrameMerger.setGreenLevel(greenLevel);
		SplitFrameMerger.setBlueLevel(blueLevel);
		SplitFrameMerger.setBlackLevel(blackLevel);
		SplitFrameMerger.setGamma(gamma);
		SplitFrameMerger.setFitImageMode(fitImageMode);
		// The vertical flag separates ANAMORPH_VERT from ANAMORPH_HOR.
		SplitFrameMerger.setStackVertically(vertical);

		return SplitFrameMerger.process(outputWidth, outputHeight, sourceBitmaps);
	}

	private static StereoFrame renderVariant(int source, Bitmap... sourceBitmaps) {
		SourceSelector.setFiltering(false);
		SourceSelector.setRedLevel(redLevel);
		SourceSelector.setGreenLevel(greenLevel);
		SourceSelector.setBlueLevel(blueLevel);
		SourceSelector.setBlackLevel(blackLevel);
		SourceSelector.setGamma(gamma);
		SourceSelector.setFitImageMode(fitImageMode);
		SourceSelector.setSwitchEyes(switchEyes);
		// The selected source index is the only thing that differs between ONLY_LEFT, ONLY_RIGHT
		// and AS_IS.
		SourceSelector.setSource(source);

		return SourceSelector.process(outputWidth, outputHeight, sourceBitmaps);
	}
}
