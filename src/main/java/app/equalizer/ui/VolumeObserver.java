/*
 * Keeps the equalizer dialog's volume slider in step with the system music volume. On each
 * settings change it reads the stream volume into the dialog and, while a host activity is
 * attached, marks the player muted when that volume is zero or below. It then sets the slider to
 * the volume as a percentage of the maximum.
 */
package app.equalizer.ui;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import app.player.engine.PlayerManager;

public class VolumeObserver extends ContentObserver {
    public final EqualizerDialog dialog;

    public VolumeObserver(EqualizerDialog dialog, Handler handler) {
        super(handler);
        this.dialog = dialog;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        EqualizerDialog.setCurrentVolume(dialog, EqualizerDialog.getAudioManager(dialog).getStreamVolume(AudioManager.STREAM_MUSIC));
        if (EqualizerDialog.getHostActivity(dialog) != null) {
            PlayerManager.getInstance(EqualizerDialog.getHostActivity(dialog).getApplicationContext())
                    .getPlaybackInfo()
                    .getGroupValue()
                    .putValue("is_mute", EqualizerDialog.getCurrentVolume(dialog) <= 0);
        }
        // E.g. volume 9 of 15 gives progress 60; volume 0 gives progress 0, with is_mute true.
        EqualizerDialog.getVolumeBar(dialog).setProgress((int) ((EqualizerDialog.getCurrentVolume(dialog) / EqualizerDialog.getMaxVolume(dialog)) * 100));
    }
}
