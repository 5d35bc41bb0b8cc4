/*
 * Shows recommended brands three to a row, a grid built from a flat list. getCount gives the
 * number of rows, and getView takes items 3p to 3p+2 for row p. It fills up to three slots, each
 * with an image, a revenue index and a click that opens InvestBrandMainActivity for that brand.
 * Lookups are wrapped in try blocks that catch Exception, so an out-of-range index or a missing
 * JSON key leaves a slot blank and unclickable instead of throwing.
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
import com.zennolia.ShouYiApp.activity.invest.InvestBrandMainActivity;
import com.zennolia.ShouYiApp.util.ImageUtil;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONObject;

public class BrandRrecommdAdapter extends BaseAdapter {

	private Context mContext;
	private int listItemLayout;
	/**
	 * Flat list of brand objects, shown three per row; each is expected to hold img, id, name and
	 * revenue.
	 */
	private List<JSONObject> data;

	public BrandRrecommdAdapter(Context c, List data, int listItemLayout) {
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}

	/** 重写像方法 */
	@Override
	public int getCount() {
		if (data.size() == 0) {
			return 0;
		}

		// Rows are the item count divided by three, rounded up: 4 items give 4 / 3 + 1 = 2 rows.
		return data.size() % 3 == 0 ? data.size() / 3 : data.size() / 3 + 1;
	}

	@Override
	public JSONObject getItem(int position) {
		JSONObject object;
		try {
			// An index past the end is caught, and an empty JSONObject is returned in its place.
			object = data.get(position);
		} catch (Exception e) {
			object = new JSONObject();
		}
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject map1 = new JSONObject();
		JSONObject map2 = new JSONObject();
		JSONObject map3 = new JSONObject();

		try {
			// If this get throws, the empty catch below leaves all three maps as the empty objects
			// made above, so every slot goes through the blank path.
			map1 = data.get(position * 3);

			// Set to null before the size checks, so a short last row hides its absent slots
			// instead of showing them blank.
			map2 = null;
			map3 = null;

			if (data.size() > position * 3 + 1) {
				map2 = data.get(position * 3 + 1);
			}
			if (data.size() > position * 3 + 2) {
				map3 = data.get(position * 3 + 2);
			}
		} catch (Exception e) {

		}

		// 自定义布局
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			// 获取控件

			vh.layout1 = (LinearLayout) convertView.findViewById(R.id.layout1);
			vh.img_iv1 = (ImageView) convertView.findViewById(R.id.image_iv1);
			vh.text1 = (TextView) convertView.findViewById(R.id.text1);
			vh.layout2 = (LinearLayout) convertView.findViewById(R.id.layout2);
			vh.img_iv2 = (ImageView) convertView.findViewById(R.id.image_iv2);
			vh.text2 = (TextView) convertView.findViewById(R.id.text2);
			vh.layout3 = (LinearLayout) convertView.findViewById(R.id.layout3);
			vh.img_iv3 = (ImageView) convertView.findViewById(R.id.image_iv3);
			vh.text3 = (TextView) convertView.findViewById(R.id.text3);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// 设置文字和图片
		if (map1 != null) {
			try {
				// An empty object makes get("img") throw JSONException, which is caught below, so
				// the slot's text and click target are cleared. The image is requested before the
				// other keys are read, so a later missing key leaves the new image with no text
				// and no click target.
				ImageUtil.setImageSource(vh.img_iv1, "http://img.brand.example/"
						+ map1.get("img").toString());
				final String id = map1.get("id").toString();
				final String name = map1.get("name").toString();

				// Revenue is multiplied by 100 and rounded up to a whole number: 0.1234 becomes
				// 12.34, then 13, and text1 shows 13.
				BigDecimal revenue = new BigDecimal(map1.getString("revenue"));
				revenue = revenue.multiply(new BigDecimal(100));
				revenue = revenue
						.divide(new BigDecimal(1), 0, BigDecimal.ROUND_CEILING);
				vh.text1.setText("" + revenue.intValue());
				vh.layout1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								InvestBrandMainActivity.class);
						Bundle b = new Bundle();
						b.putString("brandId", id);
						b.putString("brandName", name);
						intent.putExtras(b);
						mContext.startActivity(intent);
					}
				});
			} catch (Exception e) {
				// Any failure in the block above lands here. Clearing the text and listener stops
				// a recycled slot from showing or opening the brand it held before.
				vh.text1.setText("");
				vh.layout1.setOnClickListener(null);
			}
		} else {
			vh.layout1.setVisibility(LinearLayout.INVISIBLE);
		}
		if (map2 != null) {
			// Slots two and three are made visible again because a recycled row may have hidden
			// them; a null map from the size checks hides them.
			vh.layout2.setVisibility(LinearLayout.VISIBLE);
			try {
				ImageUtil.setImageSource(vh.img_iv2, "http://img.brand.example/"
						+ map2.get("img").toString());
				final String id = map2.get("id").toString();
				final String name = map2.get("name").toString();
				BigDecimal revenue = new BigDecimal(map2.getString("revenue"));
				revenue = revenue.multiply(new BigDecimal(100));
				revenue = revenue
						.divide(new BigDecimal(1), 0, BigDecimal.ROUND_CEILING);
				vh.text2.setText("" + revenue.intValue());
				vh.layout2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								InvestBrandMainActivity.class);
						Bundle b = new Bundle();
						b.putString("brandId", id);
						b.putString("brandName", name);
						intent.putExtras(b);
						mContext.startActivity(intent);
					}
				});
			} catch (Exception e) {
				vh.text2.setText("");
				vh.layout2.setOnClickListener(null);
			}
		} else {
			vh.layout2.setVisibility(LinearLayout.INVISIBLE);
		}
		if (map3 != null) {
			vh.layout3.setVisibility(LinearLayout.VISIBLE);
			try {
				ImageUtil.setImageSource(vh.img_iv3, "http://img.brand.example/"
						+ map3.get("img").toString());
				final String id = map3.get("id").toString();
				final String name = map3.get("name").toString();
				BigDecimal revenue = new BigDecimal(map3.getString("revenue"));
				revenue = revenue.multiply(new BigDecimal(100));
				revenue = revenue
						.divide(new BigDecimal(1), 0, BigDecimal.ROUND_CEILING);
				vh.text3.setText("" +revenue.intValue());
				vh.layout3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								InvestBrandMainActivity.class);
						Bundle b = new Bundle();
						b.putString("brandId", id);
						b.putString("brandName", name);
						intent.putExtras(b);
						mContext.startActivity(intent);
					}
				});
			} catch (Exception e) {
				vh.text3.setText("");
				vh.layout3.setOnClickListener(null);
			}
		} else {
			vh.layout3.setVisibility(LinearLayout.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the nine slot views, three per slot, which are looked up once per inflated row.
	 */
	class ViewHolder {
		public LinearLayout layout1;

		public ImageView img_iv1;
		public TextView text1;

		public LinearLayout layout2;

		public ImageView img_iv2;
		public TextView text2;

		public LinearLayout layout3;

		public ImageView img_iv3;
		public TextView text3;
	}
}
