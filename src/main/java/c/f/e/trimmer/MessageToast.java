/*
 * Shows a short toast of the stored message over the trimmer activity each time it runs, packaging
 * the activity and text as a Runnable.
 */
package c.f.e.trimmer;

import android.widget.Toast;

import com.fenvaro.video.trimmer.VideoTrimmerActivity;

public class MessageToast implements Runnable{
	
	public final VideoTrimmerActivity activity;

	public final String message;

	public MessageToast(VideoTrimmerActivity activity,String message){
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

}
