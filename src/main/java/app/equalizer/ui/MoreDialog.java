/*
 * A dialog fragment whose radio groups and text buttons pass each user choice to the host
 * activity, which is cast to MoreActionListener at every call. The caller sets the current ratio,
 * speed, sleep and play mode through the setters. onViewCreated checks the matching buttons before
 * it attaches the listeners, so those first checks raise no callbacks. The fullscreen flag comes
 * from newInstance's arguments and picks both the theme in onCreate and the window placement in
 * onStart. A custom sleep time opens a TimePickerDialog that is held in a field so dismiss can
 * close it as well.
 */
package app.equalizer.ui;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import app.player.engine.PlayerManager;
import app.resource2.DimenRes;
import app.resource2.LayoutIds;
import app.resource2.StringResources;
import app.resource2.StyleIds;
import app.resource2.ViewIds;

import com.fenvaro.video.ui.widget.view.ValueRadioButton;

import java.util.Calendar;

/**
 * Dialog with more playback options: screen ratio, play speed, sleep timer and play mode.
 */
public class MoreDialog extends AppCompatDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public static final String TAG = "j";
    /**
     * Read from the arguments in onCreate; it picks the theme there and the window gravity and
     * size in onStart.
     */
    public boolean fullscreen;
    /**
     * These four starting selections are matched against the buttons only in onViewCreated. They
     * are not put into the arguments, so they must be set before the view is created.
     */
    public int ratio = 0;
    public float speed = 1f;
    public int sleep = 0;
    public int playMode = 0;

    /**
     * Set in onAttach and cleared in onDetach; each callback to the host is skipped while this is
     * null, except the time picker's time-set handler.
     */
    public Activity activity;
    /**
     * Held so that dismiss() can close the picker along with this dialog.
     */
    public TimePickerDialog timePickerDialog;

    /**
     * Only the fullscreen flag goes through the Bundle, under "is_fullscreen".
     */
    public static MoreDialog newInstance(boolean fullscreen) {
        final MoreDialog dialog = new MoreDialog();
        final Bundle bundle = new Bundle();
        bundle.putBoolean("is_fullscreen", fullscreen);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, int checkedId) {
        final ValueRadioButton radioButton = group.findViewById(checkedId);
        // Only checks that come from a press get past here; a setChecked made in code leaves the
        // button unpressed and returns at once.
        if (!radioButton.isPressed()) return;

        // The button's value string is parsed as an int, so a non-numeric value throws
        // NumberFormatException. A host that does not implement MoreActionListener throws
        // ClassCastException here.
        if (checkedId == ViewIds.rb_ratio_fit
                || checkedId == ViewIds.rb_ratio_fill
                || checkedId == ViewIds.rb_ratio_match
                || checkedId == ViewIds.rb_ratio_origin
                || checkedId == ViewIds.rb_ratio_16_9
                || checkedId == ViewIds.rb_ratio_4_3) {
            if (activity != null) {
                ((MoreActionListener) activity).onRatioSelected(Integer.parseInt(radioButton.getValue()));
            }
        } else if (checkedId == ViewIds.rb_play_speed_0_5 ||
                checkedId == ViewIds.rb_play_speed_0_75 ||
                checkedId == ViewIds.rb_play_speed_1 ||
                checkedId == ViewIds.rb_play_speed_1_25 ||
                checkedId == ViewIds.rb_play_speed_1_5
        ) {
            // Speed is parsed from the button's label text, not from its value: a label of "1.25"
            // gives 1.25f.
            if (activity != null) {
                ((MoreActionListener) activity).onSpeedSelected(Float.parseFloat(radioButton.getText().toString()));
            }
        } else if (checkedId == ViewIds.rb_sleep_off
                || checkedId == ViewIds.rb_sleep_10
                || checkedId == ViewIds.rb_sleep_30
                || checkedId == ViewIds.rb_sleep_60
                || checkedId == ViewIds.rb_sleep_90) {
            // The preset's value is passed as the minutes argument with isCustom false.
            if (activity != null) {
                ((MoreActionListener) activity).onSleepSelected(Integer.parseInt(radioButton.getValue()), false);
            }
        } else if (checkedId == ViewIds.rb_sleep_custom) {
            if (activity == null) return;
            // The picker opens at the current time in 24-hour mode, and the chosen time is
            // measured from that start.
            final Calendar calendar = Calendar.getInstance();
            final int startHour = calendar.get(Calendar.HOUR_OF_DAY);
            final int startMinute = calendar.get(Calendar.MINUTE);

            // The picked time is turned into the number of minutes from now
            timePickerDialog = new TimePickerDialog(activity, (view, hourOfDay, minute) -> {
                // Worked examples: from 22:40, picking 01:10 gives 1+24-22 = 3 hours; because 10 <
                // 40 that drops to 2 hours and 60-40+10 = 30 minutes, so 150. Picking the start
                // time itself gives 0.
                int hour = 0;
                if (hourOfDay < startHour) {
                    hour = hourOfDay + 24 - startHour;
                } else {
                    hour = hourOfDay - startHour;
                }
                if (startMinute > minute) {
                    // An earlier minute in the same hour means nearly a day ahead: from 10:30,
                    // picking 10:15 gives 23 hours and 45 minutes, so 1425.
                    if (hour == 0) {
                        hour = 23;
                    } else {
                        hour--;
                    }
                    minute = 60 - startMinute + minute;
                } else {
                    minute = minute - startMinute;
                }

                ((MoreActionListener) activity).onSleepSelected(hour * 60 + minute, true);
            }, startHour, startMinute, true);
            // Cancel puts the group back on "off". That setChecked is not a press, so no callback
            // fires, and off is sent to the host here.
            timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(StringResources.cancel), (dialog, which) -> {
                final ValueRadioButton rbOff = group.findViewById(ViewIds.rb_sleep_off);
                rbOff.setChecked(true);
                if (activity != null) {
                    ((MoreActionListener) activity).onSleepSelected(Integer.parseInt(rbOff.getValue()), false);
                }
                dialog.dismiss();
            });
            timePickerDialog.show();
        } else if (checkedId == ViewIds.rb_play_mode_sequential_play || checkedId == ViewIds.rb_play_mode_list_loop
                || checkedId == ViewIds.rb_play_mode_single_cycle) {
            if (activity != null) {
                ((MoreActionListener) activity).onPlayModeSelected(Integer.parseInt(radioButton.getValue()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Of the three buttons, only the audio track one also closes this dialog after telling the
        // host.
        final int viewId = v.getId();
        if (viewId == ViewIds.tv_audio_play) {
            if (activity != null) {
                ((MoreActionListener) activity).onAudioPlayClick();
            }
        } else if (viewId == ViewIds.tv_audio_track) {
            if (activity != null) {
                ((MoreActionListener) activity).onAudioTrackClick();
                dismiss();
            }
        } else if (viewId == ViewIds.tv_delete) {
            if (activity != null) {
                ((MoreActionListener) activity).onDeleteClick();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fullscreen = getArguments().getBoolean("is_fullscreen", false);
        }
        // The style has to be set here, before the fragment builds its dialog, for the theme to
        // apply.
        setStyle(AppCompatDialogFragment.STYLE_NO_FRAME, fullscreen ?
                StyleIds.AppTheme_Video_Dialog_FullScreen : StyleIds.AppTheme_Video_Dialog_Normal);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A touch outside the window cancels the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getDialog().getWindow();
            if (window != null) {
                // These flags let the content lay out under the status and navigation bars and
                // keep the bars hidden in sticky immersive mode; on P and later the window also
                // extends into a cutout on the short edges.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    final WindowManager.LayoutParams params = window.getAttributes();
                    params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(params);
                }
            }
        }
        return inflater.inflate(LayoutIds.layout_dialog_more, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing this makes later button events skip their host callbacks.
        activity = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A dim amount of zero leaves the screen behind the dialog undimmed.
            params.dimAmount = 0.0f;
            final DisplayMetrics metrics = getResources().getDisplayMetrics();
            // On a 1080x1920 screen, normal mode gives a full-width window 960 px tall at the top.
            // Fullscreen on 1920x1080 gives a window 1056 px wide and full height at the end side.
            if (!fullscreen) {
                window.setGravity(Gravity.TOP);
                window.setLayout(metrics.widthPixels, (int) (metrics.heightPixels * 0.5));
            } else {
                window.setGravity(Gravity.END);
                window.setLayout((int) (metrics.widthPixels * 0.55), metrics.heightPixels);
            }

            window.setAttributes(params);
            // A color of 0 is fully transparent, so only the inflated layout draws.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final AppCompatTextView tvPlay = view.findViewById(ViewIds.tv_audio_play);
        final AppCompatTextView tvTrack = view.findViewById(ViewIds.tv_audio_track);
        final AppCompatTextView tvDelete = view.findViewById(ViewIds.tv_delete);
        final View view1 = view.findViewById(ViewIds.view_audio_separator);
        final View view2 = view.findViewById(ViewIds.view_sleep_separator);
        final AppCompatTextView tvRatio = view.findViewById(ViewIds.tv_ratio);
        final AppCompatTextView tvPlayMode = view.findViewById(ViewIds.tv_play_mode);
        final RadioGroup rgRatio = view.findViewById(ViewIds.rg_screen_ratio);
        final RadioGroup rgPlayRate = view.findViewById(ViewIds.rg_play_speed);
        final RadioGroup rgSleep = view.findViewById(ViewIds.rg_sleep);
        final RadioGroup rgPlayMode = view.findViewById(ViewIds.rg_play_mode);

        // When the player's current data source has a URI, the play, track and delete buttons,
        // both separators and the play mode section are hidden, and the ratio title gets a right
        // margin of the default spacing.
        final Uri uri = PlayerManager.getInstance(requireContext().getApplicationContext()).getCurrentDataSource().getUri();

        if (uri != null) {
            final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvRatio.getLayoutParams();
            params.setMargins(0, 0, getResources().getDimensionPixelSize(DimenRes.recycler_view_default_spacing), 0);
            tvRatio.setLayoutParams(params);
            tvPlay.setVisibility(View.GONE);
            tvTrack.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            tvPlayMode.setVisibility(View.GONE);
            rgPlayMode.setVisibility(View.GONE);
        }


        // Each loop checks the button whose value equals the field's string form; if nothing
        // matches, the group stays unchecked. No listener is attached yet, so nothing is sent to
        // the host.
        for (int count = 0; count < rgRatio.getChildCount(); count++) {
            final ValueRadioButton rb = (ValueRadioButton) rgRatio.getChildAt(count);
            if (rb.getValue().equals(String.valueOf(ratio))) {
                rb.setChecked(true);
            }
        }

        for (int count = 0; count < rgPlayRate.getChildCount(); count++) {
            final ValueRadioButton rb = (ValueRadioButton) rgPlayRate.getChildAt(count);
            // Speed is matched on the label: 1f becomes "1.0" and 0.5f becomes "0.5", so only a
            // label written that way gets checked.
            if (rb.getText().equals(String.valueOf(speed))) {
                rb.setChecked(true);
            }
        }

        for (int count = 0; count < rgSleep.getChildCount(); count++) {
            final ValueRadioButton rb = (ValueRadioButton) rgSleep.getChildAt(count);
            if (rb.getValue().equals(String.valueOf(sleep))) {
                rb.setChecked(true);
            }
        }
        for (int count = 0; count < rgPlayMode.getChildCount(); count++) {
            final ValueRadioButton rb = (ValueRadioButton) rgPlayMode.getChildAt(count);
            if (rb.getValue().equals(String.valueOf(playMode))) {
                rb.setChecked(true);
            }
        }

        // The listeners are attached only after the starting checks, so those checks never reach
        // onCheckedChanged.
        rgRatio.setOnCheckedChangeListener(this);
        rgPlayRate.setOnCheckedChangeListener(this);
        rgSleep.setOnCheckedChangeListener(this);
        rgPlayMode.setOnCheckedChangeListener(this);

        tvPlay.setOnClickListener(this);
        tvTrack.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }


    /**
     * Callback interface that all activities using this fragment must implement.
     */
    public interface MoreActionListener {
        void onSpeedSelected(float speed);

        void onRatioSelected(int ratio);

        /**
         * isCustom is true only for a time chosen in the picker, whose minutes are counted from
         * the moment the picker opened.
         */
        void onSleepSelected(int minutes, boolean isCustom);

        void onPlayModeSelected(int playMode);

        void onDeleteClick();

        void onAudioTrackClick();

        void onAudioPlayClick();
    }

    /**
     * Like the other setters, this only stores the field. The buttons show it only if it is called
     * before onViewCreated.
     */
    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    @Override
    public void dismiss() {
        // The picker is its own dialog, so it is closed here first rather than being left open
        // over the host.
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            timePickerDialog.dismiss();
        }
        super.dismiss();
    }
}
