package app.image;

import android.app.Activity;

import java.io.File;
import java.util.Arrays;

import filtering.MpoFileFilter;
import sorting.FileComparators;

public class SiblingImageNavigator {

	public interface FileListCallback {
		void onFilesLoaded(File[] files, int currentIndex);
	}

	/**
	 * Lists the matching files in the same folder on a background thread, then calls back on the
	 * UI thread. If the file is missing or no files match, the callback never fires.
	 */
	public static void loadSiblings(final Activity activity, final String path, final FileListCallback callback) {

		// Background loading
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Don't process missing files
				final File f = new File(path);
				if(!f.exists()) {
					return;
				}

				// List matching files of the same folder
				File folder = new File(f.getParent());
				final File[] files = folder.listFiles(MpoFileFilter.filter);
				if (files == null || files.length == 0) {
					return;
				}

				// binarySearch needs the array sorted with the same order it compares by, so both
				// use nameComparator.
				Arrays.sort(files, FileComparators.nameComparator);

				final int binarySearch = Arrays.binarySearch(files, f, FileComparators.nameComparator);

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onFilesLoaded(files, binarySearch);
						}
					}
				});
			}
		}).start();
	}
}
