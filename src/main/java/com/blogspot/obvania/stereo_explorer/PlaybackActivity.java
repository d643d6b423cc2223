package com.blogspot.obvania.stereo_explorer;

import android.os.Bundle;
import android.support.v4.app.i_2;

public class PlaybackActivity extends i_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation; after a restore the fragment manager brings
        // back the existing one.
        if (savedInstanceState == null) {
            f().a().a(android.R.id.content, new MovieDetailsFragment()).c();
        }
    }
}
