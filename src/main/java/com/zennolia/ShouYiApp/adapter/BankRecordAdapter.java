/*
 * Shows GroupBankBean bank cards, one row each, in a layout the caller supplies. Each row has the
 * bank logo loaded from the image host, the bank name, the card number split into groups of four,
 * and the record id. Rows are recycled through a ViewHolder stored in the view's tag, and every
 * row gets the same background colour.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.SelectContry.GroupBankBean;
import com.zennolia.ShouYiApp.util.ImageUtil;

import java.util.List;

public class BankRecordAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Kept by reference, so the adapter reflects whatever the caller's list holds when rows are
	 * drawn.
	 */
	private List<GroupBankBean> list;
	private int listItemLayout;

	public BankRecordAdapter(Context c, List d, int layout) {
		this.mContext = c;
		this.list = d;
		this.listItemLayout = layout;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Groups the card number into blocks of four digits separated by spaces
	public String getCardMessage(String cardMessage) {
		String result = "";
		int i = 0;
		// For "6222021234567" (13 chars) the loop runs 13/4 = 3 times, giving "6222 0212 3456 ",
		// and then the tail "7" is appended. When the length is a multiple of four the tail is
		// empty, so the result ends in a space; an empty input yields "".
		for (i = 0; i < cardMessage.length() / 4; i++) {
			result += cardMessage.substring(i * 4, (i + 1) * 4) + " ";
		}
		result += cardMessage.substring(i * 4, cardMessage.length());
		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupBankBean bankBean = list.get(position);
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);// 外部传入的布局
			vh = new ViewHolder();
			vh.imgsUrlView = (ImageView) convertView.findViewById(R.id.iv_bankcard_info_image);
			vh.bankRecordItem = (LinearLayout) convertView
					.findViewById(R.id.ll_content);
			vh.bankNameView = (TextView) convertView.findViewById(R.id.tv_bankcard_info_name);
			vh.bankNumberView = (TextView) convertView
					.findViewById(R.id.tv_bankcard_info_number);
			vh.bankIdView = (TextView) convertView.findViewById(R.id.title_txt);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The background and every field are set on each bind, so a recycled row carries nothing
		// over from the card it showed before.
		vh.bankRecordItem.setBackgroundResource(R.color.races_bg_1);
		ImageUtil.setImageSource(vh.imgsUrlView,
				"http://img.appserver.example/" + bankBean.getBank_img());
		vh.bankNameView.setText(bankBean.getBank_name());
		vh.bankNumberView.setText(getCardMessage(bankBean.getBank_number()));

		vh.bankIdView.setText(bankBean.getId());
		return convertView;
	}

	class ViewHolder {
		public LinearLayout bankRecordItem;
		public ImageView imgsUrlView;
		public TextView bankNameView;
		public TextView bankNumberView;
		public TextView bankIdView;
	}

}
