/*
 * Binds a list of JSON records to rows of a list view, in one of two display modes. The caller
 * supplies the list, the row layout and, through setIncome, the mode. getView reuses a row's views
 * through a tagged holder. It then fills the text views from keys that depend on the mode. Missing
 * keys are read through XmlUtils.GetJosnString.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

import org.json.JSONObject;

public class AccountLoaningAdapter extends BaseAdapter {

	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;
	/**
	 * Only stored and returned through its getter and setter; getView does not read it.
	 */
	private int mType = 0;
	/**
	 * Picks which JSON keys fill the row and whether the three extra money views are visible. Set
	 * it before the list draws, or call notifyDataSetChanged after changing it.
	 */
	private boolean isIncome = false;

	/**
	 * The raw List is stored as is, without a copy, so later changes to it show on the next
	 * redraw. Every element must be a JSONObject, or getView fails on the cast.
	 */
	public AccountLoaningAdapter(Context c, List data, int listItemLayout) {

		mContext = c;
		this.data = data;

		this.listItemLayout = listItemLayout;

	}

	public boolean isIncome() {
		return isIncome;
	}

	public void setIncome(boolean isIncome) {
		this.isIncome = isIncome;
	}

	@Override
	public int getCount() {

		return data.size();

	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The position comes from the list view, so it always lies between 0 and getCount() - 1.
		JSONObject json = data.get(position);

		ViewHolder vh;

		// A null convertView means no row can be reused. The layout is inflated and its eight
		// views are looked up once, then kept in the tag, so scrolled rows skip findViewById.
		if (convertView == null) {

			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();

			vh.tv_item_title = (TextView) convertView
					.findViewById(R.id.tv_item_title);
			vh.tv_item_money = (TextView) convertView
					.findViewById(R.id.tv_item_money);
			vh.tv_item_name = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			vh.tv_item_time = (TextView) convertView
					.findViewById(R.id.tv_item_time);
			vh.tv_item_state = (TextView) convertView
					.findViewById(R.id.tv_item_state);
			vh.tv_item_money_trip = (TextView) convertView
					.findViewById(R.id.tv_item_money_trip);
			vh.tv_item_money_pay_trip = (TextView) convertView
					.findViewById(R.id.tv_item_money_pay_trip);
			vh.tv_item_money_pay = (TextView) convertView.findViewById(R.id.tv_item_money_pay);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// In this mode the title comes from "title" and the amount from "income", and
		// "price_title" and "cash" fill the extra views. tv_item_money_pay_trip is made visible
		// but gets no text here.
		if (isIncome) { // 收入明细需要显示额外标题
			vh.tv_item_money_trip.setVisibility(View.VISIBLE);
			vh.tv_item_money_pay_trip.setVisibility(View.VISIBLE);
			vh.tv_item_money_pay.setVisibility(View.VISIBLE);
			vh.tv_item_title.setText(XmlUtils.GetJosnString(json, "title"));
			vh.tv_item_money_trip.setText(XmlUtils.GetJosnString(json, "price_title"));
			vh.tv_item_money_pay.setText(XmlUtils.GetJosnString(json, "cash"));
			vh.tv_item_name.setText(XmlUtils.GetJosnString(json, "goodsname"));
			vh.tv_item_money.setText(XmlUtils.GetJosnString(json, "income"));
			vh.tv_item_time.setText(XmlUtils.GetJosnString(json, "create_dt"));
			vh.tv_item_state.setText(XmlUtils.GetJosnString(json, "stateName"));
		} else {
			// A reused row may still show views made visible for an income record. They are hidden
			// on every bind, not only on first inflate.
			vh.tv_item_money_trip.setVisibility(View.GONE);
			vh.tv_item_money_pay_trip.setVisibility(View.GONE);
			vh.tv_item_money_pay.setVisibility(View.GONE);
			// In this mode the title comes from "name", the amount from "fund" and the time from
			// "time". "goodsname" and "stateName" are read in both modes.
			vh.tv_item_title.setText(XmlUtils.GetJosnString(json, "name"));
			vh.tv_item_money.setText(XmlUtils.GetJosnString(json, "fund"));
			vh.tv_item_name.setText(XmlUtils.GetJosnString(json, "goodsname"));
			vh.tv_item_time.setText(XmlUtils.GetJosnString(json, "time"));
			vh.tv_item_state.setText(XmlUtils.GetJosnString(json, "stateName"));
		}
		
		return convertView;

	}

	/**
	 * Holds the looked-up views of one row so they are not searched again for each bind.
	 */
	class ViewHolder {

		public TextView tv_item_title,tv_item_money,tv_item_name,tv_item_time,tv_item_state,tv_item_money_pay_trip,tv_item_money_trip,tv_item_money_pay;

	}

}
