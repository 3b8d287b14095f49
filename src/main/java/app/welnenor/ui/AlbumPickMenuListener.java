/*
 * Handles the toolbar's copy and move menu items by opening the album picker activity for a
 * result. The two items build the same intent and differ only in request code, so the fragment can
 * tell which operation a picked album is for.
 */
package app.welnenor.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.media.gallery.core.R;
import com.fenvaro.lib.welnenor.activitys.WelneNorPickerActivity;

/**
 * 相册选择菜单监听器
 * 处理复制/移动到相册操作
 */
public class AlbumPickMenuListener implements Toolbar.OnMenuItemClickListener {
    public final AlbumChildrenFragment fragment;

    public AlbumPickMenuListener(AlbumChildrenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.welnenor_album_children_action_copy2Album) {
            Intent intent = new Intent(fragment.getContext(), WelneNorPickerActivity.class);
            intent.setAction("welnenor.intent.action.ALBUM-PICK");
            // Started through the fragment, not its activity, so the result arrives in the
            // fragment's onActivityResult with request code 3 for copy or 4 for move.
            fragment.startActivityForResult(intent, 3);
        } else if (id == R.id.welnenor_album_children_action_move2Album) {
            Intent intent = new Intent(fragment.getContext(), WelneNorPickerActivity.class);
            intent.setAction("welnenor.intent.action.ALBUM-PICK");
            fragment.startActivityForResult(intent, 4);
        }
        // Returns true for every item, including ids it does not handle.
        return true;
    }
}
