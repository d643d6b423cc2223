// Stand-in for the leanback media player glue; decodes nothing and becomes prepared as soon as it gets a URL.
package android.support.v17.leanback.media;

import android.content.Context;
import android.support.v17.leanback.app.VideoSupportFragmentGlueHost;
import java.util.ArrayList;
import java.util.List;

/** Mode, host, title, subtitle and video are taken and not kept: nothing is shown or decoded. */
public class MediaPlayerGlue extends PlaybackGlue {
    public static final int NO_REPEAT = 0;

    private final List<PlaybackGlue.PlayerCallback> callbacks = new ArrayList<>();

    public MediaPlayerGlue(Context context) {
    }

    /** Sets the mode. */
    public void setMode(int mode) {
    }

    /** Sets the host. */
    public void setHost(VideoSupportFragmentGlueHost host) {
    }

    /** Sets the title. */
    public void setTitle(String title) {
    }

    /** Sets the subtitle. */
    public void setArtist(String subtitle) {
    }

    /** Adds a callback. */
    public void addPlayerCallback(PlaybackGlue.PlayerCallback callback) {
        callbacks.add(callback);
    }

    /** Sets the video; becomes prepared and tells each callback. */
    public void setVideoUrl(String url) {
        // Becomes prepared at once with no decoding, unlike leanback's MediaPlayerGlue, which
        // prepares asynchronously through MediaPlayer.
        prepared = true;
        for (PlaybackGlue.PlayerCallback callback : new ArrayList<>(callbacks)) {
            callback.onPreparedStateChanged(this);
        }
    }

    /** Pauses. */
    public void pause() {
        playing = false;
    }
}
