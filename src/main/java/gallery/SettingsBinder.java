/*
 * Connects the settings controls in the activity's layout to static display settings of
 * MyActivityFullscreen. Each bind method finds one control, calls markReady and sets a listener.
 * The listener writes the chosen value into a static field, then calls refresh, which asks the
 * activity to render again. The menu-side box moves the menu instead, and the clear-cache button
 * empties the thumbnail cache. The fit mode group and the switch-eyes box must be in the layout;
 * the other controls are skipped when absent.
 */
package gallery;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.blogspot.obvania.stereo_explorer.R;

import my_activity.MyActivityFullscreen;

import velnonor.AxCheckBox;
import velnonor.AxRadioGroup;

import thumbnail.ThumbnailCache;

public class SettingsBinder 
{
    /**
     * StereoModeBinder restores the saved mode by checking its button, which calls refresh during
     * this call, so the activity must already be able to render.
     */
    public static void bindSettings(Activity activity) 
    {
        bindFitImageMode(activity);
        StereoModeBinder.bind(activity);
        
        bindBlackLevel(activity);
        bindRedLevel(activity);
        bindGreenLevel(activity);
        bindBlueLevel(activity);
        bindGamma(activity);
        
        bindClearCache(activity);
        bindSwitchEyes(activity);
        bindShowExif(activity);
        
        bindMenuSide(activity);
    }

    /**
     * Every setting change ends here. The activity must be a MyActivityFullscreen, or the cast
     * fails.
     */
    static void refresh(Activity activity) 
    {
        ((MyActivityFullscreen)activity).renderStereo();
    }

    private static void bindFitImageMode(final Activity activity) 
    {
        AxRadioGroup myRadioGroup = (AxRadioGroup)activity.findViewById(R.id.myrg_fitImageMode);
        myRadioGroup.markReady();
        myRadioGroup.setListener(new AxRadioGroup.SelectionListener() {
            // The second argument is ignored; only the selected mode is stored.
            public void onSelected(int mode, int stereoMode) {
                MyActivityFullscreen.fitImageMode = mode;
                SettingsBinder.refresh(activity);
            }
        });
    }

    private static void bindSwitchEyes(final Activity activity) 
    {
        AxCheckBox myCheckBox = (AxCheckBox)activity.findViewById(R.id.mycb_switchEyes);
        myCheckBox.markReady();
        myCheckBox.setListener(new AxCheckBox.CheckedListener() {
            public void onToggle(boolean checked) {
                // A toggle stores the new state and redraws right away; the box's earlier state is
                // not kept anywhere else.
                MyActivityFullscreen.switchEyes = checked;
                SettingsBinder.refresh(activity);
            }
        });
    }
    
    private static void bindRedLevel(final Activity activity) 
    {
        AxRadioGroup myRadioGroup = (AxRadioGroup)activity.findViewById(R.id.myrg_redColorLevel);
        // Without this group in the layout, redLevel keeps whatever value the field already holds.
        if (myRadioGroup == null) {
            return;
        }
        
        myRadioGroup.markReady();
        myRadioGroup.setListener(new AxRadioGroup.SelectionListener() {
            public void onSelected(int level, int stereoMode) {
                MyActivityFullscreen.redLevel = level;
                SettingsBinder.refresh(activity);
            }
        });
    }
    
    private static void bindGreenLevel(final Activity activity) 
    {
        AxRadioGroup myRadioGroup = (AxRadioGroup)activity.findViewById(R.id.myrg_greenColorLevel);
        if (myRadioGroup == null) {
            return;
        }
        
        myRadioGroup.markReady();
        myRadioGroup.setListener(new AxRadioGroup.SelectionListener() {
            public void onSelected(int level, int stereoMode) {
                // Same pattern as the red level; the selected value goes to greenLevel.
                MyActivityFullscreen.greenLevel = level;
                SettingsBinder.refresh(activity);
            }
        });
    }
    
    private static void bindBlueLevel(final Activity activity) 
    {
        AxRadioGroup myRadioGroup = (AxRadioGroup)activity.findViewById(R.id.myrg_blueColorLevel);
        if (myRadioGroup == null) {
            return;
        }
        
        myRadioGroup.markReady();
        myRadioGroup.setListener(new AxRadioGroup.SelectionListener() {
            public void onSelected(int level, int stereoMode) {
                // Same pattern as the red level; the selected value goes to blueLevel.
                MyActivityFullscreen.blueLevel = level;
                SettingsBinder.refresh(activity);
            }
        });
    }
    
    private static void bindBlackLevel(final Activity activity) 
    {
        AxRadioGroup myRadioGroup = (AxRadioGroup)activity.findViewById(R.id.myrg_blackColorLevel);
        if (myRadioGroup == null) {
            return;
        }
        
        myRadioGroup.markReady();
        myRadioGroup.setListener(new AxRadioGroup.SelectionListener() {
            public void onSelected(int level, int stereoMode) {
                // The level is stored as given, then the image is drawn again.
                MyActivityFullscreen.blackLevel = level;
                SettingsBinder.refresh(activity);
            }
        });
    }
    
    private static void bindGamma(final Activity activity) 
    {
        AxRadioGroup myRadioGroup = (AxRadioGroup)activity.findViewById(R.id.myrg_gamma);
        if (myRadioGroup == null) {
            return;
        }
        
        myRadioGroup.markReady();
        myRadioGroup.setListener(new AxRadioGroup.SelectionListener() {
            public void onSelected(int level, int stereoMode) {
                // The group's level value is stored as gamma unchanged.
                MyActivityFullscreen.gamma = level;
                SettingsBinder.refresh(activity);
            }
        });
    }
    
    private static void bindShowExif(final Activity activity) 
    {
        AxCheckBox myCheckBox = (AxCheckBox)activity.findViewById(R.id.mycb_showExif);
        if (myCheckBox == null) {
            return;
        }
        
        myCheckBox.markReady();
        myCheckBox.setListener(new AxCheckBox.CheckedListener() {
            public void onToggle(boolean checked) {
                // Showing EXIF takes effect through a re-render, like the colour settings.
                MyActivityFullscreen.showExif = checked;
                SettingsBinder.refresh(activity);
            }
        });
    }

    private static void bindMenuSide(final Activity activity) 
    {
        AxCheckBox myCheckBox = (AxCheckBox)activity.findViewById(R.id.mycb_menuToRightSide);
        if (myCheckBox == null) {
            return;
        }
        
        myCheckBox.markReady();
        myCheckBox.setListener(new AxCheckBox.CheckedListener() {
            // This box does not redraw; it moves the drawer to the chosen side.
            public void onToggle(boolean toRightSide) {
                ((MyActivityFullscreen)activity).setMenuToRightSide(toRightSide);
            }
        });
    }
    
    private static void bindClearCache(final Activity activity) 
    {
        // Clearing the cache does not re-render, and pictures already set on tiles stay until
        // those tiles are rebuilt.
        Button button = (Button)activity.findViewById(R.id.btn_clearCache);
        if (button == null) {
            return;
        }
        
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ThumbnailCache.clearCache(activity);
            }
        });
    }
}
