/*
 * Splits a side-by-side stereo image into left and right halves; a null source, such as a failed
 * decode, gives null.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class StereoSplitter {

	public static Bitmap [] splitHalves(Bitmap source) {

		if (source == null) {
			return null;
		}

		// Read settings
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();

		// Split
		Bitmap [] bitmaps = new Bitmap[2];
		// For an odd width such as 1001, both halves are 500 wide and column 1000 is dropped.
		bitmaps[0] = Bitmap.createBitmap(source, 0, 0, sourceWidth / 2, sourceHeight);
		bitmaps[1] = Bitmap.createBitmap(source, sourceWidth / 2, 0, sourceWidth / 2, sourceHeight);
		return bitmaps;
	}

	public static Bitmap [] splitHalvesFromFile(String path) {
		return splitHalves(BitmapFactory.decodeFile(path));
	}
}
