/*
 * Passes the prepared MediaPlayer to the trimmer view's static onVideoPrepared handler once the
 * player is ready.
 */
package c.f.e.trimmer;

import android.media.MediaPlayer;

import com.fenvaro.video.trimmer.VideoTrimmerView;

public class PreparedListener implements MediaPlayer.OnPreparedListener {
	
	public final VideoTrimmerView view;
	
	public PreparedListener(VideoTrimmerView view){
		this.view = view;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		VideoTrimmerView.onVideoPrepared(view,mp);
	}

}
