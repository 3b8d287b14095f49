/*
 * Checks ConfirmDialog built with a cancel label and a message. Both texts must reach their views,
 * and a click on the confirm view must pass that same view to the DialogClickListener and dismiss
 * the dialog.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kx.photo.editor.effect.R;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
    @Test
    public void tappingConfirmPassesTheButtonToTheListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final View[] clicked = new View[1];
        ConfirmDialog dialog = new ConfirmDialog(activity, 0, "No", "Delete it?", new DialogClickListener() {
            @Override
            public void onDialogClick(View v) {
                clicked[0] = v;
            }
        });
        dialog.show();

        assertEquals("Delete it?", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("No", ((TextView) dialog.findViewById(R.id.tv_cancel)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();

        // The listener receives the clicked view itself, so a caller can tell the buttons apart by
        // id.
        assertEquals(R.id.tv_sure, clicked[0].getId());
        assertFalse(dialog.isShowing());
    }
}
