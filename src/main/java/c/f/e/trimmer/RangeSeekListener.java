package c.f.e.trimmer;

import h.a.a.a.OnRangeSeekBarListener;

import com.fenvaro.video.trimmer.TrimmerRangeSeekBarView;
import com.fenvaro.video.trimmer.VideoTrimmerView;

public class RangeSeekListener implements OnRangeSeekBarListener<TrimmerRangeSeekBarView> {
	
	public final VideoTrimmerView view;
	
	public RangeSeekListener(VideoTrimmerView view){
		this.view = view;
	}

	@Override
	public void onSeekStart(TrimmerRangeSeekBarView bar, int index, float offset) {
		// onSeekStart calls the start hook before applying the offset. onSeek applies the offset
		// alone, and onValueSet and onSeekStop do nothing.
		VideoTrimmerView.onRangeSeekStart(view);
		VideoTrimmerView.onRangeSeek(view, index, offset);
	}

	@Override
	public void onSeekStop(TrimmerRangeSeekBarView bar, int index, float offset) {
		
	}

	@Override
	public void onSeek(TrimmerRangeSeekBarView bar, int index, float offset) {
		VideoTrimmerView.onRangeSeek(view, index, offset);
	}

	@Override
	public void onValueSet(TrimmerRangeSeekBarView bar, int index, float offset) {
		
	}
}
