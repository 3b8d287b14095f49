// Stand-in for androidx.work.ListenableWorker (androidx.work:work-runtime), which no registry here
// serves for this build: only the member the code calls, Result.success(), the "done" value that
// the sync's merge steps hand on.
package androidx.work;

public abstract class ListenableWorker {
    public abstract static class Result {
        public static Result success() {
            return new Success();
        }

        static final class Success extends Result {
        }
    }
}
