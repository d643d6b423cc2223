// Stand-in for the leanback glue host that ties a playback glue to the video fragment.
package android.support.v17.leanback.app;

public class VideoSupportFragmentGlueHost {
    private final VideoSupportFragment fragment;

    public VideoSupportFragmentGlueHost(VideoSupportFragment fragment) {
        this.fragment = fragment;
    }
}
