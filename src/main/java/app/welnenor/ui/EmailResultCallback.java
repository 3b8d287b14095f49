/*
 * Reacts to the three stages of an e-mail send for PasswordEmailFragment. onStart raises the
 * sending flag and shows the fragment's progress dialog. onFailure clears both flags, dismisses
 * that dialog and shows an error toast. onSuccess records the send time in the fragment's
 * preferences and shows a dialog whose OK button is EmailSuccessOkListener. If EmailCancelListener
 * has set the pending flag, onSuccess skips the write and the dialog.
 */
package app.welnenor.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import app.welnenor.core.GalleryStrings;
import app.mail.SendListener;

public class EmailResultCallback implements SendListener {
    public final PasswordEmailFragment owner;

    public EmailResultCallback(PasswordEmailFragment owner) {
        this.owner = owner;
    }

    /**
     * 开始发送信息
     */
    @Override
    public void onStart() {
        // requireActivity throws if the fragment is no longer attached. The dialog is only shown
        // while the activity is not finishing.
        if (!owner.requireActivity().isFinishing()) {
            PasswordEmailFragment.setSending(owner, true);
            PasswordEmailFragment.getProgressDialog(owner).show();
        }
    }

    /**
     * 发送信息失败
     */
    @Override
    public void onFailure(String message) {
        PasswordEmailFragment.setSending(owner, false);
        PasswordEmailFragment.setPendingDialog(owner, false);
        // getActivity is null once the fragment has detached during the send. The toast needs that
        // context, so the dismiss and the toast are both skipped then.
        if (owner.getActivity() != null) {
            if (!owner.getActivity().isFinishing())
                PasswordEmailFragment.getProgressDialog(owner).dismiss();
            Toast.makeText(owner.getActivity(), GalleryStrings.welnenor_emailFailed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送信息成功
     */
    @Override
    public void onSuccess() {
        PasswordEmailFragment.setSending(owner, false);
        if (!PasswordEmailFragment.isPendingDialog(owner)) {
            SharedPreferences.Editor editor = PasswordEmailFragment.getPrefs(owner).edit();
            // Stores the moment of this successful send, in epoch milliseconds, under the
            // last-retrieve key.
            editor.putLong("key_prefs_last_retrieve_time", System.currentTimeMillis());
            editor.apply();

            Activity activity = owner.getActivity();
            // With no activity the method returns here, so the pending flag at the end keeps its
            // value.
            if (null == activity)
                return;
            if (!activity.isFinishing())
                PasswordEmailFragment.getProgressDialog(owner).dismiss();
            new AlertDialog.Builder(owner.requireActivity())
                    .setMessage(GalleryStrings.welnenor_emailSuccess)
                    .setPositiveButton(GalleryStrings.ok, new EmailSuccessOkListener(this))
                    .show();
        }
        // Resets the flag even when the dialog above was skipped, so the next send starts with a
        // clear state.
        PasswordEmailFragment.setPendingDialog(owner, false);
    }
}
