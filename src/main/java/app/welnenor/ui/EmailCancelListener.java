/*
 * When the dialog is cancelled, this marks the owning PasswordEmailFragment as pending. A later
 * successful send then skips its preference write and its success dialog.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

public class EmailCancelListener implements DialogInterface.OnCancelListener {

    public final PasswordEmailFragment owner;

    public EmailCancelListener(PasswordEmailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PasswordEmailFragment.setPendingDialog(owner, true);
    }
}
