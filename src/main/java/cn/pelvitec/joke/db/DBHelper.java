/*
 * Opens the app's SQLite database file jokeInfo.db at version 2, creating the joke table on first
 * open. Each row holds an integer primary key _id and text columns for the joke's id, title, text
 * and save time.
 */
package cn.pelvitec.joke.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * 数据库名称
	 */
	public static final String DATABASE_NAME = "jokeInfo.db";

	/**
	 * 数据库版本
	 */
	public static final int DATABASE_VERSION = 2;

	/**
	 * 数据库表名
	 */
	public static final String TABLE_NAME = "joke";

	/**
	 * 执行SQL语句
	 */
	public static final String EXEC_SQL = "create table " + TABLE_NAME
			+ "(_id INTEGER PRIMARY KEY,"
			+ "id varchar(5),"
			+ "title varchar(100),"
			+ "text varchar(2000),"
			+ "create_time varchar(50))";

	/**
	 * 初始化数据库
	 * 
	 * @param context
	 */
	public DBHelper(Context context) {
		// A null cursor factory makes SQLiteOpenHelper use its default cursors. onCreate runs only
		// when the database file does not exist yet.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(EXEC_SQL);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
