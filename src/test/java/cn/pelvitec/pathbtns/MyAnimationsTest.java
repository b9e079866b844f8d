/*
 * Checks MyAnimations, which fans the children of a RelativeLayout out along an arc from a corner
 * and brings them back. Each test adds hidden LinearLayout children to a fresh activity and runs
 * startAnimationsIn and startAnimationsOut with 200 ms. The main looper is advanced one second so
 * each animation finishes before margins and visibility are read.
 */
package cn.pelvitec.pathbtns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAnimationsTest {

	private static RelativeLayout layoutOf(int children) {
		// A bare Activity supplies the context and window, so the layout is attached and can run
		// animations.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout layout = new RelativeLayout(activity);
		for (int i = 0; i < children; i++) {
			LinearLayout child = new LinearLayout(activity);
			child.setVisibility(View.GONE);
			layout.addView(child);
		}
		activity.setContentView(layout);
		return layout;
	}

	@Test
	public void fansChildrenOutAlongTheArcAndBringsThemBack() {
		RelativeLayout layout = layoutOf(3);
		// Uses the LEFTTOP corner with a radius of 100.
		MyAnimations animations = new MyAnimations(layout, MyAnimations.LEFTTOP, 100);

		animations.startAnimationsIn(200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		LinearLayout middle = (LinearLayout) layout.getChildAt(1);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) middle.getLayoutParams();
		assertEquals(View.VISIBLE, middle.getVisibility());
		// With three children the middle one sits at 45 degrees, where 100 × cos 45° ≈ 70.7 ends
		// up as 70 for both margins. The first child sits 100 along the horizontal edge.
		assertEquals(70, params.leftMargin);
		assertEquals(70, params.topMargin);
		assertEquals(100, ((RelativeLayout.LayoutParams) layout.getChildAt(0).getLayoutParams()).leftMargin);

		animations.startAnimationsOut(200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Moving out hides the children again once the animation ends.
		assertEquals(View.GONE, middle.getVisibility());

		// Only the duration is checked here, and it must equal the last argument.
		Animation rotate = MyAnimations.getRotateAnimation(0, 45, 300);
		assertEquals(300, rotate.getDuration());
	}

	@Test
	public void aSingleChildMovesToTheStartOfTheArcAndBack() {
		RelativeLayout layout = layoutOf(1);
		MyAnimations animations = new MyAnimations(layout, MyAnimations.LEFTTOP, 100);
		animations.startAnimationsIn(200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
		// A lone child goes to the start of the arc, with 100 left and 0 top, rather than to its
		// middle.
		assertEquals(100, params.leftMargin);
		assertEquals(0, params.topMargin);

		animations.startAnimationsOut(200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, layout.getChildAt(0).getVisibility());
	}
}
