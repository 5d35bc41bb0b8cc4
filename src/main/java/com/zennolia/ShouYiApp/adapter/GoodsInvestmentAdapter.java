/*
 * Binds HashMap rows to recycled item views that show an image, a name, a rank and a price. The
 * image is filled from "imgUrl" on every bind. The three texts are set only when their keys are
 * present, so a recycled view may keep an earlier row's text for a missing key.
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

import java.util.HashMap;
import java.util.List;

/**
 * 名人投资的适配器
 * 
 *
 */
public class GoodsInvestmentAdapter extends BaseAdapter {
	
		private Context mContext;
		private List<HashMap> data;
		private int listItemLayout;

		public GoodsInvestmentAdapter(Context c, List list, int layout) {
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

			// Children are looked up only on inflation and are cached in the tag for reuse.
			if (convertView == null) {

				convertView = View.inflate(mContext, listItemLayout, null);

				holder = new ViewHolder();

				/** 获得控件 **/
				holder.state_img = (ImageView) convertView.findViewById(R.id.state_img);
				holder.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
				holder.rank_txt = (TextView) convertView.findViewById(R.id.rank_txt);
				holder.price_txt = (TextView) convertView.findViewById(R.id.price_txt);
		
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Unlike the other keys, "imgUrl" is read without a containsKey check, so each row is
			// expected to carry it; the path is appended to the image host.
			ImageUtil.setImageSource(holder.state_img, "http://img.app.example/"
					+ map.get("imgUrl").toString());
		
			if (map.containsKey("name")) {
				
				holder.title_txt.setText(map.get("name").toString());
			}
			if (map.containsKey("rank")) {
				
				// Rank and price get fixed prefixes and are shown as their raw strings.
				holder.rank_txt.setText("排名："+map.get("rank").toString());
			}
			if (map.containsKey("price")) {
			
				holder.price_txt.setText("￥"+map.get("price").toString());
			}

			
			return convertView;
		}

		/** 通过内部类,可以将每个对象对应需要用到的控件的数据取出来，组合到一个对象中 **/
		class ViewHolder {

			public ImageView state_img;

			public TextView title_txt,rank_txt,price_txt;

		
		}

	}
