/*
 * Lazily created singleton that wraps one ThreadPoolExecutor, which runs the plugin's background
 * requests.
 */
package com.qk.plugin.qkfx;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
	private ThreadPoolExecutor mExecutor;
	
	private static final int CORE_POOL_SIZE = 5;
	private static final int MAX_POOL_SIZE = 8;
	private static final int KEEP_ALIVE_TIME = 0;
	
	@SuppressLint("NewApi")
	private ThreadPool() {
		mExecutor = null;
		if (mExecutor == null) {
			BlockingQueue<Runnable> mWorkQueue = new LinkedBlockingDeque<Runnable>();
			// The queue has no capacity bound, so the executor never adds threads beyond the five
			// core ones; extra tasks wait in the queue instead.
			mExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, 
					TimeUnit.SECONDS, mWorkQueue);
		}
	}

	private volatile static ThreadPool mInstance = null;

	/**
	 * Double-checked locking; the volatile field stops other threads from seeing a partly built
	 * instance.
	 */
	public static ThreadPool getInstance() {
		if (mInstance == null) {
			synchronized (ThreadPool.class) {
				if (mInstance == null) {
					mInstance = new ThreadPool();
				}
			}
		}

		return mInstance;
	}

	public void execute(Runnable command) {
		mExecutor.execute(command);
	}

	/**
	 * After this call, execute rejects new tasks, while getInstance still returns the same
	 * shut-down pool.
	 */
	public void shutdown() {
		mExecutor.shutdown();
	}
}
