// Stand-in for the leanback media player glue; decodes nothing and becomes prepared as soon as it gets a URL.
package android.support.v17.leanback.c;

import android.content.Context;
import android.support.v17.leanback.app.n_2;
import java.util.ArrayList;
import java.util.List;

/** Mode, host, title, subtitle and video are taken and not kept: nothing is shown or decoded. */
public class a_2 extends c_2 {
    private final List<c_2.a_2> callbacks = new ArrayList<>();

    public a_2(Context context) {
    }

    /** Sets the mode. */
    public void b(int mode) {
    }

    /** Sets the host. */
    public void b(n_2 host) {
    }

    /** Sets the title. */
    public void b(String title) {
    }

    /** Sets the subtitle. */
    public void a(String subtitle) {
    }

    /** Adds a callback. */
    public void a(c_2.a_2 callback) {
        callbacks.add(callback);
    }

    /** Sets the video; becomes prepared and tells each callback. */
    public void c(String url) {
        prepared = true;
        for (c_2.a_2 callback : new ArrayList<>(callbacks)) {
            callback.a(this);
        }
    }

    /** Pauses. */
    public void n() {
        playing = false;
    }
}
