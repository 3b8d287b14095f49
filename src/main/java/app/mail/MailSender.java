/*
 * Callers set the message and server fields through the setters, several of which only forward to
 * another setter, and then call send. send reports onStart, runs sendNow on a new thread named
 * MailSender, and posts either success or the exception message to the main looper. sendNow builds
 * a new JavaMail session from the fields and the setting overrides, then hands the message to
 * Transport. The worker reads the fields when it runs, so they need to be set before send is
 * called.
 */
package app.mail;

import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one HTML mail by SMTP on a worker thread and reports start, success or failure on the
 * main thread. The SMTP host, port and account that the caller fixes can be overridden by the
 * settings (system properties) {@value #HOST_SETTING}, {@value #PORT_SETTING},
 * {@value #USER_SETTING} and {@value #PASSWORD_SETTING}; without them the caller's values are used
 * (the account's user is the sender address).
 */
public class MailSender {
    public static final String HOST_SETTING = "app.mail.smtp.host";
    public static final String PORT_SETTING = "app.mail.smtp.port";
    public static final String USER_SETTING = "app.mail.smtp.user";
    public static final String PASSWORD_SETTING = "app.mail.smtp.password";

    public String from;
    public String fromName;
    public String password;
    public String host;
    public int port;
    public boolean secure;
    public String to;
    public String subject;
    public String body;
    /**
     * Holds one listener at a time; either setCallback replaces what the other one set.
     */
    public SendListener listener;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setSenderName(String senderName) {
        setFromName(senderName);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setApiKey(String apiKey) {
        setPassword(apiKey);
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public void setUseTls(boolean useTls) {
        setSecure(useTls);
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCallback(SendListener listener) {
        this.listener = listener;
    }

    /**
     * Adapts a MailCallback to the listener, passing failure messages to onError.
     */
    public void setCallback(final MailCallback callback) {
        this.listener = new SendListener() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        };
    }

    /** Reports the start, then sends on a worker thread. */
    public void send() {
        // The handler is bound to the main looper, so results reach the main thread whichever
        // thread calls send. onStart itself runs synchronously on the calling thread, before the
        // worker starts.
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    sendNow();
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text "null", so a failed send
                    // always reaches onFailure and never onSuccess.
                    error = String.valueOf(e.getMessage());
                }
                final String failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the result is delivered, not when send was
                        // called.
                        if (listener == null) {
                            return;
                        }
                        if (failure == null) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure(failure);
                        }
                    }
                });
            }
        }, "MailSender").start();
    }

    /** Sends the mail on the calling thread. */
    public void sendNow() throws MessagingException, java.io.UnsupportedEncodingException {
        String smtpHost = System.getProperty(HOST_SETTING, host);
        // Property defaults are strings, so the port is converted; a port that was never set goes
        // in as "0".
        String smtpPort = System.getProperty(PORT_SETTING, String.valueOf(port));
        // Without the user setting, the sender address also serves as the login name.
        final String user = System.getProperty(USER_SETTING, from);
        final String pass = System.getProperty(PASSWORD_SETTING, password);

        Properties props = new Properties();
        props.put("mail.transport.protocol", "smtp");
        props.put("mail.smtp.host", smtpHost);
        props.put("mail.smtp.port", smtpPort);
        // setSecure decides whether STARTTLS is enabled, as the string "true" or "false".
        props.put("mail.smtp.starttls.enable", String.valueOf(secure));
        // JavaMail reads both values in milliseconds, so the connection attempt and each socket
        // read give up after 15 seconds.
        props.put("mail.smtp.connectiontimeout", "15000");
        props.put("mail.smtp.timeout", "15000");
        Authenticator authenticator = null;
        // With a null or empty password, neither the auth property nor an authenticator is set,
        // and the mail is sent without logging in.
        if (pass != null && !pass.isEmpty()) {
            props.put("mail.smtp.auth", "true");
            authenticator = new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(user, pass);
                }
            };
        }
        // getInstance builds a new session on each call, so each send uses its own properties.
        Session session = Session.getInstance(props, authenticator);
        MimeMessage message = new MimeMessage(session);
        // The named form encodes the display name as UTF-8 and can throw
        // UnsupportedEncodingException, which is why sendNow declares that exception.
        message.setFrom(fromName == null ? new InternetAddress(from) : new InternetAddress(from, fromName, "UTF-8"));
        // parse accepts a comma-separated list, so to can hold several recipients.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
        message.setSubject(subject, "UTF-8");
        message.setContent(body, "text/html; charset=UTF-8");
        // A delivery failure surfaces as MessagingException, which send turns into onFailure.
        Transport.send(message);
    }
}
