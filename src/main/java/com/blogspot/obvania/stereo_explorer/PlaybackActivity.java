/*
 * Hosts MovieDetailsFragment as the whole screen content.
 */
package com.blogspot.obvania.stereo_explorer;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class PlaybackActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment, so adding it again would
        // create a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MovieDetailsFragment()).commit();
        }
    }
}
