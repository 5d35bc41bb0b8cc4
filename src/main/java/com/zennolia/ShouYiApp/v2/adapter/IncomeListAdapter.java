/*
 * Binds one row per raw JSONObject from the income API into a layout chosen by the caller. Each
 * row shows a rank number, three amounts, a name and an avatar. Rows are recycled through a
 * ViewHolder that caches the six views once, so the layout passed in must contain every one of
 * these ids.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 收益记录适配器：与收益排行（IncomeRankAdapter）共用行布局和字段，
 * 行数据是接口返回的原始 JSONObject（total、income、commission、name、img_url）
 */
public class IncomeListAdapter extends BaseAdapter {

	private Context mContext;

	/** 收益记录数据 */
	private List<JSONObject> data;

	/** 列表项布局 */
	private int listItemLayout;

	public IncomeListAdapter(Context c, List<JSONObject> data, int listItemLayout) {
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
		// Ids are positions, so they are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Row data is read by position on every call. The list is held by reference, so callers
		// must call notifyDataSetChanged after changing it.
		JSONObject json = data.get(position);
		ViewHolder vh;
		if (convertView == null) {
			// Inflated with no parent, so the layout's root layout_ attributes are ignored.
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.tv_income_rank_item_mark = (TextView) convertView
					.findViewById(R.id.tv_income_rank_item_mark);
			vh.tv_income_rank_item_price = (TextView) convertView
					.findViewById(R.id.tv_income_rank_item_price);
			vh.tv_income_rank_item_income = (TextView) convertView
					.findViewById(R.id.tv_income_rank_item_income);
			vh.tv_income_rank_item_commision = (TextView) convertView
					.findViewById(R.id.tv_income_rank_item_commision);
			vh.tv_income_rank_item_name = (TextView) convertView
					.findViewById(R.id.tv_income_rank_item_name);
			vh.iv_income_rank_item_image = (ImageView) convertView
					.findViewById(R.id.iv_income_rank_item_image);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// 序号从 1 开始，拼上 "" 以免被当成资源 id
		vh.tv_income_rank_item_mark.setText(position + 1 + "");
		// Amounts are shown as the JSON strings, with no number formatting. For example, a total
		// of "12.50" displays as "本月收益  ￥12.50".
		vh.tv_income_rank_item_price.setText("本月收益  ￥" + XmlUtils.GetJosnString(json, "total"));
		vh.tv_income_rank_item_income.setText("商品收益  ￥" + XmlUtils.GetJosnString(json, "income"));
		vh.tv_income_rank_item_commision.setText("获得佣金  ￥" + XmlUtils.GetJosnString(json, "commission"));
		vh.tv_income_rank_item_name.setText(XmlUtils.GetJosnString(json, "name"));
		String imgUrl = XmlUtils.GetJosnString(json, "img_url");
		// An empty img_url gets the default head image. Otherwise the file name is appended to the
		// image server's base address. Setting an image in both branches also replaces the
		// previous row's picture on a recycled view.
		if ("".equals(imgUrl)) {
			vh.iv_income_rank_item_image.setImageResource(R.drawable.default_head_image);
		} else {
			ImageUtil.setImage(vh.iv_income_rank_item_image, "http://img.sample-shop.example/" + imgUrl);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_income_rank_item_mark, tv_income_rank_item_price,
				tv_income_rank_item_income, tv_income_rank_item_commision,
				tv_income_rank_item_name;
		ImageView iv_income_rank_item_image;
	}

}
