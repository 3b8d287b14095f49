/*
 * Carries out the bottom bar's edit, share and delete actions on the items selected in
 * MainFragment's presenter. Edit and share start other activities with the items' display URIs.
 * Delete asks first and leaves the work to MainDeleteConfirmListener. In simple mode that listener
 * uses the recycle-bin checkbox state stored by MainRecycleBinCheckListener.
 */
package app.welnenor.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.fenvaro.lib.welnenor.activitys.WelneNorPickerActivity;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.widget.SelectedControllerBottomView;
import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;

import java.util.ArrayList;
import java.util.List;

import app.welnenor.core.GalleryStrings;
import app.welnenor.R;

public class MainSelectionActionListener implements SelectedControllerBottomView.Callback {
    public final MainFragment homeFragment;

    public MainSelectionActionListener(MainFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void edit() {
        // Every selected display URI goes to the grid editor, null ones included, along with a
        // picker intent. Selection mode ends right after the activity starts.
        List<MediaItem> mediaItems = MainFragment.getPresenter(homeFragment).getSelectedItems();
        ArrayList<Uri> uris = new ArrayList<>();
        for (MediaItem mediaItem : mediaItems) {
            uris.add(mediaItem.getDisplayUri());
        }

        Intent intent = new Intent(homeFragment.getContext(), SimpleGridEditActivity.class);
        intent.putParcelableArrayListExtra("result_multi_pick", uris);
        intent.putExtra("intent-picker", new Intent(homeFragment.getContext(), WelneNorPickerActivity.class));
        homeFragment.startActivity(intent);
        homeFragment.setSelectionMode(false);
    }

    @Override
    public void share() {
        // share
        List<MediaItem> mediaItems = MainFragment.getPresenter(homeFragment).getSelectedItems();
        ArrayList<Uri> uris = new ArrayList<>();
        // Null URIs are skipped, and nothing is shared if none remain.
        for (MediaItem mediaItem : mediaItems) {
            if (mediaItem.getDisplayUri() != null) {
                uris.add(mediaItem.getDisplayUri());
            }
        }

        if (uris.size() > 0) {
            Intent shareIntent;
            // One URI is sent with ACTION_SEND as a single stream. Two or more use
            // ACTION_SEND_MULTIPLE with the list. The MIME type comes from the first selected
            // item.
            if (uris.size() > 1) {
                shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            } else {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            }
            shareIntent.setType(mediaItems.get(0).getMimeType());
            homeFragment.startActivity(Intent.createChooser(shareIntent, homeFragment.getContext().getString(GalleryStrings.welnenor_share)));
        }
    }

    @Override
    public void delete() {

        //delete
        AlertDialog.Builder builder = new AlertDialog.Builder(homeFragment.getContext(), R.style.welnenor_MaterialComponents_MaterialAlertDialog);
        builder.setMessage(GalleryStrings.welnenor_if_deleteSelected);
        builder.setNegativeButton(GalleryStrings.welnenor_cancel, null);
        builder.setPositiveButton(GalleryStrings.welnenor_delete, new MainDeleteConfirmListener(this));
        View deleteCheckView = null;
        if (MainFragment.isSimpleMode(homeFragment)) {
            builder.setMessage(null);
            deleteCheckView = LayoutInflater.from(homeFragment.getContext()).inflate(R.layout.welnenor_delete_throw_recyclebin_layout, null);
            CheckBox box = deleteCheckView.findViewById(R.id.delete_check);
            box.setOnCheckedChangeListener(new app.welnenor.ui.MainRecycleBinCheckListener(this));
        }

        // The checkbox view is attached to the built dialog before it is shown.
        AlertDialog dialog = builder.create();
        if (deleteCheckView != null)
            dialog.setView(deleteCheckView);
        dialog.show();
    }
}
