/*
 * Lists unpaid investment agreements from JSONObject rows, each with an image, a name, a price, a
 * due date and an optional badge, and handles two kinds of tap per row. Fields are read through
 * Util helpers, the image path is appended to a fixed image host, and the badge follows the
 * "isfirst" code. The pay button passes the row's id and badge code to the pay method of the
 * activity held by Global. Tapping the row body opens InvestAgreementActivity in "nopay" mode for
 * that id. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.InvestAgreementActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;

import java.util.List;

import org.json.JSONObject;

public class NoPayAgreementAdapter extends BaseAdapter {

	private int listItemLayout;
	private Context mContext;
	private List<JSONObject> data;

	public NoPayAgreementAdapter(Context context, List data, int listItemLayout) {
		this.mContext = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listeners below can capture this row's object.
		final JSONObject json = data.get(position);
		// 判断是否需要缓存
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.rl_pay_btn = (Button) convertView.findViewById(R.id.rl_pay_btn);
			vh.invest_good_img = (ImageView) convertView.findViewById(R.id.invest_good_img);
			vh.invest_first = (ImageView) convertView.findViewById(R.id.invest_first);
			vh.invest_good_name = (TextView) convertView.findViewById(R.id.invest_good_name);
			vh.invest_good_price = (TextView) convertView.findViewById(R.id.invest_good_price);
			vh.invest_good_ratetxt = (TextView) convertView.findViewById(R.id.invest_good_ratetxt);
			vh.invest_good_mature = (TextView) convertView.findViewById(R.id.invest_good_mature);
			vh.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Final for the same reason: the pay listener passes this value on when tapped.
		final int isfirst = Util.GetJosnInt(json, "isfirst");
		String endDt = Util.GetJosnString(json, "endDt");
		String log_url = Util.GetJosnString(json, "log_url");
		String price = Util.GetJosnString(json, "price");
		String name = Util.GetJosnString(json, "name");
		String state = Util.GetJosnString(json, "state");

		ImageUtil.setImageSource(vh.invest_good_img, "http://img.assets.example/" + log_url);

		vh.invest_good_name.setText(name);
		// Suffixes add units to the raw strings, so a price of "100" shows as "100元" and endDt is
		// followed by 到期 (due).
		vh.invest_good_price.setText(price + "元");
		vh.invest_good_mature.setText(endDt + "到期");
		// Code 1 shows the first-investment icon and code 2 shows the double-earnings icon. Any
		// other value hides the badge with GONE, which also clears a badge left over on a recycled
		// row.
		if (isfirst == 1) {
			vh.invest_first.setImageResource(R.drawable.fistinvestment_icon);
			vh.invest_first.setVisibility(View.VISIBLE);
		} else if (isfirst == 2) {
			vh.invest_first.setImageResource(R.drawable.doubleearnings);
			vh.invest_first.setVisibility(View.VISIBLE);
		} else {
			vh.invest_first.setVisibility(View.GONE);
		}

		// Each bind sets a new listener that replaces the old one, so a recycled button always
		// acts on the row now shown. "id" is read at tap time; if reading it fails, the stack
		// trace is printed and pay is not called.
		vh.rl_pay_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Global.getInstance().getNoPayAgreementActivity().pay(json.getString("id"), isfirst);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		vh.linearLayout1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				try{
					
					// The intent carries type "nopay" and the row's id in a Bundle. A missing "id"
					// is caught and only logged, so the tap then opens nothing.
					Intent intent = new Intent(mContext.getApplicationContext(),
							InvestAgreementActivity.class);
					Bundle bundel = new Bundle();
					
					bundel.putString("type", "nopay");
					bundel.putString("id", json.getString("id"));
					
					intent.putExtras(bundel);
					mContext.startActivity(intent);
					
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
		});
		

		return convertView;
	}

	class ViewHolder {
		public Button rl_pay_btn;
		public ImageView invest_good_img;
		public ImageView invest_first;
		public TextView invest_good_name;
		public TextView invest_good_price;
		public TextView invest_good_ratetxt;
		public TextView invest_good_mature;
		public LinearLayout linearLayout1;
	}

}
