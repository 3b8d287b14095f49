/*
 * Text watcher that re-validates PasswordEmailFragment's e-mail form after every edit. It enables
 * the confirm button only when the edited text matches the fragment's e-mail pattern. In retrieve
 * mode the e-mail field must also be non-empty. Otherwise the confirm-e-mail field must be
 * non-empty too.
 */
package app.welnenor.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class RetrieveEmailWatcher implements TextWatcher {

    public final PasswordEmailFragment owner;

    public RetrieveEmailWatcher(PasswordEmailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The pattern test uses the text just edited, while the emptiness checks read the fields
        // directly.
        boolean isError = !PasswordEmailFragment.getEmailPattern(owner).matcher(editable.toString()).matches();
        // Example outside retrieve mode: a valid address with an empty confirmation field leaves
        // the button disabled. The two fields are never compared with each other, only checked for
        // text.
        if (PasswordEmailFragment.isRetrieveMode(owner))
            PasswordEmailFragment.getConfirmButton(owner).setEnabled(!isError && PasswordEmailFragment.getEmailField(owner).getText() != null
                    && PasswordEmailFragment.getEmailField(owner).getText().length() != 0);
        else
            PasswordEmailFragment.getConfirmButton(owner).setEnabled(!isError && PasswordEmailFragment.getEmailField(owner).getText() != null
                    && PasswordEmailFragment.getEmailField(owner).getText().length() != 0
                    && PasswordEmailFragment.getConfirmEmailField(owner).getText()!= null && PasswordEmailFragment.getConfirmEmailField(owner).getText().length() != 0);
    }
}
