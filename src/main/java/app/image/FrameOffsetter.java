/*
 * Draws a frame's bitmap onto a black canvas of the output size at the frame's stored offsets,
 * updating the frame in place and returning it.
 */
package app.image;

import android.graphics.Bitmap;

public class FrameOffsetter {
	public static StereoFrame offset(int outputWidth, int outputHeight, StereoFrame frame) {

		int width = frame.bitmap.getWidth();
		int height = frame.bitmap.getHeight();
		// With no offset and a matching size there is nothing to pad, so the frame comes back
		// untouched.
		if ((frame.offsetX == 0 && frame.offsetY == 0) && outputWidth == width && outputHeight == height) {
			return frame;
		}

		// Offsets
		int pl = frame.offsetX;
		int pt = frame.offsetY;

		// Pixels
		int[] srcPixels = new int[width * height];
		frame.bitmap.getPixels(srcPixels, 0, width, 0, 0, width, height);
		int[] pixels = new int[outputWidth * outputHeight];

		// Copy source pixels into the padded frame
		int count = 0;
		// Example: a 100×50 source at offset (10,5) in a 120×60 output puts source pixel 0 at
		// 10+5*120=610; the source plus its offset must fit inside the output.
		for (int y = pt; y < height + pt; y++) {
			for (int x = pl; x < width + pl; x++) {
				pixels[x + y * outputWidth] = srcPixels[count];
				count++;
			}
		}

		// Build output bitmap
		frame.bitmap = Bitmap.createBitmap(pixels, outputWidth, outputHeight, Bitmap.Config.RGB_565);
		// Offsets are cleared so a later call with the same output size returns early.
		frame.offsetX = 0;
		frame.offsetY = 0;
		return frame;
	}
}
