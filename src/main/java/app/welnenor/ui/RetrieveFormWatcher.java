/*
 * Text watcher for the two-field e-mail form of PasswordEmailFragment, with no mode check. After
 * each edit, the confirm button is enabled only when the edited text matches the e-mail pattern
 * and both the e-mail and confirm-e-mail fields are non-empty.
 */
package app.welnenor.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class RetrieveFormWatcher implements TextWatcher {

    public final PasswordEmailFragment owner;

    public RetrieveFormWatcher(PasswordEmailFragment owner) {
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
        // The pattern is applied to whichever field this watcher is attached to. If it is attached
        // to the confirm field, the confirm text is what must match.
        boolean isError = !PasswordEmailFragment.getEmailPattern(owner).matcher(editable.toString()).matches();
        PasswordEmailFragment.getConfirmButton(owner).setEnabled(!isError && PasswordEmailFragment.getEmailField(owner).getText() != null
                && PasswordEmailFragment.getEmailField(owner).getText().length() != 0 && PasswordEmailFragment.getConfirmEmailField(owner).getText() != null
                && PasswordEmailFragment.getConfirmEmailField(owner).getText().length() != 0);
    }
}
