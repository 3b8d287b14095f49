package c.f.e.trimmer;

import h.a.a.a.OnProgressVideoListener;

import com.fenvaro.video.trimmer.VideoTrimmerView;

public class TrimmerSeekListener implements OnProgressVideoListener {
	
	public final VideoTrimmerView view;
	
	public TrimmerSeekListener(VideoTrimmerView view){
		this.view = view;
	}

	@Override
	public void updateProgress(int time, int max, float scale) {
		// Only time is forwarded. max and scale are ignored.
		VideoTrimmerView.onVideoProgressUpdate(view,time);
	}
}
