/*
 * Stores and reads integer flags in the private shared preferences file "info" through one lazily
 * created instance shared by all callers.
 */
package cn.pelvitec.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 	存储读取标志数据的帮助类
 */
public class ShareUtil {

	private static final String TAG = "FlagUtil";
	private Context mContext;
	
	
	public static ShareUtil shareUtil = null;
	//保证用于所有线程
	public static synchronized ShareUtil getIntance(Context context) {
		// Later calls return this same instance, keeping the first context even when passed
		// another.
		if (null == shareUtil) {
			shareUtil = new ShareUtil(context);
		}
		return shareUtil;
	}
	
	public ShareUtil(Context context) {
		mContext = context;
	}
	//写参数
	public void writeFlag(String key, int value) {
		Log.i(TAG, "writeFlag");
		SharedPreferences info = mContext.getSharedPreferences("info",
				Context.MODE_PRIVATE);
		info.edit().putInt(key, value).commit();
	}
	//读参数
	public int readFlag(String key, int dfault) {
		Log.i(TAG, "readFlag");
		SharedPreferences info = mContext.getSharedPreferences("info",
				Context.MODE_PRIVATE);
		// Returns dfault when the key has never been written.
		return info.getInt(key, dfault);
	}
}
