/*
 * Shows investment products from JSON objects as rows with an image, name, price, id and a revenue
 * figure. getView reuses row views through a ViewHolder and reads fields with the Util helpers.
 * Which revenue field is read depends on the shared Const.LOGIN_STATE flag: state 1 reads
 * year_income and state 0 reads revenue. The value is scaled by 100 and truncated to a whole
 * number before display.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

public class InvestMainListAdapter extends BaseAdapter {

	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;

	public InvestMainListAdapter(Context c, List list, int listItem) {
		mContext = c;
		data = list;
		listItemLayout = listItem;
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
		final JSONObject json = data.get(position);
		ViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			holder = new ViewHolder();
			holder.ll_good_items = (RelativeLayout) convertView
					.findViewById(R.id.ll_good_items);
			holder.ll_good_items_name = (TextView) convertView
					.findViewById(R.id.ll_good_items_name);
			holder.ll_good_items_revenue = (TextView) convertView
					.findViewById(R.id.ll_good_items_revenue);
			holder.ll_good_items_price = (TextView) convertView
					.findViewById(R.id.ll_good_items_price);
			holder.ll_good_items_id = (TextView) convertView
					.findViewById(R.id.ll_good_items_id);
			holder.ll_good_items_image = (ImageView) convertView
					.findViewById(R.id.ll_good_items_image);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String itemImage = Util.GetJosnString(json, "logo_url");
		String itemName = Util.GetJosnString(json, "goodname");
		// Stays 0 when LOGIN_STATE is neither 1 nor 0.
		int itemRevenue = 0;
		DecimalFormat decimalFormat=new DecimalFormat("0.0");
		if (Const.LOGIN_STATE == 1) {
			// BigDecimal parses the string exactly, so "0.085" times 100 gives 8.500 and intValue
			// truncates it to 8. A string that is not a decimal number makes the constructor throw
			// NumberFormatException, and the row is not built.
			BigDecimal revenue1 = new BigDecimal(Util.GetJosnString(json, "year_income"));
			BigDecimal revenue2 = new BigDecimal(100);
			BigDecimal result = revenue1.multiply(revenue2);
			itemRevenue = result.intValue();
		} else if (Const.LOGIN_STATE == 0) {
			BigDecimal revenue1 = new BigDecimal(Util.GetJosnString(json, "revenue"));
			BigDecimal revenue2 = new BigDecimal(100);
			BigDecimal result = revenue1.multiply(revenue2);
			itemRevenue = result.intValue();
		}
		String itemPrice = Util.GetJosnString(json, "itemmoney");
		String itemId = Util.GetJosnString(json, "goodsId");

		// The logo path is appended to a fixed image host.
		ImageUtil.setImageSource(holder.ll_good_items_image, "http://img.invest.example/"+ itemImage);
		holder.ll_good_items_name.setText(itemName);
		// The price is prefixed with a yuan sign, so "100" becomes "￥100".
		holder.ll_good_items_price.setText("￥" + itemPrice);
		holder.ll_good_items_revenue.setText(itemRevenue+"");
		holder.ll_good_items_id.setText(itemId + "");

		return convertView;
	}

	class ViewHolder {
		RelativeLayout ll_good_items;
		TextView ll_good_items_name;
		TextView ll_good_items_revenue;
		TextView ll_good_items_price;
		TextView ll_good_items_id;
		ImageView ll_good_items_image;
	}
}
