/*
 * Collects a source video, save directory, maximum trim duration, ad id and light-style flag, and
 * turns them into an Intent for VideoTrimmerActivity under string extra keys. The nested Builder
 * can produce that Intent directly with createIntent. Alternatively, build copies the Builder's
 * fields into a launcher through the static setters, and launchTrimmer then builds its own Intent
 * and starts the activity. In every path a Uri takes precedence over a file path. Builder has a
 * setter only for lightStyle; its other fields are public and assigned directly.
 */
package c.f.e.trimmer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.fenvaro.video.trimmer.VideoTrimmerActivity;

public class TrimmerLauncher {

	public final Activity activity;

	public Uri videoUri;
	
	public String videoFilePath;

	public int maxTrimDuration;

	public boolean lightStyle = false;
	
	public String saveDirPath,googleAdId;
	
	public static final class Builder {

		public final Activity activity;

		public Uri videoUri;

		public String saveDirPath,videoFilePath,googleAdId;

		public int maxTrimDuration;

		public boolean lightStyle = false;
		
		{
			// A value of -1 keeps createIntent from adding the max-duration extra, since it adds
			// that extra only for values above zero. build still copies the -1 into the launcher.
			maxTrimDuration = -1;
			lightStyle = false;
			googleAdId = null;
		}

		public Builder(Activity activity) {
			this.activity = activity;
		}
		
		public Builder(Activity activity,String videoFilePath) {
			this.activity = activity;
			this.videoFilePath = videoFilePath;
		}

		public Builder setLightStyle(boolean lightStyle) {
			this.lightStyle = lightStyle;
			return this;
		}

		/**
		 * Adds only the extras that are set, so unset values are absent rather than null. With
		 * neither a Uri nor a path, no video extra is added and the Intent is still returned.
		 */
		public Intent createIntent() {
			Intent intent = new Intent(activity, VideoTrimmerActivity.class);
			intent.putExtra("key_is_light_style", lightStyle);
			if (googleAdId != null)
				intent.putExtra("key_google_ad_id",googleAdId);
			if (saveDirPath != null)
				intent.putExtra("key_save_dir_path", saveDirPath);
			if (videoUri != null)
				intent.putExtra("key_video_uri", videoUri);
			else if(videoFilePath != null) {
				intent.putExtra("key_video_file_path",videoFilePath);
			}
			if (maxTrimDuration > 0)
				intent.putExtra("key_max_trim_duration",maxTrimDuration);
			return intent;
		}

		public TrimmerLauncher build(){
			TrimmerLauncher launcher = null;
			// A set Uri selects the Uri constructor, so any file path is dropped. Otherwise the
			// path, possibly null, is used.
			if(videoUri != null){
				launcher = new TrimmerLauncher(activity,videoUri);
			}else{
				launcher = new TrimmerLauncher(activity,videoFilePath);
			}
			TrimmerLauncher.setMaxTrimDuration(launcher,maxTrimDuration);
			TrimmerLauncher.setSaveDirPath(launcher,saveDirPath);
			TrimmerLauncher.setGoogleAdId(launcher,googleAdId);
			TrimmerLauncher.setLightStyle(launcher,lightStyle);
			return launcher;
		}
	}
	
	public TrimmerLauncher(Activity activity,Uri videoUri) {
		this.activity = activity;
		this.videoUri = videoUri;
	}
	
	public TrimmerLauncher(Activity activity,String videoFilePath) {
		this.activity = activity;
		this.videoFilePath = videoFilePath;
	}

	/**
	 * Each static setter writes one field on the given launcher and returns the value written.
	 */
	public static int setMaxTrimDuration(TrimmerLauncher launcher,int maxTrimDuration) {
		launcher.maxTrimDuration = maxTrimDuration;
		return maxTrimDuration;
	}

	public static boolean setLightStyle(TrimmerLauncher launcher,boolean lightStyle) {
		launcher.lightStyle = lightStyle;
		return lightStyle;
	}
	
	public static String setSaveDirPath(TrimmerLauncher launcher,String saveDirPath) {
		launcher.saveDirPath = saveDirPath;
		return saveDirPath;
	}
	
	public static String setGoogleAdId(TrimmerLauncher launcher,String googleAdId) {
		launcher.googleAdId = googleAdId;
		return googleAdId;
	}

	/**
	 * Needs a Uri or a file path; with neither, it shows a toast and returns without starting
	 * anything. Unlike createIntent, it always puts the save directory, max duration and style
	 * extras, even when they are null or -1.
	 */
	public void launchTrimmer(int requestCode) {
		Intent intent = new Intent(activity,VideoTrimmerActivity.class);
		if (videoUri != null)
			intent.putExtra("key_video_uri",videoUri);
		else if(videoFilePath != null) 
			intent.putExtra("key_video_file_path",videoFilePath);
		else {
			Toast.makeText(activity, "Path of video not allow to be null.", Toast.LENGTH_SHORT).show();
			return;
		}
		if (googleAdId != null)
			intent.putExtra("key_google_ad_id",googleAdId);
		intent.putExtra("key_save_dir_path",saveDirPath);
		intent.putExtra("key_max_trim_duration",maxTrimDuration);
		intent.putExtra("key_is_light_style",lightStyle);
		// A requestCode above zero starts the activity for a result. A value of 0 or below, for
		// example 0, calls plain startActivity.
		if (requestCode > 0)
			activity.startActivityForResult(intent, requestCode);
		else
			activity.startActivity(intent);
	}
}
