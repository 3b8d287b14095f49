package app.ads.promo.core.listener;

/**
 * Told when a loading view goes away.
 */
public interface DismissListener {
    void onDismiss();
}
