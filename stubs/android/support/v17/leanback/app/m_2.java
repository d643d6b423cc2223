// Stand-in for the leanback video fragment: a plain Fragment with an empty view and renamed lifecycle hooks.
package android.support.v17.leanback.app;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class m_2 extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        o();
    }

    /** Create step; does nothing here. */
    public void b(Bundle savedInstanceState) {
    }

    /** Pause step; does nothing here. */
    public void o() {
    }

    /** Returns the activity this fragment is attached to. */
    public Activity H() {
        return getActivity();
    }
}
