/*
 * Checks the order of the tutorial's lifecycle hooks. RecordingTutorial overrides all four hooks
 * to append to a log instead of doing their own work. After show and a second of main-looper time
 * for its fade-in, the log must show calculatePositions, trackTutorialOpened and onActivate in
 * that order, with the view left visible. After close and another second, the close must be
 * tracked under its name and the view removed from its parent.
 */
package app.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    static class RecordingTutorial extends Tutorial {
        /**
         * Every hook but the close hook appends its word and a trailing space, so the log reads as
         * the call order.
         */
        final StringBuilder log = new StringBuilder();

        RecordingTutorial(Context context) {
            super(context);
        }

        @Override public void calculatePositions() { log.append("positions "); }
        @Override public void onActivate() { log.append("active "); }
        @Override public void trackTutorialOpened() { log.append("opened "); }
        @Override public void trackTutorialClosed(String name) { log.append("closed:").append(name); }
    }

    @Test
    public void showFadesInAndActivatesThenCloseTracksAndRemovesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        RecordingTutorial tutorial = new RecordingTutorial(activity);
        // Added to the activity's content view so close has a parent to remove it from.
        content.addView(tutorial);

        tutorial.show();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(tutorial.mVisible);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        assertEquals("positions opened active ", tutorial.log.toString());

        tutorial.close("intro");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("positions opened active closed:intro", tutorial.log.toString());
        assertNull(tutorial.getParent());
    }
}
