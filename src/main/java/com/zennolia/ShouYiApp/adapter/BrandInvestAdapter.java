/*
 * Lays out a flat list of brand maps three to a row for a list view. getCount turns the item count
 * into a row count, and getView reads items 3p, 3p+1 and 3p+2 for row p. It fills one slot per
 * item and hides slots that have no item. Each filled slot shows the name, a revenue index and an
 * image. Its click either hands the brand id back through the shared Global singleton or opens
 * InvestBrandMainActivity, depending on the enter type stored there.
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
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.ImageUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * 投资品牌信息列表项适配器
 */
public class BrandInvestAdapter extends BaseAdapter {
	/**
	 * Used both to inflate rows and to start the brand activity from the click handlers.
	 */
	private Context mContext;
	/**
	 * Layout resource inflated for each row; it must hold the three slot groups whose ids getView
	 * looks up.
	 */
	private int listItemLayout;
	/**
	 * Raw items, one per slot rather than one per row; each map is expected to carry name,
	 * revenue, img and id.
	 */
	private List<HashMap> data;

	/** 构造方法 */
	public BrandInvestAdapter(Context c, List data, int listItemLayout) {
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
		// Rows are the item count divided by three, rounded up: 7 items give 7 / 3 + 1 = 3 rows,
		// and the last row has one filled slot and two hidden ones.
		return data.size() % 3 == 0 ? data.size() / 3 : data.size() / 3 + 1;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row p starts at item 3p, which exists because getCount rounds up. The second and third
		// items default to empty maps, which the containsKey checks below turn into hidden slots.
		HashMap map1 = data.get(position * 3);
		HashMap map2 = new HashMap();
		HashMap map3 = new HashMap();
		if (data.size() > position * 3 + 1) {
			map2 = data.get(position * 3 + 1);
		}
		if (data.size() > position * 3 + 2) {
			map3 = data.get(position * 3 + 2);
		}

		// 自定义视图
		ViewHolder vh;
		// Rows are recycled. A fresh view has its child views looked up once and cached in a
		// ViewHolder tag, while a reused view takes the cached holder. So every slot's visibility,
		// text and listener must be set again below.
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			// 获取list_item布局文件的视图
			vh.layout1 = (LinearLayout) convertView.findViewById(R.id.layout1);
			vh.title_txt1 = (TextView) convertView.findViewById(R.id.title_txt1);
			vh.desc_txt1 = (TextView) convertView.findViewById(R.id.desc_txt1);
			vh.img_iv1 = (ImageView) convertView.findViewById(R.id.image_iv1);
			
			vh.layout2 = (LinearLayout) convertView.findViewById(R.id.layout2);
			vh.title_txt2 = (TextView) convertView.findViewById(R.id.title_txt2);
			vh.desc_txt2 = (TextView) convertView.findViewById(R.id.desc_txt2);
			vh.img_iv2 = (ImageView) convertView.findViewById(R.id.image_iv2);
			
			vh.layout3 = (LinearLayout) convertView.findViewById(R.id.layout3);
			vh.title_txt3 = (TextView) convertView.findViewById(R.id.title_txt3);
			vh.desc_txt3 = (TextView) convertView.findViewById(R.id.desc_txt3);
			vh.img_iv3 = (ImageView) convertView.findViewById(R.id.image_iv3);
			// 设置控件集到convertView
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// 设置文字和图片
		if (map1 != null) {
			// Set visible first because a recycled row may have hidden this slot while it showed a
			// shorter last row.
			vh.layout1.setVisibility(LinearLayout.VISIBLE);
			// A map that has name is also expected to hold revenue, img and id, since each of them
			// is read with toString.
			if (map1.containsKey("name")) {
				vh.title_txt1.setText(map1.get("name").toString());
				
				// Revenue is scaled by 100, rounded up to one decimal, and then intValue drops the
				// decimal: 0.1234 becomes 12.34, then 12.4, and is shown as 12.
				BigDecimal revenue = new BigDecimal(map1.get("revenue").toString());
				revenue = revenue.multiply(new BigDecimal(100));
				revenue = revenue.divide(new BigDecimal(1), 1, BigDecimal.ROUND_CEILING);
				
				vh.desc_txt1.setText("收益指数：" + revenue.intValue());
				ImageUtil.setImageSource(vh.img_iv1, "http://img.brand.example/" + map1.get("img").toString());
				
				// Copied into finals so the click handler keeps this slot's brand, not whatever
				// the recycled holder shows later.
				final String id = map1.get("id").toString();
				final String name = map1.get("name").toString();
				vh.layout1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// In the entrust mode stored in Global, the click records the chosen brand
						// id, calls sendBrandInvestCloseResume and then clears the mode. A later
						// click takes the else path unless the mode is set again.
						// getBrandInvestActivityEnterType must not return null here.
						if(Global.getInstance().getBrandInvestActivityEnterType().equals("entrust")) {
							Global.getInstance().setBrandInvestActivitySelectedBrandId(id);
							Global.getInstance().sendBrandInvestCloseResume();
							Global.getInstance().setBrandInvestActivityEnterType("");
						} else {
							// Otherwise the click opens InvestBrandMainActivity with brandId and
							// brandName extras from this slot.
							Intent intent = new Intent(mContext, InvestBrandMainActivity.class);
							Bundle b = new Bundle();
							b.putString("brandId", id);
							b.putString("brandName", name);
							intent.putExtras(b);
							mContext.startActivity(intent);
						}
					}		
				});
			} else {
				vh.layout1.setVisibility(LinearLayout.INVISIBLE);  
			}
		} else {
			vh.layout1.setVisibility(LinearLayout.INVISIBLE);
		}
		// Slots two and three repeat the slot one logic with their own views; an empty default map
		// has no name, so the slot is hidden.
		if (map2 != null) {
			vh.layout2.setVisibility(LinearLayout.VISIBLE);
			if (map2.containsKey("name")) {
				vh.title_txt2.setText(map2.get("name").toString());
				BigDecimal revenue = new BigDecimal(map2.get("revenue").toString());
				revenue = revenue.multiply(new BigDecimal(100));
				revenue = revenue.divide(new BigDecimal(1), 1, BigDecimal.ROUND_CEILING);
				vh.desc_txt2.setText("收益指数：" + revenue.intValue());
				ImageUtil.setImageSource(vh.img_iv2, "http://img.brand.example/" + map2.get("img").toString());
				final String id = map2.get("id").toString();
				final String name = map2.get("name").toString();
				vh.layout2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(Global.getInstance().getBrandInvestActivityEnterType().equals("entrust")) {
							Global.getInstance().setBrandInvestActivitySelectedBrandId(id);
							Global.getInstance().sendBrandInvestCloseResume();
							Global.getInstance().setBrandInvestActivityEnterType("");
						} else {
							Intent intent = new Intent(mContext, InvestBrandMainActivity.class);
							Bundle b = new Bundle();
							b.putString("brandId", id);
							b.putString("brandName", name);
							intent.putExtras(b);
							mContext.startActivity(intent);
						}
					}		
				});
			} else {
				vh.layout2.setVisibility(LinearLayout.INVISIBLE);  
			}
		} else {
			vh.layout2.setVisibility(LinearLayout.INVISIBLE);
		}
		if (map3 != null) {
			vh.layout3.setVisibility(LinearLayout.VISIBLE);
			if (map3.containsKey("name")) {
				vh.title_txt3.setText(map3.get("name").toString());
				BigDecimal revenue = new BigDecimal(map3.get("revenue").toString());
				revenue = revenue.multiply(new BigDecimal(100));
				revenue = revenue.divide(new BigDecimal(1), 1, BigDecimal.ROUND_CEILING);
				vh.desc_txt3.setText("收益指数：" + revenue.intValue());
				ImageUtil.setImageSource(vh.img_iv3, "http://img.brand.example/" + map3.get("img").toString());
				final String id = map3.get("id").toString();
				final String name = map3.get("name").toString();
				vh.layout3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(Global.getInstance().getBrandInvestActivityEnterType().equals("entrust")) {
							Global.getInstance().setBrandInvestActivitySelectedBrandId(id);
							Global.getInstance().sendBrandInvestCloseResume();
							Global.getInstance().setBrandInvestActivityEnterType("");
						} else {
							Intent intent = new Intent(mContext, InvestBrandMainActivity.class);
							Bundle b = new Bundle();
							b.putString("brandId", id);
							b.putString("brandName", name);
							intent.putExtras(b);
							mContext.startActivity(intent);
						}
					}		
				});
			} else {
				vh.layout3.setVisibility(LinearLayout.INVISIBLE);  
			}
		} else {
			vh.layout3.setVisibility(LinearLayout.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the twelve child views of one row, four per slot, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public LinearLayout layout1;
		public TextView title_txt1;
		public TextView desc_txt1;
		public ImageView img_iv1;
		
		public LinearLayout layout2;
		public TextView title_txt2;
		public TextView desc_txt2;
		public ImageView img_iv2;
		
		public LinearLayout layout3;
		public TextView title_txt3;
		public TextView desc_txt3;
		public ImageView img_iv3;
	}
}
