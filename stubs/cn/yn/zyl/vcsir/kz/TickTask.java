// Stand-in for the KAM ad SDK's timer task: it shows no ad, so each tick does nothing.
package cn.yn.zyl.vcsir.kz;

import java.util.TimerTask;

public class TickTask extends TimerTask {
	final TimerThread timerThread;

	public TickTask(TimerThread timerThread) {
		this.timerThread = timerThread;
	}

	@Override
	public void run() {
	}
}
