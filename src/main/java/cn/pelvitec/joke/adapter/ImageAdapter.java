/*
 * Feeds a grid with one ImageView per entry of Constants.item_pics, showing that drawable
 * resource. The count, the item and the id all come from the position in that array.
 */
package cn.pelvitec.joke.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.pelvitec.joke.util.Constants;

/**
 * 本地阅读界面的网格：每张Constants.item_pics图片一格
 */
public class ImageAdapter extends BaseAdapter {

	private Context mContext;

	public ImageAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return Constants.item_pics.length;
	}

	@Override
	public Object getItem(int position) {
		return Constants.item_pics[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled view when the grid passes one in, so new views are only made for the
		// first cells. The cast requires that any recycled view is an ImageView, as the ones this
		// method returns are.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
		}
		// The picture is set on every call, reused views included, because a recycled view still
		// shows the picture of its former position.
		imageView.setImageResource(Constants.item_pics[position]);
		return imageView;
	}
}
