/*
 * Runs detail toolbar actions on the item shown on the pager's current page. Action types 4, 5 and
 * 6 read that item from the live-data adapter, and all other types read it from the pager adapter.
 * The photo action starts WelneNorActivity with a Camera2Detail action and finishes this activity.
 * Copy and move store the item on the presenter and open the album picker for a result. The
 * private action asks for confirmation through a dialog, and slideshow turns on fullscreen and
 * starts the pager's show.
 */
package app.welnenor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.fenvaro.lib.welnenor.activitys.WelneNorActivity;
import com.fenvaro.lib.welnenor.activitys.WelneNorPickerActivity;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import app.media.gallery.core.GalleryIds;
import app.welnenor.core.GalleryStrings;
import app.media.gallery.core.GalleryStyles;

public class DetailMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final DetailFragment presenter;

    public DetailMenuItemClickListener(DetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int currentItem = presenter.getPager().getCurrentItem();
        // This is the same adapter choice DetailPageChangeListener makes, so the menu and the page
        // counter read one source for a given page.
        MediaItem menuItem = presenter.getActionType() == 4 || presenter.getActionType() == 5
                || presenter.getActionType() == 6 ? presenter.getLiveDataAdapter().getItem(currentItem) : presenter.getPagerAdapter().getMediaItem(currentItem);
        // When there is no item at the current index, the click is consumed and no action runs.
        if (menuItem == null) return true;

        int itemId = item.getItemId();
        if (itemId == GalleryIds.welnenor_detail_action_photo) {
            Intent intent = new Intent(presenter.getContext(), WelneNorActivity.class);
            intent.setAction("welnenor.intent.action.Camera2Detail");
            // Only chosen extras are copied from the package intent: each editor parcelable and
            // the media type when present, plus both light flags, which default to true when
            // missing.
            if (presenter.getPackageIntentOf() != null) {
                Bundle data = presenter.getPackageIntentOf().getExtras();
                Bundle extras = new Bundle();
                if (null != data) {
                    if (null != data.getParcelable("intent-image-editor")) {
                        extras.putParcelable("intent-image-editor", data.getParcelable("intent-image-editor"));
                    }
                    if (null != data.getParcelable("intent-video-editor")) {
                        extras.putParcelable("intent-video-editor", data.getParcelable("intent-video-editor"));
                    }
                    if (null != data.get("key-media-type")) {
                        extras.putInt("key-media-type", data.getInt("key-media-type"));
                    }
                    extras.putBoolean("key-status-light", data.getBoolean("key-status-light", true));
                    extras.putBoolean("key-navigation-light", data.getBoolean("key-navigation-light", true));
                }
                intent.putExtras(extras);
            }
            presenter.startActivity(intent);
            // The current activity finishes right after the launch, so it does not stay beneath
            // the new screen.
            presenter.getActivity().finish();
        } else if (itemId == GalleryIds.welnenor_detail_action_copy2Album) {
            // The item is stored on the presenter before the picker starts. Request code 3 here
            // and 4 for move tell the two picker results apart.
            presenter.setPendingItem(menuItem);
            Intent intent = new Intent(presenter.getContext(), WelneNorPickerActivity.class);
            intent.setAction("welnenor.intent.action.ALBUM-PICK");
            presenter.startActivityForResult(intent, 3);
        } else if (itemId == GalleryIds.welnenor_detail_action_move2Album) {
            presenter.setPendingItem(menuItem);
            Intent intent = new Intent(presenter.getContext(), WelneNorPickerActivity.class);
            intent.setAction("welnenor.intent.action.ALBUM-PICK");
            presenter.startActivityForResult(intent, 4);
        } else if (itemId == GalleryIds.welnenor_detail_action_move2Private) {
            // The item goes into the selected slot rather than the pending one, because
            // PrivateMoveConfirmListener reads it back with getSelectedItem when the user
            // confirms.
            presenter.setSelectedItem(menuItem);
            AlertDialog.Builder builder = new AlertDialog.Builder(presenter.getContext(), GalleryStyles.welnenor_MaterialComponents_MaterialAlertDialog);
            builder.setNegativeButton(GalleryStrings.welnenor_cancel, new CancelDialogClickListener(this));
            builder.setMessage(GalleryStrings.welnenor_if_move2Private);
            builder.setPositiveButton(GalleryStrings.welnenor_move, new PrivateMoveConfirmListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (itemId == GalleryIds.welnenor_detail_action_slideShow) {
            // Fullscreen is switched on only if it is off, and always before the slideshow starts.
            if (!presenter.isFullscreen()) {
                presenter.setFullscreen(true);
            }
            presenter.getPager().startSlideShow();
        }
        // Every click counts as handled, including ids that match no branch.
        return true;
    }
}
