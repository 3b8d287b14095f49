/*
 * Shows FullScreenDialog on a plain activity and checks that its root view is exactly as wide as
 * the display in pixels, and that a click on the root view alone, with no button, dismisses the
 * dialog.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullScreenDialogTest {
    @Test
    public void theContentFillsTheDisplayAndATapDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FullScreenDialog dialog = new FullScreenDialog(activity);
        dialog.show();

        assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
                dialog.rootView.getLayoutParams().width);
        dialog.rootView.performClick();
        assertFalse(dialog.isShowing());
    }
}
