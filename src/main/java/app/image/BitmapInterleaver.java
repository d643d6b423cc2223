/*
 * Places two bitmaps side by side in one RGB_565 bitmap twice as wide: bm1 fills the left half and
 * bm2 the right half.
 */
package app.image;

import android.graphics.Bitmap;

public class BitmapInterleaver {

	public static Bitmap interleaveColumns(Bitmap bm1, Bitmap bm2) {

		int w = bm1.getWidth(), h = bm1.getHeight();
		int[] pixels1 = new int[w * h];
		int[] pixels2 = new int[w * h];

		// Read pixels
		bm1.getPixels(pixels1, 0, w, 0, 0, w, h);
		// bm2 is read using bm1's width and height, so it must be at least that large.
		bm2.getPixels(pixels2, 0, w, 0, 0, w, h);

		// Double size
		int w2 = w * 2, h2 = h;
		int[] result = new int[w2 * h2];

		// Copy source pixels
		for (int y = 0; y < h2; y++) {
			for (int x = 0; x < w; x++) {
				result[x + y * w2 + 0] = pixels1[x + y * w];
				// Adding w shifts each bm2 row into the right half of the double-width row.
				result[x + y * w2 + w] = pixels2[x + y * w];
			}
		}

		// Build bitmap
		return Bitmap.createBitmap(result, w2, h2, Bitmap.Config.RGB_565);
	}
}
