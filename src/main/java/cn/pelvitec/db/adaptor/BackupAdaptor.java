/*
 * Binds saved items from a caller-supplied cursor to list rows, each showing the row's _id, title
 * and content. `getView` moves the shared cursor to the requested position before reading, so that
 * position changes on every bind. Three helpers are also public: `play` speaks text with the
 * iFlytek synthesizer when the network is up, `backup` writes an item id into t_backup through the
 * shared DbHelper, and `share` opens the system share chooser.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.pelvitec.db.DbHelper;
import cn.pelvitec.joke.ui.R;
import cn.pelvitec.util.NetUtil;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

public class BackupAdaptor extends BaseAdapter {
	private static final String TAG = "ReadAdaptor";
	/**
	 * Owned by the caller; this adapter reads from it but never closes it. Its row count is the
	 * list length.
	 */
	private Cursor mCursor;
	private LayoutInflater mInflater;
	private Activity mActivity;
	private String voice;

	public BackupAdaptor(Cursor curser, Activity activity) {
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
		// Row data is read straight from the cursor in getView, so no item object or distinct id
		// is exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Must come before the column reads below, because they read whatever row the cursor is
		// on.
		mCursor.moveToPosition(position);
		// A new row view is inflated only when no recycled one is offered. The holder stored in
		// the view's tag saves the findViewById lookups on reuse.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_backup_item, null);
			holder = new ViewHolder();
			holder.myId = (TextView) convertView.findViewById(R.id.my_id);
			holder.myTitle = (TextView) convertView.findViewById(R.id.my_title);
			holder.myContent = (TextView) convertView
					.findViewById(R.id.my_contents);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Columns are looked up by name on every bind, so the cursor must contain _id, title and
		// content columns.
		String id = mCursor.getString(mCursor.getColumnIndex("_id"));
		String title = mCursor.getString(mCursor.getColumnIndex("title"));
		String content = mCursor.getString(mCursor.getColumnIndex("content"));
		holder.myId.setText(id);
		holder.myTitle.setText(title);
		holder.myContent.setText(content);

		return convertView;
	}

	public final class ViewHolder {
		TextView myId;
		TextView myTitle;
		TextView myContent;
		TextView myTime;

	}



	/**
	 * 播放方法
	 * 
	 * @param text
	 */
	public void play(String text) {

		// Synthesis runs only when the network check passes; otherwise a short toast is shown and
		// nothing is played.
		if (NetUtil.checkNetState(mActivity)) {
			// 开始合成
			String startSpeek = "开始语音合成... ...";
			Toast.makeText(mActivity, startSpeek, Toast.LENGTH_LONG).show();
			// 创建SynthesizerPlayer
			SynthesizerPlayer synthesizerPlayer = SynthesizerPlayer
					.createSynthesizerPlayer(mActivity, "appid=YOUR_IFLYTEK_APPID");
			synthesizerPlayer.setVoiceName(voice);

			// The parameter string is passed to the engine as written, and no listener is attached
			// to playback.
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
	public void backup(String id) {
		Log.i(TAG, "updateDB");
		// Runs a delete and then an insert as two separate statements. The toast follows the
		// insert: execute returns false when a statement fails.
		String sql = "delete from t_backup where jokeId = " + id;
		// Deleting any existing row for this jokeId first means inserts made here leave one row
		// per jokeId. The id is concatenated into both statements as-is.
		DbHelper.getInstance(mActivity).execute(sql);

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
	public void share(String title, String content) {
		Log.i(TAG, "share");
		// Sends plain text with the title as subject and the content behind a fixed hashtag
		// prefix. The chooser is titled with the activity's title.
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



}
