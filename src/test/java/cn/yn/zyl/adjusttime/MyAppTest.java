/*
 * Reads MyApp's manifest-derived fields from the application that Robolectric creates for the
 * test, so the expected values are those of the manifest under test.
 */
package cn.yn.zyl.adjusttime;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
	// the channel id, cooId and versionCode come from the manifest
	@Test
	public void readsChannelCooIdAndVersionFromManifest() {
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		assertEquals("official", app.curChannelID);
		assertEquals("local", app.cooID);
		assertEquals(3, app.verCode);
	}
}
