/*
 * A background task that trims the file between the view's start and end positions into a
 * destination path derived by the view. It reports through the view's trim listener.
 */
package c.f.e.trimmer;

import h.a.a.b.BackgroundExecutor.Task;
import h.a.a.b.TrimVideoUtils;

import com.fenvaro.video.trimmer.VideoTrimmerView;

import java.io.File;

public class SaveVideoTask extends Task {
	
	public final VideoTrimmerView view;
	public final File file;
	
	public SaveVideoTask(VideoTrimmerView view,String id,long delay,String serial,File file){
		super(id, delay, serial);
		this.view = view;
		this.file = file;
	}
	
	@Override
	public void execute() {
		try {
			// Start and end are read when execute runs, not when the task is built, so range
			// changes made before then are included.
			TrimVideoUtils.startTrim(file, VideoTrimmerView.getDestinationPath(view,file), VideoTrimmerView.getStartPosition(view), VideoTrimmerView.getEndPosition(view), VideoTrimmerView.getTrimListener(view));
		} catch (Throwable e) {
			// Any Throwable goes to the default uncaught-exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
}
