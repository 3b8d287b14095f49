/*
 * Consumes every key event on the view it is attached to.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

/**
 * Swallows all key events.
 */
public final class KeyEventBlocker implements View.OnKeyListener {

    @Override public boolean onKey(View whatView, int keyCode, KeyEvent keyEvt) {
        // Returning true marks every key as handled, so none reach later handlers.
        return true;
    }
}
