/*
 * Binds a list of Entity rows, each wrapping a JSONObject, into recycled item views for a
 * selectable goods list. getView finds a row's child views once per inflated view and keeps them
 * in a ViewHolder stored as the view's tag. It then fills name, price, expiry date, rank and logo
 * from the JSON and sets the select icon from the entity's state. While binding the final row it
 * records that row's id in lastId, which callers read through getLastId.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONObject;

public class MySmartAddGoodsAdapter extends BaseAdapter {

	private Context mContext;
	private List<Entity> data;
	private int listItemLayout;
	private int currentPosition;
	/**
	 * Id of the last row, updated only when getView binds the final position; null until then
	 * unless set through setLastId.
	 */
	private String lastId;

	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public MySmartAddGoodsAdapter(Context c, List<Entity> data,
			int listItemLayout) {
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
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
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when rows before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		Entity entity = data.get(position);
		final JSONObject json = entity.getJson();
		// A null convertView means a fresh inflate; otherwise the holder saved in the tag is
		// reused, so every field below must be set on each call to clear values left by the
		// previous row.
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			viewHolder = new ViewHolder();
			viewHolder.name_txt = (TextView) convertView
					.findViewById(R.id.name_txt);
			viewHolder.price_txt = (TextView) convertView
					.findViewById(R.id.price_txt);
			viewHolder.time_txt = (TextView) convertView
					.findViewById(R.id.time_txt);
			viewHolder.rank_txt = (TextView) convertView
					.findViewById(R.id.rank_txt);
			viewHolder.logo_iv = (ImageView) convertView
					.findViewById(R.id.logo_iv);
			viewHolder.invest_first = (ImageView) convertView
					.findViewById(R.id.invest_first);
			viewHolder.iv_smart_choose_select = (ImageView) convertView
					.findViewById(R.id.iv_smart_choose_select);
			viewHolder.rl_smart_choose_select = (RelativeLayout) convertView
					.findViewById(R.id.rl_smart_choose_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 标记最后一个id
		if (position == getCount() - 1) {
			lastId = Util.GetJosnString(json, "id");
		}
		viewHolder.name_txt.setText(XmlUtils.GetJosnString(json, "name"));
		String price = XmlUtils.GetJosnString(json, "price");
		// An empty or missing price shows ￥0. Any other price is parsed as a BigDecimal and cut
		// to an int, so "12.90" shows as "￥12". A non-numeric price throws NumberFormatException.
		if (price == null || price.equals("")) {
			viewHolder.price_txt.setText("￥" + 0);
		} else {
			viewHolder.price_txt.setText("￥"
					+ (new BigDecimal(price)
							.multiply(new BigDecimal(1))).intValue());
		}
		viewHolder.time_txt
				.setText(XmlUtils.GetJosnString(json, "endDt") + "   (到期时间)");
		viewHolder.rank_txt.setText(XmlUtils.GetJosnString(json, "rank"));
		// The logo address is a fixed host prefix joined to the JSON's log_url value.
		ImageUtil.setImageSource(viewHolder.logo_iv, "http://img.example/"
				+ XmlUtils.GetJosnString(json, "log_url")); // 设置图片

		// getState must not be null; only the exact string "yes" selects the icon, and any other
		// value deselects it, which also resets a recycled view.
		if (entity.getState().equals("yes")) {
			viewHolder.iv_smart_choose_select.setSelected(true); // 选中
		} else {
			viewHolder.iv_smart_choose_select.setSelected(false); // 背景

		}

		return convertView;
	}

	class ViewHolder {
		public TextView name_txt;
		public TextView price_txt;
		public TextView time_txt;
		public TextView rank_txt;
		public ImageView logo_iv;
		public ImageView invest_first;
		public ImageView iv_smart_choose_select; // 选择图标
		public RelativeLayout rl_smart_choose_select; // 选择项
	}

}
