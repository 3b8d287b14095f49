/*
 * Dialog button listener with an empty onClick. Pressing the button just closes the dialog in the
 * usual way.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

public class NoOpRecycleDialogListener implements DialogInterface.OnClickListener {
    public final ToolbarMenuListener screenHost;

    public NoOpRecycleDialogListener(ToolbarMenuListener screenHost) {
        this.screenHost = screenHost;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
