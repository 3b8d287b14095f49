/*
 * Runs on the looper it is given and keeps the producer's stored network type in step with the
 * states posted to it, so covers hear only real changes.
 */
package lib.media.player.event.producer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenvaro.coplayer.component.producer.NetworkEventProducer;

/** Message 1 carries the new network state; a change is sent to the covers as "network_state". */
public class ProducerHandler extends Handler {
    public final NetworkEventProducer producer;

    public ProducerHandler(NetworkEventProducer producer, Looper looper) {
        super(looper);
        this.producer = producer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // msg.obj must be a boxed Integer for this unboxing cast to work.
            int state = (int) msg.obj;
            // A state equal to the stored one is dropped, so repeated reports of the same network
            // send nothing to the covers.
            if (NetworkEventProducer.getNetworkType(producer) != state) {
                NetworkEventProducer.setNetworkType(producer, state);
                producer.sendEvent("network_state", state);
            }
        }
    }
}
