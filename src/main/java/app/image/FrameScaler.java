/*
 * Scales every bitmap using the first bitmap's size, in one of three styles: style 0 fits the
 * image inside the output and records centering offsets, style 1 crops to the output's aspect
 * ratio and then stretches, and any other value stretches straight to the output size.
 */
package app.image;

import android.graphics.Bitmap;

public class FrameScaler {
	public static StereoFrame[] scaleAndCrop(int width, int height, boolean filtering, int style, Bitmap... bitmaps) {

		if (bitmaps == null) {
			return null;
		}

		// Read settings
		int w0 = bitmaps[0].getWidth();
		int h0 = bitmaps[0].getHeight();

		float ratioW = ((float)width / (float)w0);
		float ratioH = ((float)height / (float)h0);

		if (style == 0) {
			// outline
			int w, h;
			// Example: output 800×600 with a 400×400 source gives ratioW 2 and ratioH 1.5, so the
			// image becomes 600×600 at offset (100,0).
			if (ratioW > ratioH) {
				w = (int) (w0 * ratioH);
				h = height;
			} else {
				w = width;
				h = (int) (h0 * ratioW);
			}

			// Scale
			StereoFrame[] frames = new StereoFrame[bitmaps.length];
			int pl = (width - w) / 2;
			int pt = (height - h) / 2;
			for(int i=0; i<bitmaps.length;i++) {
				frames[i] = new StereoFrame();
				frames[i].bitmap = Bitmap.createScaledBitmap(bitmaps[i], w, h, filtering);
				frames[i].offsetX = pl;
				frames[i].offsetY = pt;
			}
			return frames;
		} else if (style == 1) {

			// center crop
			int x, y, w, h;
			if (ratioW > ratioH) {
				//y
				h = (int) ((float)height / ratioW);
				if (h < 1) {
					h = 1;
				}
				w = w0;
				y = (h0 - h) / 2;
				x = 0;
			} else {
				//x
				w = (int) ((float)width / ratioH);
				if (w < 1) {
					w = 1;
				}
				h = h0;
				y = 0;
				x = (w0 - w) / 2;
			}

			// Crop source stereo file
			for(int i=0; i<bitmaps.length;i++) {
				// Overwrites the caller's array entries with the cropped bitmaps.
				bitmaps[i] = Bitmap.createBitmap(bitmaps[i], x, y, w, h);
			}
		}

		// Scale
		StereoFrame[] frames = new StereoFrame[bitmaps.length];
		for(int i=0; i<bitmaps.length;i++) {
			frames[i] = new StereoFrame();
			frames[i].bitmap = Bitmap.createScaledBitmap(bitmaps[i], width, height, filtering);
			frames[i].offsetX = 0;
			frames[i].offsetY = 0;
		}
		return frames;
	}
}
