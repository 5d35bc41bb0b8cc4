/*
 * Lists brands as two-line rows built from JSON objects. The first line shows the name, and the
 * second shows the commision value after a fixed prefix, drawn in a fixed green. Recycled rows
 * reuse a ViewHolder held in the view's tag, and a missing key shows an error toast instead of
 * failing.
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

public class BrandAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;
	
	public BrandAdapter(Context c, List d,int layout) {
		this.mContext = c;
		this.data = d;
		this.listItemLayout = layout;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	 
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject json = data.get(position);
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);// 外部传入的布局
			vh = new ViewHolder();
			vh.titleoneText = (TextView) convertView.findViewById(R.id.titleone);
			vh.titletwoText = (TextView) convertView.findViewById(R.id.titletwo);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		try {
			// If name is missing, the toast shows and the second line keeps whatever a recycled
			// row last displayed; if only commision is missing, the new name still appears.
			vh.titleoneText.setText(json.getString("name"));
			vh.titletwoText.setText("万分之"+json.getString("commision"));
			// The colour is set on every bind, which keeps every row's second line the same green
			// whether the row is fresh or recycled.
			vh.titletwoText.setTextColor(0xff7eb123);
		} catch (JSONException e) {
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
		}
		return convertView;
	}

	class ViewHolder {
		public TextView titleoneText;
		public TextView titletwoText;
	}
}
