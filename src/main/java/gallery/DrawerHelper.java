/*
 * Controls one drawer held in a static field. bindDrawer must run first to look the drawer up in
 * the activity; until then, the open and close methods do nothing. openDrawerOnFirstRuns counts
 * calls in preferences. For the first maxNumber of them, it opens the drawer after a delay and
 * closes it again after the same delay. All opening and closing acts on the start-side drawer,
 * with animation.
 */
package gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.blogspot.obvania.stereo_explorer.R;

import prefs.PrefsHelper;

public class DrawerHelper 
{
    /**
     * Static, so it refers to the drawer of the activity bound last, until another bind replaces
     * it.
     */
    private static DrawerLayout drawer;
    
    public static void openDrawer() 
    {
        if (drawer == null) {
            return;
        }
        if (!isDrawerOpen()) {
            drawer.openDrawer(Gravity.START, true);
        }
    }
    
    public static void openDrawerDelayed(final long delay) 
    {
        if (drawer == null) {
            return;
        }
        
        // opens the drawer after the delay and closes it again after the same delay
        drawer.postDelayed(new Runnable() {
            public void run() {
                openDrawer();
                // The close is scheduled only once the open has run, so the drawer stays open for
                // delay milliseconds.
                closeDrawerDelayed(delay);
            }
        }, delay);
    }
    
    public static void bindDrawer(final Activity activity) 
    {
        drawer = (DrawerLayout) activity.findViewById(R.id.dl_drawerLayout);
        
        // With a transparent scrim, content behind an open drawer is not darkened.
        drawer.setScrimColor(Color.TRANSPARENT);
        
        DrawerLayout.DrawerListener myDrawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }
            @Override
            public void onDrawerClosed(View drawerView) {
            }
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
            @Override
            public void onDrawerOpened(View drawerView) {
            }
        };
        
        drawer.addDrawerListener(myDrawerListener);
    }
    
    public static void openDrawerOnFirstRuns(Context context, long delay, int maxNumber) 
    {
        // Example with maxNumber 3: the first three calls read 0, 1 and 2, store 1, 2 and 3, and
        // open the drawer; the fourth call reads 3 and returns. The count is stored before
        // opening, so it grows even when no drawer is bound.
        int timesOpenedNow = PrefsHelper.getInt(context, "sp_times_open", 0);
        
        if (timesOpenedNow >= maxNumber) {
            return;
        }
        
        timesOpenedNow++;
        PrefsHelper.putInt(context, "sp_times_open", timesOpenedNow);
        
        openDrawerDelayed(delay);
    }

    public static void closeDrawer() 
    {
        if (drawer == null) {
            return;
        }
        if (isDrawerOpen()) {
            drawer.closeDrawer(Gravity.START, true);
        }
    }
    
    public static void closeDrawerDelayed(long delay) 
    {
        if (drawer == null) {
            return;
        }
        drawer.postDelayed(new Runnable() {
            public void run() {
                closeDrawer();
            }
        }, delay);
    }

    private static boolean isDrawerOpen() {
        if (drawer == null) {
            return false;
        }
        return drawer.isDrawerOpen(Gravity.START);
    }
}
