/*
 * Shows the saved jokes one at a time with a count and a progress bar. The user can step through
 * them with buttons or by shaking the phone, share the shown joke as plain text, or delete it
 * after confirming. initData loads every row from JokeDao into list, and init then binds the
 * views, applies the stored font size and fills the screen. index and num are shared by the click
 * listener, the shake listener and the delete dialog, which call showInfo only while index lies in
 * 0..num-1. A delete reloads the whole list from the database and clamps index to the shorter
 * list.
 */
package cn.pelvitec.joke.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelvitec.joke.R;
import cn.pelvitec.joke.db.JokeDao;
import cn.pelvitec.joke.entity.Joke;
import cn.pelvitec.joke.util.ShakeDetector;

import com.admogo.AdMogoListener;

import java.util.ArrayList;
import java.util.List;

public class BackupActivity extends Activity implements AdMogoListener {

	private static final String TAG = "BackupActivity";

	/**
	 * 笑话控件
	 */
	private TextView titleView, createTime, backup_textView, progressView;

	/**
	 * 进度条控件
	 */
	private ProgressBar progressBar;

	/**
	 * 控制下一条按钮
	 */
	private ImageButton nextButton;

	/**
	 * 控制上一条按钮
	 */
	private ImageButton preButton;

	/**
	 * 分享收藏笑话按钮
	 */
	private ImageButton bakShare;

	/**
	 * 删除收藏笑话按钮
	 */
	private ImageButton bakDelete;

	/**
	 * 定义笑话dao
	 */
	private JokeDao jokeDao;

	/**
	 * Position in list of the joke on screen; it can drop to -1 once the list is empty.
	 */
	private int index = 0;

	/**
	 * Cached list.size(), set in init and again after a delete; it is the upper bound for index
	 * and the progress bar maximum.
	 */
	private int num = 0;

	private ShakeDetector shakeDetector;

	private Vibrator vibe;

	/**
	 * Each shake vibrates for 100 ms and moves forward only; at the last joke it stops silently,
	 * unlike the next button, which shows a toast.
	 */
	private ShakeDetector.OnShakeListener shakeListener = new ShakeDetector.OnShakeListener() {
		@Override
		public void onShake() {

			vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibe.vibrate(100);
			// 已是最后一条时不再前进
			if (index + 1 < num) {
				index++;
				showInfo();
			}
		}
	};

	private List<Joke> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature has to come before setContentView. initData must run before init,
		// because init reads list.size() to choose between the empty message and showInfo.
		setContentView(R.layout.backup);

		// 初始化数据
		initData();
		// 初始化控件
		init();
		// 菜鸟摇摇
		rock();
	}

	/**
	 * 摇笑话
	 */
	private void rock() {
		// 再次显示笑话时监听摇摇
		shakeDetector = new ShakeDetector(this);
		// Started here and again in onResume; paired with stop in onPause and onDestroy.
		shakeDetector.registerOnShakeListener(shakeListener);
		shakeDetector.start();
	}

	@Override
	protected void onDestroy() {
		shakeDetector.stop();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		shakeDetector.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		shakeDetector.start();
		super.onResume();
	}

	private void init() {

		num = list.size();

		titleView = (TextView) findViewById(R.id.backup_title);
		backup_textView = (TextView) findViewById(R.id.backup_text);

		progressBar = (ProgressBar) findViewById(R.id.backup_progressBar);
		progressView = (TextView) findViewById(R.id.backup_progressText);
		createTime = (TextView) findViewById(R.id.backup_time);

		nextButton = (ImageButton) findViewById(R.id.backup_next);
		preButton = (ImageButton) findViewById(R.id.backup_previous);
		bakShare = (ImageButton) findViewById(R.id.backup_share);
		bakDelete = (ImageButton) findViewById(R.id.backup_delete);

		nextButton.setOnClickListener(listener);
		preButton.setOnClickListener(listener);
		bakShare.setOnClickListener(listener);
		bakDelete.setOnClickListener(listener);

		// 设置字体大小
		int size = readFlag("font_size");
		// Stored values 0, 1 and 2 give 15, 20 and 25 sp. With nothing stored, readFlag returns 1,
		// giving 20 sp; any other value keeps the layout's size.
		if (size == 0) {
			backup_textView.setTextSize(15.0F);
		}
		if (size == 1) {
			backup_textView.setTextSize(20.0F);
		}
		if (size == 2) {
			backup_textView.setTextSize(25.0F);
		}
		// 显示数据
		if (num <= 0) {
			titleView.setText("暂时没有收藏");
		} else {
			showInfo();
		}

	}

	/************************************************************
	 * * 读SharedPreferences文件 * 字体大小 *
	 ************************************************************/
	private int readFlag(String flag) {
		Log.i(TAG, "readFlag");
		SharedPreferences sp = getSharedPreferences("info", MODE_PRIVATE);
		// Reads from the private "info" preferences and falls back to 1 when the key is absent.
		return sp.getInt(flag, 1);
	}

	/**
	 * 更新笑话
	 */
	private void showInfo() {

		// Needs 0 <= index < num. The count is 1-based: index 2 of 5 jokes shows "3/5" and a bar
		// at 3 of 5.
		titleView.setText(list.get(index).getTitle());

		backup_textView.setText(list.get(index).getText());

		createTime.setText("收藏于：" + list.get(index).getCreateTime());

		progressView.setText((index + 1) + "/" + num);
		progressBar.setMax(num);
		progressBar.setProgress(index + 1);

	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The navigation buttons move index first, and the check below clamps it. Share and
			// delete leave index unchanged, so they just redraw the current joke.
			switch (v.getId()) {
			case R.id.backup_previous:
				// 上一个
				index--;
				break;
			case R.id.backup_next:
				// 下一条信息
				index++;
				break;
			case R.id.backup_share:
				share();
				break;
			case R.id.backup_delete:
				delete();
				break;
			default:
				break;
			}

			// With an empty list num is 0, so every click lands in a clamp branch and never
			// reaches showInfo, where list.get would throw. The else-if then leaves index at -1.
			if (index < 0) {
				Toast.makeText(BackupActivity.this, "已经是第一个啦",
						Toast.LENGTH_SHORT).show();
				index = 0;
			} else if (index >= num) {
				Toast.makeText(BackupActivity.this, "已经是最后一个啦",
						Toast.LENGTH_SHORT).show();
				index = num - 1;
			} else {
				showInfo();
			}

		}
	};

	/**
	 * 删除当前笑话
	 */
	private void delete() {
		Log.i(TAG, "delete");
		// 没有收藏时无可删除
		if (list.isEmpty()) {
			return;
		}

		// The deletion runs only when the positive button is pressed, after the click that opened
		// the dialog has already returned.
		new AlertDialog.Builder(BackupActivity.this)
				.setIcon(R.drawable.ic_launcher)
				.setTitle("提示")
				.setMessage("你确定删除")
				.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Deletes by the joke's id as a String, then rebuilds list through
								// initData, which opens its own JokeDao.
								jokeDao = new JokeDao(BackupActivity.this);
								jokeDao.open();
								// 删除当前记录
								Joke joke = list.get(index);
								System.out.println("joke id is:" + joke.getId());
								jokeDao.delete(joke.getId() + "");
								jokeDao.close();

								// 重新读取数据
								initData();

								// 删除后列表变短，修正位置
								num = list.size();
								// Deleting the only joke leaves num at 0 and index at -1: the
								// screen is laid out again as when it opens with nothing saved.
								if (index >= num) {
									// Deleting the last of 3 jokes at index 2 gives num 2 and
									// index 1. Deleting index 1 keeps index, which now shows the
									// joke that followed.
									index = num - 1;
								}
								if (index >= 0) {
									showInfo();
								} else {
									setContentView(R.layout.backup);
									init();
								}
							}

						}).create().show();
	}

	/************************************************************
	 * * 分享该笑话 * *
	 ************************************************************/
	private void share() {
		Log.i(TAG, "share");
		// Shares the title and text currently on screen as subject and body; the chooser is titled
		// with the activity's title.
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, titleView.getText()
				.toString());
		shareIntent
				.putExtra(Intent.EXTRA_TEXT, backup_textView.getText()
						.toString());
		startActivity(Intent.createChooser(shareIntent, getTitle()));
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Log.i(TAG, "initData");

		// 定义数据库
		jokeDao = new JokeDao(this);

		list = new ArrayList<Joke>();
		// 打开数据库
		jokeDao.open();
		Cursor cursor = jokeDao.getJokes();
		cursor.moveToFirst();

		// On an empty cursor isAfterLast is already true, so the loop is skipped and list stays
		// empty.
		while (!cursor.isAfterLast()) {
			Joke joke = new Joke();
			// 获取列索引相当于列名
			int columnIndex_id = cursor.getColumnIndex("id");
			int columnIndex_title = cursor.getColumnIndex("title");
			int columnIndex_text = cursor.getColumnIndex("text");
			int columnIndex_createTime = cursor.getColumnIndex("create_time");

			// The id column is read as a string and parsed; a value that is not a decimal integer
			// makes Integer.parseInt throw NumberFormatException.
			joke.setId(Integer.parseInt(cursor.getString(columnIndex_id)));
			joke.setTitle(cursor.getString(columnIndex_title));
			joke.setText(cursor.getString(columnIndex_text));
			joke.setCreateTime(cursor.getString(columnIndex_createTime));
			list.add(joke);
			// 指针指向下一条
			cursor.moveToNext();
		}
		cursor.close();
		// The database is open only while the rows are copied out.
		jokeDao.close();
	}

	@Override
	public void onCloseAd() {

	}

	@Override
	public void onCloseMogoDialog() {

	}

	@Override
	public void onClickAd() {

	}

	@Override
	public void onFailedReceiveAd() {

	}

	@Override
	public void onReceiveAd() {

	}
}
