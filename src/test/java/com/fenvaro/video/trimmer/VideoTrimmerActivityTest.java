/*
 * Robolectric tests for VideoTrimmerActivity, driven by an intent from TrimmerLauncher and by
 * simulated drags on the range and seek bars. mp4 writes a real 2 s file and registers the same
 * length with ShadowMediaPlayer, so the player and the saved cut can both be measured. Tests check
 * range labels, handle positions, saving into Movies and the media store, and how an unreadable
 * file is handled.
 */
package com.fenvaro.video.trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import c.f.e.trimmer.TrimmerLauncher;
import host.media.MediaStoreProvider;
import kx.photo.editor.effect.R;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerActivityTest {

	private File video;

	@Before
	public void setUp() throws Exception {
		// Registers the provider under MediaStore's authority, so the activity's inserts and the
		// test's queries reach it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		video = mp4(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "clip.mp4"));
	}

	/** A 2 s mp4 (one timed-text track of 20 samples of 100 ms), which the device plays as 2000 ms. */
	public static File mp4(File video) throws Exception {
		video.getParentFile().mkdirs();
		TextTrackImpl track = new TextTrackImpl();
		// Lines span 0–100, 100–200, … 1900–2000 ms, 2000 ms in all.
		for (int i = 0; i < 20; i++)
			track.getSubs().add(new TextTrackImpl.Line(i * 100, i * 100 + 100, "s" + i));
		Movie movie = new Movie();
		movie.addTrack(track);
		try (FileOutputStream out = new FileOutputStream(video)) {
			new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
		}
		// Without this entry the shadow player would not know the file; it reports 2000 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
		return video;
	}

	private VideoTrimmerActivity open(String path) {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// The launcher starts the trimmer for a result; the test takes that intent to build the
		// activity itself.
		new TrimmerLauncher.Builder(caller, path).build().launchTrimmer(0xff01);
		Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
		VideoTrimmerActivity activity = Robolectric.buildActivity(VideoTrimmerActivity.class, intent).setup().visible().get();
		// Idling runs posted layout and player work before the test reads views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Sends down, a midpoint move, the end move and up, 10 ms apart and vertically centred, then
	 * idles so the view reacts.
	 */
	private static void drag(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void opensTheVideoWithTheWholeLengthSelected() {
		VideoTrimmerActivity activity = open(video.getPath());

		// The whole 0–2000 ms range shows as mm:ss.
		assertEquals("00:00 - 00:02", text(activity, R.id.trimmer_range));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.trimmer_play).getVisibility());
	}

	@Test
	public void handlesSetTheRangeAndTheSeekBarStaysInsideIt() {
		VideoTrimmerActivity activity = open(video.getPath());
		View range = activity.findViewById(R.id.trimmer_range_seek_bar);
		int width = range.getWidth();

		// Left handle to a quarter is 500 ms of 2000 and right handle to three quarters is 1500
		// ms; 30 ms of slack allows for pixel rounding.
		drag(range, 0, width / 4f);
		drag(range, width, width * 3 / 4f);
		// The range bar's grandparent is the VideoTrimmerView.
		VideoTrimmerView view = (VideoTrimmerView) range.getParent().getParent();
		assertEquals(500, VideoTrimmerView.getStartPosition(view), 30);
		assertEquals(1500, VideoTrimmerView.getEndPosition(view), 30);

		SeekBar seekBar = activity.findViewById(R.id.trimmer_seek_bar);
		drag(seekBar, seekBar.getWidth() / 2f, seekBar.getWidth());
		// Dragging past the range stops at its end; progress is end × 1000 / 2000, so 1500 ms
		// gives 750.
		assertEquals(VideoTrimmerView.getEndPosition(view) * 1000 / 2000, seekBar.getProgress());
		// 1500 ms shows as 00:01, whole seconds only.
		assertEquals("00:01", text(activity, R.id.trimmer_time));
	}

	@Test
	public void theStartHandlePulledOntoTheEndCanBePulledBack() {
		VideoTrimmerActivity activity = open(video.getPath());
		View range = activity.findViewById(R.id.trimmer_range_seek_bar);
		int width = range.getWidth();

		// Pulling the start handle to the right edge and back to the middle leaves start at 1000
		// ms with the end still at 2000.
		drag(range, 0, width);
		drag(range, width, width / 2f);
		VideoTrimmerView view = (VideoTrimmerView) range.getParent().getParent();
		assertEquals(1000, VideoTrimmerView.getStartPosition(view), 30);
		assertEquals(2000, VideoTrimmerView.getEndPosition(view));
		assertEquals("00:01 - 00:02", text(activity, R.id.trimmer_range));
	}

	@Test
	public void saveCutsAShorterMp4IntoTheSaveFolderAndTheMediaStore() throws Exception {
		VideoTrimmerActivity activity = open(video.getPath());
		View range = activity.findViewById(R.id.trimmer_range_seek_bar);
		// Pulling the end handle to the middle keeps the range 0–1000 ms.
		drag(range, range.getWidth(), range.getWidth() / 2f);

		activity.findViewById(R.id.trimmer_save).performClick();
		// Polls up to 500 × 10 ms for the background save to finish the activity.
		for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		// The cut is scanned into the media store: the result is its row, which has the cut's length.
		Uri row = shadowOf(activity).getResultIntent().getData();
		File saved;
		try (Cursor cursor = activity.getContentResolver().query(row, new String[]{"_data", "duration"}, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			saved = new File(cursor.getString(0));
			// The media-store row records about 1000 ms, within 100 ms.
			assertEquals(1000, cursor.getLong(1), 100);
		}
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), saved.getParentFile());
		// Reparses the saved file and sums its sample durations in timescale units; × 1000 /
		// timescale gives milliseconds.
		Track track = MovieCreator.build(saved.getPath()).getTracks().get(0);
		long duration = 0;
		for (long d : track.getSampleDurations()) duration += d;
		assertEquals(1000, duration * 1000 / track.getTrackMetaData().getTimescale(), 100);
		assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getPath()));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void aVideoThatCannotBeReadShowsAnErrorAndStaysOpen() {
		String missing = new File(video.getParentFile(), "missing.mp4").getPath();
		// The shadow player throws FileNotFoundException when asked to open that path.
		ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new FileNotFoundException(missing));

		VideoTrimmerActivity activity = open(missing);

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went wrong"));
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.trimmer_save).performClick();
		// An empty media store shows that saving after the error added nothing.
		assertEquals(0, activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
	}
}
