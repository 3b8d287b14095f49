package app.core;

import app.ads.promo.core.listener.DismissListener;

/**
 * Forwards dismiss events to the wrapped listener, if any.
 */
public final class DismissDelegate implements DismissListener {

    public final DismissListener delegate;

    public DismissDelegate(DismissListener delegate) {
        this.delegate = delegate;
    }

    /**
     * A null delegate is allowed and turns dismiss into a no-op.
     */
    @Override public void onDismiss() {
        if (delegate != null) {
            delegate.onDismiss();
        }
    }
}
