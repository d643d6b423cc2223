/*
 * Builds the entry array that the grid shows for a folder. When the folder is the parent of the
 * external storage directory, it returns the storage roots instead of the folder's contents.
 * Otherwise it returns the filtered, sorted children with a parent-folder entry in front.
 */
package explorer;

import android.os.Environment;

import app.storage.StorageFolder;
import app.storage.StorageFolders;
import filters.MpoFileFilter;
import sorting.FileComparators;

import java.io.File;
import java.util.Arrays;

class PathListing 
{
    public static StorageFolder[] listEntries(StorageFolder parentDir) 
    {
        // Compares path strings, so the match needs exactly the spelling that getParent returns.
        if (Environment.getExternalStorageDirectory().getParent().equals(parentDir.file.getPath())) 
            return StorageFolders.listStorageRoots();
        
        return listChildren(parentDir);
    }

    public static StorageFolder[] listChildren(StorageFolder storageFolder) 
    {
        File file = storageFolder.file;
        
        // A null result, for a path that is not a readable directory, becomes an empty array, so
        // the listing then holds only the parent entry.
        File[] filesAndFolders = file.listFiles(MpoFileFilter.filter);
        if (filesAndFolders == null) {
            filesAndFolders = new File[0];
        }
        if (filesAndFolders.length >= 2) {
            Arrays.sort(filesAndFolders, FileComparators.stereoFirstComparator);
        }
        
        // the first entry always points to the parent folder
        StorageFolder[] children = new StorageFolder[filesAndFolders.length + 1];
        for (int index = 0; index < children.length; index++) {
            children[index] = new StorageFolder();
            if (index == 0) {
                children[index].file = storageFolder.file.getParentFile();
            } 
            else {
                children[index].file = filesAndFolders[index - 1];
            }
        }
        
        return children;
    }
}
