/*
 * Handler on the given looper that keeps a GestureCover reference but passes every message to the
 * base Handler, which does nothing with it.
 */
package app.player.cover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ControllerHandler extends Handler {
    public final GestureCover host;

    public ControllerHandler(GestureCover host, Looper looper) {
        super(looper);
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
