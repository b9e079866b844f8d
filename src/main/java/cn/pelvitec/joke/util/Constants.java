/*
 * Shared static constants: column keys, preference-style keys, dialog button labels and three
 * parallel lookup tables for joke sources; the class is final and holds only static fields.
 */
package cn.pelvitec.joke.util;

import cn.pelvitec.joke.R;

public final class Constants {

	public static final String URL = "http://joke.sina.cn/?vt=3&pos=24";
	/**
	 * Two different keys: id is "_id" and titleId is "id", so swapping them would read the wrong
	 * column.
	 */
	public static final String id = "_id";
	public static final String titleId = "id";
	public static final String title = "title";
	public static final String text = "text";
	public static final String createTime = "create_time";
	public static final String READ_ID = "read_id";
	public static final String BG_PIC = "bg_pic";
	public static final String FIRST_USE = "first_use";
	public static final String FONT_SIZE = "font_size";
	public static final String OPEN_ROCK = "open_rock";
	public static final String JOKE_INFO = "joke_info";

	public static final String OK_BUTTON = "确定";
	public static final String CANCLE_BUTTON = "取消";

	/**
	 * The five keys keep this order, so any reader that takes values by position depends on it:
	 * _id is index 0 and create_time is index 4.
	 */
	public static String[] columnProjection = { id, titleId, title, text,
			createTime };

	/**
	 * item_pics, item_names and URLS are parallel arrays of six entries each, where index i of
	 * each describes the same source; for example, index 4 pairs fastlink_icon_sina with the fifth
	 * label and the fifth URL.
	 */
	public static int[] item_pics = { R.drawable.fastlink_icon_3g,
			R.drawable.fastlink_icon_baidu, R.drawable.fastlink_icon_ifeng,
			R.drawable.fastlink_icon_qiushi, R.drawable.fastlink_icon_sina,
			R.drawable.fastlink_icon_qq };

	public static String[] item_names = { "3G笑话", "百度笑话", "凤凰笑话", "糗事",
			"新浪笑话", "腾讯笑话" };

	public static final String[] URLS = {
			"http://joke.3g.cn/joke3g.aspx",
			"http://wapp.baidu.com/f?kw=%E7%AC%91%E8%AF%9D&from=381b_w2",
			"http://i.ifeng.com/search/slist?q=%E5%B0%8F%E7%AC%91%E8%AF%9D&mid=6rS5Fh",
			"http://wap.sohu.com/joke/?ts=xh2&v=3", "http://3g.sina.com.cn/3g/joke/?vt",
			"http://info.3g.qq.com/g/s?aid=template&tid=joke_h&s_it=1"};

}
