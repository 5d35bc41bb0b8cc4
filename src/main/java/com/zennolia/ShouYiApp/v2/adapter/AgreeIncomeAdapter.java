/*
 * Shows agreed-income records as list rows with a nickname, a cash amount with a currency sign, a
 * revenue value formatted by StringUtils.intRevenue, and a time. While binding, it notes the id of
 * the last row's Entity so that callers can read it through getLastId. Rows reuse their views
 * through a ButterKnife-injected holder kept in the view's tag.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

public class AgreeIncomeAdapter extends BaseAdapter {

	private Context mContext;
	private List<Entity> data;
	/**
	 * Only stored and returned through its accessors; getView does not read it.
	 */
	private int currentPosition;
	private int listItemLayout;

	/* 最后一条协议的id */
	private int lastId;

	/**
	 * Stays 0 until the last position has been bound at least once. After the list grows, it keeps
	 * the old value until the new last row is drawn.
	 */
	public int getLastId() {
		return lastId;
	}

	public void setLastId(int lastId) {
		this.lastId = lastId;
	}

	/**
	 * The list is kept by reference, so entries appended to it appear after notifyDataSetChanged.
	 */
	public AgreeIncomeAdapter(Context c, List<Entity> data, int listItemLayout) {

		mContext = c;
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

		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Entity bean = data.get(position);

		ViewHolder vh;

		if (convertView == null) {

			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder(convertView);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// With 20 rows, only binding position 19 updates lastId. Scrolling back up does not change
		// it.
		if (position == getCount() - 1) {
			lastId = bean.getId();
		}

		vh.tv_agree_income_item_name
				.setText(XmlUtils.GetJosnString(bean.getJson(), "nickname"));
		// The "￥" sign is always added, so an empty "cash" value shows as "￥" alone.
		vh.tv_agree_income_item_price.setText("￥"
				+ XmlUtils.GetJosnString(bean.getJson(), "cash"));
		// The raw "revenue" string is passed through StringUtils.intRevenue before display.
		vh.tv_agree_income_item_index.setText(StringUtils
				.intRevenue(XmlUtils.GetJosnString(bean.getJson(), "revenue")));

		vh.tv_agree_income_item_time.setText(XmlUtils.GetJosnString(
				bean.getJson(), "time"));

		return convertView;

	}

	class ViewHolder {

		@InjectView(R.id.tv_agree_income_item_time)
		TextView tv_agree_income_item_time;
		@InjectView(R.id.tv_agree_income_item_name)
		TextView tv_agree_income_item_name;
		@InjectView(R.id.tv_agree_income_item_index)
		TextView tv_agree_income_item_index;
		@InjectView(R.id.tv_agree_income_item_price)
		TextView tv_agree_income_item_price;

		/**
		 * Injection binds all four annotated fields through the generated
		 * AgreeIncomeAdapter$ViewHolder$$ViewInjector.
		 */
		ViewHolder(View view) {

			ButterKnife.inject(this, view);

		}

	}

}
