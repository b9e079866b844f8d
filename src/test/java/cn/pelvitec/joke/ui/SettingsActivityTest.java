/*
 * Checks that the settings screen marks the chosen style button with √ and shows the chosen voice
 * button in blue, with the others in black. The background of myView must match the style, and
 * both choices must still show when the screen is opened again. The about screen must use the
 * chosen style's background, and the apps screen must open.
 */
package cn.pelvitec.joke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;

import cn.pelvitec.joke.R;
import cn.pelvitec.util.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Before
	public void forgetTheLastTestsContext() {
		// ShareUtil keeps an instance in a static field. Clearing it before each test makes it be
		// built again with the current test's application.
		ShareUtil.shareUtil = null;
	}

	private static String text(Activity activity, int id) {
		return ((Button) activity.findViewById(id)).getText().toString();
	}

	private static int color(Activity activity, int id) {
		return ((Button) activity.findViewById(id)).getCurrentTextColor();
	}

	private static int background(Activity activity) {
		// The shadow records which drawable resource the background came from, so backgrounds are
		// compared by resource id.
		return shadowOf(activity.findViewById(R.id.myView).getBackground()).getCreatedFromResId();
	}

	@Test
	public void aChosenStyleAndVoiceShowAgainOnReopening() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("√", text(settings, R.id.style1));
		assertEquals(Color.BLUE, color(settings, R.id.voice1));
		// The defaults are style 1 with read_bg_1 and voice 1.
		assertEquals(R.drawable.read_bg_1, background(settings));

		settings.findViewById(R.id.style3).performClick();
		settings.findViewById(R.id.voice5).performClick();
		// Style 3 maps to read_bg_6 and style 4 to read_bg_7, so a style's number does not match
		// its drawable's number.
		assertEquals(R.drawable.read_bg_6, background(settings));

		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("", text(again, R.id.style1));
		assertEquals("√", text(again, R.id.style3));
		assertEquals(Color.BLACK, color(again, R.id.voice1));
		assertEquals(Color.BLUE, color(again, R.id.voice5));
		assertEquals(R.drawable.read_bg_6, background(again));
	}

	@Test
	public void aboutShowsTheStyleChosenInSettings() {
		Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.style4).performClick();
		assertEquals(R.drawable.read_bg_7, background(Robolectric.buildActivity(AboutActivity.class).setup().get()));
	}

	@Test
	public void appsOpens() {
		// Only checks that the screen does not finish itself during setup.
		assertFalse(Robolectric.buildActivity(AppsActivity.class).setup().get().isFinishing());
	}
}
