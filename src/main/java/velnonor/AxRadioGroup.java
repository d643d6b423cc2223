/*
 * Radio group that saves the selected button's position among its radio buttons in the default
 * shared preferences, under a key built from its view id. onFinishInflate tags each radio button
 * with that position and checks the saved one or the first. It registers itself as listener before
 * checking, so that first check already goes through selectAndNotify, which records the id, reads
 * the position from the tag, saves it and reports it.
 */
package velnonor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class AxRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    private final String prefKey = "sp_radio_group_id_" + getId();
    private boolean ready;
    private boolean persist = true;
    private SharedPreferences prefs;
    private int savedIndex;
    private int checkedId;

    public AxRadioGroup(Context context, AttributeSet attrs) {

        super(context, attrs);
        if (isInEditMode()) return;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        savedIndex = prefs.getInt(prefKey, -1);
    }

    private void selectAndNotify(int id) {

        checkedId = id;
        View v = findViewById(checkedId);
        // The tag counts radio buttons only, so other children don't shift it; e.g. children
        // [TextView, RadioButton, RadioButton] get tags 0 and 1.
        savedIndex = (Integer) v.getTag();
        if (persist) prefs.edit().putInt(prefKey, savedIndex).commit();
        if (listener != null) listener.onSelected(savedIndex, checkedId);
    }

    public void markReady() {

        ready = true;
    }

    public void setListener(SelectionListener l) {

        listener = l;
        // Once any button has been checked, savedIndex is no longer -1, so after markReady a new
        // listener gets the current selection replayed.
        if (savedIndex != -1 && ready && l != null) selectAndNotify(checkedId);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {

        if (isInEditMode()) return;
        selectAndNotify(id);
    }

    SelectionListener listener;

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        if (isInEditMode()) return;
        int childCount = getChildCount();
        // With no children, or no radio buttons (below), nothing is checked and no listener is
        // attached.
        if (childCount == 0) return;
        Bundle map = new Bundle();
        View v;
        int n = 0;
        for (int i = 0; i < childCount; i++) {
            v = getChildAt(i);
            if (v instanceof RadioButton) {
                // The bundle maps radio number to child position; in the example above "rb_1" maps
                // to 2.
                map.putInt("rb_" + n, i);
                v.setTag(n);
                n++;
            }
        }
        if (n == 0) return;
        // an unknown saved index yields no child, so the first radio button is used
        RadioButton child = (RadioButton) getChildAt(map.getInt("rb_" + savedIndex, -1));
        if (child == null) child = (RadioButton) getChildAt(map.getInt("rb_0"));
        checkedId = child.getId();
        // Registering before setChecked makes this initial check save and report through
        // selectAndNotify.
        setOnCheckedChangeListener(this);
        child.setChecked(true);
    }

    public interface SelectionListener {
        public void onSelected(int index, int id);
    }
}
