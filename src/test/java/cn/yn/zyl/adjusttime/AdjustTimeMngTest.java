/*
 * Checks the query screen against a loopback time server that answers one hour ahead of this
 * machine, reached through Constants.timeServerUrl. Each test starts the server and empties the su
 * log first. It then reads the screen's text views back as epoch milliseconds, so the Beijing and
 * local clocks, the clock command given to the root shell and the clock thread's end can be
 * compared as numbers.
 */
package cn.yn.zyl.adjusttime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import timeserver.TimeServer;

@RunWith(RobolectricTestRunner.class)
public class AdjustTimeMngTest {
	private static final long HOUR = 3600000;
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private TimeServer server;

	@Before
	public void startTimeServer() throws Exception {
		server = new TimeServer(HOUR);
		Constants.timeServerUrl = server.getUrl();
		// Without this, a command left by an earlier test would be read as this one's; suLog gives
		// an empty string once the file is gone.
		Idle.SU_LOG.delete();
	}

	@After
	public void stopTimeServer() {
		server.stop();
	}

	/**
	 * Parses a view's text with the yyyy-MM-dd HH:mm:ss pattern; an empty view throws
	 * ParseException, so callers wait for text first.
	 */
	private long shown(AdjustTimeMng activity, int id) throws Exception {
		return format.parse(((TextView) activity.findViewById(id)).getText().toString()).getTime();
	}

	// the points answer (0, unpaid) lands in the prefs and in MyApp
	@Test
	public void resumeStoresThePointsAnswer() {
		AdjustTimeMng activity = Robolectric.setupActivity(AdjustTimeMng.class);
		assertEquals(0, ((MyApp) activity.getApplication()).points);
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("adjusttime_points", -1));
	}

	// Beijing time from the server and the local time, both ticking; the loading view goes
	@Test
	public void showsBeijingAndLocalTimeTicking() throws Exception {
		AdjustTimeMng activity = Robolectric.setupActivity(AdjustTimeMng.class);
		TextView beijing = (TextView) activity.findViewById(R.id.tvBeijingTime);
		TextView local = (TextView) activity.findViewById(R.id.tvLocalTime);
		assertTrue(Idle.until(() -> beijing.length() > 0 && local.length() > 0, 10000));
		assertEquals(View.GONE, activity.findViewById(R.id.msgTip).getVisibility());
		// Both views show whole seconds and are fetched and formatted at slightly different
		// moments, hence the 3000 ms slack around 3,600,000.
		assertEquals(HOUR, shown(activity, R.id.tvBeijingTime) - shown(activity, R.id.tvLocalTime), 3000);
		String beijingBefore = beijing.getText().toString();
		String localBefore = local.getText().toString();
		// 1.5 s of looper time crosses at least one second boundary, so both strings must have
		// changed.
		Idle.pass(1500);
		assertNotEquals(beijingBefore, beijing.getText().toString());
		assertNotEquals(localBefore, local.getText().toString());
	}

	// a click hands "date -s" for Beijing time + 4 s to the root shell
	@Test
	public void clickSetsTheClockToBeijingTime() throws Exception {
		AdjustTimeMng activity = Robolectric.setupActivity(AdjustTimeMng.class);
		TextView beijing = (TextView) activity.findViewById(R.id.tvBeijingTime);
		assertTrue(Idle.until(() -> beijing.length() > 0, 10000));
		long expected = shown(activity, R.id.tvBeijingTime) + 4000;
		activity.findViewById(R.id.datetime).performClick();
		String command = Idle.suLog().trim();
		assertTrue(command, command.startsWith("date -s "));
		// Eight characters skip the "date -s " prefix; for example a shown Beijing time of
		// 08:00:00 must come out here as 080004, within one second.
		assertEquals(expected, new SimpleDateFormat("yyyyMMdd.HHmmss").parse(command.substring(8)).getTime(), 1000);
	}

	// before Beijing time has come, a click hands nothing to the root shell
	@Test
	public void clickBeforeTheTimeCameDoesNothing() throws Exception {
		// Stopping the server first means the fetch can never be answered, so the screen has no
		// Beijing time when clicked.
		server.stop();
		AdjustTimeMng activity = Robolectric.setupActivity(AdjustTimeMng.class);
		activity.findViewById(R.id.datetime).performClick();
		assertEquals("", Idle.suLog());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.msgTip).getVisibility());
	}

	// closing the screen stops its clock thread
	@Test
	public void destroyStopsTheClock() throws Exception {
		// Counting before, rather than expecting zero, leaves out clock threads that may still be
		// running from earlier tests.
		long before = Idle.threads(AdjustTimeMng.TimeThread.class);
		Robolectric.buildActivity(AdjustTimeMng.class).setup().pause().stop().destroy();
		assertTrue(Idle.until(() -> Idle.threads(AdjustTimeMng.TimeThread.class) == before, 3000));
	}
}
