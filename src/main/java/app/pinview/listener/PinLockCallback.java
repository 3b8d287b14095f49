package app.pinview.listener;

/** Told by a PinLockView when the full PIN length has been entered. */
public abstract class PinLockCallback {
    public abstract void onComplete(String pin);
}
