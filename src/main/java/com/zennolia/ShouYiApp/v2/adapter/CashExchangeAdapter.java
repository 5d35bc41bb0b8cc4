/*
 * Renders cash coupons held in Entity objects, choosing each row's look from the entity's state
 * string and its text from the entity's JSON. getView recycles rows through ViewHolder, then a
 * switch on the state picks a background drawable, text visibility and text colors for the three
 * states named by the constants. Finally the coupon name, cash value and minimum spend are written
 * in, with decimal parts cut off so only whole amounts are shown.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

public class CashExchangeAdapter extends BaseAdapter {

	private Context mContext;
	private int listItemLayout;
	private List<Entity> data;
	/** 金额不足 **/
	public static final String MONEY_LACK = "1";
	/** 可以使用 **/
	public static final String NORMAL = "2";
	/** 已被选择 **/
	public static final String SELECTED = "3";
	
	/**
	 * The raw List is assigned without a type check, so an element that is not an Entity fails
	 * only when getView reads it.
	 */
	public CashExchangeAdapter(Context c, List _data, int _listItemLayout) {
		mContext = c;
		data = _data;
		listItemLayout = _listItemLayout;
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
		ViewHolder vh;
		Entity entity = data.get(position);
		if (convertView == null) {
			// 获得容器
			convertView = View.inflate(mContext, listItemLayout, null);
			// 初始化组件
			vh = new ViewHolder();
			vh.ll_cash_exchange_item = (LinearLayout) convertView.findViewById(R.id.ll_cash_exchange_item);
			vh.tv_cash_exchange_item_title = (TextView) convertView.findViewById(R.id.tv_cash_exchange_item_title);
			vh.tv_cash_exchange_item_explain = (TextView) convertView.findViewById(R.id.tv_cash_exchange_item_explain);
			vh.tv_cash_exchange_item_money_trip = (TextView) convertView.findViewById(R.id.tv_cash_exchange_item_money_trip);
			vh.tv_cash_exchange_item_money = (TextView) convertView.findViewById(R.id.tv_cash_exchange_item_money);
			// 绑定ViewHolder对象
			convertView.setTag(vh);
		} else {
			// 取出ViewHolder对象
			vh = (ViewHolder) convertView.getTag();
		}
		// 现金卷不同的状态、显示不同的背景图片
		switch (entity.getState()) {
		// States are matched as strings; a state matching none of the three cases leaves the
		// background, visibility and colors a recycled row already had, and a null state makes the
		// String switch throw. Insufficient amount shows the lack background alone, with all four
		// texts hidden though they are still filled below.
		case MONEY_LACK:
			vh.ll_cash_exchange_item.setBackgroundResource(R.drawable.cash_background_lack);
			vh.tv_cash_exchange_item_title.setVisibility(View.GONE);
			vh.tv_cash_exchange_item_money.setVisibility(View.GONE);
			vh.tv_cash_exchange_item_explain.setVisibility(View.GONE);
			vh.tv_cash_exchange_item_money_trip.setVisibility(View.GONE);
			break;
		// Available shows the default background with all texts visible, the title and notes in
		// one color and the amount in another.
		case NORMAL:
			vh.ll_cash_exchange_item.setBackgroundResource(R.drawable.cash_background_default);
			vh.tv_cash_exchange_item_title.setVisibility(View.VISIBLE);
			vh.tv_cash_exchange_item_money.setVisibility(View.VISIBLE);
			vh.tv_cash_exchange_item_explain.setVisibility(View.VISIBLE);
			vh.tv_cash_exchange_item_money_trip.setVisibility(View.VISIBLE);
			vh.tv_cash_exchange_item_title.setTextColor(mContext.getResources().getColor(R.color.color_87817E));
			vh.tv_cash_exchange_item_money.setTextColor(mContext.getResources().getColor(R.color.color_FF0000));
			vh.tv_cash_exchange_item_explain.setTextColor(mContext.getResources().getColor(R.color.color_87817E));
			vh.tv_cash_exchange_item_money_trip.setTextColor(mContext.getResources().getColor(R.color.color_87817E));
			break;
		// Selected shows the used background with every text in white; visibility is set again
		// because the row may be recycled from a hidden lack-state row.
		case SELECTED:
			vh.ll_cash_exchange_item.setBackgroundResource(R.drawable.cash_background_used);
			vh.tv_cash_exchange_item_title.setVisibility(View.VISIBLE);
			vh.tv_cash_exchange_item_money.setVisibility(View.VISIBLE);
			vh.tv_cash_exchange_item_explain.setVisibility(View.VISIBLE);
			vh.tv_cash_exchange_item_money_trip.setVisibility(View.VISIBLE);
			vh.tv_cash_exchange_item_title.setTextColor(mContext.getResources().getColor(R.color.white));
			vh.tv_cash_exchange_item_money.setTextColor(mContext.getResources().getColor(R.color.white));
			vh.tv_cash_exchange_item_explain.setTextColor(mContext.getResources().getColor(R.color.white));
			vh.tv_cash_exchange_item_money_trip.setTextColor(mContext.getResources().getColor(R.color.white));
			break;
		}
		// 现金卷标题
		vh.tv_cash_exchange_item_title.setText(XmlUtils.GetJosnString(entity.getJson(), "coupon_name"));
		// 现金卷现金金额
		String coupon_cash = XmlUtils.GetJosnString(entity.getJson(), "coupon_cash");
		// Only the part before the first dot is shown, so "50.00" displays as "50" and "50" stays
		// "50"; any fraction is dropped, not rounded.
		if(coupon_cash.contains("."))
		{
			vh.tv_cash_exchange_item_money.setText(coupon_cash.subSequence(0, coupon_cash.indexOf(".")));
		}else{
			vh.tv_cash_exchange_item_money.setText(coupon_cash);
		}
		// 现金券使用要求
		String coupon_amount = XmlUtils.GetJosnString(entity.getJson(), "coupon_amount");
		// The minimum spend gets the same truncation and is wrapped in the usage phrase, so
		// "100.00" becomes 满100元可用.
		if(coupon_amount.contains(".")){
			vh.tv_cash_exchange_item_explain.setText("满"+coupon_amount.subSequence(0, coupon_amount.indexOf("."))+"元可用");
		}else{
			vh.tv_cash_exchange_item_explain.setText("满"+coupon_amount+"元可用");
		}
		return convertView;
	}

	class ViewHolder {
		public LinearLayout ll_cash_exchange_item;
		public TextView tv_cash_exchange_item_title;
		public TextView tv_cash_exchange_item_explain;
		public TextView tv_cash_exchange_item_money_trip;
		public TextView tv_cash_exchange_item_money;
	}

}
