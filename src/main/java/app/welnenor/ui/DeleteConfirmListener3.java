package app.welnenor.ui;

import android.content.DialogInterface;

import app.gallery.data.DataRepository;

public class DeleteConfirmListener3 implements DialogInterface.OnClickListener {
    public final SelectionActionListener2 actions;

    public DeleteConfirmListener3(SelectionActionListener2 selectionActionListener) {
        this.actions = selectionActionListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the state of the delete dialog's checkbox, then clears the selection and hides
        // the toolbar.
        DataRepository.getInstance().deleteItemList(MainFragment.isRefreshEnabled(actions.homeFragment));
        MainFragment.getPresenter(actions.homeFragment).clearSelection();
        MainFragment.setToolbarVisible(actions.homeFragment, false);
    }
}
