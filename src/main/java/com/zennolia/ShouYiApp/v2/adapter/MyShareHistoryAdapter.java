/*
 * Shows share history records, one JSONObject per row, with the place, the share time and the
 * share name as plain text. getView inflates a row only when none is recycled, and otherwise
 * reuses the ViewHolder stored in the view's tag.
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

public class MyShareHistoryAdapter extends BaseAdapter {
	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;

	/**
	 * data is a raw List assigned to a List<JSONObject> field without a check, so each element
	 * must be a JSONObject or getView fails when it reads that item.
	 */
	public MyShareHistoryAdapter(Context c, List data, int listItemLayout) {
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
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	class ViewHolder {
		public TextView tv_my_share_history_name;
		public TextView tv_my_share_history_time;
		public TextView tv_my_share_history_content;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject json = data.get(position);
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.tv_my_share_history_name = (TextView)convertView.findViewById(R.id.tv_my_share_history_name);
			vh.tv_my_share_history_time = (TextView)convertView.findViewById(R.id.tv_my_share_history_time);
			vh.tv_my_share_history_content = (TextView)convertView.findViewById(R.id.tv_my_share_history_content);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// All three fields are set on every bind, so recycled rows never keep text from their
		// previous item.
		vh.tv_my_share_history_name.setText(XmlUtils.GetJosnString(json, "place"));
		vh.tv_my_share_history_time.setText(XmlUtils.GetJosnString(json, "share_dt"));
		vh.tv_my_share_history_content.setText(XmlUtils.GetJosnString(json, "share_name"));
		
		return convertView;
	}

	

}
