/*
 * Stores favourite jokes in a SQLite table through DBHelper. open() must run before any query,
 * insert, lookup or delete, since those all use the database it fetches; close() closes the helper
 * afterwards. Jokes are keyed by their joke id, stored as text in the titleId column, which
 * IfExist and delete both match on.
 */
package cn.pelvitec.joke.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.pelvitec.joke.util.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 收藏笑话的数据库操作
 */
public class JokeDao {

	private DBHelper dbHelper;

	/**
	 * Null until open() runs, and every query method dereferences it.
	 */
	private SQLiteDatabase db;

	public JokeDao(Context context) {
		dbHelper = new DBHelper(context);
	}

	/**
	 * 打开数据库
	 */
	public void open() {
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * 所有收藏的笑话，按收藏顺序
	 */
	public Cursor getJokes() {
		// The caller owns the returned cursor and must close it.
		return db.query(DBHelper.TABLE_NAME, Constants.columnProjection, null,
				null, null, null, Constants.id);
	}

	/**
	 * 收藏一条笑话，返回行号，失败时为-1
	 */
	public long insert(int id, String title, String text) {
		ContentValues values = new ContentValues();
		// The joke id is stored as a string, the same form that IfExist and delete bind against
		// titleId.
		values.put(Constants.titleId, String.valueOf(id));
		values.put(Constants.title, title);
		values.put(Constants.text, text);
		// The save time is written in local time as year-month-day hour:minute:second, the form
		// the favourites screen shows after 收藏于：.
		values.put(Constants.createTime, new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss").format(new Date()));
		return db.insert(DBHelper.TABLE_NAME, null, values);
	}

	/**
	 * 该id的笑话是否已收藏
	 */
	public boolean IfExist(int id) {
		// Only the row count matters, and the cursor is closed before returning so each lookup
		// releases it.
		Cursor cursor = db.query(DBHelper.TABLE_NAME, Constants.columnProjection,
				Constants.titleId + "=?", new String[] { String.valueOf(id) },
				null, null, null);
		boolean exist = cursor.getCount() > 0;
		cursor.close();
		return exist;
	}

	/**
	 * 删除该id的笑话
	 */
	public void delete(String id) {
		// Takes the id as text, matching what insert wrote. The deleted row count is ignored, so
		// an id that was never saved passes silently.
		db.delete(DBHelper.TABLE_NAME, Constants.titleId + "=?",
				new String[] { id });
	}
}
