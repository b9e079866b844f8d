/*
 * Resolves the package's launch intent and confirms that it names LocalActivity. It then starts
 * that screen and checks that its grid shows one child per entry in Constants.item_pics. Clicking
 * the cell at position 2 must start ReadActivity, which is read back from the shadow's record of
 * started activities.
 */
package cn.pelvitec.joke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import cn.pelvitec.joke.ui.LocalActivity;
import cn.pelvitec.joke.ui.ReadActivity;
import cn.pelvitec.joke.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherShowsOneCellPerPictureAndATapOpensReading() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage("cn.pelvitec.joke");
		assertEquals(LocalActivity.class.getName(), launch.getComponent().getClassName());

		LocalActivity activity = Robolectric.buildActivity(LocalActivity.class, launch).setup().get();
		GridView grid = activity.findViewById(R.id.local_grid);
		assertEquals(Constants.item_pics.length, grid.getChildCount());

		// Passes the child view, position 2 and id 2 together, because the adapter uses the
		// position as the item id.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
	}
}
