/*
 * Either registers a recovery email for a newly chosen PIN, or, when no PIN is passed in, mails
 * the stored PIN back to the stored address. The mode is fixed in onCreate from the "pin_code"
 * argument. onViewCreated then binds the views, compiles the email pattern and wires
 * EmailTextWatcher, ConfirmEmailTextWatcher and, in recovery mode, a ResendTimer. These helpers
 * reach the views through the package-private getters, so they must only run after onViewCreated
 * has filled those fields. onClick either stores the PIN and email and swaps in
 * PrivateVideoListFragment, or sends the recovery mail, with SendEmailCallback reporting the
 * outcome.
 */
package app.video.list;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.video.common.bus.LiveEventBus;
import app.resource2.LayoutIds;
import app.resource2.StringResources;
import app.resource2.ViewIds;
import app.video.base.util.KeyboardUtils;
import app.video.player.util.SettingsStore;

import app.mail.MailSender;

import java.util.regex.Pattern;

@SuppressWarnings("FieldCanBeLocal")
public class EmailFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "ba";

    /**
     * Set only from the "pin_code" argument; stays null when the fragment is created through
     * newInstance.
     */
    private String pinCode;
    /**
     * True when pinCode is null or empty, which selects the flow that mails the stored PIN. False
     * selects registering pinCode together with an email.
     */
    private boolean setupMode;

    private TextInputLayout emailLayout;
    private TextInputLayout confirmEmailLayout;

    private TextInputEditText emailInput;
    private TextInputEditText confirmEmailInput;

    private AppCompatButton sendButton;

    private Pattern emailPattern;

    /**
     * Non-null only when onViewCreated started a countdown because the last successful send was
     * less than two minutes ago.
     */
    private CountDownTimer resendTimer;

    /**
     * Kept as a field so ResendTimer can attach this same instance later through getEmailWatcher.
     */
    private TextWatcher emailWatcher = new EmailTextWatcher(this);

    public static EmailFragment newInstance() {
        return new EmailFragment();
    }

    /**
     * The PIN travels in the arguments bundle, so it survives fragment recreation and is read back
     * in onCreate.
     */
    public static EmailFragment withPinCode(String pinCode) {
        EmailFragment emailFragment = new EmailFragment();

        Bundle bundle = new Bundle();
        bundle.putString("pin_code", pinCode);
        emailFragment.setArguments(bundle);

        return emailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_email, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            pinCode = bundle.getString("pin_code", "");
        }

        // Example: withPinCode("1234") gives setupMode false. newInstance() leaves the bundle null
        // and pinCode null, so isEmpty is true and setupMode is true.
        setupMode = TextUtils.isEmpty(pinCode);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        final AppCompatTextView mailHintText = view.findViewById(ViewIds.tv_email_hint);
        final AppCompatTextView pinText = view.findViewById(ViewIds.tv_pin);

        emailLayout = view.findViewById(ViewIds.ti_email);
        confirmEmailLayout = view.findViewById(ViewIds.ti_confirm_email);

        emailInput = view.findViewById(ViewIds.et_mail);
        confirmEmailInput = view.findViewById(ViewIds.et_confirm_mail);

        sendButton = view.findViewById(ViewIds.btn_confirm);

        emailPattern = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");

        emailInput.requestFocus();

        if (setupMode) {
            // A missing "last_send_time" reads as 0, so elapsedTime becomes the current epoch time
            // and the wait is already over.
            final long lastSendTime = SettingsStore
                    .getInstance(requireActivity())
                    .getLong("last_send_time", 0);
            final long elapsedTime = System.currentTimeMillis() - lastSendTime;

            // Example: a send 45 s ago gives elapsedTime 45000, which is below 120000, so a
            // ResendTimer runs for the remaining 75000 ms with 1 s ticks.
            if (elapsedTime >= 2 * 60 * 1000) {
                sendButton.setText(StringResources.send);

                // The email watcher is attached here only when no wait is pending. Otherwise
                // ResendTimer.onFinish attaches it, so typing does not change the button while the
                // countdown is shown.
                emailInput.addTextChangedListener(emailWatcher);
            } else {
                resendTimer = new ResendTimer(this, (2 * 60 * 1000) - elapsedTime, 1000);
                resendTimer.start();
            }
        } else {
            sendButton.setText(StringResources.ok);

            emailInput.addTextChangedListener(emailWatcher);
        }

        sendButton.setOnClickListener(this);

        // Attached in both modes, although the confirmation field is hidden in recovery mode.
        confirmEmailInput.addTextChangedListener(new ConfirmEmailTextWatcher(this));

        if (setupMode) {
            mailHintText.setText(StringResources.retrieve_email);
            pinText.setVisibility(View.GONE);
            confirmEmailInput.setVisibility(View.GONE);
        } else {
            mailHintText.setText(StringResources.set_email);
            pinText.setText("PIN: " + pinCode);
        }

        KeyboardUtils.showKeyboard(requireActivity(), emailInput);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer call back into this fragment after it is
        // destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            KeyboardUtils.hideKeyboard(requireActivity(), emailInput);
            requireActivity().getSupportFragmentManager().popBackStack();

            // In registration mode the fragment is also removed in its own transaction, in
            // addition to the back-stack pop.
            if (!setupMode) {
                requireActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .remove(this)
                        .commit();
            }
        }
        // The home item is not consumed here; the superclass result is returned in every case.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.btn_confirm) {

            if (setupMode) {
                emailLayout.setErrorEnabled(false);

                // getText is nullable on the input field, so a null text ends the click with no
                // feedback.
                if (emailInput.getText() == null) {
                    return;
                }

                String email = emailInput.getText().toString().trim();
                // Recovery proceeds only when the trimmed entry exactly equals the stored
                // "pin_email", with case counted. The stored "pin_code" is then mailed to that
                // address.
                if (TextUtils.equals(
                        email,
                        SettingsStore.getInstance(requireActivity()).getString("pin_email", "")
                )) {
                    sendPasswordEmail(email, SettingsStore.getInstance(requireActivity()).getString("pin_code", ""));
                } else {
                    emailLayout.setErrorEnabled(true);
                    emailLayout.setError(getResources().getString(StringResources.email_not_match));
                }

                // The keyboard is hidden whether or not the address matched, so the error or the
                // progress dialog stays visible.
                KeyboardUtils.hideKeyboard(requireActivity(), emailInput);
            } else {
                if (emailInput.getText() == null || confirmEmailInput.getText() == null) {
                    return;
                }

                String email = emailInput.getText().toString().trim();
                String confirmEmail = confirmEmailInput.getText().toString().trim();

                // The two fields must be identical after trimming. Their format was already
                // required by the watchers before the button could be enabled.
                if (TextUtils.equals(email, confirmEmail)) {
                    // Notifies observers of the "pin_setup" channel. The PIN and email are stored
                    // right after, within the same click.
                    LiveEventBus.get().with("pin_setup", Boolean.class).setValue(true);

                    SettingsStore.getInstance(requireActivity()).putString("pin_code", pinCode);
                    SettingsStore.getInstance(requireActivity()).putString("pin_email", email);

                    // The PIN step is taken off the back stack, so Back from the list leaves the
                    // screen instead of showing the PIN pad again.
                    requireActivity().getSupportFragmentManager().popBackStack();
                    // The list screen replaces the container, and this fragment is then removed in
                    // a separate transaction.
                    requireActivity()
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(ViewIds.fl_container, new PrivateVideoListFragment(), PrivateVideoListFragment.TAG)
                            .commit();

                    requireActivity()
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .remove(this)
                            .commit();
                } else {
                    // On a mismatch only a toast is shown, and the user stays on this screen to
                    // correct the fields.
                    Toast.makeText(
                            requireActivity(),
                            StringResources.email_not_match,
                            Toast.LENGTH_SHORT
                    ).show();
                }

                // Hides the keyboard for whichever of the two fields currently has focus.
                if (emailInput.isFocused()) {
                    KeyboardUtils.hideKeyboard(requireActivity(), emailInput);
                }

                if (confirmEmailInput.isFocused()) {
                    KeyboardUtils.hideKeyboard(requireActivity(), confirmEmailInput);
                }
            }
        }
    }

    /**
     * Builds the recovery message and hands it to MailSender. Through SendEmailCallback, send()
     * shows and dismisses progressDialog and records the send time on success.
     */
    private void sendPasswordEmail(String recipient, String pinCode) {
        ProgressDialog progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setMessage(getString(StringResources.sending));

        // Lines are separated with "<br>" tags, so the body is written as HTML markup, not plain
        // text.
        final String emailBody =
                "Your Video Player password is " + pinCode + ". " +
                        "Please use it to access the private folder." +
                        "<br>" +
                        "If we send the wrong address, please ignore it, thank you." +
                        "<br>" +
                        "<br>" +
                        "The Video Player Team";

        MailSender sender = new MailSender();
        sender.setFrom("no-reply@mail.example");
        sender.setSenderName("Video Player");
        sender.setApiKey("YOUR_SMTP_PASSWORD");
        sender.setHost("smtp.mailgun.org");
        sender.setPort(587);
        sender.setUseTls(true);
        sender.setTo(recipient);
        sender.setSubject("Retrieve password - Video Player");
        sender.setBody(emailBody);
        sender.setCallback(new SendEmailCallback(this, progressDialog));
        sender.send();
    }

    /**
     * These package-private accessors serve the watcher, timer and callback classes. The view
     * fields they return are null until onViewCreated has run.
     */
    TextInputLayout getEmailLayout() {
        return emailLayout;
    }

    TextInputLayout getConfirmEmailLayout() {
        return confirmEmailLayout;
    }

    TextInputEditText getEmailInput() {
        return emailInput;
    }

    TextInputEditText getConfirmEmailInput() {
        return confirmEmailInput;
    }

    AppCompatButton getSendButton() {
        return sendButton;
    }

    TextWatcher getEmailWatcher() {
        return emailWatcher;
    }

    Pattern getEmailPattern() {
        return emailPattern;
    }

    boolean isSetupMode() {
        return setupMode;
    }
}
