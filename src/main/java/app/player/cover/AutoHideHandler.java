/*
 * Hides the player controller when a message whose what is 1 arrives, running on whichever Looper
 * the constructor receives; other message codes are ignored.
 */
package app.player.cover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class AutoHideHandler extends Handler {

    public final PlayerController owner;

    public AutoHideHandler(PlayerController controller, Looper looper) {
        super(looper);
        owner = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            PlayerController.setControllerVisible(owner, false);
        }
    }
}
