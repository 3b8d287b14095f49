/*
 * Robolectric tests show the search dialog in a plain activity and click its search icon. They
 * check what reaches the listener and whether the dialog is still attached afterwards.
 */
package app.video.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.resource2.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class SearchDialogTest {
    /**
     * A one-slot array lets the listener lambda record the submitted text. The slot stays null
     * when nothing was searched.
     */
    private final String[] searched = new String[1];

    private SearchDialog show(AppCompatActivity activity) {
        SearchDialog dialog = SearchDialog.newInstance();
        dialog.setOnSearchListener(text -> searched[0] = text);
        dialog.show(activity.getSupportFragmentManager(), SearchDialog.TAG);
        // Idling runs the pending fragment transaction, so getView() is not null afterwards.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void submittedTitleGoesToTheListenerAndTheBoxCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchDialog dialog = show(activity);
        View root = dialog.getView();
        ((EditText) root.findViewById(ViewIds.et_search)).setText("holiday");
        root.findViewById(ViewIds.iv_search).performClick();
        // Advances the main looper by a second so main-looper work the click scheduled, such as
        // the dismissal, has run before isAdded is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("holiday", searched[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void emptyTextIsNotSearchedAndTheBoxStaysOpen() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchDialog dialog = show(activity);
        dialog.getView().findViewById(ViewIds.iv_search).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // With empty text the listener is never called, so the slot is still null and the dialog
        // stays added.
        assertNull(searched[0]);
        assertTrue(dialog.isAdded());
    }
}
