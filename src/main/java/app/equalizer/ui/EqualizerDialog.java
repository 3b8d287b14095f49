/*
 * Shows the player's audio-effects dialog: an on/off switch, five equalizer band sliders, a music
 * volume slider, a left/right balance slider, bass boost and virtualizer knobs, and pickers for an
 * equalizer preset and a reverb room. onViewCreated restores the controls from SettingsStore. It
 * then attaches listeners that send each change to PlayerManager and write it back to
 * SettingsStore under the same keys. Seek bar and click events are handled by the dialog itself in
 * onProgressChanged and onClick, which tell bars apart by view id and band bars by an index tag. A
 * VolumeObserver, registered in onViewCreated and unregistered in onDestroy, keeps the volume
 * slider in step with system volume changes and reads this dialog's fields through the static
 * accessors at the end.
 */
package app.equalizer.ui;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import app.resource2.ArrayRes;
import app.resource2.ColorRes;
import app.resource2.DrawableRes;
import app.resource2.LayoutIds;
import app.resource2.StringResources;
import app.resource2.StyleIds;
import app.resource2.ViewIds;
import app.video.player.util.SettingsStore;
import app.video.adapter.PresetAdapter;
import app.player.engine.PlayerManager;

import com.fenvaro.video.ui.widget.view.ArcProgressView;
import com.fenvaro.video.ui.widget.view.RotateView;
import com.fenvaro.video.ui.widget.view.VerticalSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 播放器音效选项弹窗
 */
public class EqualizerDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public static final String TAG = "i";
    /**
     * Host activity, set in onAttach and cleared in onDetach; listeners use it for contexts, and
     * the preset listener and VolumeObserver check it for null before use.
     */
    public Activity activity;
    public AppCompatSeekBar volumeTrackBar;
    /**
     * volumeBar sets the music stream volume and is read and written as a 0–100 percentage; the
     * other five bars are equalizer bands.
     */
    public VerticalSeekBar band100Bar, band500Bar, band1kBar, band4kBar, band16kBar, volumeBar;
    /**
     * Per-band offsets from each bar's midpoint, indexed by the tag given to bands 0–4; the whole
     * array is persisted under eq_equalizer_value.
     */
    public int[] equalizerValues;
    /**
     * Read from the is_full_screen argument; selects the horizontal or the vertical layout.
     */
    public boolean fullScreen;
    public AudioManager audioManager;
    /**
     * Floats, so currentVolume / maxVolume divides without integer truncation, e.g. 7 / 15 ≈
     * 0.467, giving progress 46.
     */
    public float maxVolume, currentVolume;
    public String preferencesName;
    /**
     * Registered on system settings in onViewCreated and unregistered in onDestroy.
     */
    public ContentObserver volumeObserver;
    public AppCompatTextView presetText, roomText;
    /**
     * Preset list popup, built anew each time it opens in onClick and dismissed in onDestroyView
     * if still showing.
     */
    public PopupWindow presetPopup;

    /**
     * Passes the full-screen flag through fragment arguments so it survives fragment re-creation;
     * onCreate reads it back.
     */
    public static EqualizerDialog newInstance(boolean fullScreen) {
        EqualizerDialog dialog = new EqualizerDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_full_screen", fullScreen);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; it supplies the audio service,
        // SettingsStore access and the player's application context.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.AppTheme_VideoAlertDialog);
        // Caches the music stream range and level once; VolumeObserver later refreshes
        // currentVolume.
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        preferencesName = activity.getPackageName() + "_preferences";
        if (getArguments() != null) {
            // Defaults to false when the key is absent; without arguments fullScreen also stays
            // false.
            fullScreen = getArguments().getBoolean("is_full_screen", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // On Lollipop and later, hides the navigation bar in sticky immersive mode while
                // the dialog is shown.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
        return inflater.inflate(fullScreen ? LayoutIds.layout_dialog_equalizer_horizontal : LayoutIds.layout_dialog_equalizer_vertical, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwitchCompat eqSwitch = view.findViewById(ViewIds.switch_eq);
        roomText = view.findViewById(ViewIds.tv_room);
        volumeTrackBar = view.findViewById(ViewIds.sb_volume_sound_track);
        band100Bar = view.findViewById(ViewIds.sb_100);
        band500Bar = view.findViewById(ViewIds.sb_500);
        band1kBar = view.findViewById(ViewIds.sb_1k);
        band4kBar = view.findViewById(ViewIds.sb_4k);
        band16kBar = view.findViewById(ViewIds.sb_16k);
        volumeBar = view.findViewById(ViewIds.sb_volume);
        presetText = view.findViewById(ViewIds.tv_preset);
        TextView leftLabel = view.findViewById(ViewIds.tv_l);
        TextView rightLabel = view.findViewById(ViewIds.tv_r);
        RotateView bassKnob = view.findViewById(ViewIds.rotate_view_bass);
        RotateView virtualizerKnob = view.findViewById(ViewIds.rotate_view_3d);
        ArcProgressView bassArc = view.findViewById(ViewIds.bass_level);
        ArcProgressView virtualizerArc = view.findViewById(ViewIds.arc_3d);
        ArcProgressView bassArcBackground = view.findViewById(ViewIds.bass_level_bg);
        ArcProgressView virtualizerArcBackground = view.findViewById(ViewIds.arc_3d_bg);
        // Indices 0–4 are the band bars and match both equalizer band numbers and equalizerValues;
        // the volume bar is last, so loops up to length - 1 skip it.
        VerticalSeekBar[] seekBars = {band100Bar, band500Bar, band1kBar, band4kBar, band16kBar, volumeBar};

        // Every control starts enabled or disabled from the stored switch state, off by default.
        boolean isAudioEffectEnable = SettingsStore.getInstance(activity).getBoolean("is_eq_enable", false);

        //初始状态
        eqSwitch.setChecked(isAudioEffectEnable);
        roomText.setEnabled(isAudioEffectEnable);
        volumeTrackBar.setEnabled(isAudioEffectEnable);
        band100Bar.setEnabled(isAudioEffectEnable);
        band500Bar.setEnabled(isAudioEffectEnable);
        band1kBar.setEnabled(isAudioEffectEnable);
        band4kBar.setEnabled(isAudioEffectEnable);
        band16kBar.setEnabled(isAudioEffectEnable);
        volumeBar.setEnabled(isAudioEffectEnable);
        presetText.setEnabled(isAudioEffectEnable);
        bassKnob.setEnabled(isAudioEffectEnable);
        virtualizerKnob.setEnabled(isAudioEffectEnable);

        // From API 28 on, the balance slider and its L/R labels are hidden, and the stored balance
        // is not restored below.
        if (Build.VERSION.SDK_INT >= 28) {
            volumeTrackBar.setVisibility(View.GONE);
            leftLabel.setVisibility(View.GONE);
            rightLabel.setVisibility(View.GONE);
        }

        // The Handler is bound to the thread running onViewCreated, so onChange runs there and can
        // update the volume bar.
        volumeObserver = new VolumeObserver(this, new Handler());
        // notifyForDescendants is true, so the observer fires for any change under system
        // settings, not only volume.
        activity.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);

        // Arc tint follows the switch: accent colour when enabled, a fixed dark colour otherwise;
        // the switch listener repeats the same choice.
        int onColor;
        if (isAudioEffectEnable) {
            onColor = ContextCompat.getColor(activity, ColorRes.colorAccent);
        } else {
            onColor = Color.parseColor("#333333");
        }

        bassArc.setTintedImage(DrawableRes.ic_bass_progress_bg, onColor);
        virtualizerArc.setTintedImage(DrawableRes.ic_bass_progress_bg, onColor);
        // Background arcs keep the untinted image and are fixed at the full 310 degrees, behind
        // the tinted arcs.
        bassArcBackground.setImageResource(DrawableRes.ic_bass_progress_bg);
        virtualizerArcBackground.setImageResource(DrawableRes.ic_bass_progress_bg);

        // Stored band offsets default to 3, 0, 0, 0, 3; the cast requires the stored object to be
        // an int array.
        equalizerValues = (int[]) SettingsStore.getInstance(activity).getObject("eq_equalizer_value", new int[]{3, 0, 0, 0, 3}); //获取存储的数据
        // Each band bar shows midpoint plus offset, e.g. max 10 and offset 3 gives progress 8, and
        // is tagged with its index; listeners are attached only at the end, so these calls don't
        // reach onProgressChanged.
        for (int i = 0; i < seekBars.length - 1; i++) {
            seekBars[i].setProgress(seekBars[i].getMax() / 2 + equalizerValues[i]);
            seekBars[i].setTag(i);
        }

        volumeBar.setProgress((int) ((currentVolume / maxVolume) * 100));

        if (Build.VERSION.SDK_INT < 28) {
            // Balance defaults to 50, the centre.
            int volumeTrackValue = SettingsStore.getInstance(activity).getInt("eq_volume_track_progress", 50);
            volumeTrackBar.setProgress(volumeTrackValue);
        }

        presetText.setText(SettingsStore.getInstance(activity).getString("eq_preset_name", "Normal"));
        roomText.setText(SettingsStore.getInstance(activity).getString("eq_room_name", "NONE"));
        // Bass and virtualizer strengths are stored on a 0–1000 scale, 500 by default.
        float bassValue = SettingsStore.getInstance(activity).getFloat("eq_bass_boot_value", 500f);
        float virtualizerValue = SettingsStore.getInstance(activity).getFloat("eq_virtualizer_value", 500f);
        // Both knobs sweep from 50 to 310 degrees, a 260-degree range.
        bassKnob.minDegree = 50;
        bassKnob.maxDegree = 310;
        virtualizerKnob.minDegree = 50;
        virtualizerKnob.maxDegree = 310;
        // Angle = 50 + 260 × strength / 1000, e.g. 500 gives 180 degrees; each arc gets the same
        // angle as its knob.
        bassKnob.setDegree(bassKnob.minDegree + ((bassKnob.maxDegree - bassKnob.minDegree) * (bassValue / 1000f)));
        virtualizerKnob.setDegree(virtualizerKnob.minDegree + ((virtualizerKnob.maxDegree - virtualizerKnob.minDegree) * (virtualizerValue / 1000f)));
        bassArc.setDegree(bassKnob.minDegree + ((bassKnob.maxDegree - bassKnob.minDegree) * (bassValue / 1000f)));
        virtualizerArc.setDegree(virtualizerKnob.minDegree + ((virtualizerKnob.maxDegree - virtualizerKnob.minDegree) * (virtualizerValue / 1000f)));
        bassArcBackground.setDegree(310f);
        virtualizerArcBackground.setDegree(310f);

        // Persists the new state, enables or disables the same controls as the initial setup,
        // re-tints the arcs, and has PlayerManager apply the audio settings for the new state.
        eqSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SettingsStore.getInstance(activity).putBoolean("is_eq_enable", isChecked);
            eqSwitch.setChecked(isChecked);
            roomText.setEnabled(isChecked);
            volumeTrackBar.setEnabled(isChecked);
            band100Bar.setEnabled(isChecked);
            band500Bar.setEnabled(isChecked);
            band1kBar.setEnabled(isChecked);
            band4kBar.setEnabled(isChecked);
            band16kBar.setEnabled(isChecked);
            volumeBar.setEnabled(isChecked);
            presetText.setEnabled(isChecked);
            bassKnob.setEnabled(isChecked);
            virtualizerKnob.setEnabled(isChecked);

            int onColor1;
            if (isChecked) {
                onColor1 = ContextCompat.getColor(activity, ColorRes.colorAccent);
            } else {
                onColor1 = Color.parseColor("#333333");
            }

            bassArc.setTintedImage(DrawableRes.ic_bass_progress_bg, onColor1);
            virtualizerArc.setTintedImage(DrawableRes.ic_bass_progress_bg, onColor1);
            PlayerManager.getInstance(activity.getApplicationContext()).applyAudioSettings(activity.getApplicationContext(), isChecked);
        });

        // The knob value is multiplied by 1000, matching the 0–1000 scale divided out when
        // restoring; the same number goes to the player and to storage, and the arc follows the
        // knob's angle.
        bassKnob.setOnChangeListener((degree, value) -> {
            PlayerManager.getInstance(activity.getApplicationContext()).setBassBoostStrength((short) (1000 * value));
            bassArc.setDegree(degree);
            SettingsStore.getInstance(activity).putFloat("eq_bass_boot_value", (1000 * value));
        });

        // Same scheme as the bass knob, stored under eq_virtualizer_value.
        virtualizerKnob.setOnChangeListener((degree, value) -> {
            PlayerManager.getInstance(activity.getApplicationContext()).setVirtualizerStrength((short) (1000 * value));
            virtualizerArc.setDegree(degree);
            SettingsStore.getInstance(activity).putFloat("eq_virtualizer_value", (1000 * value));
        });

        volumeTrackBar.setOnSeekBarChangeListener(this);
        // All six vertical bars and the balance bar share onProgressChanged, which tells them
        // apart by view id.
        for (int i = 0; i < seekBars.length; i++) {
            seekBars[i].setOnSeekBarChangeListener(this);  //频段与音量调节监听
        }
        presetText.setOnClickListener(this);
        roomText.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // Closes the popup before the views it was shown from are torn down.
        if (presetPopup != null && presetPopup.isShowing()) {
            presetPopup.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        activity.getContentResolver().unregisterContentObserver(volumeObserver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Sizes the dialog to 80% of screen width and height, e.g. 1080×1920 gives 864×1536,
            // centred on a transparent background.
            window.setLayout((int) (metrics.widthPixels * 0.8), (int) (metrics.heightPixels * 0.8));
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0f;//设置阴影透明度
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dispatches on view id: balance bar, volume bar, otherwise an equalizer band identified
        // by its tag.
        int id = seekBar.getId();
        if (id == ViewIds.sb_volume_sound_track) {
            //左右声道平衡度：progress为0时左声道为1、右声道为0，progress为100时相反
            float leftVolume = (float) Math.sqrt(1 - (progress * progress / (double) (100 * 100)));
            float rightVolume = (float) Math.sqrt(1 - ((100 - progress) * (100 - progress) / (double) (100 * 100)));
            PlayerManager.getInstance(activity.getApplicationContext()).setStereoVolume(leftVolume, rightVolume);
            SettingsStore.getInstance(activity).putInt("eq_volume_track_progress", progress);
        } else if (id == ViewIds.sb_volume) {
            VerticalSeekBar verticalSeekBar = (VerticalSeekBar) seekBar;
            // The stream volume is set only when the bar's own getFromUser() is true; the fromUser
            // argument is not consulted.
            if (verticalSeekBar.getFromUser()) {
                // Converts the percentage back to stream steps, truncating: progress 50 with
                // maxVolume 15 gives 7.
                int volume = (int) ((progress / 100.0) * maxVolume);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                // From API 18 the level is read back; if it stayed below the request, the set is
                // repeated with FLAG_SHOW_UI, which shows the system volume panel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    //获取当前音量
                    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (currentVolume < volume) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
                    }
                }
            }
        } else {
            // The tag is the band index set in onViewCreated.
            int tag = (int) seekBar.getTag();
            // The offset from the midpoint is multiplied by 100 for the player, e.g. offset 3
            // becomes band level 300; the whole array is then persisted.
            equalizerValues[tag] = (progress - seekBar.getMax() / 2);
            PlayerManager.getInstance(activity.getApplicationContext()).setEqualizerBandLevel((short) tag, (short) (equalizerValues[tag] * 100));
            SettingsStore.getInstance(activity).putObject("eq_equalizer_value", equalizerValues);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The preset label toggles the popup: a tap while it is showing closes it.
        if (id == ViewIds.tv_preset) {
            if (presetPopup != null && presetPopup.isShowing()) {
                presetPopup.dismiss();
            } else {
                View eqListView = getLayoutInflater().inflate(LayoutIds.layout_equalizer_list, null, false);
                // Measuring with unspecified specs lets the content report its natural size before
                // it is shown.
                eqListView.measure(0, 0);
                RecyclerView recyclerView = eqListView.findViewById(ViewIds.rv_eq);
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(manager);
                // Names and values are parallel arrays; one position indexes both.
                List<String> presetNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(ArrayRes.video_eq_name)));
                List<String> presetValues = new ArrayList<>(Arrays.asList(getResources().getStringArray(ArrayRes.video_eq_value)));
                // The adapter receives the preset name currently shown.
                PresetAdapter eqAdapter = new PresetAdapter(presetNames, presetText.getText().toString());
                recyclerView.setAdapter(eqAdapter);
                presetPopup = new PopupWindow();
                presetPopup.setContentView(eqListView);
                // Popup width matches the tapped preset label's measured width.
                presetPopup.setWidth(view.getMeasuredWidth());
                presetPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                presetPopup.setOutsideTouchable(true);
                presetPopup.setAnimationStyle(android.R.style.Animation_Translucent);
                presetPopup.showAsDropDown(view, 0, 0);
                // On a pick: parse the five band offsets, send each to the player as offset × 100,
                // move the five bars to midpoint plus offset, persist values and name, then close
                // the popup.
                eqAdapter.setListener(position -> {
                    String key = presetNames.get(position);
                    int[] values = new int[5];
                    // Splits on ", " exactly, so value entries must use that separator; each part
                    // becomes one band, in order.
                    String[] v = presetValues.get(position).split(", ");
                    for (int i = 0; i < v.length; i++) {
                        values[i] = Integer.parseInt(v[i]);
                        PlayerManager.getInstance(activity.getApplicationContext()).setEqualizerBandLevel((short) i, (short) (values[i] * 100));
                    }
                    band100Bar.setProgress(values[0] + band100Bar.getMax() / 2);
                    band500Bar.setProgress(values[1] + band500Bar.getMax() / 2);
                    band1kBar.setProgress(values[2] + band1kBar.getMax() / 2);
                    band4kBar.setProgress(values[3] + band4kBar.getMax() / 2);
                    band16kBar.setProgress(values[4] + band16kBar.getMax() / 2);
                    // Persisting is skipped once the dialog is detached.
                    if (activity != null) {
                        SettingsStore.getInstance(activity.getApplicationContext()).putObject("eq_equalizer_value", values);
                        SettingsStore.getInstance(activity.getApplicationContext()).putString("eq_preset_name", key);
                    }
                    presetText.setText(key);
                    eqAdapter.notifyDataSetChanged();
                    presetPopup.dismiss();
                });
            }
        } else if (id == ViewIds.tv_room) {
            // The chosen list position is passed directly to the player as the reverb preset
            // number and stored along with the room name.
            String[] roomNames = getResources().getStringArray(ArrayRes.video_eq_room);
            new AlertDialog.Builder(activity)
                    .setCancelable(true)
                    .setTitle(StringResources.reverb)
                    .setItems(roomNames, (dialog, which) -> {
                        PlayerManager.getInstance(activity.getApplicationContext()).setReverbPreset((short) which);
                        SettingsStore.getInstance(activity.getApplicationContext()).putString("eq_room_name", roomNames[which]);
                        SettingsStore.getInstance(activity.getApplicationContext()).putInt("eq_preset_reverb_value", which);
                        roomText.setText(roomNames[which]);
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Static accessors through which VolumeObserver reads and updates this dialog's state.
     */
    public static Activity getHostActivity(EqualizerDialog instance) {
        return instance.activity;
    }

    public static AudioManager getAudioManager(EqualizerDialog instance) {
        return instance.audioManager;
    }

    public static float getMaxVolume(EqualizerDialog instance) {
        return instance.maxVolume;
    }

    public static float getCurrentVolume(EqualizerDialog instance) {
        return instance.currentVolume;
    }

    public static VerticalSeekBar getVolumeBar(EqualizerDialog instance) {
        return instance.volumeBar;
    }

    /**
     * Returns the stored value so the call can be used inline.
     */
    public static float setCurrentVolume(EqualizerDialog instance, float value) {
        instance.currentVolume = value;
        return value;
    }
}
