package app.media.lock.input;

/** What a PIN keypad reports: the entry emptied, a full PIN entered, or an error. */
public interface PasswordInputListener {
    void onReset();

    void onComplete(String pin);

    void onError(int type, String errorMsg);
}
