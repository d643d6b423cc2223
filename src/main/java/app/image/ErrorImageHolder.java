/*
 * Decodes the error icon on the first request and returns that same StereoFrame on every later
 * call, so all callers share one object.
 */
package app.image;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.blogspot.obvania.stereo_explorer.R;

public class ErrorImageHolder {

	// Singleton
	private static StereoFrame instance;

	public static StereoFrame getErrorImage(Context context) {
		if (instance == null) {
			instance = new StereoFrame();
			instance.bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_error);
		}
		return instance;
	}
}
