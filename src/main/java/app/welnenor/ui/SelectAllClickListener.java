/*
 * Confirm-button handler for the select-all dialog that SelectAllControllerListener builds. It
 * asks MainFragment's presenter to select every item, passing the fragment along.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

public class SelectAllClickListener implements DialogInterface.OnClickListener{

    public final SelectAllControllerListener controllerListener;

    public SelectAllClickListener(SelectAllControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainFragment.getPresenter(controllerListener.fragment).selectAll(controllerListener.fragment);
    }
  
}
