/*
 * Shows a short toast with savedPath formatted into the trimmerVideo_saved_at string resource,
 * using the stored activity as context each time it runs.
 */
package c.f.e.trimmer;

import android.widget.Toast;

import kx.photo.editor.effect.R;

import com.fenvaro.video.trimmer.VideoTrimmerActivity;

public class SavedPathToast implements Runnable {

	public final VideoTrimmerActivity activity;
	public final String savedPath;
	
	public SavedPathToast(VideoTrimmerActivity activity,String savedPath){
		this.activity = activity;
		this.savedPath = savedPath;
	}
	
	@Override
	public void run() {
		Toast.makeText(activity, activity.getString(R.string.trimmerVideo_saved_at, savedPath), Toast.LENGTH_SHORT).show();
	}
}
