package app.storage;

import java.io.File;

/**
 * File with additional kind information. 
 */
public class StorageFolder {

	/**
	 * Set by StorageFolders: 3 for the main external storage, 1 for other folders; 0 if unset.
	 */
	public int kind;
	public File file;

	public StorageFolder() {
		//do nothing
	}

	public StorageFolder(File file) {
		this.file = file;
	}

}
