/*
 * Handles a dialog button by doing nothing, so pressing that button only closes the dialog.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

/**
 * 空操作对话框监听器
 */
public class NoopDialogListener implements DialogInterface.OnClickListener {
    public final BottomActionListener owner;

    public NoopDialogListener(BottomActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
