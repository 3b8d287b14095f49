/*
 * Forwards the media player's playback-complete callback to the static onVideoCompleted handler of
 * the trimmer view it holds.
 */
package c.f.e.trimmer;

import android.media.MediaPlayer;

import com.fenvaro.video.trimmer.VideoTrimmerView;

public class CompletionListener implements MediaPlayer.OnCompletionListener {
	
	public final VideoTrimmerView view;
	
	public CompletionListener(VideoTrimmerView view){
		this.view = view;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		VideoTrimmerView.onVideoCompleted(view);
	}

}
