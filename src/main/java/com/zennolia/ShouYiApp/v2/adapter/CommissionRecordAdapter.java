/*
 * Lists commission records, one JSON object per row, showing a fixed marketing-commission label,
 * then the time, the fund amount after a yuan sign, the state name and the content text.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

import java.util.List;

import org.json.JSONObject;

public class CommissionRecordAdapter extends BaseAdapter {
	private List<JSONObject> data;
	private int listItemLayout;
	private Context mContext;

	/**
	 * The list is raw; getView casts each element to JSONObject, so an element of any other type
	 * fails with ClassCastException when its row is drawn.
	 */
	public CommissionRecordAdapter(Context c, List data, int listItemLayout) {
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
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
		ViewHolder vh;
		if (convertView == null) {
			// Inflated with no parent, so the holder is built once per new row and stored as its
			// tag for reuse.
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			/** 图标 */
			vh.icon = (ImageView) convertView.findViewById(R.id.icon);
			/** 提示 */
			vh.txt1 = (TextView) convertView.findViewById(R.id.txt1);
			/** 时间 */
			vh.txt2 = (TextView) convertView.findViewById(R.id.txt2);
			/** 利润金额 */
			vh.txt3 = (TextView) convertView.findViewById(R.id.txt3);
			/** 状态 */
			vh.txt4 = (TextView) convertView.findViewById(R.id.txt4);
			/** 说明 */
			vh.txt5 = (TextView) convertView.findViewById(R.id.txt5);
			/** 银行名称 */
			vh.bank_txt = (TextView) convertView.findViewById(R.id.bank_txt);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// optString yields an empty string for a missing key, so every setter runs and no view
		// keeps text from the recycled row.
		try {
			vh.txt1.setText("营销佣金");
			vh.txt2.setText(json.optString("time"));
			vh.txt3.setText("￥" + json.optString("fund"));
			vh.txt4.setText(json.optString("stateName"));
			vh.txt5.setText(json.optString("content"));
		} catch (Exception ex) {
			// An exception while setting text is only printed; the row is still returned with
			// whatever was set before it.
			ex.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		/** 图标 */
		public ImageView icon;
		/** 提示 */
		public TextView txt1;
		/** 时间 */
		public TextView txt2;
		/** 利润金额 */
		public TextView txt3;
		/** 状态 */
		public TextView txt4;
		/** 说明 */
		public TextView txt5;
		/** 银行名称 */
		public TextView bank_txt;
	}
}
