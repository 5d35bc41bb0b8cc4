/*
 * Binds one JSON investment record per list row. getView reads the fields through Util helpers and
 * shows the image, name and price. It derives a sale date 30 days after endDt, picks a badge from
 * isfirst, and switches on the first character of state to show either the rank block or the rate
 * and pay button. Rows are recycled through a ViewHolder, so the visibility of the badge, rank
 * block and pay button is set on every call.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BrandListAdapter extends BaseAdapter {
	private Context mContext;
	private int listItemLayout;
	/**
	 * One JSONObject per row; getCount and getItem index this list directly.
	 */
	private List<JSONObject> data;

	/** 构造方法 */
	public BrandListAdapter(Context c, List data, int listItemLayout) {
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}

	/** 重写像方法 */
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
		JSONObject json = data.get(position);
		// 自定义视图
		ViewHolder vh;
		// A new row looks up its views once and stores them as the tag; a recycled row reuses that
		// holder, so every field below overwrites the previous record's values.
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			// 获取list_item布局文件的视图

			vh.rl_good_rank = (LinearLayout) convertView
					.findViewById(R.id.rl_good_rank);
			vh.rl_pay_btn = (RelativeLayout) convertView
					.findViewById(R.id.rl_pay_btn);
			vh.invest_good_img = (ImageView) convertView
					.findViewById(R.id.invest_good_img);
			vh.invest_first = (ImageView) convertView
					.findViewById(R.id.invest_first);
			vh.invest_good_name = (TextView) convertView
					.findViewById(R.id.invest_good_name);
			vh.invest_good_sale = (TextView) convertView
					.findViewById(R.id.invest_good_sale);
			vh.invest_good_rank = (TextView) convertView
					.findViewById(R.id.invest_good_rank);
			vh.invest_good_price = (TextView) convertView
					.findViewById(R.id.invest_good_price);
			vh.invest_good_ratetxt = (TextView) convertView
					.findViewById(R.id.invest_good_ratetxt);
			vh.invest_good_rate = (TextView) convertView
					.findViewById(R.id.invest_good_rate);
			vh.invest_good_mature = (TextView) convertView
					.findViewById(R.id.invest_good_mature);
			// 设置控件集到convertView
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// 是否首投
		String isfirst = Util.GetJosnString(json, "isfirst");
		String endDt = Util.GetJosnString(json, "endDt");
		String state = Util.GetJosnString(json, "state");
		// state must be non-empty, since charAt(0) on an empty string throws
		// StringIndexOutOfBoundsException; only its first character selects the branch below.
		char investState = state.charAt(0);
		String log_url = Util.GetJosnString(json, "log_url");

		double yearcome = Util.GetJosnDouble(json, "yearcome");
		String price = Util.GetJosnString(json, "price");

		String name = Util.GetJosnString(json, "name");

		ImageUtil.setImageSource(vh.invest_good_img, "http://img.brand.example/"
				+ log_url);
		vh.invest_good_name.setText(name);
		vh.invest_good_price.setText(price);

		// endDt must be in yyyy-MM-dd form. A parse failure is logged, and the sale date and
		// rank text are cleared.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		new SimpleDateFormat("yyyy.MM.dd");
		// Formats the derived sale date as month and day only, so no year is shown.
		SimpleDateFormat formatterSell = new SimpleDateFormat("MM月dd日");
		try {
			Date endDate = formatter.parse(endDt);
			// For state 'A' this text is overwritten with the rank further down.
			vh.invest_good_rank.setText(name);// 排名
			Calendar ca = Calendar.getInstance();// 得到一个Calendar的实例
			ca.setTime(endDate); // 设置时间为结束日期

			// Calendar carries the 30 days across month and year ends, so the sale date may fall
			// in the next month or year.
			ca.add(Calendar.DATE, 30); // 加30天

			String expectSellDateStr = formatterSell.format(ca.getTime());

			vh.invest_good_sale.setText(expectSellDateStr);
		} catch (ParseException e) {
			e.printStackTrace();
			vh.invest_good_sale.setText("");
			vh.invest_good_rank.setText("");
		}
		// The isfirst values 1 and 2 choose different badge images; any other value hides the
		// badge with GONE so it takes no space in the row.
		if (isfirst.equals("1")) {
			vh.invest_first.setImageResource(R.drawable.fistinvestment_icon);
			vh.invest_first.setVisibility(View.VISIBLE);
		} else if (isfirst.equals("2")) {
			vh.invest_first.setImageResource(R.drawable.doubleearnings);
			vh.invest_first.setVisibility(View.VISIBLE);
		} else {
			vh.invest_first.setVisibility(View.GONE);
		}
		// Any state character other than A, B, C, D or W hides the rank block and pay button
		// and leaves the other views as they were.
		vh.rl_good_rank.setVisibility(View.GONE);
		vh.rl_pay_btn.setVisibility(View.GONE);
		// Both blocks are hidden just above, so on a recycled row each case only has to turn on
		// the block it needs.
		switch (investState) {
		case 'A':// 待投资
			// 显示排名的值，而不是字面的 "rank"
			vh.invest_good_rank.setText(Util.GetJosnString(json, "rank"));
			vh.rl_good_rank.setVisibility(View.VISIBLE);
			vh.invest_good_sale.setVisibility(View.VISIBLE);
			break;
		case 'B':// 投资中
			// Math.ceil returns a double, so the text keeps a decimal point: yearcome 7.2 is shown
			// as 8.0.
			vh.invest_good_rate.setText(Math.ceil(yearcome) + "");
			vh.rl_pay_btn.setVisibility(View.VISIBLE);
			break;
		case 'C':// 已结束 未实施卖出 即：已投满，未卖出
			vh.invest_good_rate.setText(Math.ceil(yearcome) + "");
			vh.rl_pay_btn.setVisibility(View.VISIBLE);
			break;
		case 'D':// 卖出成功
			vh.invest_good_rate.setText(Math.ceil(yearcome) + "");
			vh.rl_pay_btn.setVisibility(View.VISIBLE);
			vh.rl_pay_btn.setVisibility(View.VISIBLE);
			break;
		case 'W':
			vh.invest_good_rate.setText(Math.ceil(yearcome) + "");
			vh.rl_pay_btn.setVisibility(View.VISIBLE);
			vh.rl_pay_btn.setVisibility(View.VISIBLE);
			break;
		}

		return convertView;
	}

	/**
	 * Holds the row's views so getView can bind a recycled row without searching the layout again.
	 */
	class ViewHolder {

		public ImageView invest_good_img, invest_first;
		public TextView invest_good_name;// 品牌名称
		public TextView invest_good_sale;// 卖出日期
		public LinearLayout rl_good_rank;
		public TextView invest_good_rank;// 排名
		public TextView invest_good_price;
		public TextView invest_good_ratetxt;
		public TextView invest_good_rate;
		public TextView invest_good_mature;
		public RelativeLayout rl_pay_btn;
	}
}
