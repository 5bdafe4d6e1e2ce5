/*
 * Starts AdjustTimeService against a loopback time server one hour ahead and waits for its first
 * clock command.
 */
package cn.yn.zyl.adjusttime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import timeserver.TimeServer;

@RunWith(RobolectricTestRunner.class)
public class AdjustTimeServiceTest {
	// 10 s after start the service fetches Beijing time, sets the clock and counts as adjusted
	@Test
	public void setsTheClockTenSecondsAfterStart() throws Exception {
		TimeServer server = new TimeServer(3600000);
		Constants.timeServerUrl = server.getUrl();
		Idle.SU_LOG.delete();
		AdjustTimeService service = Robolectric.setupService(AdjustTimeService.class);
		try {
			// 15 s of polling leaves 5 s beyond the service's 10 s delay for the fetch and the su
			// call.
			assertTrue(Idle.until(() -> service.isAdjusted, 15000));
			String command = Idle.suLog().trim();
			assertTrue(command, command.startsWith("date -s "));
			long set = new SimpleDateFormat("yyyyMMdd.HHmmss").parse(command.substring(8)).getTime();
			// Expected is now plus the 3,600,000 ms server offset plus the 4,000 ms the command
			// adds, within 3 s.
			assertEquals(System.currentTimeMillis() + 3600000 + 4000, set, 3000);
		} finally {
			// These run in finally so the service's timers stop even when an assertion fails.
			service.timer1.cancel();
			service.timer2.cancel();
			server.stop();
		}
	}
}
