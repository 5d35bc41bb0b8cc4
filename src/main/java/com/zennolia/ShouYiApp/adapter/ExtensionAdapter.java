/*
 * Binds a list of JSON rows to recycled item views, caching each view's children in a ViewHolder
 * stored in its tag. Each bind loads the row's "img" path from the image host through ImageUtil,
 * or uses the bundled default icon when that path is empty. It then shows "name(phone)" as the
 * title and the "time" value.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.ImageUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***预约列表适配器**/
public class ExtensionAdapter extends BaseAdapter {
	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;

	/**
	 * The list is kept by reference, so getCount and getView read its current contents.
	 */
	public ExtensionAdapter(Context c, List list, int layout) {
		mContext = c;
		data = list;
		listItemLayout = layout;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final JSONObject json = data.get(position);
		ViewHolder holder;

		// Views are looked up only when inflating; reused views get their holder back from the
		// tag.
		if (convertView == null) {

			convertView = View.inflate(mContext, listItemLayout, null);

			holder = new ViewHolder();

			/** 获得控件 **/
			holder.imgImg = (ImageView) convertView.findViewById(R.id.img);

			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);

			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.stateText = (TextView) convertView.findViewById(R.id.state);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {

			// getString throws when a key is absent, and the catch then skips the rest, so a
			// recycled view keeps the previous row's text for any field not yet set.
			if (!json.getString("img").equals("")) {
				ImageUtil.setImageSource(holder.imgImg, "http://img.app.example/"
						+ json.getString("img"));
			} else {
				holder.imgImg.setImageResource(R.drawable.default_icon);

			}

			holder.titleText.setText(json.getString("name") + "("
					+ json.getString("phone") + ")");
			holder.timeText.setText(json.getString("time"));

		} catch (JSONException e) {
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员",
					Toast.LENGTH_SHORT).show();
		}

		return convertView;
	}

	/** 通过内部类,可以将每个对象对应需要用到的控件的数据取出来，组合到一个对象中 **/
	class ViewHolder {
		public ImageView imgImg;

		public TextView titleText;
		public TextView priceText;
		public TextView timeText; // 时间

		public TextView stateText;
	}

}
