/*
 * Binds a set of radio buttons, one per stereo rendering mode, held in an array whose index is the
 * mode number. Checking a button unchecks all the others and saves its index in preferences under
 * sp_stereo_mode. It then sets the activity's stereoMode to the enum value at that index and
 * re-renders. bind restores the saved index by checking its button, which runs the same listener.
 */
package gallery;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.blogspot.obvania.stereo_explorer.R;

import my_activity.MyActivityFullscreen;

import prefs.PrefsHelper;

class StereoModeBinder 
{
    /**
     * A button's index is both its saved preference value and its index into StereoMode.values(),
     * so this list has to follow the enum's declaration order.
     */
    private static final int[] modeIds = new int[] {
            R.id.rb_mode_anaglyph100,
            R.id.rb_mode_anaglyph50,
            R.id.rb_mode_anaglyphBW,
            R.id.rb_mode_interlaceHor,
            R.id.rb_mode_interlaceHor2x,
            R.id.rb_mode_interlaceVer,
            R.id.rb_mode_interlaceVer2x,
            R.id.rb_mode_anamorphicVer,
            R.id.rb_mode_anamorphicHor,
            R.id.rb_mode_sideBySide,
            R.id.rb_mode_crossEyes,
            R.id.rb_mode_mirrorLeft,
            R.id.rb_mode_mirrorRight,
            R.id.rb_mode_onlyLeft,
            R.id.rb_mode_onlyRight,
            R.id.rb_mode_original,
    };
    
    private static RadioButton[] modeButtons = new RadioButton[modeIds.length];

    static void bind(final Activity activity) 
    {
        String key = "sp_stereo_mode";
        int stereoMode = PrefsHelper.getInt(activity, key, 0);
        // A saved index past the end, such as 16 with 16 buttons, falls back to mode 0.
        if (stereoMode >= modeIds.length) {
            stereoMode = 0;
        }
        
        for (int index = 0; index < modeIds.length; index++) {
            modeButtons[index] = (RadioButton) activity.findViewById(modeIds[index]);
            
            final int mode = index;
            
            modeButtons[index].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        return;
                    }
                    
                    // Exclusivity is enforced here by hand. Unchecking the other buttons fires
                    // their listeners, which return at once because isChecked is false.
                    uncheckOthers(activity, buttonView, modeButtons);
                    int stereoMode = mode;

                    PrefsHelper.putInt(activity, "sp_stereo_mode", stereoMode);

                    MyActivityFullscreen.stereoMode = MyActivityFullscreen.StereoMode.values()[stereoMode];
                    SettingsBinder.refresh(activity);
                }
            });
        }
        // Checking the saved button runs its listener, which saves the same value back, sets
        // stereoMode and redraws.
        modeButtons[stereoMode].setChecked(true);
    }
    
    private static void uncheckOthers(Activity activity, CompoundButton buttonView, RadioButton[] modeButtons) {
        for (int index = 0; index < modeButtons.length; index++) {
            if (buttonView.getId() != modeButtons[index].getId()) {
                modeButtons[index].setChecked(false);
            }
        }
    }
}
