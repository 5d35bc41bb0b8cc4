/*
 * Shows store goods from JSON objects as rows with a thumbnail, name, price, id and a stock
 * counter split across three single-digit text views. getView reuses row views through a
 * ViewHolder and reads fields with the Util helpers. The thumbnail string is loaded as given, with
 * no host prefix. Stock is read as an int to choose how it is displayed and, for 1 to 999, read
 * again as a string to get its digits.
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
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;

import java.util.List;

import org.json.JSONObject;

/**
 * ListView中展示商品数据的adapter.
 */
public class InvestMainStoreListAdapter extends BaseAdapter {

	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;
	public InvestMainStoreListAdapter(Context c, List list, int listItem) {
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

			holder.ll_store_items = (LinearLayout) convertView.findViewById(R.id.ll_store_items);
			holder.ll_store_items_image = (ImageView) convertView.findViewById(R.id.ll_store_items_image);
			holder.ll_store_items_name = (TextView) convertView.findViewById(R.id.ll_store_items_name);
			holder.ll_store_items_price = (TextView) convertView.findViewById(R.id.ll_store_items_price);            
			holder.ll_store_items_one = (TextView) convertView.findViewById(R.id.ll_store_items_one);
			holder.ll_store_items_two = (TextView) convertView.findViewById(R.id.ll_store_items_two);
			holder.ll_store_items_three = (TextView) convertView.findViewById(R.id.ll_store_items_three);
			holder.ll_store_items_more = (TextView) convertView.findViewById(R.id.ll_store_items_more);
			holder.ll_store_items_id = (TextView) convertView.findViewById(R.id.ll_store_items_id);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
        String itemImage = Util.GetJosnString(json, "goods_thumb");
        String itemName = Util.GetJosnString(json, "goods_name");
        String itemPrice = Util.GetJosnString(json, "shop_price");
        // This int decides among the capped, padded and all-zero displays below.
        int itemStock = Util.GetJosnInt(json, "goods_number");
        String itemId = Util.GetJosnString(json, "goods_id");
        ImageUtil.setImageSource(holder.ll_store_items_image, itemImage);
		holder.ll_store_items_id.setText(itemId);
        holder.ll_store_items_name.setText(itemName);
        holder.ll_store_items_price.setText("￥" + itemPrice);

        // 对库存余量进行分解字符组合
        if (itemStock >= 1000) {
            // Stock of 1000 or more shows as 999, and the "more" marker is shown.
            holder.ll_store_items_one.setText("9");
            holder.ll_store_items_two.setText("9");
            holder.ll_store_items_three.setText("9");
            holder.ll_store_items_more.setVisibility(View.VISIBLE);
        } else if (itemStock > 0) {
            // The digits come from the string form of goods_number. Padding zeros on the left
            // gives exactly three characters for numbers below 1000, so stock 7 becomes "007" and
            // fills the three views with 0, 0 and 7.
            String stockText = Util.GetJosnString(json, "goods_number");
            // 不足三位时左侧补零
            while (stockText.length() < 3) {
                stockText = "0" + stockText;
            }
            holder.ll_store_items_one.setText(stockText.substring(0, 1));
            holder.ll_store_items_two.setText(stockText.substring(1, 2));
            holder.ll_store_items_three.setText(stockText.substring(2, 3));
            // Every branch sets the more marker's visibility, so a recycled row that showed the
            // capped 999 hides the marker again.
            holder.ll_store_items_more.setVisibility(View.GONE);
        } else {
            // Zero or negative stock shows as 000.
            holder.ll_store_items_one.setText("0");
            holder.ll_store_items_two.setText("0");
            holder.ll_store_items_three.setText("0");
            holder.ll_store_items_more.setVisibility(View.GONE);
        }

		return convertView;
	}

	/**
	 * one, two and three hold the hundreds, tens and units digits of the displayed stock.
	 */
	class ViewHolder {
		LinearLayout ll_store_items;
		ImageView ll_store_items_image;
		TextView ll_store_items_name;
		TextView ll_store_items_price;
		TextView ll_store_items_one;
		TextView ll_store_items_two;
		TextView ll_store_items_three;
		TextView ll_store_items_more;
        TextView ll_store_items_id;
	}
}
