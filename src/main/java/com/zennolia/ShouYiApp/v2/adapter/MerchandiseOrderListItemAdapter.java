/*
 * Fills list rows from Entity objects, each of which carries a JSONObject with label icons and
 * coupon entries. getView reuses a row's ViewHolder through the view tag; the ViewHolder
 * constructor has ButterKnife fill its fields. getView then sets fixed texts from Entity getters
 * and derives the label strip and the two coupon rows from the JSON. The data list is kept by
 * reference, so getCount and getView always read its current contents.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchandiseOrderListItemAdapter extends BaseAdapter {
	/** 上下文 */
	private Context mContext;

	/** 列表项布局 */
	private int listItemLayout;

	/** 列表项数据 */
	private List<Entity> data;

	public MerchandiseOrderListItemAdapter(Context c, List<Entity> data,
			int listItemLayout) {
		mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	private int currentPosition;

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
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

		Entity entity = data.get(position);
		ViewHolder viewHolder;
		// A row is inflated and a ViewHolder created only when no recycled view is passed in;
		// otherwise the holder stored in the tag is reused. Every widget below must therefore be
		// set on each call, or it keeps the previous item's content.
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The state value is the image source. The count text shows the entity id after "x ", so
		// id 3 gives "x 3".
		ImageUtil.setImage(viewHolder.iv_merichandise_confirmitem_image,
				entity.getState());
		viewHolder.tv_merichandise_confirmitem_name.setText(entity.getName());
		viewHolder.tv_merichandise_confirmitem_desc
				.setText(entity.getContent());
		viewHolder.tv_merichandise_confirmitem_price
				.setText("￥" + entity.getDprice());
		viewHolder.tv_merichandise_confirmitem_count.setText("x "
				+ entity.getId());
		final JSONObject dataJson = entity.getJson();

		// A missing or non-array "icon" key throws inside getJSONArray and lands in the catch,
		// which hides the whole label strip. An empty array hides it too.
		try {
			JSONArray iconArray = dataJson.getJSONArray("icon");
			if (iconArray.length() == 0) {
				viewHolder.ll_merchandise_detail_merchandise_label
						.setVisibility(View.GONE);
			} else {
				viewHolder.ll_merchandise_detail_merchandise_label
						.setVisibility(View.VISIBLE);

				// At most two icons are shown. With one icon, label1 shows icon 0 and label2 is
				// hidden; with three or more, icons past index 1 are ignored.
				if (iconArray.length() > 0) {
					ImageUtil.setImage(
							viewHolder.iv_merchandise_detail_merchandise_label1,
							XmlUtils.GetJosnString(
									iconArray.getJSONObject(0), "img"));
					viewHolder.iv_merchandise_detail_merchandise_label1
							.setVisibility(View.VISIBLE);
				}
				if (iconArray.length() > 1) {
					ImageUtil.setImage(
							viewHolder.iv_merchandise_detail_merchandise_label2,
							XmlUtils.GetJosnString(
									iconArray.getJSONObject(1), "img"));
					viewHolder.iv_merchandise_detail_merchandise_label2
							.setVisibility(View.VISIBLE);
				} else {
					viewHolder.iv_merchandise_detail_merchandise_label2
							.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			TLog.e(e.toString());
			viewHolder.ll_merchandise_detail_merchandise_label
					.setVisibility(View.GONE);

		}

		// Only the couonInfo list of the first couponSource entry is read. An empty couponSource
		// or any missing key throws JSONException, and the catch hides both coupon rows.
		try {
			JSONObject couponSourceResponseDtoJson = dataJson
					.getJSONObject("couponSourceResponseDto");
			JSONArray couponSourceArray = couponSourceResponseDtoJson
					.getJSONArray("couponSource");
			JSONArray couonInfoArray = couponSourceArray.getJSONObject(0)
					.getJSONArray("couonInfo");
			// Both rows are hidden before the loop so a recycled row does not keep a previous
			// item's coupons; each entry then turns on its own row.
			viewHolder.rl_merichandise_confirmitem_ourcash
					.setVisibility(View.GONE);
			viewHolder.rl_merichandise_confirmitem_frientcash
					.setVisibility(View.GONE);
			for (int i = 0; i < couonInfoArray.length(); i++) {
				JSONObject couonInfoArrayItem = couonInfoArray.getJSONObject(i);
				String ownerCustomerId = XmlUtils.GetJosnString(
						couonInfoArrayItem, "ownerCustomerId");
				String providerCustomerId = XmlUtils.GetJosnString(
						couonInfoArrayItem, "providerCustomerId");
				// An entry whose owner and provider ids match fills the ourcash row, and any other
				// entry fills the friend row. When several entries go to the same row, the last
				// one's values stay displayed.
				if (ownerCustomerId.equals(providerCustomerId)) {
					viewHolder.tv_merichandise_confirmitem_ourcash.setText("￥"
							+ XmlUtils.GetJosnString(couonInfoArrayItem,
									"couponValue"));
					viewHolder.rl_merichandise_confirmitem_ourcash
							.setVisibility(View.VISIBLE);

				} else {
					viewHolder.tv_merichandise_confirmitem_frientcash
							.setText("￥"
									+ XmlUtils.GetJosnString(couonInfoArrayItem,
											"couponValue"));
					String ownerName = XmlUtils.GetJosnString(
							couonInfoArrayItem, "ownerName");
					if (ownerName.equals("null")) {
						ownerName = "";
					}
					viewHolder.tv_merichandise_confirmitem_frientname
							.setText(ownerName);
					ImageUtil
							.setImage(
									viewHolder.iv_merichandise_confirmitem_frientimage,
									XmlUtils.GetJosnString(couonInfoArrayItem,
											"providerImgSrc"));

					viewHolder.rl_merichandise_confirmitem_frientcash
							.setVisibility(View.VISIBLE);
				}
			}

		} catch (JSONException e) {
			viewHolder.rl_merichandise_confirmitem_ourcash
					.setVisibility(View.GONE);
			viewHolder.rl_merichandise_confirmitem_frientcash
					.setVisibility(View.GONE);
		}

		return convertView;
	}

	/** listitem 容器 */
	class ViewHolder {

		@InjectView(R.id.iv_merichandise_confirmitem_image)
		ImageView iv_merichandise_confirmitem_image;
		@InjectView(R.id.tv_merichandise_confirmitem_desc)
		TextView tv_merichandise_confirmitem_desc;
		@InjectView(R.id.tv_merichandise_confirmitem_name)
		TextView tv_merichandise_confirmitem_name;
		@InjectView(R.id.tv_merichandise_confirmitem_price)
		TextView tv_merichandise_confirmitem_price;
		@InjectView(R.id.tv_merichandise_confirmitem_count)
		TextView tv_merichandise_confirmitem_count;
		@InjectView(R.id.tv_merichandise_confirmitem_ourcash)
		TextView tv_merichandise_confirmitem_ourcash;
		@InjectView(R.id.rl_merichandise_confirmitem_ourcash)
		RelativeLayout rl_merichandise_confirmitem_ourcash;
		@InjectView(R.id.iv_merichandise_confirmitem_frientimage)
		ImageView iv_merichandise_confirmitem_frientimage;
		@InjectView(R.id.tv_merichandise_confirmitem_frientname)
		TextView tv_merichandise_confirmitem_frientname;
		@InjectView(R.id.tv_merichandise_confirmitem_frientcash)
		TextView tv_merichandise_confirmitem_frientcash;
		@InjectView(R.id.rl_merichandise_confirmitem_frientcash)
		RelativeLayout rl_merichandise_confirmitem_frientcash;

		// 标签
		@InjectView(R.id.ll_merchandise_detail_merchandise_label)
		LinearLayout ll_merchandise_detail_merchandise_label;
		@InjectView(R.id.iv_merchandise_detail_merchandise_label1)
		ImageView iv_merchandise_detail_merchandise_label1;
		@InjectView(R.id.iv_merchandise_detail_merchandise_label2)
		ImageView iv_merchandise_detail_merchandise_label2;

		// 折扣字
		@InjectView(R.id.tv_merichandise_confirmitem_frientcash_trip)
		TextView tv_merichandise_confirmitem_frientcash_trip;
		@InjectView(R.id.tv_merichandise_confirmitem_ourcash_trip)
		TextView tv_merichandise_confirmitem_ourcash_trip;

		/**
		 * ButterKnife fills the annotated fields from itemView, so each annotated ID must exist in
		 * the inflated layout or construction fails.
		 */
		ViewHolder(View itemView) {
			ButterKnife.inject(this, itemView);

		}
	}

}
