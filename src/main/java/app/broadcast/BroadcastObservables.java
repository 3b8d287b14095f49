/*
 * Wraps Android broadcast delivery as an RxJava Observable of Intents, registering a receiver per
 * subscription with no permission and the default handler.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import rx.Observable;

public final class BroadcastObservables {
  public static Observable<Intent> observe(Context context, IntentFilter filter) {
    return Observable.create(new BroadcastOnSubscribe(context, filter, null, null));
  }
}
