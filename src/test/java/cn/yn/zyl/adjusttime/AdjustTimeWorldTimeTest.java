/*
 * Checks the world time screen, which takes its Beijing time from MyApp.beijingDate rather than
 * from the network. Each test marks external storage mounted and plants a fixed synced time, so
 * the copied table, the country and city wheels, and each city's offset from Beijing can be
 * checked exactly.
 */
package cn.yn.zyl.adjusttime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdjustTimeWorldTimeTest {
	private static final long HOUR = 3600000;
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * The instant is fixed, so the shown Beijing time can be compared with it exactly while
	 * nothing has ticked.
	 */
	private final Date synced = new GregorianCalendar(2026, 11, 12, 8, 0, 0).getTime();

	@Before
	public void syncedBeijingTime() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		((MyApp) RuntimeEnvironment.getApplication()).beijingDate = new Date(synced.getTime());
	}

	private long shown(AdjustTimeWorldTime activity, int id) throws Exception {
		return format.parse(((TextView) activity.findViewById(id)).getText().toString()).getTime();
	}

	// the table is copied to the SD card; the wheels pick a country and city, whose time ticks
	@Test
	public void showsTheChosenCitysTime() throws Exception {
		AdjustTimeWorldTime activity = Robolectric.setupActivity(AdjustTimeWorldTime.class);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "AdjustTime/time.db3").exists());

		WheelView country = (WheelView) activity.findViewById(R.id.country);
		WheelView city = (WheelView) activity.findViewById(R.id.city);
		TextView localCity = (TextView) activity.findViewById(R.id.localcity);
		assertEquals(9, country.getViewAdapter().getItemsCount());
		// On opening, the wheel stands at index 2, whose country has three cities.
		assertEquals(2, country.getCurrentItem());
		assertEquals(3, city.getViewAdapter().getItemsCount());
		assertEquals("美国：纽约", localCity.getText().toString());
		// 1.2 s lets the clock thread tick at least once with the chosen city before both views
		// are read.
		Idle.pass(1200);
		// There is no tolerance: both views must be formatted from one instant, so the gap is
		// exactly -13 × 3,600,000 = -46,800,000 ms.
		assertEquals(-13 * HOUR, shown(activity, R.id.tvLocalTime) - shown(activity, R.id.tvBeijingTime));

		// setCurrentItem fires the changing listeners, through which the screen refills the city
		// wheel and the city label.
		country.setCurrentItem(7);
		assertEquals(2, city.getViewAdapter().getItemsCount());
		assertEquals("印度：新德里", localCity.getText().toString());
		Idle.pass(1200);
		// -5 × 3,600,000 / 2 = -9,000,000 ms, two and a half hours behind Beijing.
		assertEquals(-5 * HOUR / 2, shown(activity, R.id.tvLocalTime) - shown(activity, R.id.tvBeijingTime));
	}

	// with no other screen ticking the synced time, this one's clocks go on
	@Test
	public void clocksTickBetweenSyncs() throws Exception {
		AdjustTimeWorldTime activity = Robolectric.setupActivity(AdjustTimeWorldTime.class);
		Idle.pass(2500);
		// 2.5 s of looper time must move the shown Beijing time at least one second past the
		// planted instant.
		assertTrue(shown(activity, R.id.tvBeijingTime) >= synced.getTime() + 1000);
	}

	// with no SD card the screen says so and shows Beijing time, with empty wheels
	@Test
	public void opensWithoutAnSdCard() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		AdjustTimeWorldTime activity = Robolectric.setupActivity(AdjustTimeWorldTime.class);
		assertEquals("请插入外部SD存储卡", ShadowToast.getTextOfLatestToast());
		// This is read right after setup, so it must equal the planted instant to the millisecond.
		assertEquals(synced.getTime(), shown(activity, R.id.tvBeijingTime));
	}

	// closing the screen stops its clock thread
	@Test
	public void destroyStopsTheClock() throws Exception {
		long before = Idle.threads(AdjustTimeWorldTime.TimeThread.class);
		Robolectric.buildActivity(AdjustTimeWorldTime.class).setup().pause().stop().destroy();
		// The thread may end only after its current sleep, hence polling for up to 3 s.
		assertTrue(Idle.until(() -> Idle.threads(AdjustTimeWorldTime.TimeThread.class) == before, 3000));
	}
}
