/*
 * Checks that StoryActivity shows one of its raw text resources in full, decoded as the test
 * decodes them and scrolled to the top, and that a resume fills the view again.
 */
package cn.yn.zyl.adjusttime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.widget.TextView;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StoryActivityTest {
	private static final int[] STORIES = {R.raw.xh1_1, R.raw.xh1_2, R.raw.xh2_1, R.raw.xh2_2, R.raw.gushi,
			R.raw.story1_1, R.raw.story1_2, R.raw.story2_1, R.raw.story2_2, R.raw.mramsdyy, R.raw.sndal,
			R.raw.aqdzh, R.raw.yymxdcl};

	// one of the thirteen GBK texts, whole and from the top, and again after a resume
	@Test
	public void showsAWholeStoryFromTheTop() throws Exception {
		ActivityController<StoryActivity> controller = Robolectric.buildActivity(StoryActivity.class).setup();
		Resources resources = controller.get().getResources();
		Set<String> stories = new HashSet<String>();
		for (int id : STORIES) {
			try (InputStream in = resources.openRawResource(id)) {
				// Decoding each resource as GBK builds the set of texts the view may match; a
				// different charset in the activity would miss all of them.
				stories.add(new String(in.readAllBytes(), "GBK"));
			}
		}
		TextView text = (TextView) controller.get().findViewById(R.id.tvTxt);
		assertTrue(text.getText().toString(), stories.contains(text.getText().toString()));
		assertEquals(0, text.getScrollY());
		// Clearing the view first makes the last check prove that the resume set the text, not
		// that the text stayed.
		text.setText("");
		controller.pause().resume();
		assertTrue(stories.contains(text.getText().toString()));
	}
}
