/*
 * Runs after a drawer gift click. It advances to the next gift and shows it again in the same
 * views held by the click listener.
 */
package app.core;

/**
 * Refreshes the gift shortcut after it was clicked.
 */
public class DelayedPromoLauncher implements Runnable {

    public final GiftShortcutClickListener params;

    public DelayedPromoLauncher(GiftShortcutClickListener token) {
        params = token;
    }

    @Override public void run() {
        AdHelper.nextGift();
        AdHelper.showGift(params.activity, params.view, params.icon, params.title, params.type);
    }
}
