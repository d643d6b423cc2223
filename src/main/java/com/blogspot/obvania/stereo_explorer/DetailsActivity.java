/*
 * Displays the activity_details layout as its whole content, with no further setup in code.
 */
package com.blogspot.obvania.stereo_explorer;

import android.app.Activity;
import android.os.Bundle;

public class DetailsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

    }
}
