/*
 * Copies a database file bundled in the app's assets into the app's database directory, and can
 * copy that file on to external storage. The constructor fixes the file name and derives the
 * directory from the context's database path, and every method builds its file from those two
 * fields. copyDb copies only when the target file is absent, so repeated calls leave an existing
 * database untouched.
 */
package cn.pelvitec.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库复制工具类
 * 实现数据库复制功能
 */
public class DbCopyUtil {
	
	private static final String TAG = "DbCopyUtil";
	
	private String dbName = null;// 数据库文件名
	/** 数据库路径 */
	private String dbPath = null;
	
	private Context mContext = null;
	
	//构造函数
	public DbCopyUtil(String name, Context context) {
		this.dbName = name;
		this.mContext = context;
		// Parent of the database path plus a separator, so dbPath + dbName names the file itself;
		// for name "a.db" it is the databases directory followed by "/a.db".
		dbPath = mContext.getDatabasePath(name).getParent() + File.separator;
	}
	
	/** 判断数据库是否存在 */
	public boolean isDbExit() {
		Log.i(TAG, "isDbExit");
		File file = new File(dbPath + dbName);
		return file.exists();
	}
	
	
	/**删除数据库*/
	public void delDbFile() {
		Log.i(TAG, "deleteDbFile");
		File file = new File( dbPath + dbName );
		file.delete();
	}

	/**程序运行后把assets下的db文件拷贝到/data/data/package_name/databases下，失败时返回false*/
	public boolean copyDb() {
		Log.i(TAG, "copyDb");
		// An IOException, including a missing asset, returns false; a partial copy is deleted,
		// so a later call copies again.
		try {
			//获的数据库文件流
			InputStream is = mContext.getAssets().open(dbName);
			File file =new File(dbPath);
			//如果不存在数据库文件夹就创建一个
			if (!file.isDirectory()) {
				 // mkdir creates only the last directory and its result is not checked; if it
				 // fails, createNewFile throws an IOException and copyDb returns false.
				 file.mkdir();
				 System.out.println("创建成功");
				}
			String outfilestring = dbPath + dbName;
			File outfilename = new File(outfilestring);
			//如果数据库文件不存在
			if (!outfilename.exists()) {
				//拷贝数据库文件到dbPath
				outfilename.createNewFile();
				OutputStream oos = new FileOutputStream(outfilename);
				//每次读1k
				byte[] buffer = new byte[1024];
				int leng = 0;
				try {
					// read returns -1 at end of stream, ending the loop; with this 1024-byte
					// buffer a 2500-byte asset is written as 1024, 1024 and 452 bytes.
					while ((leng = is.read(buffer)) > 0) {
						oos.write(buffer, 0, leng);
					}
					//清空
					oos.flush();
				} catch (IOException e) {
					oos.close();
					is.close();
					outfilename.delete();
					throw e;
				}
				//关闭
				oos.close();
			}
			// Also runs when the target already existed, so the asset stream is closed on both
			// paths.
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**将数据库copy到sd卡的指定位置*/
	public void copyDbToSdcard() {
		Log.i(TAG, "copyDbToSdcard");
		try {
			InputStream is = new FileInputStream(dbPath + dbName);
			// Writes a file of the same name at the root of external storage; errors are only
			// printed, and the caller gets no result.
			OutputStream oos = new FileOutputStream(new File(
					Environment.getExternalStorageDirectory(), dbName));
			byte[] buffer = new byte[1024];
			int leng;
			while ((leng = is.read(buffer)) > 0) {
				oos.write(buffer, 0, leng);
			}
			oos.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
