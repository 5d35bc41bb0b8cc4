/*
 * Backs a popup list of Entity options and shows each item's name in one TextView of the row
 * layout passed in. getView inflates a row only when no recycled view is offered. It keeps the
 * found TextView in a ViewHolder stored as the row's tag, so recycled rows skip the lookup.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.Entity;

import java.util.List;

/**
 * 弹窗选项列表适配器（配送方式、退货原因），每行显示 entity 的名称
 */
public class SendMethodPopAdapter extends BaseAdapter {

	private Context mContext;

	/** 选项数据 */
	private List<Entity> data;

	/** 列表项布局 */
	private int listItemLayout;

	/**
	 * The adapter keeps the caller's list, so changes to it show only after notifyDataSetChanged.
	 */
	public SendMethodPopAdapter(Context c, List<Entity> data, int listItemLayout) {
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
		// The position doubles as the id, so ids follow list order rather than the entity's own
		// id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Entity entity = data.get(position);
		ViewHolder vh;
		if (convertView == null) {
			// The row layout must contain tv_popup_dialog_sendmethod_item, or the holder's
			// TextView is null and setText below fails.
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.tv_popup_dialog_sendmethod_item = (TextView) convertView
					.findViewById(R.id.tv_popup_dialog_sendmethod_item);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.tv_popup_dialog_sendmethod_item.setText(entity.getName());

		return convertView;
	}

	class ViewHolder {
		TextView tv_popup_dialog_sendmethod_item;
	}

}
