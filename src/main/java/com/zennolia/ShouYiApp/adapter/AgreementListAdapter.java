/*
 * Binds a list of HashMap rows to list item views, inflating each item layout once and caching its
 * child views in a ViewHolder kept in the view's tag. The row's "state" code A, S, C or W picks a
 * badge image. Each text field is filled only when its key exists in the row.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

import java.util.HashMap;
import java.util.List;

public class AgreementListAdapter extends BaseAdapter {
	/**
	 * The raw list is read as HashMap rows; any other element type fails on the cast in getView.
	 */
	public AgreementListAdapter(Context c, List data, int listItemLayout) {
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}

	class ViewHolder {
		public ImageView state_img;
		public TextView title_txt;
		public TextView rank_txt;
		public TextView time_txt;
		public TextView price_txt;
		public TextView state_txt;
	}

	private List<HashMap> data;
	private int listItemLayout;
	private Context mContext;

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
		HashMap data_row = data.get(position);
		ViewHolder vh;
		
		// A recycled convertView reuses the ViewHolder from its tag, avoiding repeated
		// findViewById calls.
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.state_img = (ImageView) convertView.findViewById(R.id.state_img);
			vh.state_txt = (TextView) convertView.findViewById(R.id.state_txt);
			vh.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
			vh.rank_txt = (TextView) convertView.findViewById(R.id.rank_txt);
			vh.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
			vh.price_txt = (TextView) convertView.findViewById(R.id.price_txt);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Every row must have a "state" entry; a missing key returns null and the equals call
		// throws.
		if (data_row.get("state").equals("A")) {
			vh.state_img.setBackgroundResource(R.drawable.invest_state_a);
		}else if (data_row.get("state").equals("S")) {
			vh.state_img.setBackgroundResource(R.drawable.invest_state_s);
		}else if (data_row.get("state").equals("C")) {
			vh.state_img.setBackgroundResource(R.drawable.invest_state_c);
		}else if (data_row.get("state").equals("W")) {
			vh.state_img.setBackgroundResource(R.drawable.invest_state_w);
		}
		
		
		if (data_row.containsKey("stateName")) {
			vh.state_txt.setText(data_row.get("stateName").toString());
		}
		if (data_row.containsKey("name")) {
			vh.title_txt.setText(data_row.get("name").toString());
		}
		if (data_row.containsKey("rank")) {
			// A rank of 3, for example, shows as "排名：3".
			vh.rank_txt.setText("排名：" + data_row.get("rank").toString() + "");
		}
		if (data_row.containsKey("endDt")) {
			vh.time_txt.setText("到期时间" + data_row.get("endDt").toString());
		}
		if (data_row.containsKey("price")) {
			vh.price_txt.setText("￥" + data_row.get("price").toString());
		}
		return convertView;
	}
}
