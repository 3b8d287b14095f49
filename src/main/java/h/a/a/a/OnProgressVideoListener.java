package h.a.a.a;

/**
 * Listener of playback progress: position and duration in ms, and the position in percent.
 */
public interface OnProgressVideoListener {

	void updateProgress(int time, int max, float scale);
}
