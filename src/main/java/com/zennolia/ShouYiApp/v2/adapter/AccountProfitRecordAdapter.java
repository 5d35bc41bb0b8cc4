/*
 * Shows completed-earning records from a list of JSON objects as list rows. getView inflates a row
 * once and keeps its five text views in a tagged holder. On each bind it then writes the name, a
 * plus-signed income, the goods name, the finish time and a state label.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

import org.json.JSONObject;

public class AccountProfitRecordAdapter extends BaseAdapter {

	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;

	/**
	 * The list is kept by reference, and each element must be a JSONObject.
	 */
	public AccountProfitRecordAdapter(Context c, List data, int listItemLayout) {

		mContext = c;
		this.data = data;

		this.listItemLayout = listItemLayout;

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

		JSONObject json = data.get(position);

		ViewHolder vh;

		// The layout is inflated and its views are looked up only when there is no recycled row to
		// reuse.
		if (convertView == null) {

			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();

			vh.tv_item_title = (TextView) convertView
					.findViewById(R.id.tv_item_title);
			vh.tv_item_money = (TextView) convertView
					.findViewById(R.id.tv_item_money);
			vh.tv_item_name = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			vh.tv_item_time = (TextView) convertView
					.findViewById(R.id.tv_item_time);
			vh.tv_item_state = (TextView) convertView
					.findViewById(R.id.tv_item_state);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.tv_item_title.setText(XmlUtils.GetJosnString(json, "new_name"));
		// The "+" is always added. An empty income string shows as "+", and a value such as
		// "12.50" shows as "+12.50".
		vh.tv_item_money.setText("+"+XmlUtils.GetJosnString(json, "income"));
		vh.tv_item_name.setText(XmlUtils.GetJosnString(json, "goods_name"));
		vh.tv_item_time.setText(XmlUtils.GetJosnString(json, "finish_time"));
		// Only state "C" writes text here. Any other state clears the state view's text.
		if (XmlUtils.GetJosnString(json, "state").equals("C")) {
			vh.tv_item_state.setText("完成");
		} else {
			// This runs on every bind because a recycled row could still hold the label from an
			// earlier "C" record.
			vh.tv_item_state.setText("");
		}

		return convertView;

	}

	/**
	 * Caches the five text views of one row in the convertView tag.
	 */
	class ViewHolder {

		public TextView tv_item_title,tv_item_money,tv_item_name,tv_item_time,tv_item_state;

	}

}
