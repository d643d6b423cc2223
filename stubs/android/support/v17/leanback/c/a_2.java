// Stand-in for the leanback media player glue; decodes nothing and becomes prepared as soon as it gets a URL.
package android.support.v17.leanback.c;

import android.content.Context;
import android.support.v17.leanback.app.n_2;
import java.util.ArrayList;
import java.util.List;

public class a_2 extends c_2 {
    private final Context context;
    private final List<c_2.a_2> callbacks = new ArrayList<>();
    private int mode;
    private n_2 host;
    private String title;
    private String subtitle;
    private String url;

    public a_2(Context context) {
        this.context = context;
    }

    /** Sets the mode. */
    public void b(int mode) {
        this.mode = mode;
    }

    /** Sets the host. */
    public void b(n_2 host) {
        this.host = host;
    }

    /** Sets the title. */
    public void b(String title) {
        this.title = title;
    }

    /** Sets the subtitle. */
    public void a(String subtitle) {
        this.subtitle = subtitle;
    }

    /** Adds a callback. */
    public void a(c_2.a_2 callback) {
        callbacks.add(callback);
    }

    /** Sets the video; becomes prepared and tells each callback. */
    public void c(String url) {
        this.url = url;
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
