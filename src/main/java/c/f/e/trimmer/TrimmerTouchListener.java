/*
 * Feeds every touch on the view into the given gesture detector, so taps are recognised by the
 * detector's listener, and reports the touch as consumed.
 */
package c.f.e.trimmer;

import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenvaro.video.trimmer.VideoTrimmerView;

public class TrimmerTouchListener implements View.OnTouchListener {
	
	public final GestureDetector gestureDetector;
	
	public final VideoTrimmerView view;
	
	public TrimmerTouchListener(VideoTrimmerView view,GestureDetector gestureDetector){
		this.view = view;
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouch(View v, @NonNull MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning true keeps the rest of the gesture's events coming to this listener.
		return true;
	}
	
}
