package h.a.a.b;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks off the main thread, one at a time, each after its delay.
 */
public class BackgroundExecutor {

	private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	public static void execute(Task task) {
		executor.schedule(task::execute, task.delay, TimeUnit.MILLISECONDS);
	}

	/**
	 * A background task: an id, a delay in ms and a serial key, with execute() as its work.
	 */
	public abstract static class Task {

		public final String id;
		public final long delay;
		public final String serial;

		public Task(String id, long delay, String serial) {
			this.id = id;
			this.delay = delay;
			this.serial = serial;
		}

		public abstract void execute();
	}
}
