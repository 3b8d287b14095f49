/*
 * Counts down on the EmailFragment's send button, showing the seconds left. When it finishes, it
 * restores the send label, recomputes the button's enabled state from the first email field, and
 * attaches the fragment's email watcher so later edits keep the button up to date.
 */
package app.video.list;

import android.os.CountDownTimer;

import app.resource2.StringResources;

public class ResendTimer extends CountDownTimer {

    private final EmailFragment fragment;

    public ResendTimer(EmailFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 75000 ms left gives "75s" in the resend text. Integer division truncates, so
        // 74999 ms shows "74s".
        fragment.getSendButton().setText(
                String.format(
                        fragment.getString(StringResources.resend),
                        (millisUntilFinished / 1000) + "s"
                )
        );
    }

    @Override
    public void onFinish() {
        fragment.getSendButton().setText(StringResources.send);
        if (fragment.getEmailInput().getText() != null) {
            boolean matches = fragment.getEmailPattern().matcher(fragment.getEmailInput().getText().toString()).matches();
            // Uses the same rule as EmailTextWatcher in recovery mode: the first field must match
            // and be non-empty.
            fragment.getSendButton().setEnabled(matches && fragment.getEmailInput().getText().length() != 0);
        }

        fragment.getEmailInput().addTextChangedListener(fragment.getEmailWatcher());
    }
}
