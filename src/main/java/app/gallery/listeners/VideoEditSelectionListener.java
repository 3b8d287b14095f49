/*
 * Adds each selected media item to the video edit activity's adapter while the count is under the
 * limit, counts images and videos separately and tells the picker fragment. After each add it
 * shows the selection text, enables next and delete, and shows the drag tip in place of the video
 * tip.
 */
package app.gallery.listeners;

import android.view.View;

import app.gallery.selection.SelectionTracker;

import com.fenvaro.lib.welnenor.activitys.WelneNorVideoEditPickerActivity;
import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

public class VideoEditSelectionListener implements SelectionTracker.SelectionListener {

    private final WelneNorVideoEditPickerActivity activity;

    public VideoEditSelectionListener(WelneNorVideoEditPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(Object item) {
        if (item instanceof MediaItem) {
            // un is true only while the adapter holds fewer items than the limit; at or above the
            // limit the selection is dropped with no UI change.
            boolean un = WelneNorVideoEditPickerActivity.getAdapter(activity).getItemCount() < WelneNorVideoEditPickerActivity.getMaxPicked(activity);
            if (!un) return;

            MediaItem mediaItem = (MediaItem) item;
            // An item that is neither an image nor a video is still added, but no counter is
            // raised.
            if (mediaItem instanceof ImageItem) {
                WelneNorVideoEditPickerActivity.incrementImageCount(activity);
            } else if (mediaItem instanceof VideoItem) {
                WelneNorVideoEditPickerActivity.incrementVideoCount(activity);
            }
            // The counter is raised before the item reaches the adapter and the fragment.
            WelneNorVideoEditPickerActivity.getAdapter(activity).addItem(mediaItem);
            WelneNorVideoEditPickerActivity.getPickerFragment(activity).onItemAdded(mediaItem);

            WelneNorVideoEditPickerActivity.getMaxPickerText(activity).setVisibility(View.VISIBLE);
            WelneNorVideoEditPickerActivity.refreshSelectedText(activity);

            WelneNorVideoEditPickerActivity.getNextButton(activity).setEnabled(true);
            WelneNorVideoEditPickerActivity.getDeleteButton(activity).setVisibility(View.VISIBLE);
            WelneNorVideoEditPickerActivity.getDeleteButton(activity).setEnabled(true);
            WelneNorVideoEditPickerActivity.getDragTipsText(activity).setVisibility(View.VISIBLE);
            WelneNorVideoEditPickerActivity.getDragTipsText(activity).setText(WelneNorVideoEditPickerActivity.getMoveTips(activity));
            WelneNorVideoEditPickerActivity.getVideoTipsText(activity).setVisibility(View.GONE);
        }
    }
}
