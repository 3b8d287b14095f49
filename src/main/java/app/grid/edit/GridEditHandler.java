/*
 * Handler that runs normal message dispatch, then, for messages whose what is 1, asks the activity
 * to load its layout params asynchronously.
 */
package app.grid.edit;

import android.os.Handler;
import android.os.Message;

import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;

public class GridEditHandler extends Handler {
    public final SimpleGridEditActivity activity;

    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so this must be
     * created on a thread that has one.
     */
    public GridEditHandler(SimpleGridEditActivity activity){this.activity=activity;}

    @Override
    public void dispatchMessage(Message msg) {
        // super runs first, so the message's own callback or handleMessage finishes before the
        // layout load starts.
        super.dispatchMessage(msg);
        if(msg.what==1)activity.loadLayoutParamsAsync();
    }
}
