// Stand-in for the leanback playback glue: tracks whether it is prepared and whether it is playing.
package android.support.v17.leanback.c;

public abstract class c_2 {
    protected boolean prepared;
    protected boolean playing;

    /** Whether the glue is prepared. */
    public boolean o() {
        return prepared;
    }

    /** Plays. */
    public void w() {
        playing = true;
    }

    /** True while playing, false while paused or not started. */
    public boolean isPlaying() {
        return playing;
    }

    /** Callback for glue events. */
    public static abstract class a_2 {
        /** Called when the glue becomes prepared; does nothing here. */
        public void a(c_2 glue) {
        }
    }
}
