/*
 * Tests MailSender against an in-process GreenMail SMTP server. Each test starts a fresh server
 * with one account, points MailSender's host and port settings (system properties) at it, and
 * stops it afterwards. The sender is set up as the app sets it up, then send runs. The callbacks
 * append their events to a string, which the test polls until the expected last event appears.
 */
package app.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.mail.internet.MimeMessage;

/** The PIN mail goes by SMTP to the server the settings name, here a local one on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class MailSenderTest {
    private GreenMail greenMail;

    @Before
    public void startServer() {
        // Port 0 is not used for connecting: the server's actual port is read back below.
        greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
        // The account matches the sender's from address and password.
        greenMail.setUser("no-reply@mail.example", "no-reply@mail.example", "<SMTP_PASSWORD>");
        // The tests expect mail here even though the sender is given another host and port, so
        // these properties must take precedence over setHost and setPort.
        System.setProperty(MailSender.HOST_SETTING, "127.0.0.1");
        System.setProperty(MailSender.PORT_SETTING, String.valueOf(greenMail.getSmtp().getPort()));
    }

    @After
    public void stopServer() {
        // Cleared so that no later test inherits the local server's address.
        System.clearProperty(MailSender.HOST_SETTING);
        System.clearProperty(MailSender.PORT_SETTING);
        greenMail.stop();
    }

    private MailSender gallerySender(String to, String body) {
        // As PasswordEmailFragment.sendPasswordEmail sets it up.
        MailSender sender = new MailSender();
        sender.setFrom("no-reply@mail.example");
        sender.setFromName("Gallery");
        sender.setPassword("<SMTP_PASSWORD>");
        sender.setHost("smtp.mailgun.org");
        sender.setPort(587);
        sender.setSecure(true);
        sender.setTo(to);
        sender.setSubject("Retrieve password - Gallery");
        sender.setBody(body);
        return sender;
    }

    private static void waitFor(StringBuilder events, String last) throws InterruptedException {
        // Polls up to 1000 rounds of 50 ms, idling the main looper so callbacks posted there run.
        // On timeout it returns quietly, and the next assertion reports the failure.
        for (int i = 0; i < 1000 && !events.toString().endsWith(last); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pinMailArrivesAtTheConfiguredServer() throws Exception {
        final StringBuilder events = new StringBuilder();
        MailSender sender = gallerySender("owner@example.org", "Your Gallery password is 4321. ");
        sender.setCallback(new SendListener() {
            // The trailing comma after "start" lets the whole event sequence be compared as one
            // string.
            @Override public void onStart() { events.append("start,"); }
            @Override public void onSuccess() { events.append("success"); }
            @Override public void onFailure(String message) { events.append("failure"); }
        });
        sender.send();
        waitFor(events, "success");

        // Exactly one start and then success, with no failure in between.
        assertEquals("start,success", events.toString());
        // Waits up to 5 s for one message to reach the server.
        assertTrue(greenMail.waitForIncomingEmail(5000, 1));
        MimeMessage message = greenMail.getReceivedMessages()[0];
        assertEquals("owner@example.org", message.getAllRecipients()[0].toString());
        assertEquals("Retrieve password - Gallery", message.getSubject());
        assertTrue(GreenMailUtil.getBody(message).contains("4321"));
    }

    @Test
    public void aRefusedLoginReportsTheErrorToTheVideoVaultCallback() throws Exception {
        final StringBuilder events = new StringBuilder();
        MailSender sender = gallerySender("owner@example.org", "PIN 1111");
        // With a wrong key the login is refused, so the error callback should fire and nothing
        // should be delivered.
        sender.setApiKey("wrong");
        sender.setCallback(new MailCallback() {
            @Override public void onStart() { events.append("start,"); }
            @Override public void onSuccess() { events.append("success"); }
            @Override public void onError(String message) { events.append("error"); }
        });
        sender.send();
        waitFor(events, "error");

        assertEquals("start,error", events.toString());
        // The server stored no message.
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
