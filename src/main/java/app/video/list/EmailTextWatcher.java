/*
 * Checks the first email field of an EmailFragment on every edit. As the text changes, the field's
 * error is cleared. After the edit, the full text is matched against the fragment's pattern, and
 * an error is shown if it does not match. The send button's enabled state is then recomputed, and
 * the rule depends on the fragment's mode.
 */
package app.video.list;

import android.text.Editable;
import android.text.TextWatcher;

import app.resource2.StringResources;

public class EmailTextWatcher implements TextWatcher {

    private final EmailFragment fragment;

    public EmailTextWatcher(EmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.getEmailLayout().setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
        final boolean matches = fragment.getEmailPattern().matcher(s.toString()).matches();
        if (!matches) {
            fragment.getEmailLayout().setErrorEnabled(true);
            fragment.getEmailLayout().setError(fragment.getResources().getString(StringResources.email_error));
        }

        // In recovery mode only this field must match and be non-empty. In registration mode the
        // confirmation field must also be non-empty; its format is checked by
        // ConfirmEmailTextWatcher.
        if (fragment.isSetupMode()) {
            fragment
                    .getSendButton()
                    .setEnabled(matches &&
                            fragment.getEmailInput().getText() != null &&
                            fragment.getEmailInput().getText().length() != 0);
        } else {
            fragment
                    .getSendButton()
                    .setEnabled(matches &&
                            fragment.getEmailInput().getText() != null &&
                            fragment.getEmailInput().getText().length() != 0 &&
                            fragment.getConfirmEmailInput().getText() != null &&
                            fragment.getConfirmEmailInput().getText().length() != 0);
        }
    }
}
