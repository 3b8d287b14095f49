/*
 * Dismisses a pop-up and then tells a handler about it with message 1.
 */
package app.core;

import android.os.Handler;
import android.widget.PopupWindow;

/**
 * Dismisses {@link #popup} and sends message 1 to {@link #handler}.
 */
public final class PopupDismissRunnable implements Runnable {

    public final PopupWindow popup;
    public final Handler handler;

    public PopupDismissRunnable(PopupWindow popup, Handler handler) {
        this.popup = popup;
        this.handler = handler;
    }

    @Override public void run() {
        // A null popup skips the dismiss, but the message is still sent, so the handler must be
        // non-null.
        if (popup != null) {
            popup.dismiss();
        }

        handler.sendEmptyMessage(1);
    }
}
