package app.mpo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MpoDecoder {

	/**
	 * This is the 4-byte JPEG start marker followed by an APP1 marker. The second match is taken
	 * as the start of the right image.
	 */
	static byte[] markerPattern = new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe1};

	private static int findSecondImageOffset(byte[] sourceData) {

		int count = 0;
		// The scan stops one byte before the pattern could end exactly at the buffer end, so a
		// marker in the very last 4 bytes is never found.
		for (int i = 0; i < sourceData.length - markerPattern.length; i++) {
			if (sourceData[i+0] == markerPattern[0] &&
				sourceData[i+1] == markerPattern[1] &&
				sourceData[i+2] == markerPattern[2] &&
				sourceData[i+3] == markerPattern[3]) {
				count++;
				if (count == 2) {
					return i;
				}
			}
		}
		// -1 means fewer than two markers were found.
		return -1;
	}

	public static boolean isMpoFile(String filePath) {
		return filePath.endsWith(".mpo") || filePath.endsWith(".MPO");
	}

	/**
	 * A mode of 1 decodes only the first image and 2 only the second. Any other value decodes
	 * both, in left-then-right order. A file that can't be read or holds fewer than two images
	 * gives null.
	 */
	public static Bitmap[] decodeMpo(File file, int mode) {

		// Read file to buffer
		int fileSize = (int) file.length();
		byte[] buffer = new byte[fileSize];
		try {
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
			in.read(buffer);
			in.close();
		} catch (IOException e) {
			Log.e("ax", "mpo decode error: " + e);
			return null;
		}

		// Split file to parts
		int secondOffset = findSecondImageOffset(buffer);
		if (secondOffset < 0) {
			return null;
		}

		if (mode == 1) {
			return new Bitmap[]{BitmapFactory.decodeByteArray(buffer, 0, secondOffset)};
		} else if (mode == 2) {
			return new Bitmap[]{BitmapFactory.decodeByteArray(buffer, secondOffset, fileSize - secondOffset)};
		} else {
			// Build bitmap array
			return new Bitmap[]{
					BitmapFactory.decodeByteArray(buffer, 0, secondOffset),
					BitmapFactory.decodeByteArray(buffer, secondOffset, fileSize - secondOffset)};
		}
	}

	public static Bitmap[] decodeMpoPath(String path, int mode) {
		return decodeMpo(new File(path), mode);
	}
}
