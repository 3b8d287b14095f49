/*
 * Reports the result of sending the recovery mail back to EmailFragment. The progress dialog
 * appears on start and is dismissed on success or error. Success stores "last_send_time", which
 * EmailFragment reads to start its two-minute wait, and shows a dialog whose OK pops the back
 * stack. Error shows a toast.
 */
package app.video.list;

import android.app.ProgressDialog;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import app.mail.MailCallback;

import app.resource2.StringResources;
import app.video.player.util.SettingsStore;

public class SendEmailCallback implements MailCallback {

    private final EmailFragment fragment;
    private final ProgressDialog progressDialog;

    public SendEmailCallback(EmailFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onStart() {
        if (!fragment.requireActivity().isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onSuccess() {
        // The time is recorded first, through the dialog's context, so it is saved even when the
        // fragment has already lost its activity and the UI steps below are skipped.
        SettingsStore.getInstance(progressDialog.getContext()).putLong("last_send_time", System.currentTimeMillis());

        if (fragment.getActivity() == null) {
            return;
        }

        // The dialog is only dismissed while the activity is not finishing.
        if (!fragment.requireActivity().isFinishing()) {
            progressDialog.dismiss();
        }

        new AlertDialog
                .Builder(fragment.requireActivity())
                .setMessage(StringResources.email_send_success)
                .setPositiveButton(StringResources.ok, (dialog, which) -> {
                    fragment.requireActivity().getSupportFragmentManager().popBackStack();

                    dialog.dismiss();
                })
                .show();
    }

    @Override
    public void onError(String message) {
        if (fragment.getActivity() == null) {
            return;
        }

        if (!fragment.getActivity().isFinishing()) {
            progressDialog.dismiss();
        }

        Toast.makeText(
                fragment.getActivity(),
                StringResources.email_send_fail,
                Toast.LENGTH_SHORT
        ).show();
    }
}
