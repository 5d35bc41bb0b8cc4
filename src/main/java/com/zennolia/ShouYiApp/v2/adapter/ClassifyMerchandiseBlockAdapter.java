/*
 * Shows merchandise entities two per row: the row count is half the list size rounded up, and row
 * r binds the entities at 2r and 2r+1 into a left and a right cell of one inflated layout. Cell
 * views are cached in a ViewHolder kept as the row's tag, so recycled rows skip the lookups. Each
 * shown cell gets a shortened name, a wholesale price and an image read from the entity's JSON.
 * Tapping a cell opens the merchandise detail screen with that entity's ids.
 */
package com.zennolia.ShouYiApp.v2.adapter;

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
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.ui.home.MerchandiseDetailActivity;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

public class ClassifyMerchandiseBlockAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Entities in display order; each row reads a pair from it, so it holds twice as many items as
	 * there are rows, or one less when its size is odd.
	 */
	private List<Entity> data;
	private int listItemLayout;

	public ClassifyMerchandiseBlockAdapter(Context context, List data,
			int listItemLayout) {
		this.mContext = context;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}

	@Override
	public int getCount() {
		// Counts rows, not entities: 0 items give 0 rows, 4 give 2, and 5 give 3 because the last
		// row holds one entity.
		int count;
		if (data.size() == 0)
			count = 0;
		else if (data.size() % 2 == 0)
			count = data.size() / 2;
		else
			count = data.size() / 2 + 1;
		return count;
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
		ViewHolder holder;
		// Turns the row index into the index of its left entity, so row 2 reads entities 4 and 5.
		position *= 2;
		final Entity map1 = data.get(position);
		Entity mapTemp = null;
		// The right entity exists only when the list reaches past the left one; with 5 items, row
		// 2 has index 4 only and the right cell stays null.
		if (data.size() > position + 1) {
			mapTemp = data.get(position + 1);
		}
		final Entity map2 = mapTemp;
		// Views are looked up once per inflated row and cached in the holder; a recycled row
		// reuses them, so every value below must be set again for the new pair.
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			holder = new ViewHolder();

			holder.ll_classify_block_item1 = (LinearLayout) convertView
					.findViewById(R.id.ll_classify_block_item1);
			holder.tv_classify_block_item_name1 = (TextView) convertView
					.findViewById(R.id.tv_classify_block_item_name1);
			holder.tv_classify_block_item_price1 = (TextView) convertView
					.findViewById(R.id.tv_classify_block_item_price1);
			holder.iv_classify_block_item_img1 = (ImageView) convertView
					.findViewById(R.id.iv_classify_block_item_img1);

			holder.ll_classify_block_item2 = (LinearLayout) convertView
					.findViewById(R.id.ll_classify_block_item2);
			holder.tv_classify_block_item_name2 = (TextView) convertView
					.findViewById(R.id.tv_classify_block_item_name2);
			holder.tv_classify_block_item_price2 = (TextView) convertView
					.findViewById(R.id.tv_classify_block_item_price2);
			holder.iv_classify_block_item_img2 = (ImageView) convertView
					.findViewById(R.id.iv_classify_block_item_img2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A missing left entity hides its cell with INVISIBLE, which keeps its space so the row
		// layout does not shift.
		if (map1 != null) {
			holder.ll_classify_block_item1.setVisibility(View.VISIBLE);
			String name1 = map1.getName();
			// Names longer than 30 characters keep their first 30 and gain an ellipsis, so 31
			// characters show as 30 plus "…".
			if (name1.length() > 30) {
				name1 = name1.substring(0, 30) + "…";
			}
			holder.tv_classify_block_item_name1.setText(name1);
			holder.tv_classify_block_item_price1.setText("￥"
					+ XmlUtils.GetJosnString(map1.getJson(), "wholesalePrice"));
			ImageUtil.setImageSource(holder.iv_classify_block_item_img1, XmlUtils.GetJosnString(map1.getJson(), "mechandiseImgSrc"));
			// The id is copied into a final string for the listener; the listener is replaced on
			// every bind, so a recycled cell always opens its current entity.
			final String id = map1.getId()+"";
			holder.ll_classify_block_item1
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(mContext,MerchandiseDetailActivity.class);
							Bundle bundel = new Bundle();
							// The detail screen gets the entity id as goodsId and the JSON field
							// mechandiseId as merchandiseId, both as strings.
							bundel.putString("goodsId", id);
							bundel.putString("merchandiseId", XmlUtils.GetJosnString(map1.getJson(), "mechandiseId"));
							intent.putExtras(bundel);
							mContext.startActivity(intent);
						}
					});
		} else {
			holder.ll_classify_block_item1.setVisibility(View.INVISIBLE);
		}

		if (map2 != null) {
			holder.ll_classify_block_item2.setVisibility(View.VISIBLE);
			String name2 = map2.getName();
			if (name2.length() > 30) {
				name2 = name2.substring(0, 30) + "…";
			}
			holder.tv_classify_block_item_name2.setText(name2);
			holder.tv_classify_block_item_price2.setText("￥"
					+ XmlUtils.GetJosnString(map2.getJson(), "wholesalePrice"));
			ImageUtil.setImageSource(holder.iv_classify_block_item_img2, XmlUtils.GetJosnString(map2.getJson(), "mechandiseImgSrc"));
			final String id = map2.getId()+"";
			holder.ll_classify_block_item2
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(mContext,
									MerchandiseDetailActivity.class);
							Bundle bundel = new Bundle();
							bundel.putString("goodsId",id);
							bundel.putString("merchandiseId",
									XmlUtils.GetJosnString(map2.getJson(), "mechandiseId"));
							intent.putExtras(bundel);
							mContext.startActivity(intent);
						}
					});
		} else {
			// With an odd-sized list, the last row's right cell is hidden but still takes its
			// space.
			holder.ll_classify_block_item2.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		public LinearLayout ll_classify_block_item1, ll_classify_block_item2;
		public TextView tv_classify_block_item_name1,
				tv_classify_block_item_price1, tv_classify_block_item_name2,
				tv_classify_block_item_price2;
		public ImageView iv_classify_block_item_img1,
				iv_classify_block_item_img2;
	}
}
