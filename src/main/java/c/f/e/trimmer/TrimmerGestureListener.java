/*
 * Reacts only to confirmed single taps, passing each one to the view's static tap handler and
 * returning true to consume it.
 */
package c.f.e.trimmer;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fenvaro.video.trimmer.VideoTrimmerView;

public class TrimmerGestureListener extends GestureDetector.SimpleOnGestureListener{
	
	public final VideoTrimmerView view;
	
	public TrimmerGestureListener(VideoTrimmerView view){
		super();
		this.view = view;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		VideoTrimmerView.onVideoSingleTap(view);
		return true;
	}
}
