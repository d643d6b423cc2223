package filtering;

import java.io.File;
import java.io.FileFilter;

public class MpoFileFilter {
	/**
	 * Stereo pictures: .mpo, .jpg and .jpeg files in any case.
	 */
	public static final FileFilter filter = new FileFilter() {
		public boolean accept(File file) {
			// Lower-cased once, so PHOTO.JPG and photo.Jpeg pass like photo.jpg.
			String name = file.getName().toLowerCase();
			// Only regular files pass, so a folder named x.jpg is left out.
			return file.isFile() && (name.endsWith(".mpo") || name.endsWith(".jpg") || name.endsWith(".jpeg"));
		}
	};
}
