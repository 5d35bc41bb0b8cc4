/*
 * Binds goods HashMaps to rows with a title, a profit-index line and an image loaded from the
 * image host plus "imgUrl". The index is the revenue times 100, rounded up to one decimal place,
 * then truncated to an int.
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
 *  商品列表适配器
 */
public class EarRankGoodsAdapter extends BaseAdapter {

	private List<HashMap> data;// 数据
	private int listItemLayout;// 布局文件
	private Context mContext; // Activity;
	

	/**
	 * Keeps the caller's list; each element must be a HashMap, because getView casts it to one.
	 */
	public EarRankGoodsAdapter(Context c, List data, int listItemLayout) {
		this.mContext = c;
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
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		HashMap map = data.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext, this.listItemLayout, null);
			holder = new ViewHolder();
			holder.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
			holder.desc_txt = (TextView) convertView.findViewById(R.id.desc_txt);
			holder.img_iv = (ImageView) convertView.findViewById(R.id.image_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fields are set for keys present and cleared for absent keys, so a recycled row keeps no
		// previous content.
		if(map.containsKey("name")){
			String name = map.get("name").toString();
			holder.title_txt.setText(name);
		} else {
			holder.title_txt.setText("");
		}
		if(map.containsKey("revenue")){
			// A revenue value that is not a decimal string makes the BigDecimal constructor throw
			// NumberFormatException, which is not caught.
			BigDecimal revenue = new BigDecimal(map.get("revenue").toString());
			revenue = revenue.multiply(new BigDecimal(100));
			revenue = revenue.divide(new BigDecimal(1), 1, BigDecimal.ROUND_CEILING);
			// For example, revenue 0.0456 becomes 4.56, then 4.6 after ceiling rounding, then 4,
			// and shows as "利润指数:4".
			holder.desc_txt.setText("利润指数:" + revenue.intValue());
		} else {
			holder.desc_txt.setText("");
		}
		if(map.containsKey("imgUrl")){			
			ImageUtil.setImageSource(holder.img_iv, "http://img.appvendor.example/"	+ map.get("imgUrl").toString());
		} else {
			holder.img_iv.setImageDrawable(null);
		}

		return convertView;
	}

	/**
	 * Caches the three row views in the row tag for reuse.
	 */
	class ViewHolder {
		public TextView title_txt;
		public TextView desc_txt;
		public ImageView img_iv;
		
	}
}
