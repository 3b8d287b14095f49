/*
 * Registers a BroadcastReceiver for each subscriber and passes every matching Intent to that
 * subscriber's onNext. The paired BroadcastUnsubscriber removes the receiver when the subscriber
 * unsubscribes. The context, filter, permission and handler fields are handed unchanged to
 * registerReceiver, and only onNext is ever emitted.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public class BroadcastOnSubscribe implements Observable.OnSubscribe<Intent> {
  public final Context context;
  public final IntentFilter filter;
  public final String permission;
  public final Handler handler;

  public BroadcastOnSubscribe(Context context, IntentFilter filter, String permission, Handler handler) {
    this.context = context;
    this.filter = filter;
    this.permission = permission;
    this.handler = handler;
  }

  /**
   * Static accessor used by BroadcastUnsubscriber so the receiver is unregistered from the same
   * context it was registered on.
   */
  public static Context getContext(BroadcastOnSubscribe onSubscribe) {
    return onSubscribe.context;
  }

  @Override
  public void call(final Subscriber<? super Intent> subscriber) {
    final BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        subscriber.onNext(intent);
      }
    };

    // The receiver is unregistered when the subscriber unsubscribes
    subscriber.add(Subscriptions.create(new BroadcastUnsubscriber(this, receiver)));

    // The unsubscribe hook is attached before registration. A null permission accepts broadcasts
    // from any sender, and a null handler runs onReceive on the main thread.
    context.registerReceiver(receiver, filter, permission, handler);
  }
}
