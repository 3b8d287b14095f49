/*
 * Dialog button listener whose onClick does nothing, so a click only closes the dialog in the
 * usual way.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final DetailFragment mediaFragment;

    public NoOpDialogListener(DetailFragment mediaFragment) {
        this.mediaFragment = mediaFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //nothing
    }
}
