/*
 * Drives the contextual action bar for multi-selection on HomeActivity. It inflates the delete
 * menu and forwards delete to the selection fragment. On exit it removes that fragment with a
 * fade-out and clears the action mode the activity has stored.
 */
package app.home;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import kx.photo.editor.effect.R;
import kx.photo.editor.effect.activity.HomeActivity;

public class HomeActionModeCallback implements ActionMode.Callback {
  public final HomeActivity activity;

  public HomeActionModeCallback(HomeActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    MenuInflater inflater = mode.getMenuInflater();
    inflater.inflate(R.menu.action_mode_project, menu);
    mode.setTitle(R.string.x_selected);
    return true;
  }

  @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    // Returning false tells the framework the menu was not changed, so nothing is refreshed.
    return false;
  }

  @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_delete:
        HomeActivity.selectionFragmentOf(activity).handleActionItem();
        // Finishing the mode after the delete triggers onDestroyActionMode, which tears down the
        // selection fragment.
        mode.finish();
        return true;
      default:
        return false;
    }
  }

  @Override public void onDestroyActionMode(ActionMode mode) {
    FragmentTransaction transaction = HomeActivity.fragmentManagerOf(activity).beginTransaction();
    // An enter animation of 0 means none; only the removal fades out.
    transaction.setCustomAnimations(0, R.anim.fade_out);
    transaction.remove(HomeActivity.selectionFragmentOf(activity));
    transaction.commit();
    // The activity no longer holds the finished mode after this.
    HomeActivity.setActionMode(activity, (ActionMode) null);
  }
}
