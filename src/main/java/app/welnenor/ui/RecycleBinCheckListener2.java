package app.welnenor.ui;

import android.widget.CompoundButton;

public class RecycleBinCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    public final SelectionActionListener2 actions;

    public RecycleBinCheckListener2(SelectionActionListener2 selectionActionListener) {
        this.actions = selectionActionListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores the checkbox state on the fragment; MainDeleteConfirmListener reads it when deletion
        // is confirmed.
        MainFragment.setRefreshEnabled(actions.homeFragment, isChecked);
    }
}
