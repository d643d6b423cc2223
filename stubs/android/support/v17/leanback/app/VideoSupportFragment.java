// Stand-in for the leanback video fragment: a plain Fragment with an empty view.
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VideoSupportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns an empty frame, unlike leanback, which inflates a video surface.
        return new FrameLayout(getActivity());
    }
}
