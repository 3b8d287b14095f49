/*
 * Holds four executors: a single-thread one, two fixed pools of three threads each, and one that
 * posts to the main Looper through a Handler. The no-argument constructor creates these defaults,
 * while the other constructor accepts any executors. Getters exist only for the single and work
 * executors; the other two are reached through their public fields.
 */
package c.f.e.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 线程池管理类
 */
public class ExecutorPools {
	
	public final Executor singleExecutor,poolExecutor,workExecutor,mainExecutor;
	
	
	public Executor getSingleExecutor(){
		return singleExecutor;
	}
	
	public Executor getWorkExecutor(){
		return workExecutor;
	}
	
	public ExecutorPools(){
		this(Executors.newSingleThreadExecutor(),
				Executors.newFixedThreadPool(3),
				Executors.newFixedThreadPool(3),
				new MainThreadExecutor());
	}
	
	public ExecutorPools(Executor singleExecutor,
			Executor poolExecutor,
			Executor workExecutor,
			Executor mainExecutor){
		this.singleExecutor = singleExecutor;
		this.poolExecutor = poolExecutor;
		this.workExecutor = workExecutor;
		this.mainExecutor = mainExecutor;
	}
	
    private static class MainThreadExecutor implements Executor{
		public Handler handler = new Handler(Looper.getMainLooper());

		public MainThreadExecutor(){
		}
		
		@Override
		public void execute(@NonNull Runnable command) {
			// Queues the command on the main thread behind messages already posted instead of
			// running it inline.
			handler.post(command);
		}
	}
}
