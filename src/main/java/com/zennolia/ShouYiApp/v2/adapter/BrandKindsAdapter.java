/*
 * Shows a list of Entity names as tabs and highlights the one whose index equals currentPosition.
 * The highlighted row's text turns red and its RelativeLayout is disabled, while every other row
 * is enabled and drawn in the default color. currentPosition starts at 0, so the first tab is
 * highlighted until a caller sets another index. Changing it does not redraw anything by itself,
 * so the caller must refresh the list, for example with notifyDataSetChanged.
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
import com.zennolia.ShouYiApp.v2.bean.Entity;

import java.util.List;

public class BrandKindsAdapter extends BaseAdapter {
	private List<Entity> data;
	private Context mContext;
	private int listItemLayout;
	/**
	 * Index of the selected tab, compared with each position in getView and never bounds-checked.
	 */
	private int currentPosition;

	// 构造方法

	public BrandKindsAdapter(Context c, List<Entity> data, int listItemLayout) {
		mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}

	// 获得集合长度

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

	// 获得指定位置的条目

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	// 获得指定位置条目的ID

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;

		Entity brandTypeBean = data.get(position);

		if (convertView == null) {
			// 获得容器
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.iv_tab_choose_kind = (TextView) convertView.findViewById(R.id.iv_tab_choose_kind);
			vh.iv_tab_choose_maternaltoys = (ImageView) convertView.findViewById(R.id.iv_tab_choose_maternaltoys);
			vh.rl_tab_choose_maternaltoys = (RelativeLayout) convertView.findViewById(R.id.rl_tab_choose_maternaltoys);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Each branch sets both the enabled flag and the text color, so a recycled row cannot
		// carry over the other row's state.
		if (currentPosition == position) {
			// 设置当前类别为红色
			vh.rl_tab_choose_maternaltoys.setEnabled(false);
			vh.iv_tab_choose_kind.setTextColor(mContext.getResources().getColor(
					R.color.red));
		} else {
			// 其他类别恢复默认颜色
			vh.rl_tab_choose_maternaltoys.setEnabled(true);
			vh.iv_tab_choose_kind.setTextColor(mContext.getResources().getColor(
					R.color.color_4A4A4A));
		}
		vh.iv_tab_choose_kind.setText(brandTypeBean.getName());
		return convertView;

	}

	class ViewHolder {
		public TextView iv_tab_choose_kind;
		public ImageView iv_tab_choose_maternaltoys;
		public RelativeLayout rl_tab_choose_maternaltoys;

	}
}
