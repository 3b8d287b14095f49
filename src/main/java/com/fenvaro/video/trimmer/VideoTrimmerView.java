/*
 * Wires the inflated layout to one MediaPlayer. A SurfaceView shows the frames, a SeekBar scaled
 * 0..1000 tracks the playhead, and a TrimmerRangeSeekBarView sets startPosition and endPosition in
 * milliseconds. Listener objects built in the constructor call back into the public static
 * methods, which hold the playback rules: playback stays within the kept part, pauses at its end
 * and rewinds to its start. Nothing saves, and taps do nothing, until onVideoPrepared sets
 * prepared and duration. Save pauses playback, tells the TrimListener and hands the file to a
 * SaveVideoTask on BackgroundExecutor.
 */
package com.fenvaro.video.trimmer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import c.f.e.trimmer.CompletionListener;
import c.f.e.trimmer.PreparedListener;
import c.f.e.trimmer.RangeSeekListener;
import c.f.e.trimmer.SaveVideoTask;
import c.f.e.trimmer.SeekBarListener;
import c.f.e.trimmer.TrimmerErrorListener;
import c.f.e.trimmer.TrimmerGestureListener;
import c.f.e.trimmer.TrimmerSeekListener;
import c.f.e.trimmer.TrimmerTouchListener;
import h.a.a.a.OnProgressVideoListener;
import h.a.a.b.BackgroundExecutor;
import kx.photo.editor.effect.R;

/**
 * Plays one video and lets the user pick the part to keep with the range bar; Save cuts it into
 * the save folder in the background.
 */
public class VideoTrimmerView extends FrameLayout implements SurfaceHolder.Callback {

	/**
	 * Told when a cut starts, ends (with the saved file's Uri) or fails, and on Cancel.
	 */
	public interface TrimListener {
		void onTrimStarted();

		void getResult(Uri uri);

		void cancelAction();

		void onError(String message);
	}

	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private final SurfaceView surfaceView;
	private final View playView;
	private final SeekBar seekBar;
	private final TrimmerRangeSeekBarView rangeSeekBar;
	private final TextView timeText, rangeText;
	private final OnProgressVideoListener progressListener = new TrimmerSeekListener(this);
	private final Handler handler = new Handler();
	/**
	 * Kept as one Runnable instance so that removeCallbacks can cancel the pending progress tick.
	 */
	private final Runnable progressUpdater = this::notifyProgressUpdate;

	private TrimListener trimListener;
	private File file;
	private String saveDirPath;
	/**
	 * Stored in milliseconds, so a limit of 30 seconds becomes 30000. It is -1 until set, and any
	 * value of 0 or less turns the length limit off.
	 */
	private int maxDuration = -1;
	private boolean prepared;
	private int duration, startPosition, endPosition;

	public VideoTrimmerView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.trimmer_view_video_trimmer, this, true);
		surfaceView = findViewById(R.id.trimmer_video);
		playView = findViewById(R.id.trimmer_play);
		seekBar = findViewById(R.id.trimmer_seek_bar);
		rangeSeekBar = findViewById(R.id.trimmer_range_seek_bar);
		timeText = findViewById(R.id.trimmer_time);
		rangeText = findViewById(R.id.trimmer_range);
		// With 1000 steps, the bar has tenth-of-a-percent precision over any duration.
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		rangeSeekBar.addOnRangeSeekBarListener(new RangeSeekListener(this));
		surfaceView.getHolder().addCallback(this);
		surfaceView.setOnTouchListener(new TrimmerTouchListener(this, new GestureDetector(context, new TrimmerGestureListener(this))));
		findViewById(R.id.trimmer_save).setOnClickListener(v -> onSaveClicked());
		findViewById(R.id.trimmer_cancel).setOnClickListener(v -> trimListener.cancelAction());
		mediaPlayer.setOnPreparedListener(new PreparedListener(this));
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
		mediaPlayer.setOnErrorListener(new TrimmerErrorListener(this));
	}

	public void setTrimListener(TrimListener trimListener) {
		this.trimListener = trimListener;
	}

	public void setDestinationPath(String saveDirPath) {
		this.saveDirPath = saveDirPath;
	}

	/** The longest part that may be kept, in seconds; 0 or less means no limit. */
	public void setMaxDuration(int seconds) {
		maxDuration = seconds * 1000;
	}

	public void setLightStyle(boolean lightStyle) {
		setBackgroundColor(lightStyle ? Color.WHITE : Color.BLACK);
	}

	public void setVideoPath(String path) {
		file = new File(path);
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			// The catch skips prepareAsync, so prepared is never set and Save does nothing; the
			// failure is only reported through the listener.
			trimListener.onError("Something went wrong reason : " + e.getMessage());
		}
	}

	public void destroy() {
		// The pending tick is removed first so that it cannot query the player after release.
		handler.removeCallbacks(progressUpdater);
		mediaPlayer.release();
	}

	private void onSaveClicked() {
		// Ignored until the video is prepared, since the duration and the range are not known
		// before then.
		if (!prepared) return;
		pause();
		trimListener.onTrimStarted();
		BackgroundExecutor.execute(new SaveVideoTask(this, "", 0L, "", file));
	}

	private void pause() {
		handler.removeCallbacks(progressUpdater);
		if (mediaPlayer.isPlaying()) mediaPlayer.pause();
		playView.setVisibility(View.VISIBLE);
	}

	private void seekTo(int position) {
		mediaPlayer.seekTo(position);
		// Long math keeps position * 1000 from overflowing an int on videos longer than about 35
		// minutes. For example, 15000 ms of a 60000 ms video gives progress 250.
		seekBar.setProgress(duration > 0 ? (int) (position * 1000L / duration) : 0);
		timeText.setText(format(position));
	}

	private void notifyProgressUpdate() {
		// The tick posts itself again every 100 ms only while the player is playing, so a pause
		// ends the loop.
		if (!mediaPlayer.isPlaying()) return;
		int position = mediaPlayer.getCurrentPosition();
		progressListener.updateProgress(position, duration, position * 100f / duration);
		handler.postDelayed(progressUpdater, 100);
	}

	private void setRangeText() {
		rangeText.setText(format(startPosition) + " - " + format(endPosition));
	}

	private static String format(int ms) {
		int seconds = ms / 1000;
		// 75000 ms gives 01:15. Minutes are not wrapped into hours, so they can exceed two digits.
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	public static void onVideoPrepared(VideoTrimmerView view, MediaPlayer mp) {
		view.prepared = true;
		view.duration = mp.getDuration();
		view.startPosition = 0;
		view.endPosition = view.duration;
		if (view.maxDuration > 0 && view.duration > view.maxDuration) {
			// The longest allowed part is centred on the video.
			view.startPosition = view.duration / 2 - view.maxDuration / 2;
			view.endPosition = view.startPosition + view.maxDuration;
		}
		// With a 60000 ms video and a 20000 ms limit, start is 20000 and end is 40000, so the
		// thumbs go to about 33.3 and 66.7 percent.
		view.rangeSeekBar.setThumbValue(0, view.startPosition * 100f / view.duration);
		view.rangeSeekBar.setThumbValue(1, view.endPosition * 100f / view.duration);
		view.setRangeText();
		view.seekTo(view.startPosition);
	}

	public static void onVideoCompleted(VideoTrimmerView view) {
		if (!view.prepared) return;
		view.pause();
		view.seekTo(view.startPosition);
	}

	public static void onVideoSingleTap(VideoTrimmerView view) {
		if (!view.prepared) return;
		if (view.mediaPlayer.isPlaying()) {
			view.pause();
			return;
		}
		// A tap at or after the end of the kept part restarts play from its start.
		if (view.mediaPlayer.getCurrentPosition() >= view.endPosition) view.seekTo(view.startPosition);
		view.playView.setVisibility(View.GONE);
		view.mediaPlayer.start();
		view.handler.post(view.progressUpdater);
	}

	public static void onVideoProgressUpdate(VideoTrimmerView view, int time) {
		// Reaching endPosition stops play and rewinds to startPosition; play resumes only on the
		// next tap.
		if (time >= view.endPosition) {
			view.pause();
			view.seekTo(view.startPosition);
			return;
		}
		view.seekBar.setProgress((int) (time * 1000L / view.duration));
		view.timeText.setText(format(time));
	}

	public static void onRangeSeekStart(VideoTrimmerView view) {
		view.pause();
	}

	public static void onRangeSeek(VideoTrimmerView view, int index, float value) {
		if (!view.prepared) return;
		int position = (int) (view.duration * value / 100);
		if (view.maxDuration > 0) {
			// With a 20000 ms limit and the end at 40000, dragging the start to 6000 ms raises it
			// to 20000, so the kept part never exceeds the limit.
			if (index == 0) position = Math.max(position, view.endPosition - view.maxDuration);
			else position = Math.min(position, view.startPosition + view.maxDuration);
			// The handle follows the clamp, so the bar shows the part that is kept.
			view.rangeSeekBar.setThumbValue(index, position * 100f / view.duration);
		}
		// The range is not ordered here; the bar itself keeps start at or below end during a drag.
		if (index == 0) view.startPosition = position;
		else view.endPosition = position;
		view.setRangeText();
		// Every range change moves the playhead back to the start of the kept part.
		view.seekTo(view.startPosition);
	}

	public static void onSeekStartTracking(VideoTrimmerView view) {
		view.pause();
	}

	public static void onSeekProgressChanged(VideoTrimmerView view, int progress, boolean fromUser) {
		if (!fromUser) return;
		// A drag stays within the kept part.
		int position = (int) (view.duration * (long) progress / 1000);
		position = Math.max(view.startPosition, Math.min(view.endPosition, position));
		// Only the time label moves while dragging; the player seeks in onSeekStopTracking.
		view.timeText.setText(format(position));
	}

	public static void onSeekStopTracking(VideoTrimmerView view, SeekBar seekBar) {
		if (!view.prepared) return;
		int position = (int) (view.duration * (long) seekBar.getProgress() / 1000);
		// Clamped in the same way as the label, so the playhead lands within the kept part.
		view.seekTo(Math.max(view.startPosition, Math.min(view.endPosition, position)));
	}

	public static String getDestinationPath(VideoTrimmerView view, File file) {
		String name = file.getName();
		// Only an extension after the first character is cut: clip.mov becomes clip, while .hidden
		// keeps its whole name.
		if (name.lastIndexOf('.') > 0) name = name.substring(0, name.lastIndexOf('.'));
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		// The result is the save folder plus name_<yyyyMMdd_HHmmss>.mp4, so saves made in
		// different seconds get different names.
		return new File(view.saveDirPath, name + "_" + timeStamp + ".mp4").getPath();
	}

	public static int getStartPosition(VideoTrimmerView view) {
		return view.startPosition;
	}

	public static int getEndPosition(VideoTrimmerView view) {
		return view.endPosition;
	}

	public static TrimListener getTrimListener(VideoTrimmerView view) {
		return view.trimListener;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The player draws to the surface only while the surface exists; surfaceDestroyed detaches
		// it again.
		mediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mediaPlayer.setDisplay(null);
	}
}
