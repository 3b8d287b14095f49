/*
 * Fragment with two modes for the private-album password e-mail, chosen in onCreate by whether a
 * "pin_code" argument is present. In set mode (built by createWithPin) the user types an address
 * twice; a match saves the PIN and address to default SharedPreferences, removes the fragment and
 * calls the parent's EmailCallback. In retrieve mode the typed address must equal the stored one,
 * and the stored password is then sent by MailSender, at most once per two minutes. The flags
 * sending and pendingDialog, plus progressDialog, are shared with listener classes through the
 * static accessors.
 */
package app.welnenor.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.regex.Pattern;

import app.welnenor.core.GalleryStrings;
import app.welnenor.R;
import app.mail.MailSender;

public class PasswordEmailFragment extends Fragment implements View.OnClickListener, BackHandler {

    public AppCompatButton confirmButton;
    public TextInputEditText emailField;
    public TextInputEditText confirmEmailField;
    /**
     * Created with the fragment, so the same watcher instance can be attached in onViewCreated and
     * reached by other classes through getEmailWatcher.
     */
    public TextWatcher emailWatcher = new RetrieveEmailWatcher(this);
    public Pattern emailPattern;
    public String pinCode;
    public boolean retrieveMode;
    /**
     * Only created in retrieve mode while the two-minute wait is still running; onDestroy cancels
     * it.
     */
    public CountDownTimer timer;
    /**
     * Set before a send starts, so repeated confirm taps cannot start a second send while one is
     * in flight.
     */
    public boolean sending = false;
    public SharedPreferences prefs;
    public ProgressDialog progressDialog;
    /**
     * When true, a confirm tap re-shows the existing progress dialog instead of sending again.
     */
    public boolean pendingDialog = false;
    public EmailCallback listener;

    // Accessors used by the fragment's listener classes
    public static Pattern getEmailPattern(PasswordEmailFragment fragment) {
        return fragment.emailPattern;
    }

    public static boolean isRetrieveMode(PasswordEmailFragment fragment) {
        return fragment.retrieveMode;
    }

    public static TextInputEditText getEmailField(PasswordEmailFragment fragment) {
        return fragment.emailField;
    }

    public static AppCompatButton getConfirmButton(PasswordEmailFragment fragment) {
        return fragment.confirmButton;
    }

    public static TextInputEditText getConfirmEmailField(PasswordEmailFragment fragment) {
        return fragment.confirmEmailField;
    }

    public static TextWatcher getEmailWatcher(PasswordEmailFragment fragment) {
        return fragment.emailWatcher;
    }

    public static boolean isPendingDialog(PasswordEmailFragment fragment) {
        return fragment.pendingDialog;
    }

    public static ProgressDialog getProgressDialog(PasswordEmailFragment fragment) {
        return fragment.progressDialog;
    }

    public static SharedPreferences getPrefs(PasswordEmailFragment fragment) {
        return fragment.prefs;
    }

    /**
     * Each setter writes the field and returns the value it was given.
     */
    public static boolean setPendingDialog(PasswordEmailFragment fragment, boolean pendingDialog) {
        fragment.pendingDialog = pendingDialog;
        return pendingDialog;
    }

    public static boolean setSending(PasswordEmailFragment fragment, boolean sending) {
        fragment.sending = sending;
        return sending;
    }

    public static PasswordEmailFragment newInstance() {

        return new PasswordEmailFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        // The listener stays null when the parent fragment does not implement EmailCallback;
        // onClick checks for that before using it.
        if (parentFragment instanceof EmailCallback) {
            listener = (EmailCallback) parentFragment;
        }
        FragmentActivity activity = getActivity();
        // Registration with the host activity is undone in onDetach, which keeps the host's
        // back-handler list in step with attachment.
        if (activity instanceof FragmentHost) {
            ((FragmentHost) activity).registerListener(this);
        }
    }


    @Override
    public boolean onBackPressed() {
        // Removes every entry down to and including "private2Email". Returning false reports the
        // back press as not consumed.
        getFragmentManager().popBackStack("private2Email", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            if (retrieveMode) {
                if (emailField.getText() == null) {
                    return;
                }
                String retrieveEmail = emailField.getText().toString().trim();
                // A trimmed input must equal the stored address exactly. A null stored address
                // never matches non-null input, so with no address saved nothing is sent.
                if (TextUtils.equals(retrieveEmail, prefs.getString("key_prefs_retrieve_pwd_email", null))) {
                    // Example: on the first tap both flags are false, so sending becomes true and
                    // the mail starts. A second tap with sending still true and no pending dialog
                    // does nothing.
                    if (!pendingDialog && !sending) {
                        sending = true;
                        // Falls back to an empty password when none is stored.
                        sendPasswordEmail(retrieveEmail, prefs.getString("key_prefs_private_password", ""));
                    } else if (pendingDialog) {
                        progressDialog.show();
                        pendingDialog = false;
                    }
                }
            } else {
                if (emailField.getText() == null || confirmEmailField.getText() == null) {
                    return;
                }
                String email = emailField.getText().toString().trim();
                String confirmEmail = confirmEmailField.getText().toString().trim();
                if (TextUtils.equals(email, confirmEmail)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("key_prefs_private_password", pinCode);
                    editor.putString("key_prefs_retrieve_pwd_email", confirmEmail);
                    // The PIN becomes the private password and the address becomes the retrieval
                    // address in one apply() call.
                    editor.apply();
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.remove(this).commit();
                    if (listener != null) {
                        listener.onPasswordSaved();
                    }
                } else {
                    Toast.makeText(requireActivity(), GalleryStrings.welnenor_emailError, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            pinCode = args.getString("pin_code", "");
        }
        // With no arguments pinCode stays null, which also counts as empty, so newInstance()
        // always yields retrieve mode.
        retrieveMode = TextUtils.isEmpty(pinCode);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welnenor_fragment_email, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching a destroyed fragment.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDetach() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentHost) {
            ((FragmentHost) activity).unregisterListener(this);
        }
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            requireActivity().getSupportFragmentManager().popBackStack();
            // In set mode the fragment is also removed explicitly after the back-stack pop.
            if (!retrieveMode) {
                requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        AppCompatTextView emailHint = view.findViewById(R.id.welnenor_email_hint);
        AppCompatTextView pinText = view.findViewById(R.id.welnenor_pin);
        emailField = view.findViewById(R.id.welnenor_mail);
        confirmEmailField = view.findViewById(R.id.welnenor_confirm_mail);
        confirmButton = view.findViewById(R.id.btn_confirm);

        // Accepts word characters joined by '-', '+' or '.', then '@', then a domain that has at
        // least one dot.
        emailPattern = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");

        emailField.requestFocus();

        if (retrieveMode) {
            // A new retrieval e-mail may only be sent two minutes after the last one
            long lastRetrieveTime = prefs.getLong("key_prefs_last_retrieve_time", 0);
            long diff = System.currentTimeMillis() - lastRetrieveTime;
            if (diff >= 120 * 1000) {
                confirmButton.setText(GalleryStrings.welnenor_emailSend);
                emailField.addTextChangedListener(emailWatcher);
            } else {
                // Example: a send 30 seconds ago gives diff = 30000, so the countdown runs the
                // remaining 90000 ms and ticks every 1000 ms.
                timer = new ResendCountDownTimer(this, 120 * 1000 - diff, 1000);
                timer.start();
            }
        } else {
            confirmButton.setText(GalleryStrings.welnenor_confirm);
            emailField.addTextChangedListener(emailWatcher);
        }
        confirmButton.setOnClickListener(this);
        // Added in both modes, even though the confirm field is hidden in retrieve mode.
        confirmEmailField.addTextChangedListener(new RetrieveFormWatcher(this));

        if (retrieveMode) {
            emailHint.setText(GalleryStrings.welnenor_retrievePassword);
            pinText.setVisibility(View.GONE);
            confirmEmailField.setVisibility(View.GONE);
        } else {
            emailHint.setText(GalleryStrings.welnenor_emailHint);
            pinText.setText("PIN: " + pinCode);
        }
    }

    /**
     * Putting the PIN in the arguments is what selects set mode in onCreate.
     */
    public static PasswordEmailFragment createWithPin(String pin) {
        PasswordEmailFragment fragment = new PasswordEmailFragment();
        Bundle args = new Bundle();
        args.putString("pin_code", pin);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the progress dialog but does not show it; its cancel listener and the result callback
     * both reach the fragment through the instance passed in.
     */
    public final void sendPasswordEmail(String retrieveEmail, String password) {
        progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setOnCancelListener(new EmailCancelListener(this));
        progressDialog.setMessage(getString(GalleryStrings.welnenor_emailInProgress));
        StringBuilder builder = new StringBuilder();
        String content = "Your Gallery password is ";
        // The body joins its lines with HTML <br> tags, not newlines.
        builder.append(content).append(password).append(". ");
        builder.append("Please use it to access the private album.");
        builder.append("<br>");
        builder.append("If we send the wrong address, please ignore it, thank you.");
        builder.append("<br><br>");
        builder.append("The Gallery Team");

        MailSender emailMessage = new MailSender();
        emailMessage.setFrom("no-reply@mail.example");
        emailMessage.setFromName("Gallery");
        emailMessage.setPassword("<SMTP_PASSWORD>");
        emailMessage.setHost("smtp.mailgun.org");
        emailMessage.setPort(587);
        emailMessage.setSecure(true);
        emailMessage.setTo(retrieveEmail);
        emailMessage.setSubject("Retrieve password - Gallery");
        emailMessage.setBody(builder.toString());

        // The send outcome is passed to an EmailResultCallback bound to this fragment.
        emailMessage.setCallback(new EmailResultCallback(this));
        emailMessage.send();
    }

    public interface EmailCallback {
        void onPasswordSaved();
    }
}
