package app.welnenor.ui;

import android.content.DialogInterface;

public class AlbumChildrenSelectAllConfirmListener implements DialogInterface.OnClickListener {
    private final TopSelectionListener owner;

    public AlbumChildrenSelectAllConfirmListener(TopSelectionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Confirming select-all calls selectAll on the album fragment's presenter, passing that
        // fragment.
        AlbumChildrenFragment.getPresenter(owner.owner).selectAll(owner.owner);
    }
}
