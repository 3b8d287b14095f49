/*
 * Both methods fetch the input method service from the activity and do nothing when it is
 * unavailable.
 */
package app.video.base.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows or hides the soft keyboard for a field. */
public class KeyboardUtils {
    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Focus is requested before showSoftInput, because the keyboard is shown for the
            // focused view.
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The view's window token ties the hide request to that window; flag 0 adds no
            // conditions.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
