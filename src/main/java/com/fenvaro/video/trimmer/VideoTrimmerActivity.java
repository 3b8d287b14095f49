/*
 * Reads the extras in onCreate, builds a VideoTrimmerView from them and acts as its TrimListener.
 * The media scanner connection is started before the video loads. getResult scans the saved file
 * when setScannerConnected has marked the connection up; otherwise it goes straight to
 * onVideoScanCompleted. That method moves to the UI thread to close the progress dialog, return
 * RESULT_OK with the Uri and finish.
 */
package com.fenvaro.video.trimmer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import c.f.e.trimmer.MediaScanListener;
import c.f.e.trimmer.MessageToast;
import c.f.e.trimmer.SavedPathToast;
import kx.photo.editor.effect.R;

/**
 * Trims one video (extras from c.f.e.trimmer.TrimmerLauncher). The cut file is saved in the save
 * folder, its path shown and scanned into the media store; the result carries its media Uri.
 */
public class VideoTrimmerActivity extends AppCompatActivity implements VideoTrimmerView.TrimListener {

	private VideoTrimmerView trimmerView;
	private MediaScannerConnection scanner;
	private boolean scannerConnected;
	private ProgressDialog progressDialog;
	private String googleAdId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String path = intent.getStringExtra("key_video_file_path");
		Uri uri = intent.getParcelableExtra("key_video_uri");
		// When only a Uri is given, its path part is used instead.
		if (path == null && uri != null) path = uri.getPath();
		String saveDirPath = intent.getStringExtra("key_save_dir_path");
		if (saveDirPath == null)
			saveDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath();
		googleAdId = intent.getStringExtra("key_google_ad_id");

		trimmerView = new VideoTrimmerView(this);
		trimmerView.setTrimListener(this);
		trimmerView.setDestinationPath(saveDirPath);
		// A missing extra gives -1, which setMaxDuration turns into -1000 ms and reads as no
		// limit.
		trimmerView.setMaxDuration(intent.getIntExtra("key_max_trim_duration", -1));
		trimmerView.setLightStyle(intent.getBooleanExtra("key_is_light_style", false));
		setContentView(trimmerView);

		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.trimmerTrimming_progress));

		// The scanner is connected once per activity and disconnected in onDestroy; until it is
		// marked connected, getResult skips the scan.
		scanner = new MediaScannerConnection(this, new MediaScanListener(this));
		scanner.connect();
		trimmerView.setVideoPath(path);
	}

	@Override
	protected void onDestroy() {
		trimmerView.destroy();
		scanner.disconnect();
		progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onTrimStarted() {
		progressDialog.show();
	}

	/** Runs on the cutting thread. */
	@Override
	public void getResult(Uri uri) {
		runOnUiThread(new SavedPathToast(this, uri.getPath()));
		// Without a connected scanner the file is not scanned, but the result is still returned
		// with its Uri.
		if (scannerConnected)
			scanner.scanFile(uri.getPath(), "video/mp4");
		else
			onVideoScanCompleted(this, uri.getPath(), uri);
	}

	@Override
	public void cancelAction() {
		finish();
	}

	@Override
	public void onError(String message) {
		progressDialog.dismiss();
		runOnUiThread(new MessageToast(this, message));
	}

	public static void setScannerConnected(VideoTrimmerActivity activity, boolean connected) {
		activity.scannerConnected = connected;
	}

	/** The caller (the video list) refreshes on RESULT_OK. */
	public static void onVideoScanCompleted(VideoTrimmerActivity activity, String path, Uri uri) {
		// This is posted to the UI thread because getResult, which can call this method directly,
		// runs on the cutting thread.
		activity.runOnUiThread(() -> {
			activity.progressDialog.dismiss();
			activity.setResult(RESULT_OK, new Intent().setData(uri));
			activity.finish();
		});
	}
}
