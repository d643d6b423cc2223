/*
 * Wires five focus areas of the fullscreen viewer. Focus starts on the center area. When the left
 * or right area gains focus, the activity is told to switch image, with false for left and true
 * for right. Other focus changes, and swipes on the left area, are only logged. The activity must
 * be a MyActivityFullscreen whose layout holds all five ids.
 */
package gallery;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.blogspot.obvania.stereo_explorer.R;

import my_activity.MyActivityFullscreen;

import velnonor.AxSwipeView;

public class FocusBinder 
{
    static public void bindFocusViews(final Activity activity) 
    {
        FrameLayout frameLayoutCenter = (FrameLayout) activity.findViewById(R.id.focusCenter);
        
        final FrameLayout frameLayoutUp = (FrameLayout) activity.findViewById(R.id.focusUp);
        final FrameLayout frameLayoutDown = (FrameLayout) activity.findViewById(R.id.focusDown);
        final FrameLayout frameLayoutLeft = (FrameLayout) activity.findViewById(R.id.focusLeft);
        final FrameLayout frameLayoutRight = (FrameLayout) activity.findViewById(R.id.focusRight);
        
        // Starting focus on the center means the side listeners fire only when focus later moves
        // onto a side area.
        frameLayoutCenter.requestFocusFromTouch();
        frameLayoutCenter.setSelected(true);
        
        // The left area must be declared as an AxSwipeView in the layout, or this cast fails.
        AxSwipeView axSwipeView = (AxSwipeView) frameLayoutLeft;
        axSwipeView.setListener(new AxSwipeView.SwipeListener() {
            public void onSwipe(int direction) {
                Log.i("ax", "axOnSwipe direction: " + direction);
            }
        });

        frameLayoutCenter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                Log.w("ax", "CENTER: " + hasFocus);
            }
        });
        
        frameLayoutUp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("ax", "UP: " + hasFocus);
            }
        });
        frameLayoutDown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("ax", "DOWN: " + hasFocus);
            }
        });
        
        frameLayoutLeft.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("ax", "LEFT: " + hasFocus);
                
                // Only gaining focus switches the image; losing focus is just logged.
                if (hasFocus) {
                    ((MyActivityFullscreen)activity).switchImage(false);
                }
            }
        });
        
        frameLayoutRight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("ax", "RIGHT: " + hasFocus);
                
                // Same rule as the left area, but true asks for the other direction.
                if (hasFocus) {
                    ((MyActivityFullscreen)activity).switchImage(true);
                }
            }
        });
    }
}
