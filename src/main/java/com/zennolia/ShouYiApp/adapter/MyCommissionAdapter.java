/*
 * Binds commission records from JSON objects to rows that show the goods name, the date, the
 * commission amount and a status label. Each bind first clears all four text views, so a reused
 * row does not show another record's values, and then fills them in key order.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommissionAdapter extends BaseAdapter{
	private List<JSONObject> data; // 数据源
	private Context mContext; // 当前环境
	private int listItemLayout; // 列表项
	
	public MyCommissionAdapter(Context c, List<JSONObject> mData, int listItemLayout) {
		super();
		this.mContext = c;
		this.data = mData;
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
		// 列表项
		JSONObject json = data.get(position);
		// The holder found at inflation is kept as the view's tag, so later binds skip
		// findViewById.
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			holder = new ViewHolder();

			holder.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
			holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
			holder.money_txt = (TextView) convertView.findViewById(R.id.money_txt);
			holder.status_txt = (TextView) convertView.findViewById(R.id.status_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A missing key is only printed. Fields after it are left blank.
		holder.title_txt.setText("");
		holder.time_txt.setText("");
		holder.money_txt.setText("");
		holder.status_txt.setText("");
		try {
			holder.title_txt.setText(json.getString("goodsName"));
			holder.time_txt.setText(json.getString("date"));
			// The amount is shown exactly as the goodsPrice string, wrapped in a prefix and a
			// currency unit, with no number formatting.
			holder.money_txt.setText("获得佣金："+json.getString("goodsPrice")+"元");
			// A _status of exactly "Y" gives the paid-out label; any other value, including a
			// different letter case, gives the not-paid label.
			holder.status_txt.setText(json.getString("_status").equals("Y") ? "已发放" : "未发放");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	// 用于显示信息的容器，为了提高效率
	class ViewHolder {
		public TextView title_txt;
		public TextView time_txt;
		public TextView money_txt;
		public TextView status_txt;
	}
}
