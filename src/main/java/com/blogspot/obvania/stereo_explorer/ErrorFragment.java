/*
 * Leanback error screen whose title is set at creation, while its image, message and dismiss
 * button appear only when showError is called.
 */
package com.blogspot.obvania.stereo_explorer;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class ErrorFragment extends android.support.v17.leanback.app.ErrorFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("ErrorFragment", "onCreate");
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.app_name));
    }

    void showError() {
        // Image, message, background and button are filled only here, so before this call the
        // screen shows just the title.
        setImageDrawable(getResources().getDrawable(R.drawable.lb_ic_sad_cloud));
        setMessage(getResources().getString(R.string.error_fragment_message));
        setDefaultBackground(true);
        setButtonText(getResources().getString(R.string.dismiss_error));
        setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button removes this fragment through its own fragment manager.
                getFragmentManager().beginTransaction().remove(
                        ErrorFragment.this).commit();
            }
        });
    }
}
