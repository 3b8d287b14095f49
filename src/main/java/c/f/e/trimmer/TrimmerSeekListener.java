package c.f.e.trimmer;

import h.a.a.a.b_2;

import com.fenvaro.video.trimmer.VideoTrimmerView;

public class TrimmerSeekListener implements b_2 {
	
	public final VideoTrimmerView view;
	
	public TrimmerSeekListener(VideoTrimmerView view){
		this.view = view;
	}

	@Override
	public void a(int index, int seek, float offset) {
		// Only index is forwarded. seek and offset are ignored.
		VideoTrimmerView.onVideoProgressUpdate(view,index);
	}
}
