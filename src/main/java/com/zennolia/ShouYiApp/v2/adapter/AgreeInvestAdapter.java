/*
 * Shows a list of Entity rows, each with a nickname or masked phone and a rank read from the
 * entity's JSON. getView reuses a recycled row when given one and keeps its ViewHolder in the view
 * tag, so injection runs once per inflated row. While binding it records the id of the final row
 * in lastId for callers to read. currentPosition is only stored and returned for callers.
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
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

public class AgreeInvestAdapter extends BaseAdapter {

	private Context mContext;
	private List<Entity> data;
	private int listItemLayout;
	private int currentPosition;
	/**
	 * Set only from getView when the final position is bound, so it holds the last entity's id
	 * only once that row has been drawn.
	 */
	private int lastId;

	public int getLastId() {
		return lastId;
	}

	public void setLastId(int lastId) {
		this.lastId = lastId;
	}

	public AgreeInvestAdapter(Context c, List<Entity> data, int listItemLayout) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Entity bean = data.get(position);
		final ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);

			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Runs only for the final position; with 5 items that is position 4, and a later data
		// change moves it.
		if (position == getCount() - 1) {
			lastId = bean.getId();
		}

		String mobile_phone = "";
		// If reading the nickname throws, mobile_phone stays empty and the phone fallback below is
		// used.
		try {
			mobile_phone= XmlUtils.GetJosnString(bean.getJson(), "nickname");
		}catch (Exception e){}
		if(mobile_phone.equals("")){
			 // no nickname: show the masked phone number instead
			 mobile_phone= XmlUtils.GetJosnString(bean.getJson(), "mobile_phone");
			 // Keeps characters 0-2 and 7-10, so 12345678901 becomes 123****8901; a missing or
			 // shorter value is shown as it is.
			 if (mobile_phone != null && mobile_phone.length() >= 11) {
				 mobile_phone = mobile_phone.subSequence(0,3)+"****"+mobile_phone.subSequence(7,11);
			 }
		}
		vh.tv_agree_invest_item_phone.setText(mobile_phone);
		// The rank is read as an int and turned into text by appending an empty string, so 3 shows
		// as "3".
		vh.tv_agree_invest_item_mark.setText(XmlUtils.GetJosnInt(bean.getJson(),"rank")+"");

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.tv_agree_invest_item_mark)
		TextView tv_agree_invest_item_mark;
		@InjectView(R.id.tv_agree_invest_item_phone)
		TextView tv_agree_invest_item_phone;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);

		}
	}
}
