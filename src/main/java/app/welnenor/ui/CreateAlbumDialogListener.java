/*
 * Handles the OK button of the create-album dialog. The typed name is stored on the main fragment
 * as its last path, then it is either rejected with a toast or followed by launching the media
 * picker for a result, and the dialog is dismissed in both cases.
 */
package app.welnenor.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import app.gallery.R;

import com.fenvaro.lib.welnenor.activitys.WelneNorPickerActivity;

public class CreateAlbumDialogListener implements DialogInterface.OnClickListener {
    private final AppCompatEditText nameInput;
    private final MainMenuItemListener owner;

    public CreateAlbumDialogListener(MainMenuItemListener owner, AppCompatEditText nameInput) {
        this.owner = owner;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Editable text = nameInput.getText();
        // A null Editable stores null, which the emptiness check below rejects.
        if (text != null) {
            MainFragment.setLastPath(owner.host, text.toString());
        } else {
            MainFragment.setLastPath(owner.host, null);
        }
        // matches must cover the whole string, so only whitespace-only names hit this pattern: two
        // spaces are rejected, while a space followed by a letter passes.
        if (TextUtils.isEmpty(MainFragment.getLastPath(owner.host)) || MainFragment.getLastPath(owner.host).matches("^\\s{1,}")) {
            Toast.makeText(owner.host.getContext(), R.string.welnenor_alert_input_null, Toast.LENGTH_LONG).show();
        } else {
            Intent intent1 = new Intent(owner.host.getContext(), WelneNorPickerActivity.class);
            intent1.setAction("welnenor.intent.action.MEDIA-PICK");
            // Request code 2 is delivered back to the main fragment with the picker's result.
            owner.host.startActivityForResult(intent1, 2);
        }
        dialog.dismiss();
    }
}
