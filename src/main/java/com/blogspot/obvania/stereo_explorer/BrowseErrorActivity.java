package com.blogspot.obvania.stereo_explorer;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** 
 * Shows a progress spinner, then displays the error Fragment
 */
public class BrowseErrorActivity extends Activity {
    /**
     * Time the spinner stays over the error fragment before the error is shown.
     */
    private static int delayMillis = 3000;
    /**
     * Spinner size in pixels, used only when the container is a FrameLayout.
     */
    private static int imageWidth = 100;
    private static int imageHeight = 100;
    private ErrorFragment errorFragment;
    private LoadingFragment loadingFragment;
    private final Handler handler = new Handler();

    private void showErrorThenRemove() {

        //add ErrorFragment
        errorFragment = new ErrorFragment();
        // Error fragment goes in first so the loading fragment added next sits above it in the
        // same container; it replaces any fragments restored there after a recreation.
        getFragmentManager().beginTransaction().replace(
                R.id.main_browse_fragment, errorFragment).commit();

        //add progress bar 

        loadingFragment = new LoadingFragment();

        getFragmentManager().beginTransaction().add(
                R.id.main_browse_fragment, loadingFragment).commit();

        //remove progress bar
        // The error content is set only after the spinner is removed, so it is never shown under
        // the spinner.
        Runnable removeRunnable = new Runnable() {
            @Override
            public void run() {
                getFragmentManager().beginTransaction().remove(loadingFragment).commitAllowingStateLoss();
                errorFragment.showError();
            }
        };
        // Runs on the thread that created the handler; onDestroy cancels it.
        handler.postDelayed(removeRunnable, delayMillis);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_tv3);

        showErrorThenRemove();


    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



    public static class LoadingFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Shows the spinner with fixed sizes
            ProgressBar progressBar = new ProgressBar(container.getContext());
            // Other containers keep the progress bar's default layout parameters.
            if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageWidth, imageHeight, Gravity.CENTER);
                progressBar.setLayoutParams(layoutParams);
            }
            return progressBar;
        }
    }

}
