/*
 * Opens the local SQLite file "data.db" at schema version 1 through Android's SQLiteOpenHelper and
 * offers raw-SQL helpers on top of it. `query` returns a cursor for a SELECT, `execute` runs any
 * other statement and reports success as a boolean, and `resultNum` counts a table's rows.
 * `getInstance` hands every caller one shared helper kept in a static field. `onCreate` only logs
 * and creates no tables.
 */
package cn.pelvitec.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 本地数据库
 */
public class DbHelper extends SQLiteOpenHelper {

	private static final String TAG = "DbHelper";
	public static final String DATABASE_NAME = "data.db";
	public static final int DATABASE_VERSION = 1;
	public static DbHelper mDbHelper = null;

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * 单态模式防多线程错误
	 * 
	 * @param mContext
	 * @return DbHelper
	 */
	public static synchronized DbHelper getInstance(Context mContext) {
		// Synchronized, so two threads cannot both see null and build two helpers. The context of
		// the first caller is the one kept for the life of the process.
		if (mDbHelper != null) {
			return mDbHelper;
		} else {
			mDbHelper = new DbHelper(mContext);
			return mDbHelper;
		}
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public DbHelper(Context context) {
		// Passing null as the cursor factory makes SQLite return its default cursor type.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// ===========================================================
	// Override
	// ===========================================================
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	// ===========================================================
	// Public method
	// ===========================================================

	public Cursor query(String sql) {
		// Stays null when opening the database or running the query throws, so callers must check
		// for null. The caller owns and closes the returned cursor.
		Cursor cursor = null;
		try {
			SQLiteDatabase database = getReadableDatabase();
			cursor = database.rawQuery(sql, null);
		} catch (Exception e) {

		}
		return cursor;
	}

	public boolean execute(String sql) {
		// Returns false if opening the database or running the statement throws.
		try {
			SQLiteDatabase database = getWritableDatabase();
			database.execSQL(sql);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Counts the rows of a table; the table name is pasted into the SQL unchanged.
	 */
	// 统计分页条数
	public int resultNum(String tablename) {
		// 统计总条数方法 ：
		Log.i(TAG, "resultNum");
		String sql = "select count(1) as num from " + tablename;

		Cursor mCursor = getWritableDatabase().rawQuery(sql, null);
		// A count query always yields exactly one row, so moveToFirst succeeds. An empty table
		// gives num 0.
		mCursor.moveToFirst();
		int num = mCursor.getInt(mCursor.getColumnIndex("num"));
		mCursor.close();
		return num;
	}
}
