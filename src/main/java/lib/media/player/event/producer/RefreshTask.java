/*
 * Connects the broadcast receiver to its handler: run reads the current network state with the
 * receiver's context and hands it to the handler for comparison and sending.
 */
package lib.media.player.event.producer;

import android.content.Context;

import app.display.NetworkUtils;

import com.fenvaro.coplayer.component.producer.NetworkEventProducer;

/** Reads the network state after a connectivity change and posts it as message 1. */
public class RefreshTask implements Runnable {
    public final NetworkEventProducer.NetworkChangeBroadcastReceiver receiver;

    public RefreshTask(NetworkEventProducer.NetworkChangeBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // The receiver holds its context through a reference that may have been cleared, so get
        // can return null.
        Context context = NetworkEventProducer.NetworkChangeBroadcastReceiver.getContextRef(receiver).get();
        // With no context left, nothing is posted and the stored state stays as it was.
        if (context != null) {
            NetworkEventProducer.NetworkChangeBroadcastReceiver.getHandler(receiver)
                    .obtainMessage(1, NetworkUtils.networkState(context)).sendToTarget();
        }
    }
}
