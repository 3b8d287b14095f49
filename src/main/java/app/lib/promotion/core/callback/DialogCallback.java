package app.lib.promotion.core.callback;

/**
 * Answer of the ad config request.
 */
public interface DialogCallback {
    void onResult(boolean result);
}
