package cn.yn.zyl.adjusttime;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import timeserver.TimeServer;

// Starts the app under Robolectric, its host here, and prints what each screen shows; not one
// of the tests (mvn -q test -Dtest=Launcher). Robolectric can't create a TabActivity's child
// activities, so this starts each tab's activity and the service that AdjustTimeMng asks for,
// doing that part of the host's work. The time server stand-in runs a minute ahead of this
// machine; the su stand-in records the clock commands in $SU_LOG and runs none.
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		// One minute ahead, so the clock command and the shown times visibly differ from this
		// machine's.
		TimeServer server = new TimeServer(60000);
		Constants.timeServerUrl = server.getUrl();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Idle.SU_LOG.delete();

		AdjustTimeActivity main = Robolectric.setupActivity(AdjustTimeActivity.class);
		StringBuilder buttons = new StringBuilder();
		for (int id : new int[] {R.id.radio_button0, R.id.radio_button5, R.id.radio_button1, R.id.radio_button2, R.id.radio_button3}) {
			if (main.findViewById(id).getVisibility() == View.VISIBLE) {
				buttons.append('[').append(text(main, id)).append("] ");
			}
		}
		System.out.println("main screen, tab " + main.getTabHost().getCurrentTabTag() + ": " + buttons);

		AdjustTimeMng query = Robolectric.setupActivity(AdjustTimeMng.class);
		AdjustTimeService service = Robolectric.setupService(AdjustTimeService.class);
		AdjustTimeWorldTime world = Robolectric.setupActivity(AdjustTimeWorldTime.class);
		StoryActivity story = Robolectric.setupActivity(StoryActivity.class);
		// 3 s for the time fetch and the first ticks of each screen.
		Idle.pass(3000);
		System.out.println("Beijing time " + text(query, R.id.tvBeijingTime) + ", local time " + text(query, R.id.tvLocalTime)
				+ ", points " + query.application.points);
		query.findViewById(R.id.datetime).performClick();
		System.out.println("set the clock: " + Idle.suLog().trim());
		System.out.println("world time: " + text(world, R.id.localcity) + " " + text(world, R.id.tvLocalTime));
		System.out.println("story: " + text(story, R.id.tvTxt).split("\n")[0]);
		// Clears the click's command, so the log afterwards holds only what the service sends.
		Idle.SU_LOG.delete();
		// The service sets the clock about 10 s after start; this waits up to 15 s.
		Idle.until(() -> service.isAdjusted, 15000);
		System.out.println("service, adjusted " + service.isAdjusted + ": " + Idle.suLog().trim());
		// Cancels the timers and stops the server so the run can end.
		service.timer1.cancel();
		service.timer2.cancel();
		server.stop();
	}
}
