/*
 * Counts down a sleep period for VideoPlayActivity. On each tick it stores the remaining
 * milliseconds on the activity. When time runs out it saves the current playback position and
 * finishes the activity. Nothing runs until start() is called.
 */
package app.video.player.listener;

import android.os.CountDownTimer;

import app.player.engine.PlayerManager;

import com.fenvaro.video.ui.activity.VideoPlayActivity;

public class SleepTimer extends CountDownTimer {
    public final VideoPlayActivity activity;

    public SleepTimer(VideoPlayActivity videoPlayActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = videoPlayActivity;
    }

    public void onFinish() {
        VideoPlayActivity.accessSavePosition(this.activity, PlayerManager.getInstance(this.activity.getApplicationContext()).getCurrentPosition());
        this.activity.finish();
    }

    public void onTick(long millisUntilFinished) {
        VideoPlayActivity.setTimerMillis(this.activity, millisUntilFinished);
    }
}
