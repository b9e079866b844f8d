/*
 * Binds a cursor of items to list rows that show the id, the title and the content, each row with
 * save, play and share buttons. `getView` positions the shared cursor, fills the row and gives all
 * three buttons one click listener that captures that row's values. A click then goes to `backup`,
 * `share` or `play`. `backup` writes the id into t_backup through the shared DbHelper. `play`
 * refreshes the voice from the stored setting via `initVoice`, then runs iFlytek synthesis when
 * the network check passes.
 */
package cn.pelvitec.db.adaptor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelvitec.db.DbHelper;
import cn.pelvitec.joke.ui.R;
import cn.pelvitec.util.NetUtil;
import cn.pelvitec.util.ShareUtil;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

public class ReadAdaptor extends BaseAdapter {
	private static final String TAG = "ReadAdaptor";
	private Cursor mCursor;
	private LayoutInflater mInflater;
	private Activity mActivity;
	private String voice;

	public ReadAdaptor(Cursor curser, Activity activity) {
		this.mCursor = curser;
		this.mActivity = activity;
		mInflater = LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		return mCursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Moved before reading so the column values below belong to this position. The shared
		// cursor is left at the last bound row.
		mCursor.moveToPosition(position);
		// Inflates and caches child views only for a fresh row; recycled rows take their holder
		// from the view tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_read_item, null);
			holder = new ViewHolder();
			holder.myId = (TextView) convertView.findViewById(R.id.my_id);
			holder.myTitle = (TextView) convertView.findViewById(R.id.my_title);
			holder.myContent = (TextView) convertView
					.findViewById(R.id.my_contents);
			holder.btnBackup = (Button) convertView
					.findViewById(R.id.btn_backup);
			holder.btnPlay = (Button) convertView.findViewById(R.id.btn_play);
			holder.btnShare = (Button) convertView.findViewById(R.id.btn_share);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// This cursor must expose an "id" column, plus title and content.
		final String id = mCursor.getString(mCursor.getColumnIndex("id"));
		final String title = mCursor
				.getString(mCursor.getColumnIndex("title"));
		final String content = mCursor.getString(mCursor
				.getColumnIndex("content"));
		holder.myId.setText(id);
		// The displayed title is prefixed with the id, e.g. id "7" and title "Cat" show as "7
		// Cat".
		holder.myTitle.setText(id + " " + title);
		holder.myContent.setText(content);

		// Built anew on each bind so its captured id, title and content match the current position
		// even when the row view is recycled. Setting it replaces the listener left from the row's
		// earlier use.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				switch (arg0.getId()) {
				case R.id.btn_backup:
					backup(id);
					break;

				case R.id.btn_share:
					share(title, content);
					break;

				// Only the three buttons below get this listener, so the default branch is reached
				// by btn_play.
				default:
					play(content);
					break;
				}
			}

		};
		holder.btnBackup.setOnClickListener(listener);
		holder.btnPlay.setOnClickListener(listener);
		holder.btnShare.setOnClickListener(listener);
		return convertView;
	}

	public final class ViewHolder {
		TextView myId;
		TextView myTitle;
		TextView myContent;
		Button btnBackup;
		Button btnPlay;
		Button btnShare;
	}

	/**
	 * 播放方法
	 * 
	 * @param text
	 */
	private void play(String text) {

		if (NetUtil.checkNetState(mActivity)) {
			// Called on each play so a voice setting changed since the last play takes effect.
			initVoice();
			String startSpeek = "开始语音合成... ...";
			Toast.makeText(mActivity, startSpeek, Toast.LENGTH_LONG).show();
			// 创建SynthesizerPlayer
			SynthesizerPlayer synthesizerPlayer = SynthesizerPlayer
					.createSynthesizerPlayer(mActivity, "appid=YOUR_IFLYTEK_APPID");
			synthesizerPlayer.setVoiceName(voice);

			synthesizerPlayer.playText(text, "ent=vivi21,bft=2", null);
		} else {
			String speakError = "语音合成需要连接网络";
			Toast.makeText(mActivity, speakError, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 收藏方法
	 * 
	 * @param id
	 */
	private void backup(String id) {
		Log.i(TAG, "updateDB");
		String sql = "delete from t_backup where jokeId = " + id;
		// Removes any earlier row for this jokeId so the insert below leaves one per id when saved
		// through here. The id is concatenated into the SQL as-is.
		DbHelper.getInstance(mActivity).execute(sql);

		// The toast follows the insert: execute returns false when a statement fails.
		sql = "INSERT INTO t_backup(jokeId) VALUES(" + id + ")";
		Log.i(TAG, sql);
		if (DbHelper.getInstance(mActivity).execute(sql)) {
			Toast.makeText(mActivity, "收藏成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mActivity, "收藏失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 分享方法
	 * 
	 * @param title
	 * @param content
	 */
	private void share(String title, String content) {
		Log.i(TAG, "share");
		// Opens the system chooser for plain text, with the title as subject and the content
		// behind a fixed hashtag prefix.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, "#关注新浪微博-ExampleUser#" + content);
		mActivity.startActivity(Intent.createChooser(intent,
				mActivity.getTitle()));

	}

	RecognizerDialogListener mRecoListener = new RecognizerDialogListener() {

		@Override
		public void onResults(ArrayList<RecognizerResult> results,
				boolean isLast) {
		}

		@Override
		public void onEnd(SpeechError arg0) {
		}

	};

	/**
	 * Maps the stored "voice" preference, held as a string-resource id with voice1 as the default,
	 * to an engine voice name. A value matching no case leaves voice unchanged, which is null if
	 * no earlier call set it.
	 */
	private void initVoice() {
		int voname = ShareUtil.getIntance(mActivity).readFlag("voice",
				R.string.voice1);
		switch (voname) {
		case R.string.voice1:
			voice = "xiaoyan";
			break;
		case R.string.voice2:
			voice = "xiaoyu";
			break;
		case R.string.voice3:
			voice = "vixx";
			break;
		case R.string.voice4:
			voice = "vinn";
			break;
		case R.string.voice5:
			voice = "vixl";
			break;
		case R.string.voice6:
			voice = "vixm";
			break;
		case R.string.voice7:
			voice = "vixr";
			break;
		case R.string.voice8:
			voice = "vixyun";
			break;
		}
	}

}
