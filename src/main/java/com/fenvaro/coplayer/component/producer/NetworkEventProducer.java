/*
 * Turns Android connectivity broadcasts into a debounced refresh on the main thread. start()
 * records the current network state with NetworkUtils.networkState and registers a
 * NetworkChangeBroadcastReceiver for CONNECTIVITY_ACTION. Each matching broadcast reposts one
 * RefreshTask on the shared main-looper handler. That task and the ProducerHandler read the
 * receiver's context and handler, and the producer's networkType, through the static accessors.
 * destroy() and onDestroy() cancel any pending refresh, unregister the receiver and clear queued
 * handler messages of code 1.
 */
package com.fenvaro.coplayer.component.producer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import lib.media.player.event.producer.EventProducer;
import lib.media.player.event.producer.ProducerHandler;
import lib.media.player.event.producer.RefreshTask;
import app.display.NetworkUtils;

import java.lang.ref.WeakReference;

public class NetworkEventProducer extends EventProducer {
    public Context context;
    public int networkType;
    /**
     * Bound to the main looper, so the receiver's delayed refresh and any messages this handler
     * gets run on the main thread.
     */
    public Handler handler = new ProducerHandler(this, Looper.getMainLooper());
    public NetworkChangeBroadcastReceiver receiver;

    public NetworkEventProducer(Context context) {
        // Only the application context is kept, and the same context both registers and
        // unregisters the receiver.
        this.context = context.getApplicationContext();
    }

    // Accessors used by the handler outside this class.
    public static int getNetworkType(NetworkEventProducer producer) {
        return producer.networkType;
    }

    public static int setNetworkType(NetworkEventProducer producer, int networkType) {
        producer.networkType = networkType;
        return networkType;
    }

    @Override
    public void destroy() {
        onDestroy();
    }

    public final void registerReceiver() {
        // Dropping any earlier receiver first means repeated calls leave just one registered.
        unregisterReceiver();
        if (context != null) {
            receiver = new NetworkChangeBroadcastReceiver(context, handler);
            IntentFilter netFilter = new IntentFilter();
            netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver, netFilter);
        }
    }

    public final void unregisterReceiver() {
        try {
            if (context != null && receiver != null) {
                context.unregisterReceiver(receiver);
                // Cleared only after a successful unregister; if unregisterReceiver throws, the
                // exception is printed and the field keeps its old receiver.
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            // Cancelling first keeps an already queued refresh from running after teardown.
            receiver.cancel();
        }
        unregisterReceiver();
        handler.removeMessages(1);
    }

    @Override
    public void start() {
        // The state is set before registering, so it is in place before any broadcast can arrive.
        networkType = NetworkUtils.networkState(context);
        registerReceiver();
    }

    public static class NetworkChangeBroadcastReceiver extends BroadcastReceiver {

        public WeakReference<Context> contextRef;

        public Handler handler;
        /**
         * One task instance per receiver, so removeCallbacks in onReceive and cancel can match
         * what was posted.
         */
        public Runnable refreshTask = new RefreshTask(this);

        public NetworkChangeBroadcastReceiver(Context context, Handler handler) {
            this.contextRef = new WeakReference<>(context);
            this.handler = handler;
        }

        // Accessors used by the refresh task outside this class.
        public static WeakReference<Context> getContextRef(NetworkChangeBroadcastReceiver receiver) {
            return receiver.contextRef;
        }

        public static Handler getHandler(NetworkChangeBroadcastReceiver receiver) {
            return receiver.handler;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, intent.getAction())) {
                // Debounce bursts of connectivity broadcasts by one second.
                handler.removeCallbacks(refreshTask);
                // Example: broadcasts at 0 ms, 300 ms and 700 ms leave a single refresh, at 1700
                // ms.
                handler.postDelayed(refreshTask, 1000L);
            }
        }

        public void cancel() {
            handler.removeCallbacks(refreshTask);
        }
    }

}
