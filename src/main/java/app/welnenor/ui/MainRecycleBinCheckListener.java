package app.welnenor.ui;

import android.widget.CompoundButton;

public class MainRecycleBinCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MainSelectionActionListener actions;

    public MainRecycleBinCheckListener(MainSelectionActionListener selectionActionListener) {
        this.actions = selectionActionListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores the checkbox state on the fragment; MainDeleteConfirmListener reads it when deletion
        // is confirmed.
        MainFragment.setDeletePermanently(actions.homeFragment, isChecked);
    }
}
