package app.welnenor.ui;

import android.widget.CompoundButton;

/**
 * Passes the delete dialog's checkbox state to the album fragment's deletePermanently flag.
 */
public class RecycleBinCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final BottomActionListener owner;

    public RecycleBinCheckListener(BottomActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AlbumChildrenFragment.setDeletePermanently(owner.owner, isChecked);
    }
}
