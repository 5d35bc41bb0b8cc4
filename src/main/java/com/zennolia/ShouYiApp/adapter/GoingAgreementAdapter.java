/*
 * Binds JSON rows of unpaid agreements to recycled item views and makes each row's card open
 * InvestAgreementActivity. Fields are read through the Util.GetJosn helpers, so binding has no
 * JSONException path. The row image is loaded from the image host through ImageUtil, and the sale
 * text and badge are chosen from "expectSellDate" and "isfirst". Only the click handler reads
 * "id", and it does so at click time.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.InvestAgreementActivity;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;

import java.util.List;

import org.json.JSONObject;

/**
 * 未支付商品列表(待支付适配器)
 * 
 * 
 */
public class GoingAgreementAdapter extends BaseAdapter {
	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;

	public GoingAgreementAdapter(Context c, List list, int layout) {
		mContext = c;
		data = list;
		listItemLayout = layout;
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

		// Final so that the click listener created below can read this row's id when the card is
		// tapped.
		final JSONObject json = data.get(position);

		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			/** 获得控件 **/
			holder = new ViewHolder();

			holder.rl_good_rank = (LinearLayout) convertView
					.findViewById(R.id.rl_good_rank);
			holder.invest_good_img = (ImageView) convertView
					.findViewById(R.id.invest_good_img);

			holder.invest_first = (ImageView) convertView
					.findViewById(R.id.invest_first);

			holder.invest_good_name = (TextView) convertView
					.findViewById(R.id.invest_good_name);
			holder.invest_good_sale = (TextView) convertView
					.findViewById(R.id.invest_good_sale);

			holder.invest_good_rank = (TextView) convertView
					.findViewById(R.id.invest_good_rank);

			holder.invest_good_price = (TextView) convertView
					.findViewById(R.id.invest_good_price);

			holder.invest_good_mature = (TextView) convertView
					.findViewById(R.id.invest_good_mature);

			holder.linearLayout1 = (LinearLayout) convertView
					.findViewById(R.id.linearLayout1);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String isfirst = Util.GetJosnString(json, "isfirst");
		String endDt = Util.GetJosnString(json, "endDt");
		String log_url = Util.GetJosnString(json, "log_url");
		holder.invest_good_mature.setText(endDt+"到期");
		String rank = Util.GetJosnString(json, "rank");
		String price = Util.GetJosnString(json, "price");
		String name = Util.GetJosnString(json, "name");
		int expectSellDate = Util.GetJosnInt(json, "expectSellDate");
		ImageUtil.setImageSource(holder.invest_good_img,
				"http://img.app.example/" + log_url);
		holder.invest_good_name.setText(name);
		// The price is shown as given with the yuan suffix; no number formatting is applied.
		holder.invest_good_price.setText(price+"元");
		holder.invest_good_rank.setText(rank);
		// Zero or more than 90 days shows the on-sale text; otherwise the day count is shown, e.g.
		// 30 gives "预期30天内售出", while 91 falls back to the on-sale text.
		if (expectSellDate == 0 || expectSellDate > 90) {
			holder.invest_good_sale.setText("商品上架出售中");
		} else {
			holder.invest_good_sale.setText("预期" + expectSellDate + "天内售出");
		}
		
		// Code "1" shows the first-investment badge and "2" the double-earnings badge; any other
		// value hides the image, which also clears a badge left on a recycled view.
		if (isfirst.equals("1")) {
			holder.invest_first.setImageResource(R.drawable.fistinvestment_icon);
			holder.invest_first.setVisibility(View.VISIBLE);
		} else if (isfirst.equals("2")) {
			holder.invest_first.setImageResource(R.drawable.doubleearnings);
			holder.invest_first.setVisibility(View.VISIBLE);
		} else {
			holder.invest_first.setVisibility(View.GONE);
		}
		
		// A new listener is set on every bind, so a recycled card opens the row it now shows, not
		// the one it was inflated for.
		holder.linearLayout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// The activity gets type "nopay" and the row's id; a missing id throws inside
					// the try, the exception is printed and nothing is started.
					Intent intent = new Intent(mContext.getApplicationContext(),
							InvestAgreementActivity.class);
					Bundle bundel = new Bundle();
					bundel.putString("type", "nopay");
					bundel.putString("id", json.getString("id"));
					intent.putExtras(bundel);
					mContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return convertView;
	}

	/** 通过内部类,可以将每个对象对应需要用到的控件的数据取出来，组合到一个对象中 **/
	class ViewHolder {
		public LinearLayout rl_good_rank;
		public ImageView invest_good_img, invest_first;
		public TextView invest_good_name, invest_good_sale, invest_good_rank,
				invest_good_price, invest_good_mature;
		// 合同背景
		public LinearLayout linearLayout1;

	}
}
