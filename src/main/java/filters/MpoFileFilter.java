package filters;

import java.io.File;
import java.io.FileFilter;

public class MpoFileFilter {
	/**
	 * What the file grid lists: the stereo pictures and the folders that are not hidden.
	 */
	public static final FileFilter filter = new FileFilter() {
		public boolean accept(File file) {
			// Hidden is checked only for folders; a hidden picture still passes.
			return (file.isDirectory() && !file.isHidden()) || filtering.MpoFileFilter.filter.accept(file);
		}
	};
}
