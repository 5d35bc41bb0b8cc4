/*
 * Shows a shopping cart as one flat list whose rows take three shapes chosen by each bean's type:
 * a brand header, a goods line, or a brand summary with total and optional activity. Every row
 * uses the same layout; getView toggles which section is visible and fills only that section. Taps
 * are not handled here: each listener packs the bean and position into a Message for the handler
 * passed in, with codes 1 to 7 telling the receiver which action happened. The static edit mode on
 * ShelfActivity is read on every bind and goods click, so rows must be redrawn when it changes.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.bean.ShelfBean;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.home.MerchandiseDetailActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfActivity;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zdoublieimg.widget.CircularImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentGoodsCartAdapter extends BaseAdapter {

	private List<ShelfBean> list = new ArrayList<ShelfBean>();
	private Activity activity = null;
	/**
	 * Receives every action message; its owner decides what each code does to the beans.
	 */
	private Handler handler;
	private int listItemLayout;

	public FragmentGoodsCartAdapter(Activity _activity, List<ShelfBean> _data,
			Handler _handler, int _listItemLayout) {
		activity = _activity;
		list = _data;
		handler = _handler;
		listItemLayout = _listItemLayout;
	}

	public List<ShelfBean> getList() {
		return list;
	}

	/**
	 * A null argument becomes an empty list so getCount returns 0 instead of throwing; callers
	 * still need notifyDataSetChanged for the rows to redraw.
	 */
	public void setList(List<ShelfBean> list) {
		if(list != null)
			this.list = list;
		else
			this.list = new ArrayList<ShelfBean>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Posts a cart action (what = type) with the bean and its position to the handler
	public void sendMessage(int type, ShelfBean shelfBean, int position) {
		// The bean travels as a Serializable under key bean and the index under key position, so
		// receivers must read the same keys.
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putSerializable("bean", shelfBean);
		data.putInt("position", position);
		msg.setData(data);
		msg.what = type;
		handler.sendMessage(msg);
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		final ShelfBean bean = list.get(position);
		ViewHolder holder = null;
		// A recycled view that carries no holder tag is treated like no view at all and inflated
		// again.
		if (convertView == null || convertView.getTag() == null) {
			// Inflating with a null parent drops the layout root's layout_ attributes, so row
			// sizing comes from the list's defaults.
			convertView = LayoutInflater.from(activity).inflate(
					listItemLayout, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 0: brand header, 1: goods row, 2: brand summary row
		switch (bean.getType()) {
		case 0:
			holder.ll_fragment_goodsitem_brand.setVisibility(View.VISIBLE);
			holder.ll_fragment_goodsitem_goods.setVisibility(View.GONE);
			holder.ll_fragment_goodsitem_bottom.setVisibility(View.GONE);
			// The brand checkbox shows the bean's choice through the view's selected state rather
			// than a changed image.
			holder.iv_fragment_goodsitem_brandselect.setSelected(bean
					.isSelected());
			holder.tv_fragment_goodsitem_brandname.setText(bean.getName());
			break;
		case 1:
			holder.ll_fragment_goodsitem_brand.setVisibility(View.GONE);
			holder.ll_fragment_goodsitem_goods.setVisibility(View.VISIBLE);
			holder.ll_fragment_goodsitem_bottom.setVisibility(View.GONE);
			ImageUtil.setImage(holder.iv_fragment_goodsitem_goodsimage,
					XmlUtils.GetJosnString(bean.getJson(), "mechandiseImgSrc"));
			holder.tv_fragment_goodsitem_goodsname.setText(XmlUtils
					.GetJosnString(bean.getJson(), "mechandiseName"));
			// The price is shown exactly as the JSON string with a yen sign before it, e.g.
			// unitPrice 12.5 shows ¥12.5.
			holder.tv_fragment_goodsitem_goodsprice.setText("¥"
					+ XmlUtils.GetJosnString(bean.getJson(), "unitPrice"));
			holder.iv_fragment_goodsitem_goodsselect.setSelected(bean
					.isSelected());
			// ShelfActivity.isEdit is static and shared: EDITED shows spec text and count, EDITING
			// shows the count stepper. Any other value leaves whatever the recycled row last showed.
			if (ShelfActivity.isEdit == ShelfActivity.EDITED) {
				holder.tv_fragment_goodsitem_goodsdesc
						.setVisibility(View.VISIBLE);
				holder.tv_fragment_goodsitem_goodscount
						.setVisibility(View.VISIBLE);
				holder.ll_fragment_goodsitem_edit.setVisibility(View.GONE);
				holder.tv_fragment_goodsitem_goodscount.setText("x "
						+ bean.getCount());
				// For spectDetail [{mechandiseSpecName Color, mechandiseSpecDetailName Red},
				// {Size, M}] the loop builds Color:Red;Size:M; with a trailing semicolon.
				String tempMerchandiseDesc = "";
				try {
					JSONArray spectDetailArray = bean.getJson().getJSONArray(
							"spectDetail");
					for (int i = 0; i < spectDetailArray.length(); i++) {
						JSONObject spectDetailItem = spectDetailArray
								.getJSONObject(i);
						tempMerchandiseDesc += XmlUtils.GetJosnString(
								spectDetailItem, "mechandiseSpecName")
								+ ":"
								+ XmlUtils.GetJosnString(spectDetailItem,
										"mechandiseSpecDetailName") + ";";
					}
				} catch (JSONException e) {
					// A missing or malformed spectDetail is only logged; the text keeps whatever
					// pairs were built before the failure, possibly none.
					TLog.e("JSONArray 出现错误" + e.toString());
				}
				holder.tv_fragment_goodsitem_goodsdesc
						.setText(tempMerchandiseDesc);
			} else if (ShelfActivity.isEdit == ShelfActivity.EDITING) {
				holder.tv_fragment_goodsitem_goodsdesc.setVisibility(View.GONE);
				holder.tv_fragment_goodsitem_goodscount.setVisibility(View.GONE);
				holder.ll_fragment_goodsitem_edit.setVisibility(View.VISIBLE);
				// Appending an empty string turns the count into text; an int passed straight to
				// setText would be taken as a string resource id.
				holder.tv_fragment_goods_itemedit_count.setText(bean.getCount()
						+ "");
			}
			break;
		case 2:
			holder.ll_fragment_goodsitem_brand.setVisibility(View.GONE);
			holder.ll_fragment_goodsitem_goods.setVisibility(View.GONE);
			holder.ll_fragment_goodsitem_bottom.setVisibility(View.VISIBLE);

			holder.tv_fragment_goodsitem_goodsget.setText("¥"
					+ Util.formatToDouble(bean.getDprice()));
			// The activity strip appears only when state, name and content are all non-empty; any
			// single empty one hides it.
			if (bean.getState().equals("") || bean.getName().equals("")
					|| bean.getContent().equals("")) {
				holder.ll_fragment_goodsitem_activity.setVisibility(View.GONE);
			} else {
				holder.ll_fragment_goodsitem_activity
						.setVisibility(View.VISIBLE);
				holder.tv_fragment_goodsitem_activityname.setText(bean.getName());
				holder.tv_fragment_goodsitem_activitydesc.setText(bean
						.getContent());

			}
			break;
		default:
			break;

		}

		// Listeners are reattached on every bind so a recycled row's handlers capture the current
		// bean and position, not those of the row it showed before.
		holder.ll_fragment_goodsitem_goodsitem
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The detail screen opens only outside editing mode, so while editing a
						// tap on the goods body does nothing; the merchandiseId extra comes from
						// the JSON key mechandiseId.
						if (ShelfActivity.isEdit != ShelfActivity.EDITING) {
							Intent intent = new Intent(activity,
									MerchandiseDetailActivity.class);
							Bundle bundel = new Bundle();
							bundel.putString("goodsId", XmlUtils
									.GetJosnString(bean.getJson(), "goodsId"));
							bundel.putString(
									"merchandiseId",
									XmlUtils.GetJosnString(bean.getJson(),
											"mechandiseId"));
							intent.putExtras(bundel);
							activity.startActivity(intent);
						}
					}
				});
		holder.ll_fragment_goodsitem_activity
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Code 5: the summary row's activity strip was tapped.
						sendMessage(5, bean, position);
					}
				});
		holder.rl_fragment_goods_itemedit_add
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Code 4: the increase control in the edit stepper was tapped.
						sendMessage(4, bean, position);
					}
				});
		holder.rl_fragment_goods_itemedit_mul
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Code 3: the decrease control in the edit stepper was tapped.
						sendMessage(3, bean, position);
					}
				});
		holder.ll_fragment_goodsitem_brand
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sends 7 when the brand is currently selected and 6 when not; this
						// adapter never changes isSelected itself, so the receiver must update the
						// beans and redraw.
						if (bean.isSelected()) {
							sendMessage(7, bean, position);
						} else {
							sendMessage(6, bean, position);
						}

					}
				});
		holder.rl_fragment_goodsitem_goodsselect
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sends 2 when the goods line is selected and 1 when not, leaving the
						// state change to the handler's owner.
						if (bean.isSelected()) {
							sendMessage(2, bean, position);
						} else {
							sendMessage(1, bean, position);
						}

					}
				});
		return convertView;
	}

	/**
	 * Fields are package-private so the injector class in the same package can assign them.
	 */
	class ViewHolder {

		@InjectView(R.id.ll_fragment_goodsitem_brand)
		LinearLayout ll_fragment_goodsitem_brand;
		@InjectView(R.id.iv_fragment_goodsitem_brandselect)
		ImageView iv_fragment_goodsitem_brandselect;
		@InjectView(R.id.tv_fragment_goodsitem_brandname)
		TextView tv_fragment_goodsitem_brandname;
		@InjectView(R.id.ll_fragment_goodsitem_goods)
		LinearLayout ll_fragment_goodsitem_goods;
		@InjectView(R.id.rl_fragment_goodsitem_goodsselect)
		RelativeLayout rl_fragment_goodsitem_goodsselect;
		@InjectView(R.id.iv_fragment_goodsitem_goodsselect)
		ImageView iv_fragment_goodsitem_goodsselect;
		@InjectView(R.id.iv_fragment_goodsitem_goodsimage)
		CircularImage iv_fragment_goodsitem_goodsimage;
		@InjectView(R.id.tv_fragment_goodsitem_goodsname)
		TextView tv_fragment_goodsitem_goodsname;
		@InjectView(R.id.tv_fragment_goodsitem_goodsdesc)
		TextView tv_fragment_goodsitem_goodsdesc;
		@InjectView(R.id.tv_fragment_goodsitem_goodsprice)
		TextView tv_fragment_goodsitem_goodsprice;
		@InjectView(R.id.tv_fragment_goodsitem_goodscount)
		TextView tv_fragment_goodsitem_goodscount;
		@InjectView(R.id.ll_fragment_goodsitem_edit)
		LinearLayout ll_fragment_goodsitem_edit;
		@InjectView(R.id.rl_fragment_goods_itemedit_add)
		RelativeLayout rl_fragment_goods_itemedit_add;
		@InjectView(R.id.tv_fragment_goods_itemedit_count)
		TextView tv_fragment_goods_itemedit_count;
		@InjectView(R.id.rl_fragment_goods_itemedit_mul)
		RelativeLayout rl_fragment_goods_itemedit_mul;
		@InjectView(R.id.ll_fragment_goodsitem_activity)
		LinearLayout ll_fragment_goodsitem_activity;
		@InjectView(R.id.tv_fragment_goodsitem_activityname)
		TextView tv_fragment_goodsitem_activityname;
		@InjectView(R.id.tv_fragment_goodsitem_activitydesc)
		TextView tv_fragment_goodsitem_activitydesc;
		@InjectView(R.id.rl_fragment_goodsitem_goodsget)
		RelativeLayout rl_fragment_goodsitem_goodsget;
		@InjectView(R.id.tv_fragment_goodsitem_goodsget)
		TextView tv_fragment_goodsitem_goodsget;
		@InjectView(R.id.ll_fragment_goodsitem_bottom)
		LinearLayout ll_fragment_goodsitem_bottom;
		@InjectView(R.id.ll_fragment_goodsitem_goodsitem)
		LinearLayout ll_fragment_goodsitem_goodsitem;

		public ViewHolder(View view) {
			// Fills every annotated field from the row view; each id must exist in listItemLayout
			// or construction throws.
			ButterKnife.inject(this, view);
		}
	}

}
