/*
 * Binds Entity rows into a caller-supplied layout with three text views. It is reused for order
 * and agreement lines on the payment page and for progress lines on return details. The third line
 * is shown or hidden per row, depending on whether content is empty.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.Entity;

import java.util.List;

/**
 * 订单列表适配器：支付页的订单/协议行（名称、单号、供应商），退货详情的进度行（标题、时间）。
 * 每行显示 entity 的 name、state、content，没有 content 的行隐藏第三行。
 */
public class MerchandiseOrderPayAdapter extends BaseAdapter {

	/** 上下文 */
	private Context mContext;

	/** 列表项布局 */
	private int listItemLayout;

	/** 列表项数据 */
	private List<Entity> data;

	public MerchandiseOrderPayAdapter(Context c, List<Entity> data,
			int listItemLayout) {
		mContext = c;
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
		// Ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Entity entity = data.get(position);
		ViewHolder vh;
		if (convertView == null) {
			// The layout must contain all three ids, because the holder looks them up once and
			// reuses them for every later bind.
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.tv_merchandise_orderpay_item_name = (TextView) convertView
					.findViewById(R.id.tv_merchandise_orderpay_item_name);
			vh.tv_merchandise_orderpay_item_state = (TextView) convertView
					.findViewById(R.id.tv_merchandise_orderpay_item_state);
			vh.tv_merchandise_orderpay_item_content = (TextView) convertView
					.findViewById(R.id.tv_merchandise_orderpay_item_content);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.tv_merchandise_orderpay_item_name.setText(entity.getName());
		vh.tv_merchandise_orderpay_item_state.setText(entity.getState());
		// 退货进度行只有标题和时间，不留空行
		if (TextUtils.isEmpty(entity.getContent())) {
			// TextUtils.isEmpty treats null and "" alike, so either one hides the line.
			vh.tv_merchandise_orderpay_item_content.setVisibility(View.GONE);
		} else {
			// Visibility must be restored here because a recycled row may come back with the line
			// still GONE from an earlier progress item.
			vh.tv_merchandise_orderpay_item_content.setVisibility(View.VISIBLE);
			vh.tv_merchandise_orderpay_item_content.setText(entity.getContent());
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_merchandise_orderpay_item_name,
				tv_merchandise_orderpay_item_state,
				tv_merchandise_orderpay_item_content;
	}

}
