// Stand-in for the support-library class android.support.v4.widget.DrawerLayout
// (the real one is not available here). The first child is the content; a later child whose
// layout_gravity is start/end/left/right is a drawer, kept INVISIBLE while closed and VISIBLE
// while open. Opening and closing happen at once (no animation).
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerStateChanged(int newState);

        /** Called when a drawer has been closed. */
        void onDrawerClosed(View drawerView);

        void onDrawerSlide(View drawerView, float slideOffset);

        /** Called when a drawer has been opened. */
        void onDrawerOpened(View drawerView);
    }

    private static final int EDGE_MARGIN_DP = 20;

    private final List<DrawerListener> listeners = new ArrayList<DrawerListener>();
    private final Paint scrimPaint = new Paint();
    private int scrimColor = 0x99000000;
    private final int edgeMargin;
    /** True while this layout handles the current gesture itself (edge open / outside close). */
    private boolean handlingTouch;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgeMargin = (int) (EDGE_MARGIN_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        setWillNotDraw(false);
    }

    /** Adds a drawer listener. */
    public void addDrawerListener(DrawerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setScrimColor(int color) {
        scrimColor = color;
        invalidate();
    }

    /** Opens the drawer at the given edge (animate is ignored). */
    public void openDrawer(int gravity, boolean animate) {
        View drawer = findDrawer(gravity);
        if (drawer != null) {
            openDrawerView(drawer);
        }
    }

    /** Closes the drawer at the given edge (animate is ignored). */
    public void closeDrawer(int gravity, boolean animate) {
        View drawer = findDrawer(gravity);
        if (drawer != null) {
            closeDrawerView(drawer);
        }
    }

    /** Says whether the drawer at the given edge is open. */
    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    private void openDrawerView(View drawer) {
        if (drawer.getVisibility() == VISIBLE) {
            return;
        }
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        invalidate();
        for (DrawerListener listener : new ArrayList<DrawerListener>(listeners)) {
            // The slide jumps straight to 1, and onDrawerStateChanged is never called here, unlike
            // DrawerLayout, which reports dragging and settling.
            listener.onDrawerSlide(drawer, 1f);
            listener.onDrawerOpened(drawer);
        }
    }

    private void closeDrawerView(View drawer) {
        if (drawer.getVisibility() != VISIBLE) {
            return;
        }
        drawer.setVisibility(INVISIBLE);
        invalidate();
        for (DrawerListener listener : new ArrayList<DrawerListener>(listeners)) {
            listener.onDrawerSlide(drawer, 0f);
            listener.onDrawerClosed(drawer);
        }
    }

    /** Absolute horizontal edge (Gravity.LEFT or Gravity.RIGHT) of a drawer child, or 0. */
    private int drawerEdge(View child) {
        if (indexOfChild(child) == 0 || !(child.getLayoutParams() instanceof LayoutParams)) {
            return 0;
        }
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        return absoluteEdge(gravity);
    }

    private int absoluteEdge(int gravity) {
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT ? horizontal : 0;
    }

    private View findDrawer(int gravity) {
        int edge = absoluteEdge(gravity);
        if (edge == 0) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerEdge(child) == edge) {
                return child;
            }
        }
        return null;
    }

    private View findOpenDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerEdge(child) != 0 && child.getVisibility() == VISIBLE) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (drawerEdge(child) != 0) {
            child.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (indexOfChild(child) == 0 && drawerEdge(child) == 0
                && (scrimColor >>> 24) != 0 && findOpenDrawer() != null) {
            // The full scrim colour is drawn while a drawer is open; the support class scales its
            // alpha by the slide offset.
            scrimPaint.setColor(scrimColor);
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(),
                    scrimPaint);
        }
        return result;
    }

    /** Decides on DOWN whether this layout takes the gesture: open at the edge, close outside. */
    private boolean handleDown(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        View open = findOpenDrawer();
        if (open != null) {
            boolean inside = x >= open.getLeft() && x < open.getRight()
                    && y >= open.getTop() && y < open.getBottom();
            if (!inside) {
                // Closes on DOWN outside the drawer; the support DrawerLayout closes when the tap
                // is released.
                closeDrawerView(open);
                return true;
            }
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int edge = drawerEdge(child);
            if ((edge == Gravity.LEFT && x <= edgeMargin)
                    || (edge == Gravity.RIGHT && x >= getWidth() - edgeMargin)) {
                // A touch at the edge opens the drawer at once on DOWN; the support DrawerLayout
                // opens on a drag or after a peek.
                openDrawerView(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handlingTouch = handleDown(ev);
        }
        boolean result = handlingTouch;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            handlingTouch = false;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && !handlingTouch) {
            // Reached only when no child took the DOWN; onInterceptTouchEvent already judged it.
            return false;
        }
        boolean result = handlingTouch;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            handlingTouch = false;
        }
        return result;
    }
}
