/*
 * Drives the favourites screen end to end. Each test saves jokes by pressing save and next on the
 * reading screen, then opens BackupActivity, which reads them back from the same database. The
 * tests cover paging with its progress text, the toasts at both ends, sharing, confirming before a
 * delete, the empty state, shaking and the saved font size.
 */
package cn.pelvitec.joke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import cn.pelvitec.joke.R;
import cn.pelvitec.joke.db.JokeDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

	/** Saves the first jokes 1 to count through the reading screen, then opens the favourites. */
	private static BackupActivity saveAndOpen(int count) {
		// Each pass saves the joke shown and then moves on, so a count of 2 saves 早起 and then 减肥,
		// the first two jokes the reading screen shows.
		ReadActivity read = Robolectric.buildActivity(ReadActivity.class).setup().get();
		for (int i = 0; i < count; i++) {
			read.findViewById(R.id.backup).performClick();
			read.findViewById(R.id.next).performClick();
		}
		// Built after the saves, so the screen finds them as soon as it starts.
		return Robolectric.buildActivity(BackupActivity.class).setup().get();
	}

	private static String text(BackupActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void delete(BackupActivity activity) {
		activity.findViewById(R.id.backup_delete).performClick();
		// Delete opens a confirmation dialog, and the positive button confirms it. Idling the main
		// looper lets the dialog's click handling and the screen update run before the views are
		// read.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheJokesSavedWhileReadingInOrder() {
		BackupActivity activity = saveAndOpen(2);
		assertEquals("早起", text(activity, R.id.backup_title));
		// The time label is the save time after the 收藏于： prefix, in the year-month-day
		// hour:minute:second form that JokeDao writes.
		assertTrue(text(activity, R.id.backup_time).matches("收藏于：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// The progress text reads current/total, counting from one.
		assertEquals("1/2", text(activity, R.id.backup_progressText));
		activity.findViewById(R.id.backup_next).performClick();
		assertEquals("减肥", text(activity, R.id.backup_title));
		assertEquals("2/2", text(activity, R.id.backup_progressText));

		activity.findViewById(R.id.backup_share).performClick();
		// Sharing goes through a chooser, so the ACTION_SEND intent is the one carried in the
		// chooser's EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("减肥", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void bothEndsShowAToastAndStay() {
		BackupActivity activity = saveAndOpen(2);
		// On the first joke, previous only shows a toast and stays put; on the last joke, next
		// does the same.
		activity.findViewById(R.id.backup_previous).performClick();
		assertEquals("已经是第一个啦", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.backup_next).performClick();
		assertEquals("减肥", text(activity, R.id.backup_title));
		activity.findViewById(R.id.backup_next).performClick();
		assertEquals("已经是最后一个啦", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.backup_previous).performClick();
		assertEquals("早起", text(activity, R.id.backup_title));
	}

	@Test
	public void deleteAsksFirstAndShowsTheJokeLeft() {
		BackupActivity activity = saveAndOpen(3);
		// Pressing the negative button must leave all three jokes saved, so the progress stays at
		// 1/3.
		activity.findViewById(R.id.backup_delete).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1/3", text(activity, R.id.backup_progressText));

		// Trace: deleting 早起 of three leaves 减肥 shown as 1/2. Moving on to 请假 and deleting it
		// falls back to 减肥 as 1/1. The last delete empties the list.
		delete(activity);
		assertEquals("减肥", text(activity, R.id.backup_title));
		assertEquals("1/2", text(activity, R.id.backup_progressText));
		activity.findViewById(R.id.backup_next).performClick();
		delete(activity);
		assertEquals("减肥", text(activity, R.id.backup_title));
		assertEquals("1/1", text(activity, R.id.backup_progressText));
		delete(activity);
		assertEquals("暂时没有收藏", text(activity, R.id.backup_title));
		// In the empty state the text, time and progress are all blank, and pressing delete again
		// shows no dialog.
		assertEquals("", text(activity, R.id.backup_text) + text(activity, R.id.backup_time) + text(activity, R.id.backup_progressText));
		activity.findViewById(R.id.backup_delete).performClick();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// A separate JokeDao confirms that the rows are gone from the database and not just from
		// the screen.
		JokeDao dao = new JokeDao(activity);
		dao.open();
		assertEquals(0, dao.getJokes().getCount());
		dao.close();
	}

	@Test
	public void aShakeMovesOnUnlessTheLastIsShown() {
		// The accelerometer has to exist before the screen starts listening, so it is added before
		// saveAndOpen.
		SensorManager sensors = ReadActivityTest.accelerometer();
		BackupActivity activity = saveAndOpen(2);
		// Shakes at 2 s and then at 4 s. The first moves from 1/2 to 2/2, and the second, made on
		// the last joke, leaves it there.
		for (int shake = 1; shake <= 2; shake++) {
			ReadActivityTest.shake(sensors, shake * 2);
			assertEquals("2/2", text(activity, R.id.backup_progressText));
		}
	}

	@Test
	public void nothingSavedIsSaidInTheSavedFontSize() {
		// With font_size 0 in the info preferences and nothing saved, the empty screen's text view
		// must have size 15.
		RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE).edit().putInt("font_size", 0).commit();
		BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
		assertEquals("暂时没有收藏", text(activity, R.id.backup_title));
		assertEquals(15f, ((TextView) activity.findViewById(R.id.backup_text)).getTextSize(), 0);
	}
}
