/*
 * Checks that BroadcastObservables.observe emits only the intents its filter matches, and stops
 * emitting once the subscription is cancelled.
 */
package app.broadcast;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BroadcastObservablesTest {
    @Test
    public void matchingBroadcastsAreEmittedUntilUnsubscribed() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> received = new ArrayList<>();
        Subscription subscription = BroadcastObservables.observe(context, new IntentFilter("app.test.PING"))
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        received.add(intent.getStringExtra("n"));
                    }
                });

        // Only this first PING, which carries "1", should reach the list. The OTHER intent is
        // filtered out, and the second PING comes after unsubscribing.
        context.sendBroadcast(new Intent("app.test.PING").putExtra("n", "1"));
        context.sendBroadcast(new Intent("app.test.OTHER").putExtra("n", "x"));
        // Broadcast delivery runs on the main looper, so idling here delivers "1" before the
        // unsubscribe. Without this step the list would stay empty.
        shadowOf(Looper.getMainLooper()).idle();
        subscription.unsubscribe();
        context.sendBroadcast(new Intent("app.test.PING").putExtra("n", "2"));
        // Idling again gives the late PING every chance to arrive, so the assertion proves the
        // unsubscribe stopped it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[1]", received.toString());
    }
}
