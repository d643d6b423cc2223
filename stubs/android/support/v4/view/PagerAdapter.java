// Stand-in for the support-library class android.support.v4.view.PagerAdapter
// (the real one is not available here).
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    /** The pager this adapter is set on; assigned by ViewPager.setAdapter. */
    ViewPager pager;

    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Destroys the page for the given position. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract int getCount();

    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    /** Makes the pager rebuild its page if getItemPosition says POSITION_NONE for it. */
    public void notifyDataSetChanged() {
        // Only the pager is told; the support class also notifies its DataSetObservers.
        if (pager != null) {
            pager.dataSetChanged();
        }
    }
}
