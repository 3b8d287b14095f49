package app.welnenor.ui;

import android.content.DialogInterface;

import app.gallery.data.DataRepository;

public class MainDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MainSelectionActionListener actions;

    public MainDeleteConfirmListener(MainSelectionActionListener selectionActionListener) {
        this.actions = selectionActionListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The delete dialog's checkbox decides whether the files go too; then the selected items
        // are deleted and the toolbar is hidden.
        DataRepository.getInstance().setDeleteFiles(MainFragment.isDeletePermanently(actions.homeFragment));
        MainFragment.getPresenter(actions.homeFragment).removeSelected();
        actions.homeFragment.setSelectionMode(false);
    }
}
