/*
 * Delivers messages on the looper it is built with and, for what code 2, hides the controller of
 * its WindowControllerCover; any other code is ignored.
 */
package app.player.cover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler. Message 2 hides the controller and must match hideMessageWhat in
 * WindowControllerCover.
 */
public class WindowControllerHandler extends Handler {
    public final WindowControllerCover controller;

    public WindowControllerHandler(WindowControllerCover controller, Looper mainLooper) {
        // handleMessage runs on the thread of this looper, not on the sender's.
        super(mainLooper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                WindowControllerCover.setControllerShown(controller, false);
                break;
            default:
                break;
        }
    }
}
