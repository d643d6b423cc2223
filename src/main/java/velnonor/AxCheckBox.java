/*
 * Checkbox that keeps its checked state in the default shared preferences under a key built from
 * its view id, restores that state once inflated, and reports each change to an optional listener.
 * markReady must be called before setListener for the new listener to get the current state right
 * away.
 */
package velnonor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class AxCheckBox extends CheckBox implements CompoundButton.OnCheckedChangeListener {
    private final String prefKey = "sp_check_box_id_" + getId();
    private boolean ready;
    private boolean persist = true;
    private SharedPreferences prefs;
    private boolean checked;
    CheckedListener listener;
    public AxCheckBox(Context context, AttributeSet attrs) {

        super(context, attrs);
        if (isInEditMode())return;
        setOnCheckedChangeListener(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored value is only read here; it is applied in onFinishInflate.
        checked = prefs.getBoolean(prefKey, false);
    }
    private void notifyChecked(boolean checked1) {

        // commit writes synchronously, so the saved state is on disk before the listener runs.
        if (persist)prefs.edit().putBoolean(prefKey, checked1).commit();
        if (listener != null)listener.onToggle(checked1);
    }
    public void markReady() {

        ready = true;
    }
    public void setListener(CheckedListener l) {

        listener = l;
        if (ready && l != null)notifyChecked(isChecked());
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked1) {

        notifyChecked(checked1);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode())return;
        // setChecked notifies only on a real change, so restoring the default unchecked state
        // saves and reports nothing.
        setChecked(checked);
    }
    public interface CheckedListener{ public void onToggle(boolean checked);}
}
