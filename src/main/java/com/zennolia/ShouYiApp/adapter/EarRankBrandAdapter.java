/*
 * Shows one list in either brand or goods form. Each row layout holds both a brand block and a
 * goods block, and the state field decides which one is visible. Each item is a HashMap whose
 * optional keys fill the name, rank, price, image and a revenue index; absent keys leave those
 * views as they were. The revenue index is the revenue times 100, rounded up to one decimal place,
 * then truncated to an integer.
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
import com.zennolia.ShouYiApp.util.ImageUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 *  品牌/商品列表适配器
 */
public class EarRankBrandAdapter extends BaseAdapter {

	private List<HashMap> data;// 数据
	private int listItemLayout;// 布局文件
	private Context mContext; // Activity;
	/**
	 * 1 shows the brand block and 2 the goods block; any other value leaves both blocks'
	 * visibility as inflated, or as last set on a recycled row.
	 */
	private int state = 1;//布局状态

	public EarRankBrandAdapter(Context c, List data, int itemLayout,int s) {
		this.mContext = c;
		this.data = data;
		this.state = s;
		this.listItemLayout = itemLayout;
	}
	/**
	 * 返回布局状态
	 * 
	 * @return
	 */
	public int getState() {
		return state;
	}
	/**
	 * 设置布局状态
	 * 
	 * @param state
	 * @see 1:品牌;2:商品
	 */
	public void setState(int state) {
		// Changing state alone does not redraw rows already on screen; notifyDataSetChanged is
		// needed for that.
		this.state = state;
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
		ViewHolder holder = null;
		HashMap map = data.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext, this.listItemLayout, null);
			holder = new ViewHolder();
			holder.ll_brand_list_item = (LinearLayout) convertView.findViewById(R.id.ll_brand_list_item);
			holder.ll_good_list_item = (LinearLayout) convertView.findViewById(R.id.ll_good_list_item);
			holder.iv_brand_list_item_image = (ImageView) convertView.findViewById(R.id.iv_brand_list_item_image);
			holder.tv_brand_list_item_name = (TextView) convertView.findViewById(R.id.tv_brand_list_item_name);
			holder.tv_brand_list_index = (TextView) convertView.findViewById(R.id.tv_brand_list_index);
			holder.tv_good_list_price = (TextView) convertView.findViewById(R.id.tv_good_list_price);
			holder.tv_good_list_rank = (TextView) convertView.findViewById(R.id.tv_good_list_rank);
			holder.tv_good_list_index = (TextView) convertView.findViewById(R.id.tv_good_list_index);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(this.state == 1){
			holder.ll_good_list_item.setVisibility(View.GONE);
			holder.ll_brand_list_item.setVisibility(View.VISIBLE);
		}else if(this.state == 2){
			holder.ll_good_list_item.setVisibility(View.VISIBLE);
			holder.ll_brand_list_item.setVisibility(View.GONE);
		}
		
		if(map.containsKey("rank")){
			String rank = map.get("rank").toString();
			holder.tv_good_list_rank.setText(rank);
		}
		if(map.containsKey("price")){
			String price = map.get("price").toString();
			// The price gets a "￥ " prefix, so 12.5 shows as "￥ 12.5".
			holder.tv_good_list_price.setText("￥ "+price);
		}
		if(map.containsKey("name")){
			String name = map.get("name").toString();
			holder.tv_brand_list_item_name.setText(name);
		}
		if(map.containsKey("revenue")){
			// The value's toString must parse as a decimal, or the BigDecimal constructor throws
			// NumberFormatException, which is not caught here.
			BigDecimal revenue = new BigDecimal(map.get("revenue").toString());
			revenue = revenue.multiply(new BigDecimal(100));
			// Dividing by 1 only sets scale 1 with ceiling rounding, and intValue then drops the
			// fraction. For example, "0.12345" becomes 12.345, then 12.4, then 12; "-0.12345"
			// becomes -12.345, then -12.3, then -12.
			revenue = revenue.divide(new BigDecimal(1), 1, BigDecimal.ROUND_CEILING);
			// Both index views get the same number, so whichever block is visible shows it.
			holder.tv_brand_list_index.setText(revenue.intValue()+"");
			holder.tv_good_list_index.setText(revenue.intValue()+"");
		}
		if(map.containsKey("img")){			
			ImageUtil.setImageSource(holder.iv_brand_list_item_image, "http://img.appvendor.example/"	+ map.get("img").toString());
		}
		if(map.containsKey("imgUrl")){			
			// img and imgUrl target the same ImageView; when both are present, the imgUrl call is
			// made last.
			ImageUtil.setImageSource(holder.iv_brand_list_item_image, "http://img.appvendor.example/"	+ map.get("imgUrl").toString());
		}
		return convertView;
	}

	class ViewHolder {
		public LinearLayout ll_brand_list_item;
		public LinearLayout ll_good_list_item;
		public ImageView iv_brand_list_item_image;
		public TextView tv_brand_list_item_name;
		public TextView tv_brand_list_index;
		public TextView tv_good_list_rank;
		public TextView tv_good_list_price;
		public TextView tv_good_list_index;
		
	}
}
