/*
 * OK-button handler of the send-success dialog. It pops the top entry of the activity's support
 * fragment back stack, then closes the dialog. requireActivity throws if the fragment has already
 * detached.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

public class EmailSuccessOkListener implements DialogInterface.OnClickListener {
    public final EmailResultCallback owner;

    public EmailSuccessOkListener(EmailResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.requireActivity().getSupportFragmentManager().popBackStack();
        dialog.dismiss();
    }
}
