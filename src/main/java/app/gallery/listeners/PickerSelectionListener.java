/*
 * Adds each selected media item to the picker adapter while the count is under the activity's
 * limit, then updates the counter text and the button states from the new count. Non-media
 * objects, and picks made at the limit, are ignored.
 */
package app.gallery.listeners;

import android.widget.TextView;

import app.gallery.R;
import app.gallery.selection.SelectionTracker;

import com.fenvaro.lib.welnenor.activitys.WelneNorGridEditorPickerActivity;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public class PickerSelectionListener implements SelectionTracker.SelectionListener {

    private final WelneNorGridEditorPickerActivity activity;

    public PickerSelectionListener(WelneNorGridEditorPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(Object item) {
        if (item instanceof MediaItem) {
            int count = WelneNorGridEditorPickerActivity.getPickerAdapter(activity).getItemCount();
            // Example: with a limit of 9 and 8 items picked, the item is added, realCount becomes
            // 9, and the max message is shown instead of the count.
            if (count < WelneNorGridEditorPickerActivity.getMaxPicked(activity)) {
                WelneNorGridEditorPickerActivity.getPickerAdapter(activity).addItem((MediaItem) item);
                // count was read before adding, so one more is the new total.
                int realCount = count + 1;
                if (realCount == WelneNorGridEditorPickerActivity.getMaxPicked(activity)) {
                    TextView maxPickerText = WelneNorGridEditorPickerActivity.getMaxPickerText(activity);
                    maxPickerText.setText(activity.getString(R.string.welnenor_max,
                            WelneNorGridEditorPickerActivity.getMaxPicked(activity)));
                } else {
                    WelneNorGridEditorPickerActivity.getMaxPickerText(activity)
                            .setText(activity.getString(R.string.welnenor_selected, realCount));
                }
                // The next view needs at least two picks.
                if (realCount >= 2) {
                    WelneNorGridEditorPickerActivity.getMultiNextView(activity).setEnabled(true);
                    WelneNorGridEditorPickerActivity.getDeleteButton(activity).setEnabled(true);
                } else {
                    WelneNorGridEditorPickerActivity.getMultiNextView(activity).setEnabled(false);
                    WelneNorGridEditorPickerActivity.getDeleteButton(activity).setEnabled(false);
                }
                // This block runs last and decides the delete button. realCount is at least 1
                // here, so the button ends up enabled: a first pick leaves next disabled and
                // delete enabled.
                if (realCount > 0) {
                    WelneNorGridEditorPickerActivity.getDeleteButton(activity).setEnabled(true);
                } else {
                    WelneNorGridEditorPickerActivity.getDeleteButton(activity).setEnabled(false);
                }
            }
        }
    }
}
