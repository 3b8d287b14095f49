package h.a.a.b;

import android.net.Uri;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.DataSource;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.fenvaro.video.trimmer.VideoTrimmerView;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Cuts an mp4 between two times (ms) without re-encoding.
 */
public class TrimVideoUtils {

	/**
	 * Writes the part of src between startMs and endMs to dst and hands its Uri to the listener. The
	 * start moves back to the key frame before it, so the cut file starts decodable. A file that
	 * can't be read or written goes to the listener's onError.
	 */
	public static void startTrim(File src, String dst, long startMs, long endMs, VideoTrimmerView.TrimListener listener) {
		File out = new File(dst);
		DataSource source = null;
		try {
			source = new FileDataSourceImpl(src);
			Movie movie = MovieCreator.build(source);
			List<Track> tracks = movie.getTracks();
			movie.setTracks(new ArrayList<Track>());
			double start = startMs / 1000.0, end = endMs / 1000.0;
			for (Track track : tracks) {
				if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
					start = keyFrameBefore(track, start);
					break;
				}
			}
			for (Track track : tracks) {
				long[] durations = track.getSampleDurations();
				double timescale = track.getTrackMetaData().getTimescale();
				double time = 0;
				int from = 0, to = 0;
				for (int i = 0; i < durations.length; i++) {
					if (time < start) from = i + 1;
					if (time < end) to = i + 1;
					time += durations[i] / timescale;
				}
				movie.addTrack(new CroppedTrack(track, from, Math.max(from, to)));
			}
			out.getParentFile().mkdirs();
			Container container = new DefaultMp4Builder().build(movie);
			try (FileOutputStream fos = new FileOutputStream(out)) {
				container.writeContainer(fos.getChannel());
			}
		} catch (Exception e) {
			out.delete();
			listener.onError(String.valueOf(e.getMessage()));
			return;
		} finally {
			closeSource(source);
		}
		listener.getResult(Uri.fromFile(out));
	}

	private static void closeSource(DataSource source) {
		if (source == null) return;
		try {
			source.close();
		} catch (Exception ignored) {
		}
	}

	private static double keyFrameBefore(Track track, double start) {
		long[] durations = track.getSampleDurations();
		long[] syncSamples = track.getSyncSamples();
		double timescale = track.getTrackMetaData().getTimescale();
		double time = 0, keyFrame = 0;
		int next = 0;
		for (int i = 0; i < durations.length && time <= start; i++) {
			// Sync sample numbers count from 1.
			if (next < syncSamples.length && syncSamples[next] == i + 1) {
				keyFrame = time;
				next++;
			}
			time += durations[i] / timescale;
		}
		return keyFrame;
	}
}
