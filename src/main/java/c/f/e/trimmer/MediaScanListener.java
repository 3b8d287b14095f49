/*
 * Adapts media scanner callbacks for the trimmer activity. Connecting marks the activity's scanner
 * as connected, and each finished scan hands the scanned path and its resulting Uri to the
 * activity's static handler.
 */
package c.f.e.trimmer;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.fenvaro.video.trimmer.VideoTrimmerActivity;

public class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
	
	public final VideoTrimmerActivity activity;
	
	public MediaScanListener(VideoTrimmerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onMediaScannerConnected() {
		VideoTrimmerActivity.setScannerConnected(activity, true);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		VideoTrimmerActivity.onVideoScanCompleted(activity, path, uri);
	}
}
