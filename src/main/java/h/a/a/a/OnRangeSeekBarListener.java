package h.a.a.a;

/**
 * Listener of a two-thumb range seek bar (thumb 0 is the start, 1 the end; values in percent):
 * onValueSet when a value is set from code, onSeekStart when a thumb is touched, onSeek while it
 * moves, onSeekStop when it is let go.
 */
public interface OnRangeSeekBarListener<T> {

	void onSeek(T bar, int index, float value);

	void onValueSet(T bar, int index, float value);

	void onSeekStop(T bar, int index, float value);

	void onSeekStart(T bar, int index, float value);
}
