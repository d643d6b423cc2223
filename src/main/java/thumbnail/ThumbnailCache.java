/*
 * Keeps small JPEG copies of images in a "thmb" folder under the activity's cache directory, each
 * named by the hash of its image path plus ".thmb". getThumbnail looks the name up in a static
 * name-to-file index, which is filled from the folder's contents on first use. On a hit it decodes
 * the cached file; otherwise it decodes the image through BitmapLoader and saves the result.
 * clearCache empties the index and deletes the cached files. The index and the folder are static,
 * so all instances share them.
 */
package thumbnail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.blogspot.obvania.stereo_explorer.R;

import app.image.StereoFrame;
import app.storage.StorageFolder;
import util.ResourceHelper;
import util.ToastHelper;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.util.HashMap;

public class ThumbnailCache 
{
    private static FileFilter thumbFilter = new FileFilter() {
        public boolean accept(File file) {
            return file.getName().endsWith(".thmb");
        }
    };

    private static HashMap thumbnailIndex;
    private static File cacheDir;

    public static void clearCache(Context context) 
    {
        if (thumbnailIndex != null) {
            thumbnailIndex.clear();
        }
        // Deletes only ".thmb" files. If the listing fails, it returns without the success toast.
        File[] f = getThumbnailDir(context).listFiles(thumbFilter);
        if (f == null) {
            return;
        }
        
        for (int i = 0; i < f.length; i++) {
            f[i].delete();
        }
        String msg = ResourceHelper.getStringResource(context, R.string.cache_clear_success);
        ToastHelper.showToast(context, msg);
    }

    public StereoFrame getThumbnail(Context context, StorageFolder folder, int width, int height) 
    {
        StereoFrame stereoFrame = new StereoFrame();
        
        // Example: a path whose hashCode is -123 gives the name "-123.thmb".
        int pathHash = folder.file.getPath().hashCode();
        String fileName = "" + pathHash + ".thmb";
        
        // The folder is scanned only while the index is null. clearCache empties the map but keeps
        // it, so no rescan follows a clear.
        thumbnailIndex = loadIndex(context);
        File file = (File) thumbnailIndex.get(fileName);
        
        // A hit decodes the saved file at its stored size, ignoring width and height. A decode
        // failure returns a frame with a null bitmap.
        if (file != null) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(file.getPath());
            } 
            catch (Exception e) {
                Log.e("ax", "BitmapFactory.decodeFile() error: " + e);
            }
            
            stereoFrame.bitmap = bitmap;
            return stereoFrame;
        }
        
        Bitmap bitmap = new BitmapLoader().decodeThumbnail(folder, width, height);
        // A null bitmap from BitmapLoader is not saved, so no empty file is cached and a later
        // call decodes again.
        if (bitmap != null) {
            saveThumbnail(context, bitmap, fileName);
        }
        stereoFrame.bitmap = bitmap;
        
        return stereoFrame;
    }
    
    private static void saveThumbnail(Context context, Bitmap bitmap, String fileName) 
    {
        File cacheDir = getThumbnailDir(context);
        File file = new File(cacheDir, fileName);
        
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            
            // Saved at JPEG quality 50. The index entry is added only after the file is written
            // and closed, so a failed write adds no entry.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
            outputStream.close();
            
            thumbnailIndex = getOrCreateIndex(context);
            thumbnailIndex.put(fileName, file);
        } 
        catch (Exception e) {
            Log.e("ax", "error create thumb file: " + e);
        }
    }
    
    private static HashMap getOrCreateIndex(Context context)
    {
        // Reuses the static map when present; otherwise returns a new map, which the caller then
        // stores.
        return thumbnailIndex == null ? new HashMap() : thumbnailIndex;
    }
    
    private static HashMap loadIndex(Context context) 
    {
        if (thumbnailIndex != null) {
            return thumbnailIndex;
        }

        File cacheDir = getThumbnailDir(context);
        File[] f = cacheDir.listFiles(thumbFilter);
        
        thumbnailIndex = getOrCreateIndex(context);
        
        if (f == null || f.length == 0) {
            return thumbnailIndex;
        }

        for (int i = 0; i < f.length; i++) {
            thumbnailIndex.put(f[i].getName(), f[i]);
        }
        
        return thumbnailIndex;
    }

    private static File getThumbnailDir(Context context) 
    {
        if (cacheDir == null) {
            // The first call must pass an Activity. The folder is then remembered, so later calls
            // accept any context.
            cacheDir = new File(((Activity) context).getCacheDir(), "thmb");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }

        return cacheDir;
    }
}
