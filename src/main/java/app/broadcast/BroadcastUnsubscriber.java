/*
 * Unsubscribe action that unregisters one receiver from the context held by its
 * BroadcastOnSubscribe, run when the subscriber's subscription is unsubscribed.
 */
package app.broadcast;

import android.content.BroadcastReceiver;

import rx.functions.Action0;

public class BroadcastUnsubscriber implements Action0 {
  public final BroadcastOnSubscribe observable;
  public final BroadcastReceiver receiver;

  public BroadcastUnsubscriber(BroadcastOnSubscribe observable, BroadcastReceiver receiver) {
    this.observable = observable;
    this.receiver = receiver;
  }

  @Override
  public void call() {
    BroadcastOnSubscribe.getContext(observable).unregisterReceiver(receiver);
  }
}
