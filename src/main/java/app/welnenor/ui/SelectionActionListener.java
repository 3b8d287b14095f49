/*
 * Carries out the favorites bottom bar's actions on the items selected in the favorites fragment.
 * Share sends their URIs to a chooser; delete asks for confirmation before
 * FavoritesDeleteConfirmListener removes them; edit opens a grid edit screen with the URIs. Each
 * action reads the current selection from the fragment's presenter at the moment it runs.
 */
package app.welnenor.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import app.media.gallery.core.R;
import com.fenvaro.lib.welnenor.activitys.WelneNorPickerActivity;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.widget.SelectedControllerBottomView;
import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择操作监听器
 * 处理编辑/分享/删除操作
 */
public class SelectionActionListener implements SelectedControllerBottomView.Callback {
    public final FavoritesFragment fragment;

    public SelectionActionListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void share() {
        List<MediaItem> selected = FavoritesFragment.getSelectionManager(fragment).getSelectedItems();
        ArrayList<Uri> uris = new ArrayList<>();
        for (MediaItem item : selected) {
            // Items without a display URI are skipped, so fewer URIs than selected items may be
            // shared.
            if (item.getDisplayUri() != null) {
                uris.add(item.getDisplayUri());
            }
        }

        if (uris.size() > 0) {
            Intent intent;
            // Two or more URIs use SEND_MULTIPLE with a list extra, while exactly one uses SEND
            // with a single stream extra.
            if (uris.size() > 1) {
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            } else {
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            }

            // The MIME type is taken from the first selected item only.
            intent.setType(selected.get(0).getMimeType());

            // 启动分享
            fragment.startActivity(Intent.createChooser(intent, fragment.getContext().getString(R.string.welnenor_share)));
        }
    }

    @Override
    public void delete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext(), R.style.welnenor_MaterialComponents_MaterialAlertDialog);
        builder.setMessage(R.string.welnenor_if_deleteSelected);
        // A null listener on the cancel button just closes the dialog.
        builder.setNegativeButton(R.string.welnenor_cancel, null);
        builder.setPositiveButton(R.string.welnenor_delete, new FavoritesDeleteConfirmListener(SelectionActionListener.this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void edit() {
        List<MediaItem> selectables = FavoritesFragment.getSelectionManager(fragment).getSelectedItems();
        ArrayList<Uri> uris = new ArrayList<>();
        for (MediaItem item : selectables) {
            uris.add(item.getDisplayUri());
        }
        Intent intent = new Intent(fragment.getContext(), SimpleGridEditActivity.class);
        // Passes the URIs under the result_multi_pick key, and also an Intent for the picker
        // activity inside the extras.
        intent.putParcelableArrayListExtra("result_multi_pick", uris);
        intent.putExtra("intent-picker", new Intent(fragment.getContext(), WelneNorPickerActivity.class));
        fragment.startActivity(intent);
    }
}
