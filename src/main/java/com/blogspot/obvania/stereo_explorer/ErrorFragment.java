package com.blogspot.obvania.stereo_explorer;

import android.os.Bundle;
import android.support.v17.leanback.app.f_2;
import android.util.Log;
import android.view.View;

public class ErrorFragment extends f_2  {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("ErrorFragment", "onCreate");
        super.onCreate(savedInstanceState);
        // Sets the title once; the message and button are set later by showError.
        a((CharSequence) getResources().getString(R.string.app_name));
    }

    /**
     * Called by BrowseErrorActivity after its delay; the button removes this fragment.
     */
    void showError() {
        a(getResources().getDrawable(R.drawable.lb_ic_sad_cloud));
        b(getResources().getString(R.string.error_fragment_message));
        b(true);
        a(getResources().getString(R.string.dismiss_error));
        b(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().remove(
                        ErrorFragment.this).commit();
            }
        });
    }
}
