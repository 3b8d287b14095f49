/*
 * Back button for the private screen. In selection mode it only leaves selection mode; otherwise
 * it pops the fragment back stack and hides the soft keyboard using the toolbar's window token.
 */
package app.welnenor.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class PrivateBackClickListener implements View.OnClickListener {
    public final PrivateFragment fragment;

    public PrivateBackClickListener(PrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PrivateFragment.getSelectionManager(fragment).isSelectMode()) {
            fragment.toggleSelectMode();
        } else {
            fragment.getFragmentManager().popBackStack();
            InputMethodManager manager = (InputMethodManager) fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The input method service may be null, and then the keyboard step is skipped.
            if (manager != null) {
                manager.hideSoftInputFromWindow(PrivateFragment.getToolbar(fragment).getWindowToken(), 0);
            }
        }
    }
}
