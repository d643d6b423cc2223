/*
 * Shows a folder's entries as a grid of tiles and lets the user walk through folders by tapping
 * them. The constructor lists the starting folder through PathListing and wraps the array in an
 * adapter whose getView builds tiles with createItemView. It waits until the grid has been laid
 * out before setting the column count and attaching the adapter. A tap goes to openEntry: for a
 * directory it replaces the shared entries array and refreshes the adapter, and for anything else
 * it only hands the entry to the Listener. Image tiles get their pictures from a background
 * thread, which posts the result back to the UI thread.
 */
package explorer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blogspot.obvania.stereo_explorer.R;

import app.image.StereoFrame;
import app.storage.StorageFolder;
import thumbnail.ThumbnailCache;
import device.TelevisionDetector;
import util.AppLog;

import java.io.File;

public class FileGridView 
{
    private static final File storageRoot = Environment.getExternalStorageDirectory();
    
    private final Listener listener;

    /**
     * Width of the whole grid in pixels, read once after layout. Tile widths are this value
     * divided by the column count. The adapter is attached in the same posted runnable, so no tile
     * is built before this is set.
     */
    private int itemWidth;
    private int portraitColumns = 4;
    private int landscapeColumns = 6;
    
    private GridView gridView;
    private BaseAdapter adapter;
    /**
     * Current listing, read by position from both the adapter and openEntry. In a listing from
     * PathListing.listChildren, index 0 is the parent folder. Navigation replaces the whole array
     * rather than changing it.
     */
    StorageFolder[] entries;
    
    /**
     * Set while tiles are built when a kind 3 entry is drawn, and cleared on each navigation. It
     * reflects only tiles built since the last openEntry.
     */
    private boolean hasPhoneEntry;
    private static String lastPath;
    
    public FileGridView(final Context context, int resId, StorageFolder storageFolder, Listener listener) 
    {
        this.listener = listener;

        // Televisions get 9 landscape columns instead of 6; portrait stays at 4.
        landscapeColumns = TelevisionDetector.isTelevision(context) ? 9 : 6;
        
        entries = PathListing.listEntries(storageFolder);
        
        adapter = new BaseAdapter() {
            @Override 
            public int getCount() {
                // A null listing shows an empty grid.
                return entries == null ? 0 : entries.length;
            }
            @Override 
            public Object getItem(int position) {
                // createItemView and openEntry read entries directly by position instead of
                // through getItem.
                return null;
            }
            @Override 
            public long getItemId(int position) {
                // The position doubles as the id, so an id means a different entry once entries is
                // replaced.
                return position;
            }
            
            @Override 
            public View getView(int position, View view, ViewGroup viewGroup) {
                return createItemView(context, position, view);
            }
        };

        // The context must be an Activity whose layout holds a GridView with resId, or this cast
        // fails.
        gridView = (GridView) ((Activity)context).findViewById(resId);
        gridView.setSelector(R.drawable.xml_selector);
        gridView.setDrawSelectorOnTop(true);
        
        // Runs after the grid is measured, so getWidth returns its real width. Until this runs,
        // the grid has no adapter and shows nothing.
        gridView.post(new Runnable() {
            public void run() {
                itemWidth = gridView.getWidth();
                
                // Orientation is read here once; createItemView reads it again for each newly
                // built tile.
                gridView.setNumColumns(isPortrait(context) ? portraitColumns : landscapeColumns);
                gridView.setAdapter(adapter);
            }
        });
        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openEntry(position);
            }
        });
    }
    
    private boolean isPortrait(Context context) 
    {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Opens whatever is at index 0; in a listing from listChildren, that is the parent folder.
     */
    public void openRoot() 
    {
        openEntry(0);
    }
    
    /**
     * Clears hasPhoneEntry first, because the tiles that set it are about to be replaced.
     */
    private void openEntry(int position) 
    {
        hasPhoneEntry = false;
        
        final StorageFolder storageFolder = entries[position];
        
        // Directories are navigated into; anything else is passed to the listener unchanged.
        if (storageFolder.file.isDirectory()) {
            // the file system root has an empty name
            if ("".equals(storageFolder.file.getName())) {
                // Choosing the root entry leads to the external storage directory instead; this
                // rewrites the entry object in place.
                storageFolder.file = Environment.getExternalStorageDirectory();
            }
            
            // The new array replaces the one the adapter reads, notifyDataSetChanged makes the
            // grid rebuild its tiles from it, and the scroll reset starts the new folder at the
            // top.
            entries = PathListing.listEntries(storageFolder);
            adapter.notifyDataSetChanged();
            gridView.scrollTo(0, 0);
            
            gridView.getFirstVisiblePosition();
            
            lastPath = storageFolder.file.getPath();
            // The listener is told only after the grid already shows the new folder. A null
            // listener is allowed.
            if (listener != null) {
                listener.onDirectorySelected(storageFolder);
            }
        } 
        else {
            if (listener != null) {
                listener.onFileSelected(storageFolder);
            }
        }
    }

    /**
     * Builds a tile for entries[position], or reuses a recycled one. New tiles are sized here;
     * recycled tiles keep the size they were built with. It then picks the picture: a storage
     * icon, the up arrow, a folder icon, or a loaded thumbnail.
     */
    private View createItemView(final Context context, final int position, View view) 
    {
        ItemViewHolder holder;
        
        if (view == null) {
            holder = new ItemViewHolder(context);
            View rootView = holder.root;
            
            FrameLayout thumbnailContainer = (FrameLayout) rootView.findViewById(R.id.fl_thumbnail_container);
            
            ViewGroup.LayoutParams lp = thumbnailContainer.getLayoutParams();
            // Example: a 1080-pixel grid in portrait with 4 columns gives 270-pixel tiles, and a
            // height of 270 / 5 * 4 = 216. The division runs first, so a width of 273 also gives
            // 54 * 4 = 216.
            lp.width = itemWidth / (isPortrait(context) ? portraitColumns : landscapeColumns);
            lp.height = lp.width / 5 * 4;
            thumbnailContainer.setLayoutParams(lp);

            // Storing the holder as the tag lets a recycled view hand back its child views without
            // another lookup.
            rootView.setTag(holder);
            view = rootView;

        } 
        else {
            holder =  (ItemViewHolder) view.getTag();
        }
        
        final ImageView thumbnail = holder.thumbnail;
        final TextView fileName = holder.fileName;
        // Every tile starts with the gray stub, so a recycled tile does not keep the previous
        // entry's picture while its thumbnail loads.
        thumbnail.setImageResource(R.color.color_gray_photo_stub);
        
        final StorageFolder storageFolder = entries[position];
        // Marks which entry the view shows now, so a thumbnail that finishes late is not set on it.
        thumbnail.setTag(storageFolder);
        
        // Any nonzero kind returns before the directory checks, with an empty label. Kind 3 shows
        // the phone icon and sets hasPhoneEntry, kind 1 shows the SD card icon, and other kinds
        // keep the gray stub.
        if (storageFolder.kind != 0) {
            if (storageFolder.kind == 3) {
                hasPhoneEntry = true;
                thumbnail.setImageResource(R.drawable.vector_phone);
                AppLog.info("fileType; " + storageFolder.kind);
                AppLog.info("getPath; " + storageFolder.file.getPath());
            }

            if (storageFolder.kind == 1) {
                thumbnail.setImageResource(R.drawable.vector_sd_card);
                AppLog.info("fileType; " + storageFolder.kind);
                AppLog.info("getPath; " + storageFolder.file.getPath());
            }

            fileName.setText("");
            return view;
        }

        // Position 0 of a directory listing is the parent entry, drawn as an up arrow with no
        // label.
        if (storageFolder.file.isDirectory() && position == 0) {
            thumbnail.setImageResource(R.drawable.vector_arrow_up);
            fileName.setText("");
            return view;
        } 

        if (storageFolder.file.isDirectory()) {
            // Visibility is reset because a recycled tile may have had its label hidden by a file
            // entry.
            fileName.setVisibility(View.VISIBLE);
            
            String name = storageFolder.file.getName();
            
            // Folder names containing "stereo" in any case get the yellow glass icon: "3D_Stereo"
            // does, while "Photos" gets the blue one.
            int resId = name.toLowerCase().contains("stereo") ? R.drawable.vector_folder_yellow_glass : R.drawable.vector_folder_blue;
            thumbnail.setImageResource(resId);
            
            fileName.setText(name);
        } 
        else if (storageFolder.file.isFile()) {
            // File tiles hide the name and show only the picture.
            loadThumbnail(context, thumbnail, storageFolder, fileName);
            fileName.setVisibility(View.GONE);
        }
        
        return view;
    }

    /**
     * Each call starts a new thread that asks a fresh ThumbnailCache for the frame at the
     * ImageView's current size, then switches back to the UI thread to set the picture.
     */
    private void loadThumbnail(final Context context, final ImageView thumbnail, final StorageFolder storageFolder, TextView fileNameTextView) 
    {
        final Runnable runnable = new Runnable() {
            public void run() {
                // ThumbnailCache keeps its index in static fields, so a new instance per call
                // still shares the cache. A view with no size yet passes 0, and BitmapLoader then
                // falls back to the last size it used.
                final StereoFrame stereoFrame = new ThumbnailCache().getThumbnail(context, storageFolder, thumbnail.getWidth(), thumbnail.getHeight());
                
                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        // A recycled view may by now show another entry; the result is then dropped.
                        if (thumbnail.getTag() != storageFolder) {
                            return;
                        }
                        if (stereoFrame == null) {
                            thumbnail.setImageResource(R.drawable.vector_image_stub);
                        }
                        else {
                            thumbnail.setImageBitmap(stereoFrame.bitmap);
                        }
                    }
                });
            }
        };
        
        // Posted, so the thread starts after the item view's layout and reads its real size.
        thumbnail.post(new Runnable() {
            public void run() {
                new Thread(runnable).start();
            }
        });
    }
    
    /**
     * Both fields are set in the constructor, so this does not show whether the adapter has been
     * attached yet.
     */
    public boolean isReady() 
    {
        return gridView != null && adapter != null;
    }

    /**
     * True only if a kind 3 tile has been built since the last navigation; tiles not yet scrolled
     * into view do not count.
     */
    public boolean isPhoneEntryShown() 
    {
        return hasPhoneEntry;
    }

    /**
     * onDirectorySelected fires after the grid has switched to that folder; onFileSelected fires
     * for any entry that is not a directory.
     */
    public interface Listener 
    {
        public void onFileSelected(StorageFolder file);
        public void onDirectorySelected(StorageFolder storageFolder);
    }
}
