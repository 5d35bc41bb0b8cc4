/*
 * Fills one list row per JSON purchase record with rank, name, price and an end-date text, reusing
 * rows through a ViewHolder stored as the view tag.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 购买排名的适配器 */
public class BuyListAdapter extends BaseAdapter {
	private Context mContext;
	private int listItemLayout;
	/**
	 * One JSONObject per row, each expected to hold rank, name, price and endDt.
	 */
	private List<JSONObject> data;

	/** 构造方法 */
	public BuyListAdapter(Context c, List data, int listItemLayout) {
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}

	/** 重写像方法 */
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
		JSONObject json = data.get(position);
		// 自定义视图
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			// 获取list_item布局文件的视图
			vh.rankText = (TextView) convertView.findViewById(R.id.rank);
			vh.nameText = (TextView) convertView.findViewById(R.id.name);
			vh.priceText = (TextView) convertView.findViewById(R.id.price);
			vh.timeText = (TextView) convertView.findViewById(R.id.time);

			// 设置控件集到convertView
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// getString throws JSONException for a missing key. Fields set before the failure keep
		// their new text, and the ones after it keep their previous text. A short Toast is shown
		// for each row bound this way.
		try {
			vh.rankText.setText(json.getString("rank"));
			vh.nameText.setText(json.getString("name"));
			// The price gets a yuan sign prefix, and endDt is placed between fixed labels without
			// being parsed, so the string in the record is shown as it is.
			vh.priceText.setText("￥" + json.getString("price"));
			vh.timeText.setText("到期：" + json.getString("endDt") + "天以上");
		} catch (JSONException e) {
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
		}
		return convertView;
	}

	class ViewHolder {
		public TextView rankText;
		public TextView nameText;
		public TextView priceText;
		public TextView timeText;
	}
}
