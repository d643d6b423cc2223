/*
 * Decodes an image file at one eighth of its size in each dimension and passes it to FrameScaler
 * to be scaled and cropped to the requested size. It returns the first frame's bitmap, or null on
 * any exception.
 */
package thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.image.FrameScaler;
import app.image.StereoFrame;
import app.storage.StorageFolder;

class BitmapLoader 
{
    private BitmapFactory.Options options;
    
    static private int cachedWidth;
    static private int cachedHeight;
    
    public BitmapLoader() 
    {
    }
    
    public Bitmap decodeThumbnail(StorageFolder folder, int width, int height) 
    {
        // A zero size, as from a view not yet laid out, is replaced by the last size that decoded
        // successfully; before any success, that size is still 0.
        if (width == 0) {
            width = cachedWidth;
        }
        if (height == 0) {
            height = cachedHeight;
        }
        
        if (options == null) {
            options = new BitmapFactory.Options();
            // A sample size of 8 decodes a 4000 x 3000 photo as 500 x 375, which is 1/64 of the
            // pixels.
            options.inSampleSize = 8;
        }

        try {
            Bitmap bitmap = BitmapFactory.decodeFile(folder.file.getPath(), options);
            boolean filtering = false;
            int cropMode = 1;
            
            StereoFrame[] stereoFrames = FrameScaler.scaleAndCrop(width, height, filtering, cropMode, bitmap);
            
            // The size is remembered only after scaling succeeds, so a failed decode never becomes
            // the fallback size.
            cachedWidth = width;
            cachedHeight = height;
            
            return stereoFrames[0].bitmap;
        } 
        catch (Exception e) {
            Log.e("ax", "myCreateIco error: " + e);
            return null;
        }
    }
}
