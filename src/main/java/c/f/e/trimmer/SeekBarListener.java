/*
 * Forwards the seek bar's three callbacks to the trimmer view's static handlers: touch tracking
 * start, touch tracking stop, and each progress change with its value and whether the user caused
 * it.
 */
package c.f.e.trimmer;

import android.widget.SeekBar;

import com.fenvaro.video.trimmer.VideoTrimmerView;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener{
	
	public final VideoTrimmerView view;
	
	public SeekBarListener(VideoTrimmerView view){
		this.view = view;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		VideoTrimmerView.onSeekStopTracking(view,seekBar);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		VideoTrimmerView.onSeekStartTracking(view);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		VideoTrimmerView.onSeekProgressChanged(view,progress,fromUser);
	}

}
