/*
 * Countdown shown on PasswordEmailFragment's confirm button after a send. Each tick writes the
 * remaining seconds into the button text. At the end it restores the send label, enables the
 * button only for a non-empty address matching the fragment's e-mail pattern, and attaches the
 * e-mail text watcher.
 */
package app.welnenor.ui;

import android.os.CountDownTimer;

import app.welnenor.core.GalleryStrings;

/**
 * 重发的倒计时
 */
public class ResendCountDownTimer extends CountDownTimer {

    public final PasswordEmailFragment owner;

    public ResendCountDownTimer(PasswordEmailFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59 999 ms remaining shows as 59 seconds.
        String resend = owner.getString(GalleryStrings.welnenor_emailResend, millisUntilFinished / 1000);
        PasswordEmailFragment.getConfirmButton(owner).setText(resend);
    }

    @Override
    public void onFinish() {
        PasswordEmailFragment.getConfirmButton(owner).setText(GalleryStrings.welnenor_emailSend);
        if (PasswordEmailFragment.getEmailField(owner).getText()!=null){
            // The check runs on the field's current text, because no watcher re-validated edits
            // made during the countdown.
            boolean isError = !PasswordEmailFragment.getEmailPattern(owner).matcher(PasswordEmailFragment.getEmailField(owner).getText().toString()).matches();
            PasswordEmailFragment.getConfirmButton(owner).setEnabled(!isError && PasswordEmailFragment.getEmailField(owner).getText().length() != 0);
        }
        // From here on, edits to the e-mail field are re-validated by the fragment's e-mail
        // watcher.
        PasswordEmailFragment.getEmailField(owner).addTextChangedListener(PasswordEmailFragment.getEmailWatcher(owner));
    }
}
