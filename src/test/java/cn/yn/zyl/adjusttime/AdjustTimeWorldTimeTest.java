package cn.yn.zyl.adjusttime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.util.GregorianCalendar;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdjustTimeWorldTimeTest {
	// J8: the table is copied to the SD card; the wheels pick a country and city, whose time ticks
	@Test
	public void showsTheChosenCitysTime() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		app.beijingDate = new GregorianCalendar(2026, 11, 12, 8, 0, 0).getTime();
		AdjustTimeWorldTime activity = Robolectric.setupActivity(AdjustTimeWorldTime.class);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "AdjustTime/time.db3").exists());

		WheelView country = (WheelView) activity.findViewById(R.id.country);
		WheelView city = (WheelView) activity.findViewById(R.id.city);
		TextView localCity = (TextView) activity.findViewById(R.id.localcity);
		TextView cityTime = (TextView) activity.findViewById(R.id.tvLocalTime);
		assertEquals(9, country.getViewAdapter().getItemsCount());
		assertEquals(2, country.getCurrentItem());
		assertEquals(3, city.getViewAdapter().getItemsCount());
		assertEquals("美国：纽约", localCity.getText().toString());
		Idle.pass(1200);
		assertEquals("2026-12-11 19:00:00", cityTime.getText().toString());

		app.beijingDate.setTime(app.beijingDate.getTime() + 1000);
		country.setCurrentItem(7);
		assertEquals(2, city.getViewAdapter().getItemsCount());
		assertEquals("印度：新德里", localCity.getText().toString());
		Idle.pass(1200);
		assertEquals("2026-12-12 05:30:01", cityTime.getText().toString());
	}
}
