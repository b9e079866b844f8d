/*
 * Exercises the reading screen, which shows one joke at a time and keeps its place in the info
 * preferences under read_id. The tests cover paging and the kept position, the toasts at both
 * ends, the seek-bar search, saving a favourite once, shaking to move on with a vibration, and the
 * share, favourites and font size menu items. The static accelerometer and shake helpers are
 * shared with the favourites screen tests.
 */
package cn.pelvitec.joke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.pelvitec.joke.R;
import cn.pelvitec.joke.entity.Joke;
import cn.pelvitec.joke.xml.PullXmlParser;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

	private static ReadActivity startAt(int id) {
		// The stored read_id decides which joke the next screen built opens at, so it is written
		// before building.
		RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE)
				.edit().putInt("read_id", id).commit();
		return Robolectric.buildActivity(ReadActivity.class).setup().get();
	}

	private static String title(ReadActivity activity) {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void readsJokeByJokeAndKeepsItsPlaceAcrossARestart() {
		// With no position saved yet, reading starts at 早起.
		ReadActivity activity = Robolectric.buildActivity(ReadActivity.class).setup().get();
		assertEquals("早起", title(activity));
		activity.findViewById(R.id.next).performClick();
		assertEquals("减肥", title(activity));
		activity.findViewById(R.id.next).performClick();
		assertEquals("请假", title(activity));
		activity.findViewById(R.id.previous).performClick();
		assertEquals("减肥", title(activity));
		// The progress text is the current id over the 20000 total; 减肥 is at 2.
		assertEquals("2/20000", ((TextView) activity.findViewById(R.id.progressText)).getText().toString());

		// A newly built screen reopens at 减肥, the place the previous screen left.
		assertEquals("减肥", title(Robolectric.buildActivity(ReadActivity.class).setup().get()));
	}

	@Test
	public void parserKeepsOnlyTheJokeAsked() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Given an id, PullXmlParser.getJokes keeps only the matching joke from 0.xml: id 3 gives
		// 请假, and id 6 matches no joke in that asset.
		List<Joke> jokes = PullXmlParser.getJokes(context.getAssets().open("0.xml"), 3);
		assertEquals(1, jokes.size());
		assertEquals("请假", jokes.get(0).getTitle());
		assertTrue(PullXmlParser.getJokes(context.getAssets().open("0.xml"), 6).isEmpty());
	}

	@Test
	public void searchLandsOnTheNearestJokeInTheDirectionOfTheMove() {
		ReadActivity activity = startAt(6);
		assertEquals("千", title(activity));

		// Menu item 1 opens a dialog with a seek bar. Setting it to 500 and then 600 must show 作业
		// and then 千, so where a position lands depends on the direction of the move from the joke
		// shown.
		shadowOf(activity).clickMenuItem(1);
		SeekBar seekBar = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pageSeekBar);
		seekBar.setProgress(500);
		assertEquals("作业", title(activity));
		seekBar.setProgress(600);
		assertEquals("千", title(activity));
	}

	@Test
	public void bothEndsShowAToastAndOnePressBackMoves() {
		// At joke 0, previous shows a toast and stays on 开场白, and one next press reaches 早起. At
		// 20000, next shows a toast and stays on the last joke, and one previous press moves to
		// 假期.
		ReadActivity first = startAt(0);
		first.findViewById(R.id.previous).performClick();
		assertEquals("已经是第一个了", ShadowToast.getTextOfLatestToast());
		assertEquals("开场白", title(first));
		first.findViewById(R.id.next).performClick();
		assertEquals("早起", title(first));

		ReadActivity last = startAt(20000);
		last.findViewById(R.id.next).performClick();
		assertEquals("已经是最后一个笑话可", ShadowToast.getTextOfLatestToast());
		assertEquals("最后一个", title(last));
		last.findViewById(R.id.previous).performClick();
		assertEquals("假期", title(last));
	}

	@Test
	public void savingTheSameJokeTwiceSavesItOnce() {
		ReadActivity activity = startAt(1);
		activity.findViewById(R.id.backup).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.backup).performClick();
		assertEquals("已经收藏过", ShadowToast.getTextOfLatestToast());
	}

	/** Gives the device an accelerometer, before a screen starts listening to it. */
	static SensorManager accelerometer() {
		// Adds an accelerometer to the shadowed sensor manager, so that getDefaultSensor can find
		// one when a screen starts listening.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return sensors;
	}

	/** A reading at rest, then a hard jump 20 ms later. */
	static void shake(SensorManager sensors, long second) {
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Seconds are turned into nanoseconds, the unit of sensor event timestamps.
		long at = second * 1000000000L;
		// The two readings differ by sqrt(20² + 5²) ≈ 20.6 between consecutive events, with the
		// second 20 ms after the first.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.8f }).setTimestamp(at).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 20, 5, 9.8f }).setTimestamp(at + 20000000L).build());
	}

	@Test
	public void aShakeVibratesAndMovesOnOnce() {
		SensorManager sensors = accelerometer();
		// Starting at 早起, one shake moves on to 减肥 and vibrates for 100 ms.
		ReadActivity activity = startAt(1);
		shake(sensors, 1);
		assertEquals("减肥", title(activity));
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void menuSharesOpensFavouritesAndSetsAFontSizeThatLasts() {
		ReadActivity activity = startAt(1);
		// Menu item 2 shares the current joke as plain text through a chooser, with the title as
		// the subject and the body as the text.
		shadowOf(activity).clickMenuItem(2);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("早起", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("妈妈"));

		// Menu item 3 opens the favourites screen.
		shadowOf(activity).clickMenuItem(3);
		assertEquals(BackupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Menu item 4 opens the font dialog, and set_big makes the text size 25. A newly built
		// screen starts at 25 too, so the choice is kept across screens.
		shadowOf(activity).clickMenuItem(4);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.set_big).performClick();
		assertEquals(25f, ((TextView) activity.findViewById(R.id.text)).getTextSize(), 0);
		ReadActivity again = Robolectric.buildActivity(ReadActivity.class).setup().get();
		assertEquals(25f, ((TextView) again.findViewById(R.id.text)).getTextSize(), 0);
	}
}
