package h.a.a.b;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks off the main thread, one at a time, each after its delay.
 */
public class a_2 {

	private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	public static void a(a_3 task) {
		executor.schedule(task::a, task.delay, TimeUnit.MILLISECONDS);
	}

	/**
	 * A background task: an id, a delay in ms and a serial key, with a() as its work.
	 */
	public abstract static class a_3 {

		public final String id;
		public final long delay;
		public final String serial;

		public a_3(String id, long delay, String serial) {
			this.id = id;
			this.delay = delay;
			this.serial = serial;
		}

		public abstract void a();
	}
}
