/*
 * Binds ranking rows from JSON objects: each row shows a logo, name, rank, formatted investment
 * amount and a yield index, and tapping the row opens InvestGoodsMainActivity for that item's id.
 * Views are reused through the ViewHolder stored as the view's tag, so every field and the click
 * listener are rewritten on each bind.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.InvestGoodsMainActivity;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 名称：InvestSortMoreAdapter.java 描述：投资排行榜更多界面数据适配入口
 * 
 */
public class InvestSortMoreAdapter extends BaseAdapter {

	private List<JSONObject> data; // 数据源
	private Context mContext; // 当前环境
	private int listItemLayout; // 列表项

	public InvestSortMoreAdapter(Context c, List data, int listItemLayout) {
		super();
		this.mContext = c;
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

		// 列表项
		final JSONObject json = data.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			holder = new ViewHolder();

			holder.invest_good_img = (ImageView) convertView
					.findViewById(R.id.invest_good_img);
			holder.invest_good_name = (TextView) convertView
					.findViewById(R.id.invest_good_name);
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
		// 期望收下指数
		String mature = Util.GetJosnString(json, "year_income");
		// 排名
		String rank = Util.GetJosnString(json, "rank");
		// 图片名称
		String logo_url = Util.GetJosnString(json, "logo_url");
		// 价格
		String price = Util.GetJosnString(json, "item_money");
		String name = Util.GetJosnString(json, "name");
		// year_income must be a plain decimal string; anything else makes this constructor throw
		// NumberFormatException out of getView. Multiplying by 100 turns a fraction into a
		// percentage figure, and the "0" pattern drops the decimals using DecimalFormat's default
		// half-even rounding: 0.0735 becomes 7.35 and is shown as 7, and 0.125 becomes 12.5 and is
		// shown as 12.
		BigDecimal big = new BigDecimal(mature);
		big = big.multiply(new BigDecimal(100));
		DecimalFormat myformat = new DecimalFormat("0");

		ImageUtil.setImageSource(holder.invest_good_img,
				"http://img.vendor.example/" + logo_url);

		holder.invest_good_name.setText(name);
		holder.invest_good_rank.setText("排名 ： " + rank);
		holder.invest_good_price.setText("投资额 ：" + Util.formatToMoney(price));
		holder.invest_good_mature.setText("收益指数 ： " + myformat.format(big));
		// Set on each bind so the listener captures this row's json; the older listener of a
		// recycled view is replaced.
		holder.linearLayout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception while building or starting the intent is printed, and the tap has
				// no other effect.
				try {
					Intent intent = new Intent(mContext.getApplicationContext(),
							InvestGoodsMainActivity.class);
					Bundle bundel = new Bundle();
					// The id is read at click time from the captured json, not at bind time.
					bundel.putString("goodsId", Util.GetJosnString(json, "id"));
					intent.putExtras(bundel);
					mContext.startActivity(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		return convertView;
	}

	// 用于显示信息的容器，为了提高效率
	class ViewHolder {

		public ImageView invest_good_img;
		public TextView invest_good_name;
		public TextView invest_good_rank;
		public TextView invest_good_price;
		public TextView invest_good_mature;
		public LinearLayout linearLayout1;
	}
}
