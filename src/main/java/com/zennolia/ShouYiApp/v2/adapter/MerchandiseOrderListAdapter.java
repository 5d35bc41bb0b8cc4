/*
 * The outer adapter for the order-confirmation screen. Each row shows one shop's name and hosts a
 * nested list whose adapter is rebuilt from that shop's items on every bind. Data is held by
 * reference and indexed by position, so callers must refresh the adapter after changing the list.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.AgreementBean;

import java.util.List;

import me.maxwin.view.NoScrollListView;

/**
 * 确认订单的店铺列表：每行显示店铺名，下面嵌套该店铺的商品列表（MerchandiseOrderListItemAdapter）
 */
public class MerchandiseOrderListAdapter extends BaseAdapter {

	private Context mContext;

	/** 店铺数据，每个店铺带自己的商品列表 */
	private List<AgreementBean> data;

	/** 列表项布局 */
	private int listItemLayout;

	public MerchandiseOrderListAdapter(Context c, List<AgreementBean> data,
			int listItemLayout) {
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
		// Ids are positions and change if shops are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AgreementBean entity = data.get(position);
		ViewHolder vh;
		if (convertView == null) {
			// The layout passed in must contain both the shop name view and the nested list id,
			// because the holder looks them up only once.
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.tv_merchandise_confirmitem_brandname = (TextView) convertView
					.findViewById(R.id.tv_merchandise_confirmitem_brandname);
			vh.nslv_merchandise_confirm_list = (NoScrollListView) convertView
					.findViewById(R.id.nslv_merchandise_confirm_list);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.tv_merchandise_confirmitem_brandname.setText(entity.getName());
		// 每次绑定都换上本店铺的商品列表，复用的行不会留下别的店铺的商品
		vh.nslv_merchandise_confirm_list.setAdapter(new MerchandiseOrderListItemAdapter(
				mContext, entity.getAgreementList(),
				R.layout.merchandise_confirm_listitem_item));

		return convertView;
	}

	class ViewHolder {
		TextView tv_merchandise_confirmitem_brandname;
		NoScrollListView nslv_merchandise_confirm_list;
	}

}
