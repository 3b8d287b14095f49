/*
 * Checks the confirmation-email field of an EmailFragment as the user types. Each change first
 * clears that field's error. After the change, the whole text is matched against the fragment's
 * email pattern, and an error is shown if it does not match. The send button is then enabled only
 * when this text matches and both email fields are non-empty.
 */
package app.video.list;

import android.text.Editable;
import android.text.TextWatcher;

import app.resource2.StringResources;

public class ConfirmEmailTextWatcher implements TextWatcher {

    private final EmailFragment fragment;

    public ConfirmEmailTextWatcher(EmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.getConfirmEmailLayout().setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the confirmation text is matched here. The first field's format is checked by
        // EmailTextWatcher, and each watcher recomputes the button on its own field's edits.
        final boolean matches = fragment.getEmailPattern().matcher(s.toString()).matches();
        if (!matches) {
            fragment.getConfirmEmailLayout().setErrorEnabled(true);
            fragment.getConfirmEmailLayout().setError(fragment.getResources().getString(StringResources.email_error));
        }

        fragment
                .getSendButton()
                .setEnabled(matches &&
                        fragment.getEmailInput().getText() != null &&
                        fragment.getEmailInput().getText().length() != 0 &&
                        fragment.getConfirmEmailInput().getText() != null &&
                        fragment.getConfirmEmailInput().getText().length() != 0);
    }
}
