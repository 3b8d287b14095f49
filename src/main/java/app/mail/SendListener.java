package app.mail;

/** Results of a {@link MailSender#send()}, on the main thread (the gallery's form). */
public interface SendListener {
    void onStart();

    void onSuccess();

    void onFailure(String message);
}
