package c.f.e.trimmer;

import h.a.a.a.c_2;

import com.fenvaro.video.trimmer.TrimmerRangeSeekBarView;
import com.fenvaro.video.trimmer.VideoTrimmerView;

public class RangeSeekListener implements c_2<TrimmerRangeSeekBarView> {
	
	public final VideoTrimmerView view;
	
	public RangeSeekListener(VideoTrimmerView view){
		this.view = view;
	}

	@Override
	public void d(TrimmerRangeSeekBarView bar, int index, float offset) {
		// d calls the start hook before applying the offset. a applies the offset alone, and b and
		// c do nothing.
		VideoTrimmerView.onRangeSeekStart(view);
		VideoTrimmerView.onRangeSeek(view, index, offset);
	}

	@Override
	public void c(TrimmerRangeSeekBarView bar, int index, float offset) {
		
	}

	@Override
	public void a(TrimmerRangeSeekBarView bar, int index, float offset) {
		VideoTrimmerView.onRangeSeek(view, index, offset);
	}

	@Override
	public void b(TrimmerRangeSeekBarView bar, int index, float offset) {
		
	}
}
