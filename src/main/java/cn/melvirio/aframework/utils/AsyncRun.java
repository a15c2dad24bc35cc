/*
 * Runs tasks either on one shared cached thread pool, which reuses idle threads and adds new ones
 * as needed, or on the main thread by posting to its looper.
 */
package cn.melvirio.aframework.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程或主线程运行任务
 */
public class AsyncRun {

	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public static void runInBack(Runnable r) {
		// Tasks here must not touch views; hand such work back with runInMain.
		executor.execute(r);
	}

	public static void runInMain(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
