/*
 * Checks the TV screens. The browse error activity shows a spinner, and after about three seconds
 * an error message with a dismiss button takes its place; the same end state is reached after
 * recreation and after going to the background while the spinner runs. Playback starts the movie
 * and pauses it with the activity, and the details activity shows a single frame layout.
 */
package com.blogspot.obvania.stereo_explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v17.leanback.media.MediaPlayerGlue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TvScreensTest {

    /**
     * Depth-first search returning the first view of the given type that, when text is non-null,
     * shows exactly that text, or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // The cast to TextView means text should be passed only for TextView types, such as
        // Button.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void errorScreenShowsSpinnerThenDismissableError() {
        BrowseErrorActivity activity = Robolectric.setupActivity(BrowseErrorActivity.class);
        View container = activity.findViewById(R.id.main_browse_fragment);
        ProgressBar spinner = find(container, ProgressBar.class, null);
        assertNotNull(spinner);
        // The spinner is sized at 100 by 100.
        assertEquals(100, spinner.getLayoutParams().width);
        assertEquals(100, spinner.getLayoutParams().height);
        ErrorFragment error = (ErrorFragment) activity.getFragmentManager().getFragments().get(0);
        String message = activity.getString(R.string.error_fragment_message);
        // The message is not shown while the spinner runs.
        assertNull(find(error.getView(), TextView.class, message));

        // Three seconds are enough for the spinner to be removed and the message shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(find(container, ProgressBar.class, null));
        assertEquals(View.VISIBLE, find(error.getView(), TextView.class, message).getVisibility());
        // Dismissing should take the error fragment out of the activity.
        find(error.getView(), Button.class, activity.getString(R.string.dismiss_error)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(error.isAdded());
    }

    @Test
    public void errorScreenRotatesAndGoesHomeDuringItsSpinner() {
        ActivityController<BrowseErrorActivity> controller =
                Robolectric.buildActivity(BrowseErrorActivity.class).setup();
        // Recreation, as on rotation, happens while the spinner is still showing.
        controller.recreate();
        // Home: the spinner's time runs out after the state is saved
        controller.pause().stop().saveInstanceState(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.start().resume();
        BrowseErrorActivity activity = controller.get();
        // Exactly one fragment shows no second copy was added after recreation, and the spinner is
        // gone.
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        assertNull(find(activity.findViewById(R.id.main_browse_fragment), ProgressBar.class, null));
        ErrorFragment error = (ErrorFragment) activity.getFragmentManager().getFragments().get(0);
        assertNotNull(find(error.getView(), TextView.class, activity.getString(R.string.error_fragment_message)));
    }

    @Test
    public void playbackPlaysMovieAndPausesWithActivity() {
        // PlaybackActivity reads the movie from the extra named "Movie".
        Intent intent = new Intent().putExtra("Movie", new Movie());
        ActivityController<PlaybackActivity> controller =
                Robolectric.buildActivity(PlaybackActivity.class, intent).setup();
        Fragment fragment = controller.get().getFragmentManager().findFragmentById(android.R.id.content);
        // The glue is read from the fragment's private playerGlue field through reflection.
        MediaPlayerGlue glue = ReflectionHelpers.getField(fragment, "playerGlue");
        assertTrue(glue.isPlaying());

        // Pausing the activity must pause playback as well.
        controller.pause();
        assertFalse(glue.isPlaying());
    }

    @Test
    public void detailsScreenShowsItsLayout() {
        DetailsActivity activity = Robolectric.setupActivity(DetailsActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        // The content view holds a single plain FrameLayout.
        assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
    }
}
