package app.storage;

import android.os.Environment;

import java.io.File;
import java.io.FileFilter;

public class StorageFolders {
	
	private static FileFilter folderFilter = new FileFilter() {
		public boolean accept(File pathname) {
			// Keeps only visible, listable, non-empty folders.
			if (!pathname.isDirectory()) return false;
			if (pathname.isHidden()) return false;
			// The main external storage is already the first entry of listStorageRoots.
			if (Environment.getExternalStorageDirectory().equals(pathname)) {
				//this is the main entry, it is already added elsewhere
				return false;
			}
			String[] list = pathname.list();
			if (list == null) return false;
			if (list.length < 1) return false;
			return true;
		}
	};

	/**
	 * Returns a list of possible storage folders to browse:
	 * the main external storage first, then the folders found by listSiblingFolders().
	 */
	public static StorageFolder[] listStorageRoots() {
		File externalStorageDirectory = Environment.getExternalStorageDirectory();
		File[] siblings = listSiblingFolders();
		StorageFolder[] folders;
		// With no siblings the result holds only the main storage.
		if (siblings == null || siblings.length < 1) {
			folders = new StorageFolder[1];
		} else {
			folders = new StorageFolder[1 + siblings.length];
		}
		for (int i = 0; i < folders.length; i++) {
			folders[i] = new StorageFolder();
			if (i == 0) {
				folders[i].file = externalStorageDirectory;
				// kind 3: the main external storage
				folders[i].kind = 3;
			} else {
				folders[i].file = siblings[i - 1];
				// kind 1: another folder
				folders[i].kind = 1;
			}
		}
		return folders;
	}
	
	/**
	 * Finds the non-empty folders inside "/storage" when external storage is "/storage/emulated/0"
	 * @return those folders or null
	 */
	public static File[] listSiblingFolders() {
		// Goes up two levels from external storage, for example /storage/emulated/0 to /storage,
		// and lists that folder.
		File storage = new File(Environment.getExternalStorageDirectory().getParent());
		File parent = new File(storage.getParent());
		File[] children = parent.listFiles(folderFilter);
		// Null when the folder can't be listed or nothing passes the filter; never an empty array.
		if (children == null) return null;
		if (children.length < 1) return null;
		return children;
	}
}
