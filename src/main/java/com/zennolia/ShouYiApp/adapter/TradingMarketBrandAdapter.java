/*
 * Binds a list of maps to rows of a caller-chosen layout. getView inflates a row only when no
 * recycled view is offered, and caches the row's five TextViews in a ViewHolder kept as the view's
 * tag. The expiry and rank-caption wording follows the static type field of
 * TradingMarketBrandActivity, which is read each time a row is drawn, so it must be set before the
 * list is shown or refreshed.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.TradingMarketBrandActivity;

import java.util.HashMap;
import java.util.List;

public class TradingMarketBrandAdapter extends BaseAdapter {
	private List<HashMap> data;
	private Context mContext;
	private int listItemLayout;

	public TradingMarketBrandAdapter(Context context, List data,
			int listItemLayout) {
		this.mContext = context;
		// The list is kept by reference, so getCount and getView see later changes to it. A null
		// list makes getCount throw.
		this.data=data;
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
		// The row id is just the position, so it changes whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap map = data.get(position);
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			mHolder = new ViewHolder();

			mHolder.title_txt = (TextView) convertView
					.findViewById(R.id.title_txt);
			mHolder.rank_txt = (TextView) convertView
					.findViewById(R.id.rank_txt);
			mHolder.rank_desc_txt = (TextView) convertView
					.findViewById(R.id.rank_desc_txt);
			mHolder.price_txt = (TextView) convertView
					.findViewById(R.id.price_txt);
			mHolder.time_txt = (TextView) convertView
					.findViewById(R.id.time_txt);

			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Each text is set only when its key exists. A missing key leaves whatever a recycled row
		// already showed.
		if (map.containsKey("rank")) {
			mHolder.rank_txt.setText(map.get("rank").toString());
		}
		
		if (map.containsKey("name")) {
			String name=map.get("name").toString();
			
			mHolder.title_txt.setText(name);
		}
		if (map.containsKey("price")) {
			mHolder.price_txt.setText("￥"+map.get("price").toString());
		}
		if (map.containsKey("endDt")) {
			// Only the INTNET_BUY type shows the expiry value bare. Any other type appends a
			// suffix and a different rank caption.
			if (TradingMarketBrandActivity.type == TradingMarketBrandActivity.INTNET_BUY) {
				mHolder.time_txt.setText("到期:"+map.get("endDt").toString());
				mHolder.rank_desc_txt.setText("占位排名");
			}else{
				mHolder.time_txt.setText("到期:"+map.get("endDt").toString()+"天以上");
				mHolder.rank_desc_txt.setText("排名之前");
			}
			
		}

		return convertView;
	}

	class ViewHolder {

		public TextView title_txt;
		public TextView rank_txt;
		public TextView rank_desc_txt;
		public TextView price_txt;
		public TextView time_txt;

	}

}
