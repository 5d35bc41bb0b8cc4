/*
 * Turns a list of JSON records into list rows with five text fields each. Each field is copied
 * straight from one JSON key, so no value is formatted or checked. Rows are reused: a row is
 * inflated once, and its views are then read from a holder stored in the view's tag.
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

public class AccountRecDrawAdapter extends BaseAdapter {

	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;

	/**
	 * Stores the list without copying it. Every element must be a JSONObject to pass the cast in
	 * getView.
	 */
	public AccountRecDrawAdapter(Context c, List data, int listItemLayout) {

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

		// The holder is only created with a new row. Every reused row must therefore carry the
		// holder in its tag, and setTag below makes sure of that.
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

		// The keys used are "typeName", "fund", "desc", "time" and "stateName", set in that order
		// into the title, money, name, time and state views.
		vh.tv_item_title.setText(XmlUtils.GetJosnString(json, "typeName"));
		vh.tv_item_money.setText(XmlUtils.GetJosnString(json, "fund"));
		vh.tv_item_name.setText(XmlUtils.GetJosnString(json, "desc"));
		vh.tv_item_time.setText(XmlUtils.GetJosnString(json, "time"));
		vh.tv_item_state.setText(XmlUtils.GetJosnString(json, "stateName"));
		
		return convertView;

	}

	/**
	 * Keeps one row's five text views together for reuse.
	 */
	class ViewHolder {

		public TextView tv_item_title,tv_item_money,tv_item_name,tv_item_time,tv_item_state;

	}

}
