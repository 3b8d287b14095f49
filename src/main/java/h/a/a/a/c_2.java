package h.a.a.a;

/**
 * Listener of a two-thumb range seek bar (thumb 0 is the start, 1 the end; values in percent):
 * b when a value is set from code, d when a thumb is touched, a while it moves, c when it is let go.
 */
public interface c_2<T> {

	void a(T bar, int index, float value);

	void b(T bar, int index, float value);

	void c(T bar, int index, float value);

	void d(T bar, int index, float value);
}
