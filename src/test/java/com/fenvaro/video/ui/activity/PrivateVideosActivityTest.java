/*
 * Drives PrivateVideosActivity under Robolectric through its PIN gate: first-time PIN setup with a
 * recovery address, a rejected PIN, and the forgotten-PIN mail. Each test starts from reset video
 * data and a registered media-store provider. Each builds the activity fresh, presses PIN pad keys
 * through enter, and checks which fragment fills the container through shown. PIN and address live
 * in SettingsStore, so values written by one activity are seen by the next activity built in the
 * same test. The mail test points MailSender at a local GreenMail SMTP server through system
 * properties and removes them afterwards.
 */
package com.fenvaro.video.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvaro.pinview.pin.IndicatorDots;
import com.fenvaro.pinview.pin.PinLockView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.mail.MailSender;
import app.resource2.ViewIds;
import app.video.list.EmailFragment;
import app.video.list.PinFragment;
import app.video.list.PrivateVideoListFragment;
import app.video.player.util.SettingsStore;
import host.media.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class PrivateVideosActivityTest {
    @Before
    public void setUp() {
        VideoActivityTest.resetVideoData();
        // Storage permissions are granted before any activity is built, so the activity under test
        // runs with read and write access to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the provider under its authority so content-resolver calls made by the code
        // under test reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
    }

    @After
    public void tearDown() {
        // Clears the data-layer singletons again so state from this test does not carry into the
        // next one.
        VideoActivityTest.resetVideoData();
    }

    /**
     * Types a PIN by clicking, for each character, every pad child whose text equals it; a
     * character with no matching key is skipped silently. Each child is cast to TextView, so the
     * pad must hold only TextViews. The main looper is idled once at the end so work posted by the
     * clicks has run before the caller checks.
     */
    private static void enter(PrivateVideosActivity activity, String pin) {
        PinLockView pad = activity.findViewById(app.resource2.R.id.pin_view);
        for (char c : pin.toCharArray()) {
            for (int i = 0; i < pad.getChildCount(); i++) {
                if (((TextView) pad.getChildAt(i)).getText().toString().equals(String.valueOf(c))) {
                    pad.getChildAt(i).performClick();
                }
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static Fragment shown(PrivateVideosActivity activity) {
        // Returns whatever fragment currently fills the container, or null when none does.
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.fl_container);
    }

    @Test
    public void setPinWithRecoveryAddressThenOpenWithIt() {
        PrivateVideosActivity activity = Robolectric.buildActivity(PrivateVideosActivity.class).setup().get();
        // With no PIN stored yet, the pad is shown first, and a single entry of 1234 moves
        // straight on to the address form.
        assertTrue(shown(activity) instanceof PinFragment);
        enter(activity, "1234");
        assertTrue(shown(activity) instanceof EmailFragment);
        ((EditText) activity.findViewById(ViewIds.et_mail)).setText("me@example.com");
        ((EditText) activity.findViewById(ViewIds.et_confirm_mail)).setText("me@example.com");
        activity.findViewById(ViewIds.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // Matching address and confirmation fields save both values and open the private list.
        assertTrue(shown(activity) instanceof PrivateVideoListFragment);
        assertEquals("1234", SettingsStore.getInstance(activity).getString("pin_code", ""));
        assertEquals("me@example.com", SettingsStore.getInstance(activity).getString("pin_email", ""));
        // Back from the list leaves the screen; the PIN pad does not come back.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        // A second activity finds the stored PIN, so the same four digits open the list without
        // the address form.
        PrivateVideosActivity again = Robolectric.buildActivity(PrivateVideosActivity.class).setup().get();
        enter(again, "1234");
        assertTrue(shown(again) instanceof PrivateVideoListFragment);
    }

    @Test
    public void wrongPinShakesVibratesAndClears() {
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).putString("pin_code", "1234");
        PrivateVideosActivity activity = Robolectric.buildActivity(PrivateVideosActivity.class).setup().get();
        // 9999 does not match the stored 1234: the pad stays, its dots are emptied, and the
        // vibrator is asked for 30 ms.
        enter(activity, "9999");
        assertTrue(shown(activity) instanceof PinFragment);
        IndicatorDots dots = activity.findViewById(app.resource2.R.id.pin_indicator_dots);
        assertEquals(0, dots.getFilledCount());
        assertEquals(30L, shadowOf((Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void forgottenPinIsMailedToTheRecoveryAddress() throws Exception {
        // Port 0 lets the server pick a free port, which is read back below and handed to
        // MailSender.
        GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
        greenMail.setUser("no-reply@mail.example", "no-reply@mail.example", "YOUR_SMTP_PASSWORD");
        System.setProperty(MailSender.HOST_SETTING, "127.0.0.1");
        System.setProperty(MailSender.PORT_SETTING, String.valueOf(greenMail.getSmtp().getPort()));
        try {
            SettingsStore.getInstance(RuntimeEnvironment.getApplication()).putString("pin_code", "1234");
            SettingsStore.getInstance(RuntimeEnvironment.getApplication()).putString("pin_email", "me@example.com");
            PrivateVideosActivity activity = Robolectric.buildActivity(PrivateVideosActivity.class).setup().get();
            // With PIN and address already stored, the forgot link opens the address form instead
            // of keeping the pad.
            activity.findViewById(app.resource2.R.id.tv_forget_pin).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(shown(activity) instanceof EmailFragment);
            ((EditText) activity.findViewById(ViewIds.et_mail)).setText("me@example.com");
            activity.findViewById(ViewIds.btn_confirm).performClick();
            // Polls up to 500 times at 50 ms, about 25 seconds, idling the main looper each round
            // so callbacks posted by the send can run; if nothing arrives, reading index 0 below
            // throws.
            for (int i = 0; i < 500 && greenMail.getReceivedMessages().length == 0; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            MimeMessage message = greenMail.getReceivedMessages()[0];
            assertEquals("me@example.com", message.getAllRecipients()[0].toString());
            assertTrue(GreenMailUtil.getBody(message).contains("1234"));
        } finally {
            System.clearProperty(MailSender.HOST_SETTING);
            System.clearProperty(MailSender.PORT_SETTING);
            greenMail.stop();
        }
    }
}
