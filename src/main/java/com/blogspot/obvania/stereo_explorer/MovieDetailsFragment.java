/*
 * Plays the video of the Movie stored under the "Movie" extra of the hosting activity's intent,
 * showing its title and subtitle in the leanback player controls and starting playback on its own
 * once the media is prepared.
 */
package com.blogspot.obvania.stereo_explorer;

import android.os.Bundle;
import android.support.v17.leanback.app.VideoSupportFragment;
import android.support.v17.leanback.app.VideoSupportFragmentGlueHost;
import android.support.v17.leanback.media.MediaPlayerGlue;
import android.support.v17.leanback.media.PlaybackGlue;

public class MovieDetailsFragment extends VideoSupportFragment {

    private MediaPlayerGlue playerGlue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is required; without it movie is null and the getTitle call below fails.
        Movie movie = (Movie) getActivity().getIntent().getSerializableExtra("Movie");
        VideoSupportFragmentGlueHost glueHost = new VideoSupportFragmentGlueHost(this);

        playerGlue = new MediaPlayerGlue(
                getActivity());
        // Plays the video once, without looping.
        playerGlue.setMode(MediaPlayerGlue.NO_REPEAT);
        playerGlue.setHost(glueHost);
        playerGlue.setTitle(movie.getTitle());
        playerGlue.setArtist(movie.getSubtitle());

        playerGlue.addPlayerCallback(new PlaybackGlue.PlayerCallback() {
            @Override
            public void onPreparedStateChanged(PlaybackGlue glue) {
                // Plays once the glue is prepared.
                if (glue.isPrepared()) {
                    glue.play();
                }
            }});

        // Set last, after the callback is registered, so the prepared-state change that follows
        // loading reaches it.
        playerGlue.setVideoUrl(movie.getVideoUrl());

    }

    @Override
    public void onPause() {
        super.onPause();
        // Null when onCreate has not run, so there is nothing to pause.
        if (playerGlue != null) {
            playerGlue.pause();
        }
    }
}
