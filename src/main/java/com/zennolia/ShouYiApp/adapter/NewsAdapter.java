/*
 * Shows news entries from HashMap rows, each with a title, a description and a date, on
 * alternating background colors. getView reuses recycled rows through a ViewHolder kept in the
 * view tag. It then sets the background by position parity and fills the three text views from the
 * map.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

import java.util.HashMap;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

	private int listItemLayout;
	private Context mContext;
	private List<HashMap> data;

	public NewsAdapter(Context context, List data, int listItemLayout) {
		this.mContext = context;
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
		HashMap map = data.get(position);
		// 判断是否需要缓存
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();

			// The row container is held so its background can be reset on every bind, not only
			// when the row is inflated.
			vh.newsItemLin = (LinearLayout) convertView.findViewById(R.id.news_item_lin);
			vh.newTitleView = (TextView) convertView.findViewById(R.id.news_title);
			vh.newsDateView = (TextView) convertView.findViewById(R.id.news_date);
			vh.newsDescView = (TextView) convertView.findViewById(R.id.news_desc);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Even positions get races_bg_1 and odd ones get races_bg_2, so positions 0 and 2 share
		// one color and position 3 gets the other. Setting the color on every call stops a
		// recycled row from keeping the color of its old position.
		if (position % 2 == 0) {
			vh.newsItemLin.setBackgroundResource(R.color.races_bg_1);
		} else {
			vh.newsItemLin.setBackgroundResource(R.color.races_bg_2);
		}

		// Each field is set from its key when present. Otherwise the view is cleared so a
		// recycled row does not keep the text it already held.
		if (map.containsKey("title")) {
			// A key that is present with a null value still throws NullPointerException here,
			// because containsKey is true for null values in a HashMap.
			String title = map.get("title").toString();
			vh.newTitleView.setText(title);
		} else {
			vh.newTitleView.setText("");
		}
		if (map.containsKey("desc")) {
			String desc = map.get("desc").toString();
			vh.newsDescView.setText(desc);
		} else {
			vh.newsDescView.setText("");
		}
		
		if (map.containsKey("time")) {
			vh.newsDateView.setText(map.get("time").toString());
		} else {
			vh.newsDateView.setText("");
		}

		return convertView;
	}

	class ViewHolder {
		public TextView newTitleView;
		public TextView newsDateView;
		public TextView newsDescView;
		public LinearLayout newsItemLin;
		public ImageView imgsUrlView;
	}
}
