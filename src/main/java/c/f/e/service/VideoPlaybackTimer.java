/*
 * Counts down a background timeout and, on expiry, shuts down the playback service it holds.
 * onTick does nothing, so only the final expiry matters.
 */
package c.f.e.service;

import android.os.CountDownTimer;

import app.player.engine.PlayerManager;

import com.fenvaro.video.service.VideoPlayBackgroundService;

public class VideoPlaybackTimer extends CountDownTimer {
	
	public final VideoPlayBackgroundService service;
	
	public VideoPlaybackTimer(VideoPlayBackgroundService service,long backgroundTimeout,long countDownInterval) {
		super(backgroundTimeout, countDownInterval);
		this.service = service;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
	}

	@Override
	public void onFinish() {
		// The position is saved first. The notification is then cancelled, and after that the
		// service leaves the foreground and stops itself.
		service.saveProgress(PlayerManager.getInstance(service.getApplicationContext()).getCurrentPosition());
		service.notificationManager.cancel(service.notificationId);
		service.stopForeground(true);
		service.stopSelf();
	}

}
