/*
 * Dispatches MainFragment's toolbar menu clicks on the selected items. It picks an album through
 * an activity result, confirms a move into private space with a dialog, or adds the items straight
 * to favorites.
 */
package app.welnenor.ui;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.welnenor.core.GalleryStrings;
import app.welnenor.R;

import com.fenvaro.lib.welnenor.activitys.WelneNorPickerActivity;

public class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener{

    public final MainFragment fragment;

    public ToolbarMenuListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.welnenor_action_add2album) {
            // 跳转选择相簿的界面
            Intent intent = new Intent(fragment.getContext(), WelneNorPickerActivity.class);
            intent.setAction("welnenor.intent.action.ALBUM-PICK");
            // Request code 3 identifies this album pick when the result comes back to the
            // fragment.
            fragment.startActivityForResult(intent, 3);
            
        } else if (id == R.id.welnenor_action_add2private) {
            // 提示是否将选中的项目移入私密空间
            AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getContext(), R.style.welnenor_MaterialComponents_MaterialAlertDialog);
           
            dialog.setNegativeButton(GalleryStrings.welnenor_cancel, new NoOpRecycleDialogListener(this));
            dialog.setMessage(GalleryStrings.welnenor_if_moveSelected2Private);
            // PrivateModeClickListener gets this listener so it can reach the fragment through its
            // fragment field.
            dialog.setPositiveButton(GalleryStrings.welnenor_move, new PrivateModeClickListener(this));
          
            dialog.create()
                    .show();
        } else if (id == R.id.welnenor_action_add2favorites) {
            // 添加到喜欢的照片项目
            MainFragment.getPresenter(fragment).addSelectedToFavorites();
            // Favorites are added without a dialog, so selection mode ends right away; the other
            // two actions do not end it here.
            fragment.setSelectionMode(false);
        }
        // Every click is reported as handled, including ids not matched above.
        return true;
    }

}
