// Stand-in for the leanback glue host that ties a playback glue to the video fragment.
package android.support.v17.leanback.app;

public class n_2 {
    private final m_2 fragment;

    public n_2(m_2 fragment) {
        this.fragment = fragment;
    }
}
