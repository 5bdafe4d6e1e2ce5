/*
 * Keeps a single background thread whose run method starts a java.util.Timer that fires a TickTask
 * every 500 ms, beginning immediately.
 */
package cn.yn.zyl.vcsir.kz;

import android.content.Context;

import java.util.Timer;

public class TimerThread extends Thread {

	Timer timer;
	Context context;
	static long lastUpdateTime = System.currentTimeMillis();
	static int count = 0;
	static TimerThread instance = null;

	int offsetX = 0;
	int offsetY = 0;
	private TimerThread(Context ctx, int offset_x, int offset_y) {
		context = ctx;
		lastUpdateTime = System.currentTimeMillis();
		offsetX = offset_x;
		offsetY = offset_y;
	}

	/**
	 * Every call resets the shared lastUpdateTime and count. Only the first call's context and
	 * offsets are stored, and only that call starts the thread.
	 */
	public static TimerThread getInstance(Context ctx, int offset_x, int offset_y) {
		lastUpdateTime = System.currentTimeMillis();
		count = 0;
		if (instance == null) {
			instance = new TimerThread(ctx, offset_x, offset_y);
			instance.start();
		}
		return instance;
	}

	@Override
	public void run() {
		super.run();
		TickTask task = new TickTask(this);
		timer = new Timer();
		// After scheduling, run returns and this thread ends, while the Timer's own thread keeps
		// running the task.
		timer.schedule(task, 0L, 500L);
	}
}
