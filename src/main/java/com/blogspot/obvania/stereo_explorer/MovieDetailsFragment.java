package com.blogspot.obvania.stereo_explorer;

import android.os.Bundle;
import android.support.v17.leanback.app.m_2;
import android.support.v17.leanback.app.n_2;
import android.support.v17.leanback.c.a_2;
import android.support.v17.leanback.c.c_2;

public class MovieDetailsFragment extends m_2 {

    private a_2 detailsHelper;

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        // The intent must carry a Movie under the "Movie" key; without it the title lookup below
        // throws.
        Movie movie = (Movie) H().getIntent().getSerializableExtra("Movie");
        n_2 presenter = new n_2(this); 

        detailsHelper = new a_2(
                H());
        detailsHelper.b(0);
        detailsHelper.b(presenter);
        detailsHelper.b(movie.getTitle());
        detailsHelper.a(movie.getSubtitle());

        detailsHelper.a(new c_2.a_2() {
            @Override
            public void a(c_2 vh) {
                // Acts only when the o() check on the view holder passes.
                if (vh.o()) {
                    vh.w();
                }
            }});

        detailsHelper.c(movie.getVideoUrl());

    }

    @Override
    public void o() {
        super.o();
        // Null when b(Bundle) has not run, so there is nothing to release.
        if (detailsHelper != null) {
            detailsHelper.n();
        }
    }
}
