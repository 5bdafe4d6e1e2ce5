/*
 * Drives AdjustTimeActivity under Robolectric and checks the main screen from outside: which tab
 * each radio button selects, how many openings the default shared preferences hold, whether the
 * channel buttons show, and the dialog the back key raises. The channel buttons depend on the
 * showChannel3 online parameter in AppConnect, which one test sets directly and the @After method
 * clears, so no test depends on another's order.
 */
package cn.yn.zyl.adjusttime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import cn.yn.adconnect.AppConnect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdjustTimeActivityTest {
	/**
	 * These are the three buttons whose visibility the showChannel3 parameter decides; both
	 * channel tests loop over all of them.
	 */
	private static final int[] CHANNEL_BUTTONS = {R.id.radio_button1, R.id.radio_button2, R.id.radio_button3};

	@After
	public void clearOnlineParameter() {
		// AppConnect keeps one instance, and its parameters with it, across tests in the same
		// sandbox; putting null removes the key, so the next test starts with the parameter
		// absent.
		AppConnect.getInstance(RuntimeEnvironment.getApplication()).setConfig("showChannel3", null);
	}

	// the radio buttons switch the tabs
	@Test
	public void radioButtonsSwitchTabs() {
		AdjustTimeActivity activity = Robolectric.setupActivity(AdjustTimeActivity.class);
		RadioGroup mainTab = (RadioGroup) activity.findViewById(R.id.main_tab);
		mainTab.check(R.id.radio_button5);
		assertEquals("iWorld", activity.getTabHost().getCurrentTabTag());
		// RadioGroup.check fires its listener only when the checked id changes, so each step picks
		// a button other than the one just checked.
		mainTab.check(R.id.radio_button1);
		assertEquals("iStorys", activity.getTabHost().getCurrentTabTag());
		mainTab.check(R.id.radio_button0);
		assertEquals("iQuery", activity.getTabHost().getCurrentTabTag());
	}

	// each resume counts an opening; without the online parameter the channel buttons are gone
	@Test
	public void resumeCountsOpeningsAndHidesChannelButtons() {
		ActivityController<AdjustTimeActivity> controller = Robolectric.buildActivity(AdjustTimeActivity.class).setup();
		controller.pause().resume();
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(controller.get()).getInt("adjusttime_open_times", 0));
		for (int id : CHANNEL_BUTTONS) {
			assertEquals(View.GONE, controller.get().findViewById(id).getVisibility());
		}
	}

	// the online parameter naming this channel shows them
	@Test
	public void onlineParameterWithThisChannelShowsChannelButtons() {
		// The value is a comma list that contains official, the channel id MyAppTest expects from
		// the manifest, so the buttons must appear.
		AppConnect.getInstance(RuntimeEnvironment.getApplication()).setConfig("showChannel3", "other,official");
		AdjustTimeActivity activity = Robolectric.setupActivity(AdjustTimeActivity.class);
		for (int id : CHANNEL_BUTTONS) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
	}

	// the back key asks before leaving, and 取消 closes the question
	@Test
	public void backKeyAsksAndCancelCloses() {
		AdjustTimeActivity activity = Robolectric.setupActivity(AdjustTimeActivity.class);
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// A dialog button's dismissal is posted to the main looper, so the looper must run before
		// isShowing can turn false.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
