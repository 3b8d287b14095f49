package app.mail;

/** Results of a {@link MailSender#send()}, on the main thread (the video vault's form). */
public interface MailCallback {
    void onStart();

    void onSuccess();

    void onError(String message);
}
