// Stand-in for the leanback playback glue: tracks whether it is prepared and whether it is playing.
package android.support.v17.leanback.media;

public abstract class PlaybackGlue {
    protected boolean prepared;
    protected boolean playing;

    /** Whether the glue is prepared. */
    public boolean isPrepared() {
        return prepared;
    }

    /** Plays. */
    public void play() {
        // Only sets the flag; leanback's base play() does nothing.
        playing = true;
    }

    /** True while playing, false while paused or not started. */
    public boolean isPlaying() {
        return playing;
    }

    /** Callback for glue events. */
    public static abstract class PlayerCallback {
        /** Called when the glue becomes prepared; does nothing here. */
        public void onPreparedStateChanged(PlaybackGlue glue) {
        }
    }
}
