package image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapFlipper {
	/**
	 * Returns a new bitmap mirrored left to right; the source is left as it is.
	 */
	public static Bitmap flip(Bitmap source) {
		Matrix matrix = new Matrix();
		// An x scale of -1 mirrors each row; the height is kept as it is.
		matrix.preScale(-1f, 1f);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
	}
}
