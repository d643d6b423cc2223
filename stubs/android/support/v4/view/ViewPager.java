// Stand-in for the support-library class android.support.v4.view.ViewPager
// (the real one is not available here). It shows only the current page, filling the pager,
// and moves one page per horizontal swipe.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        /** Called when a new page becomes the current one. */
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private int currentItem;
    private Object currentObject;
    private OnPageChangeListener listener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    /** True once the current gesture has moved a page, so it is not moved twice. */
    private boolean swipeDone;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            destroyCurrent();
            adapter.pager = null;
        }
        adapter = newAdapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.pager = this;
            createCurrent();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /** Sets the one page-change listener; a later call replaces it. */
    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        listener = pageChangeListener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 0) {
            currentItem = 0;
            return;
        }
        item = Math.max(0, Math.min(item, count - 1));
        if (item == currentItem && currentObject != null) {
            return;
        }
        boolean changed = item != currentItem;
        // The old page is destroyed and the new one created at once. The library ViewPager instead
        // scrolls smoothly to the new page once it has been laid out, and reports onPageScrolled
        // and onPageScrollStateChanged, which this stub never calls.
        destroyCurrent();
        currentItem = item;
        createCurrent();
        if (changed && listener != null) {
            listener.onPageSelected(currentItem);
        }
    }

    /** Called by PagerAdapter.notifyDataSetChanged. */
    void dataSetChanged() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int oldItem = currentItem;
        if (currentObject != null) {
            int pos = adapter.getItemPosition(currentObject);
            if (pos == PagerAdapter.POSITION_NONE || currentItem >= count) {
                destroyCurrent();
            } else if (pos >= 0) {
                currentItem = pos;
            }
        }
        currentItem = count <= 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        if (currentObject == null) {
            createCurrent();
        }
        if (currentItem != oldItem && count > 0 && listener != null) {
            listener.onPageSelected(currentItem);
        }
    }

    private void destroyCurrent() {
        if (adapter != null && currentObject != null) {
            Object old = currentObject;
            currentObject = null;
            adapter.destroyItem(this, currentItem, old);
        }
    }

    private void createCurrent() {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // Only the current page is ever instantiated in this stub; the library ViewPager also
        // keeps neighbouring pages alive, one on each side by default, and calls startUpdate,
        // setPrimaryItem and finishUpdate around page changes, which this stub never calls.
        currentObject = adapter.instantiateItem(this, currentItem);
        // Give the new page its size at once if the pager is already laid out.
        if (getWidth() > 0 && getHeight() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (adapter.isViewFromObject(child, currentObject)) {
                    measurePage(child, getWidth(), getHeight());
                    layoutPage(child, getWidth(), getHeight());
                }
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            measurePage(getChildAt(i), width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            layoutPage(getChildAt(i), r - l, b - t);
        }
    }

    private void measurePage(View child, int width, int height) {
        int w = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int h = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    private void layoutPage(View child, int width, int height) {
        child.layout(getPaddingLeft(), getPaddingTop(),
                Math.max(getPaddingLeft(), width - getPaddingRight()),
                Math.max(getPaddingTop(), height - getPaddingBottom()));
    }

    private boolean isHorizontalSwipe(float x, float y) {
        float dx = x - downX;
        float dy = y - downY;
        return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        swipeDone = false;
    }

    /** Moves one page for a finished horizontal swipe ending at x. */
    private void finishSwipe(float x) {
        if (swipeDone) {
            return;
        }
        swipeDone = true;
        // Any swipe past the touch slop moves one page, chosen by the sign of dx alone. The
        // library also weighs fling velocity and distance, and lets the page follow the finger
        // while dragging.
        float dx = x - downX;
        if (dx < 0) {
            setCurrentItem(currentItem + 1);
        } else if (dx > 0) {
            setCurrentItem(currentItem - 1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalSwipe(ev.getX(), ev.getY())) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                // A child had the gesture and no MOVE crossed the slop: judge it here.
                if (!dragging && isHorizontalSwipe(ev.getX(), ev.getY())) {
                    finishSwipe(ev.getX());
                    return true;
                }
                dragging = false;
                return false;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return false;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalSwipe(ev.getX(), ev.getY())) {
                    dragging = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if ((dragging && Math.abs(ev.getX() - downX) > touchSlop)
                        || isHorizontalSwipe(ev.getX(), ev.getY())) {
                    finishSwipe(ev.getX());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
