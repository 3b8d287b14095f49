/*
 * Handles the share, delete and edit actions of the album view's selection bar, each working on
 * the items the album fragment's presenter reports as selected. Sharing builds a send intent from
 * their display URIs and opens a chooser. Deleting shows a confirmation dialog whose buttons and
 * optional checkbox are handled by separate listener classes that keep a reference to this one.
 * Editing hands the URIs to the grid edit screen and then leaves selection mode.
 */
package app.welnenor.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import app.gallery.R;

import com.fenvaro.lib.welnenor.activitys.WelneNorPickerActivity;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.widget.SelectedControllerBottomView;
import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;

import java.util.ArrayList;
import java.util.List;

public class BottomActionListener implements SelectedControllerBottomView.OnActionListener {

    public final AlbumChildrenFragment owner;

    public BottomActionListener(AlbumChildrenFragment owner) {
        this.owner = owner;
    }

    @Override
    public void shareSelected() {
        List<MediaItem> items = AlbumChildrenFragment.getPresenter(owner).getSelectedItems();
        ArrayList<Uri> uris = new ArrayList<>();
        // Items without a display URI are skipped, so fewer URIs than selected items can be
        // shared: with three selected and one lacking a URI, two are sent.
        for (MediaItem mediaItem : items) {
            if (mediaItem.getDisplayUri() != null) {
                uris.add(mediaItem.getDisplayUri());
            }
        }

        // Nothing is started when no URI remains.
        if (uris.size() > 0) {
            Intent shareIntent;
            // One URI uses ACTION_SEND with a single stream extra; two or more use
            // ACTION_SEND_MULTIPLE with the whole list.
            if (uris.size() > 1) {
                shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            } else {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            }
            // The MIME type comes from the first selected item, whether or not that item's URI was
            // kept.
            shareIntent.setType(items.get(0).getMimeType());
            owner.startActivity(Intent.createChooser(shareIntent, owner.getContext().getString(R.string.welnenor_share)));
        }
    }

    @Override
    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext(), R.style.welnenor_MaterialComponents_MaterialAlertDialog);
        builder.setMessage(R.string.welnenor_if_deleteSelected);
        builder.setNegativeButton(R.string.welnenor_cancel, new NoopDialogListener(this));
        // Cancel goes to NoopDialogListener and confirm to ConfirmClearListener, both given this
        // listener so they can reach the album fragment.
        builder.setPositiveButton(R.string.welnenor_delete, new ConfirmClearListener(this));

        View checkBoxView = null;
        // In simple mode the text message is replaced by a checkbox layout. Toggling the checkbox
        // sets the fragment's deletePermanently flag.
        if (AlbumChildrenFragment.getSimpleMode(owner)) {
            builder.setMessage(null);
            checkBoxView = LayoutInflater.from(owner.getContext()).inflate(R.layout.welnenor_delete_throw_recyclebin_layout, null);
            CheckBox delete_check = checkBoxView.findViewById(R.id.delete_check);
            delete_check.setOnCheckedChangeListener(new RecycleBinCheckListener(this));
        }

        // The checkbox view is attached after create, and only when simple mode inflated it.
        AlertDialog dialog = builder.create();
        if (checkBoxView != null) {
            dialog.setView(checkBoxView);
        }
        dialog.show();
    }

    @Override
    public void edit() {
        List<MediaItem> items = AlbumChildrenFragment.getPresenter(owner).getSelectedItems();
        ArrayList<Uri> uris = new ArrayList<>();
        for (MediaItem mediaItem : items) {
            // Every selected item's display URI is added, one entry per selected item.
            uris.add(mediaItem.getDisplayUri());
        }
        Intent intent = new Intent(owner.getContext(), SimpleGridEditActivity.class);
        intent.putParcelableArrayListExtra("result_multi_pick", uris);
        intent.putExtra("intent-picker", new Intent(owner.getContext(), WelneNorPickerActivity.class));
        owner.startActivity(intent);
        // Selection mode is turned off only after the edit activity has been launched.
        AlbumChildrenFragment.setSelectionMode(owner, false);
    }
}
