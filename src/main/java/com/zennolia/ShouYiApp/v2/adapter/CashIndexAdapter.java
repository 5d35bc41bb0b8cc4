/*
 * Lists coupons given as JSON objects, showing price, minimum spend, expiry date, brand with
 * coupon name, and a logo on each row. While rendering the final row it saves that record's id in
 * lastId, which callers read through getLastId. The isUsed flag, set at construction or through
 * setUsed, switches the condition badge background for all rows at once.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

import org.json.JSONObject;

public class CashIndexAdapter extends BaseAdapter {

	private Context mContext;
	private int listItemLayout;
	private List<JSONObject> data;
	private int currentPosition;
	/**
	 * Id of the last record; it stays null until getView has rendered the final position.
	 */
	private String lastId;
	private boolean isUsed;

	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public boolean isUsed() {
		return isUsed;
	}

	public void setUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}

	public CashIndexAdapter(Context c, List<JSONObject> data,
			int listItemLayout, boolean _isUsed) {
		mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
		isUsed = _isUsed;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	@Override
	public JSONObject getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		JSONObject json = data.get(position);
		if (convertView == null) {
			// 获得容器
			convertView = View.inflate(mContext, listItemLayout, null);
			// 初始化组件
			vh = new ViewHolder();
			vh.tv_cash_item_price = (TextView) convertView
					.findViewById(R.id.tv_cash_item_price);
			vh.tv_cash_item_desc = (TextView) convertView
					.findViewById(R.id.tv_cash_item_desc);

			vh.tv_cash_item_time = (TextView) convertView
					.findViewById(R.id.tv_cash_item_time);
			vh.tv_cash_item_condition = (TextView) convertView
					.findViewById(R.id.tv_cash_item_condition);
			
			vh.ll_cash_item_condition = (LinearLayout) convertView
					.findViewById(R.id.ll_cash_item_condition);
			vh.iv_cash_item_image = (ImageView) convertView
					.findViewById(R.id.iv_cash_item_image);

			// 绑定ViewHolder对象
			convertView.setTag(vh);
		} else {
			// 取出ViewHolder对象
			vh = (ViewHolder) convertView.getTag();
		}
		// Filled only when the last row is actually drawn, so the value depends on the list having
		// been shown down to its end.
		if (position == getCount() - 1) {
			lastId = Util.GetJosnString(json, "id");
		}
		// Both branches set the background, so a recycled row always matches the current isUsed.
		if(isUsed){
			vh.ll_cash_item_condition.setBackgroundResource(R.drawable.income_rank_item_price_used);
		}else{
			vh.ll_cash_item_condition.setBackgroundResource(R.drawable.income_rank_item_price);
		}
		String cash =XmlUtils.GetJosnString(json, "coupon_cash");
		// Drops any fraction, so a coupon_cash of "20.50" shows as "￥ 20"; the minimum spend on
		// the next line is shown as received, without truncation.
		if (cash.contains(".")) {
			cash = cash.substring(0, cash.indexOf("."));
		}
		vh.tv_cash_item_price.setText("￥ "+cash);
		vh.tv_cash_item_condition.setText("满"+XmlUtils.GetJosnString(json, "coupon_amount")+"元可用");
		vh.tv_cash_item_time.setText("有效期至："+XmlUtils.GetJosnString(json, "end_dt"));
		vh.tv_cash_item_desc.setText(XmlUtils.GetJosnString(json, "brand_name")
				+ XmlUtils.GetJosnString(json, "coupon_name"));
		// The relative log_url is appended to a fixed image host before loading.
		ImageUtil.setImageSource(vh.iv_cash_item_image, "http://img.app.example/"
				+ XmlUtils.GetJosnString(json, "log_url"));
		return convertView;
	}

	class ViewHolder {
		public TextView tv_cash_item_price;
		public TextView tv_cash_item_desc;

		public TextView tv_cash_item_time;
		public TextView tv_cash_item_condition;
		public LinearLayout ll_cash_item_condition;
		public ImageView iv_cash_item_image;
	}

}
