/*
 * Frame layout that turns one touch gesture into a swipe direction for a listener. A down records
 * the start point, and a move beyond the touch slop marks the gesture as moved. On release, the
 * start and release points are compared to pick 1 up, 2 right, 3 down or 4 left. After inflation,
 * the window's decor view size is read in a posted task.
 */
package velnonor;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.FrameLayout;

public class AxSwipeView extends FrameLayout {

    private final Context context;
    SwipeListener listener;

    public interface SwipeListener {
        // direction: 1 = up, 2 = right, 3 = down, 4 = left
        public void onSwipe(int direction);
    }

    public AxSwipeView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
    }

    public void setListener(SwipeListener l) {

        listener = l;
    }

    private int viewWidth, viewHeight;

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        // Posting runs the read on a later main-thread pass, after inflation returns; the cast
        // needs the view's context to be an Activity.
        post(new Runnable() {
            @Override
            public void run() {

                Window w = ((Activity) context).getWindow();
                View wView = w.getDecorView();
                viewWidth = wView.getWidth();
                viewHeight = wView.getHeight();
            }
        });
    }

    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean moved;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Log.i("ax", "swipe onTouchEvent");
        // These hold the current event position for every action; the gesture's start point lives
        // in startX and startY.
        downX = event.getX();
        downY = event.getY();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            moved = false;
            startX = downX;
            startY = downY;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Only a move past the touch slop counts, so a tap's jitter is no swipe.
            if (Math.hypot(startX - downX, startY - downY) > ViewConfiguration.get(context).getScaledTouchSlop()) {
                moved = true;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // A tap that stays within the touch slop is consumed but reports no swipe.
            if (!moved)return true;
            // Deltas are start minus current, so positive deltaX means the finger went left and
            // positive deltaY means it went up; e.g. start (100,100) and release (40,80) give 60
            // against 20, so direction 4.
            float deltaX = startX - downX;
            float deltaY = startY - downY;
            int direction = 2;
            // On a tie the vertical branch wins.
            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                direction = deltaX > 0 ? 4 : 2;
            } else {
                direction = deltaY > 0 ? 1 : 3;
            }
            // Clearing the flag makes the next gesture start unmoved even if its down event is
            // missed.
            moved = false;
            if (listener != null) {
                listener.onSwipe(direction);
            }
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }
}
