/*
 * Launches the app the way a launcher would, by resolving the package's launch intent to an
 * Activity class and building it through Robolectric. It then prints the activity's title and its
 * whole view tree to standard output, and asserts nothing.
 */
package cn.pelvitec.joke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does and prints what its screen holds:
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launch component is not an Activity, so the
		// run stops before anything is built.
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();
		System.out.println("== " + activity.getTitle() + " (" + type.getName() + ")");
		// Starts from android.R.id.content, so only the app's own layout is printed and not the
		// window decor around it.
		print(activity.findViewById(android.R.id.content), "");
	}

	/**
	 * Prints one line per view, depth first, with each child indented two spaces more than its
	 * parent. Each line holds the class name, then the id's entry name, TextView text, content
	 * description and ImageView drawable name where present.
	 */
	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// Views without an id report View.NO_ID, which is -1, so they are skipped before
		// getResourceEntryName is called.
		if (view.getId() > 0) {
			line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view.getContentDescription() != null) {
			line.append(" [").append(view.getContentDescription()).append(']');
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// The shadow records which resource the drawable was created from, since the drawable
			// itself does not carry it.
			int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			line.append(" image ").append(view.getResources().getResourceEntryName(res));
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
