/*
 * Inflates one grid tile layout and keeps its thumbnail and name views. FileGridView stores the
 * holder as the tile's tag and reuses these views when the grid recycles tiles.
 */
package explorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blogspot.obvania.stereo_explorer.R;

public class ItemViewHolder 
{
    public View root;
    
    public ImageView thumbnail;
    public TextView fileName;
    
    public ItemViewHolder(Context context) 
    {
        root = LayoutInflater.from(context).inflate(R.layout.my_part_image_preview, null);
        
        thumbnail = (ImageView) root.findViewById(R.id.iv_thumbnail);
        fileName = (TextView) root.findViewById(R.id.tv_fileName);
    }
}
