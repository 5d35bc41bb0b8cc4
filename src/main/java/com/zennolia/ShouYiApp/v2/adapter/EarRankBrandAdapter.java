/*
 * Lists brands ranked by earnings, each row a HashMap whose name, revenue and img keys are each
 * applied only when present. The revenue is turned into an integer earnings index shown after a
 * label.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.ImageUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class EarRankBrandAdapter extends BaseAdapter {
	private List<HashMap> data;
	private int listItemLayout;
	private Context mContext;

	/**
	 * The list is raw; getView casts each element to HashMap, so any other element type fails when
	 * its row is drawn.
	 */
	public EarRankBrandAdapter(Context c, List data, int listItemLayout) {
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
		HashMap map = data.get(position);
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			/** 标题 */
			vh.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
			/** 描述 */
			vh.desc_txt = (TextView) convertView.findViewById(R.id.desc_txt);
			/** 图片 */
			vh.img_iv = (ImageView) convertView.findViewById(R.id.image_iv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		if (map.containsKey("name")) {
			vh.title_txt.setText(map.get("name").toString());
		}
		if (map.containsKey("revenue")) {
			// The value's string form must be a valid decimal, or the BigDecimal constructor
			// throws NumberFormatException. Example: 0.12345 times 100 is 12.345, rounded toward
			// positive infinity to one decimal as 12.4, and intValue drops the fraction to show
			// 12.
			BigDecimal revenue = new BigDecimal(map.get("revenue").toString());
			revenue = revenue.multiply(new BigDecimal(100));
			revenue = revenue.divide(new BigDecimal(1), 1, BigDecimal.ROUND_CEILING);
			vh.desc_txt.setText("收益指数:"+revenue.intValue());
		}

		// The image URL is the img value appended to a fixed host prefix.
		if (map.containsKey("img")) {
			ImageUtil.setImageSource(vh.img_iv, "http://img.mall.example/"
					+ map.get("img").toString());
		}
		return convertView;
	}

	class ViewHolder {
		/** 标题 */
		public TextView title_txt;
		/** 描述 */
		public TextView desc_txt;
		/** 图片 */
		public ImageView img_iv;
	}
}
