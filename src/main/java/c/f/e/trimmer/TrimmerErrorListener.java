/*
 * Reports media player errors to the trimmer view's trim listener, if one is set, as a message
 * carrying the error code; extra is ignored.
 */
package c.f.e.trimmer;

import android.media.MediaPlayer;

import com.fenvaro.video.trimmer.VideoTrimmerView;

public class TrimmerErrorListener implements MediaPlayer.OnErrorListener {
	
	public final VideoTrimmerView view;
	
	public TrimmerErrorListener(VideoTrimmerView view){
		this.view = view;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (VideoTrimmerView.getTrimListener(view) != null)
			VideoTrimmerView.getTrimListener(view).onError("Something went wrong reason : " + what);
		// Returning false tells MediaPlayer the error was not handled, so it goes on to call the
		// completion listener.
		return false;
	}

}
