/*
 * Reverses an array in place through its Arrays.asList view, which writes through to the array,
 * and returns that same array rather than a copy.
 */
package app.image;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ArrayReverser {
	public static Bitmap[] reverseBitmaps(Bitmap[] bitmaps) {
		List<Bitmap> list = Arrays.asList(bitmaps);
		Collections.reverse(list);

		return bitmaps;
	}

	public static StereoFrame[] reverseFrames(StereoFrame[] frames) {
		List<StereoFrame> list = Arrays.asList(frames);
		Collections.reverse(list);

		return frames;
	}
}
