/*
 * Action mode callback for the grid picker that only sets a title. It adds no menu items and
 * handles no item clicks, and ending the mode pops the activity's fragment back stack.
 */
package app.gallery.listeners;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.fenvaro.lib.welnenor.activitys.WelneNorGridEditorPickerActivity;

public class PickerActionModeCallback implements ActionMode.Callback {

    private final WelneNorGridEditorPickerActivity activity;
    private final String title;

    public PickerActionModeCallback(WelneNorGridEditorPickerActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.setTitle(title);
        // Returning true lets the action mode start.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // false reports that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Closing the action mode also removes the top fragment from the back stack.
        activity.getSupportFragmentManager().popBackStack();
    }
}
