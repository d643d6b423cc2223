/*
 * A rendered image, its label text, and its placement offsets.
 */
package app.image;

import android.graphics.Bitmap;

public class StereoFrame {
	public Bitmap bitmap;
	public String label = "";
	public int offsetX;
	public int offsetY;
}
