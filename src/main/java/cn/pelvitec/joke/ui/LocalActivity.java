/*
 * Reading menu screen that fills a grid from ImageAdapter; tapping any cell starts ReadActivity.
 * onCreate reads a first-use flag from the "joke_info" preferences before building the grid.
 */
package cn.pelvitec.joke.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import cn.pelvitec.joke.R;
import cn.pelvitec.joke.adapter.ImageAdapter;

/**
 * 本地阅读界面
 */
public class LocalActivity extends Activity {

	private static final String TAG = "LocalActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local);
		// 读取sharedPreference
		readSharedPreferences();
		init();

	}

	private void init() {

		GridView gridview = (GridView) findViewById(R.id.local_grid);

		gridview.setAdapter(new ImageAdapter(this));

		gridview.setOnItemClickListener(listener);

	}

	private OnItemClickListener listener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			toGo(position);
		}
	};

	/************************************************************
	 * * 读SharedPreferences文件 * * *
	 ************************************************************/
	private boolean readSharedPreferences() {
		Log.i(TAG, "readSharedPreferences");
		// Returns true when "first_use" has never been stored.
		SharedPreferences sp = getSharedPreferences("joke_info", MODE_PRIVATE);
		return sp.getBoolean("first_use", true);
	}

	/************************************************************
	 * * 跳转到阅读页面 * * *
	 ************************************************************/
	private void toGo(int position) {
		// Every cell leads to the same ReadActivity, started with an intent that carries no
		// extras.
		Intent intent = new Intent();
		// 跳转到阅读页面
		intent.setClass(LocalActivity.this, ReadActivity.class);
		startActivity(intent);
	}
}
