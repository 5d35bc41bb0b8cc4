/*
 * Binds search results held as HashMaps to recycled item views. Each key is checked with
 * containsKey before use, so a missing key leaves that child showing whatever the recycled view
 * last held. Present values are shown through toString, and "revenue" is turned into a
 * whole-number index.
 */
package com.zennolia.ShouYiApp.adapter;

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

/**
 * 搜索页面的列表的适配器
 * 
 * 
 */
public class GoodsAdapter extends BaseAdapter {
	private Context mContext;
	private List<HashMap> data;
	private int listItemLayout;

	public GoodsAdapter(Context c, List list, int layout) {
		mContext = c;
		data = list;
		listItemLayout = layout;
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

		ViewHolder holder;


		// Lookups happen once per inflated view; after that the holder is reused through the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			/** 获得控件 **/
			holder = new ViewHolder();

			holder.title_txt = (TextView) convertView
					.findViewById(R.id.title_txt);
			holder.desc_txt = (TextView) convertView
					.findViewById(R.id.desc_txt);
			holder.rank_txt = (TextView) convertView
					.findViewById(R.id.rank_txt);
			holder.revenue_txt = (TextView) convertView
					.findViewById(R.id.revenue_txt);

			holder.img_iv = (ImageView) convertView
					.findViewById(R.id.image_iv);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}
		if (map.containsKey("name")) {
			String name = map.get("name").toString();
			holder.title_txt.setText(name);
		}

		if (map.containsKey("price")) {
			// The price is prefixed with the yuan sign and shown unformatted.
			holder.desc_txt.setText("￥" + map.get("price").toString());
		}
		
		if (map.containsKey("revenue")) {
			// The string form is parsed, so a non-numeric value throws NumberFormatException. The
			// value is scaled by 100, rounded up to one decimal place, and then intValue drops the
			// fraction: "0.0835" becomes 8.35, then 8.4, then 8.
			BigDecimal year_price = new BigDecimal(map.get("revenue").toString());
			year_price = year_price.multiply(new BigDecimal(100));
			year_price = year_price.divide(new BigDecimal(1),1,BigDecimal.ROUND_CEILING);
			holder.revenue_txt.setText("收益指数："+year_price.intValue());
		}
		
		if (map.containsKey("rank")) {
			holder.rank_txt.setText("排名 ："+map.get("rank").toString());
		}
		
		if (map.containsKey("img")) {
			ImageUtil.setImageSource(holder.img_iv,
					"http://img.app.example/" + map.get("img").toString());
		}

		return convertView;
	}

	/** 通过内部类,可以将每个对象对应需要用到的控件的数据取出来，组合到一个对象中 **/
	class ViewHolder {

		public TextView title_txt, desc_txt,  rank_txt, revenue_txt;

		public ImageView img_iv;
	}

}
