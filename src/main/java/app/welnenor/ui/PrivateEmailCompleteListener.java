package app.welnenor.ui;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import app.media.gallery.core.GalleryIds;
import app.media.gallery.core.GalleryMenus;
import app.media.lock.input.PasswordInputListener;
import kx.photo.editor.effect.R;

public class PrivateEmailCompleteListener implements PasswordInputListener {
    public final PrivateFragment fragment;

    public PrivateEmailCompleteListener(PrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onComplete(String text) {
        // With no password yet, the entered PIN goes to a new email fragment. With a password,
        // only an exact match removes the hide layer, and a mismatch is toasted (the keypad has
        // already cleared the entry).
        if (PrivateFragment.getPassword(fragment) == null) {
            PrivateFragment.getEmailContainer(fragment).setVisibility(View.VISIBLE);
            FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
            PasswordEmailFragment emailFragment = PasswordEmailFragment.createWithPin(text);
            transaction.add(GalleryIds.welnenor_private_emailFragment, emailFragment);
            transaction.commitAllowingStateLoss();
        } else if (PrivateFragment.getPassword(fragment).equals(text)) {
            PrivateFragment.getHideLayer(fragment).setVisibility(View.GONE);
            // The menu is inflated only when the adapter exists and has items, the same rule the
            // list observer applies.
            if (PrivateFragment.getAdapter(fragment) != null && PrivateFragment.getAdapter(fragment).getItemCount() > 0) {
                PrivateFragment.getToolbar(fragment).inflateMenu(GalleryMenus.welnenor_menu_private_toolbar);
            }
        } else {
            Toast.makeText(fragment.getContext(), R.string.welnenor_wrong_pin, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(int type, String errorMsg) {
    }
}
