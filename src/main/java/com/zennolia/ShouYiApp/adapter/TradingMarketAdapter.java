/*
 * Lists trading market rows from HashMap entries, each with a brand name, a monthly sales count
 * and a sale/buy pair. getView recycles rows through a ViewHolder kept in the view tag and fills
 * them only for maps that hold "brandName".
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

import java.util.HashMap;
import java.util.List;

public class TradingMarketAdapter extends BaseAdapter {

	private int listItemLayout;
	private Context mContext;
	/**
	 * Starts as null and is replaced in the constructor. getCount calls size on it, so passing a
	 * null list makes getCount throw.
	 */
	private List<HashMap> data = null;

	public TradingMarketAdapter(Context context, List data, int listItemLayout) {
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
			vh.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
			vh.trading_txt = (TextView) convertView.findViewById(R.id.trading_txt);
			vh.sale_txt = (TextView) convertView.findViewById(R.id.sale_txt);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// "brandName" gates all three texts. Once it is present, "monSalesCount", "saleCount" and
		// "buyCount" must also be non-null, or toString throws NullPointerException.
		if(map.containsKey("brandName")){	
			
			vh.title_txt.setText(map.get("brandName").toString());
			vh.trading_txt.setText(map.get("monSalesCount").toString());
			// Joins the two counts with a slash, so a saleCount of 3 and a buyCount of 5 show as
			// "3/5".
			vh.sale_txt.setText(map.get("saleCount").toString()+"/"+map.get("buyCount").toString());
			
		}
	
		
	
		return convertView;
	}

	class ViewHolder {
		public TextView title_txt;
		public TextView trading_txt;
		public TextView sale_txt;
	}

}
