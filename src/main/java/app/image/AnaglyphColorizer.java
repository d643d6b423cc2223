package app.image;

import android.graphics.Bitmap;
import android.graphics.Color;

public class AnaglyphColorizer {

	/**
	 * The red, green and blue levels tint each channel toward 255, density lightens all channels
	 * alike, and gamma above 0 brightens midtones. Values of 0 or below leave that step out.
	 */
	public static Bitmap applyColorFilter(Bitmap source, int red, int green, int blue, int gamma, int density) {

		// Read settings
		int w = source.getWidth();
		int h = source.getHeight();

		// Read pixels
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);

		// Color transform
		pixels = applyColorFilterPixels(pixels, red, green, blue, gamma, density);
		return Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.RGB_565);
	}

	public static int[] applyColorFilterPixels(int[] pixels, int red, int green, int blue, int gamma, int density) {

		int r, g, b;

		// Build gamma lookup table
		int[] gammaLt = null;
		if (gamma > 0) {
			// Example: gamma 5 gives an exponent of 1/2, so an input of 64 maps to about 127.
			float gammaF = (1.0f + gamma * 0.2f);
			gammaLt = new int[256];
			float counter = 0.0f;
			for (int i = 0; i < gammaLt.length; i++) {
				gammaLt[i] = (int) (255.0 * Math.pow(counter / 255.0f, 1.0f / gammaF));
				counter += 1.0f;
			}
		}

		for (int i = 0; i < pixels.length; i++) {

			int pixel = pixels[i];

			// Skip empty
			if (pixel == 0xff000000) {
				continue;
			}

			// Read components
			r = Color.red(pixel);
			g = Color.green(pixel);
			b = Color.blue(pixel);

			// Transform color components
			if (red > 0) {
				// Each level step moves the channel 4.5% toward 255; from a level of 23 the factor
				// passes 1 and the channel stays at 255.
				r = blendChannel(r, red * 0.045f);
			}
			if (green > 0) {
				g = blendChannel(g, green * 0.045f);
			}
			if (blue > 0) {
				b = blendChannel(b, blue * 0.045f);
			}
			if (density > 0) {
				float j = density * 0.045f;
				r = blendChannel(r, j);
				g = blendChannel(g, j);
				b = blendChannel(b, j);
			}

			if (gamma > 0) {
				r = gammaLt[r];
				g = gammaLt[g];
				b = gammaLt[b];
			}

			pixels[i] = Color.rgb(r, g, b);
		}
		return pixels;
	}

	/**
	 * Linear blend toward white: source*(1-jj) + 255*jj, with jj at most 1.
	 */
	private static int blendChannel(int source, float jj) {
		jj = Math.min(jj, 1.0f);
		return (int) (255.0f * jj + source * (1.0f - jj));
	}
}
