/*
 * Feeds a pinned-section list of shelf items awaiting payment, drawing each ShelfBean either as a
 * section header or as a product row built from the bean's JSON. getItemViewType reports the
 * bean's type and isItemViewTypePinned marks type 1 as pinned, so the list widget and getView
 * agree on which rows are headers. Tapping a product row's choose button flips the bean's selected
 * flag in the list and posts the bean to the caller's Handler, which decides what happens next.
 * refresh swaps in a new list and redraws.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.ShelfBean;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShelfPayAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	private List<ShelfBean> list = new ArrayList<ShelfBean>();
	private Activity activity = null;
	private Handler handler;

	/**
	 * Keeps the given list reference rather than a copy, so selection flags set in getView are
	 * visible in the caller's list too.
	 */
	public ShelfPayAdapter(Activity activity, Handler mHandler, List<ShelfBean> list) {
		super();
		this.activity = activity;
		this.handler = mHandler;
		this.list = list;
	}

	public List<ShelfBean> getList() {
		return list;
	}

	/**
	 * Replaces a null list with an empty one, so getCount returns 0 instead of throwing.
	 */
	public void setList(List<ShelfBean> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ShelfBean>();
		}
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

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}

	@Override
	public int getViewTypeCount() {
		// These two types match the values getItemViewType returns: 0 for product rows and 1 for
		// headers. Android requires each returned type to lie in 0..getViewTypeCount()-1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return ((ShelfBean) getItem(position)).getType();
	}

	public void refresh(ArrayList<ShelfBean> arr) {
		setList(arr);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row that has no holder tag is inflated anew, because otherwise the cast below
		// would yield no holder.
		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.shelf_to_pay_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ShelfBean bean = list.get(position);
		if (bean.getType() == 0) {
			holder.ll_shelf_pay_item_title.setVisibility(View.GONE);
			holder.rl_shelf_pay_item_section.setVisibility(View.VISIBLE);
			JSONObject shelfBean = bean.getJson();
			ImageUtil.setImage(holder.iv_shelf_pay_item_image, "http://img.shop.example/" + XmlUtils.GetJosnString(shelfBean, "logo_url"));
			// Names longer than 46 characters are cut to 46 plus "...", so a 50-character name
			// shows as 49 characters.
			if (XmlUtils.GetJosnString(shelfBean, "goodsname").length() > 46) {
				holder.tv_shelf_pay_item_name.setText(XmlUtils.GetJosnString(shelfBean, "goodsname").subSequence(0, 46) + "...");
			} else {
				holder.tv_shelf_pay_item_name.setText(XmlUtils.GetJosnString(shelfBean, "goodsname"));
			}
			String price = XmlUtils.GetJosnString(shelfBean, "price");
			// An empty price falls back to item_money, so either field can supply the amount
			// shown.
			if (price.equals("")) {
				price = XmlUtils.GetJosnString(shelfBean, "item_money");
			}
			holder.tv_shelf_pay_item_price.setText("￥" + price);

			// isState chooses between the success layout, which shows rank, period and the choose
			// button, and the failure layout, which shows reasonName. Each branch sets both
			// visibilities because rows are recycled.
			if (bean.isState()) {
				holder.ll_shelf_pay_item_fail.setVisibility(View.GONE);
				holder.ll_shelf_pay_item_success.setVisibility(View.VISIBLE);
				holder.btn_shelf_pay_item_choose.setVisibility(View.VISIBLE);

				holder.tv_shelf_pay_item_rank.setText(XmlUtils.GetJosnString(shelfBean, "rank"));
				// Periods 1 to 3 show a month count; other values clear the text so a recycled
				// row does not keep the previous item's period.
				switch (XmlUtils.GetJosnInt(shelfBean, "period")) {
				case 1:
					holder.tv_shelf_pay_item_month.setText("1个月");
					break;

				case 2:
					holder.tv_shelf_pay_item_month.setText("2个月");
					break;

				case 3:
					holder.tv_shelf_pay_item_month.setText("3个月");
					break;

				default:
					holder.tv_shelf_pay_item_month.setText("");
					break;
				}
				// The button's selected state mirrors the bean's flag on every bind, so a recycled
				// row does not keep another item's selection.
				if (list.get(position).isSelected()) {

					holder.btn_shelf_pay_item_choose.setSelected(true);
				} else {
					holder.btn_shelf_pay_item_choose.setSelected(false);
				}
			} else {
				holder.ll_shelf_pay_item_fail.setVisibility(View.VISIBLE);
				holder.ll_shelf_pay_item_success.setVisibility(View.GONE);
				holder.btn_shelf_pay_item_choose.setVisibility(View.GONE);

				holder.tv_shelf_pay_item_fail.setText(XmlUtils.GetJosnString(shelfBean, "reasonName"));
			}
		} else {
			holder.ll_shelf_pay_item_title.setVisibility(View.VISIBLE);
			holder.rl_shelf_pay_item_section.setVisibility(View.GONE);

			// For header rows, the bean's id is used as a color resource id for both texts, while
			// name and goodsname supply the title and the message.
			holder.tv_shelf_pay_item_title.setTextColor(activity.getResources().getColor(bean.getId()));
			holder.tv_shelf_pay_item_title.setText((bean.getName()));

			holder.tv_shelf_pay_item_message.setTextColor(activity.getResources().getColor(bean.getId()));
			holder.tv_shelf_pay_item_message.setText((bean.getGoodsname()));

		}
		// A new listener is set on every bind, replacing the one left from the row's previous
		// position.
		holder.btn_shelf_pay_item_choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				Bundle data = new Bundle();
				// Toggles the bean's flag before posting. It sends what=1 after selecting and
				// what=2 after deselecting, with the bean under the key "bean" in both cases.
				// position is the one bound when the listener was set.
				if (list.get(position).isSelected()) {
					list.get(position).setSelected(false);
					data.putSerializable("bean", list.get(position));
					msg.setData(data);
					msg.what = 2;
				} else {
					list.get(position).setSelected(true);
					data.putSerializable("bean", list.get(position));
					msg.setData(data);
					msg.what = 1;
				}
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's views. The constructor fills them through ButterKnife from the inflated row,
	 * so every field is set once the holder is constructed.
	 */
	class ViewHolder {
		@InjectView(R.id.tv_shelf_pay_item_name)
		TextView tv_shelf_pay_item_name;
		@InjectView(R.id.tv_shelf_pay_item_price)
		TextView tv_shelf_pay_item_price;
		@InjectView(R.id.tv_shelf_pay_item_rank)
		TextView tv_shelf_pay_item_rank;
		@InjectView(R.id.tv_shelf_pay_item_title)
		TextView tv_shelf_pay_item_title;
		@InjectView(R.id.tv_shelf_pay_item_month)
		TextView tv_shelf_pay_item_month;
		@InjectView(R.id.tv_shelf_pay_item_message)
		TextView tv_shelf_pay_item_message;
		@InjectView(R.id.tv_shelf_pay_item_fail)
		TextView tv_shelf_pay_item_fail;
		@InjectView(R.id.btn_shelf_pay_item_choose)
		Button btn_shelf_pay_item_choose;
		@InjectView(R.id.rl_shelf_pay_item_section)
		RelativeLayout rl_shelf_pay_item_section;
		@InjectView(R.id.ll_shelf_pay_item_title)
		LinearLayout ll_shelf_pay_item_title;
		@InjectView(R.id.ll_shelf_pay_item_success)
		LinearLayout ll_shelf_pay_item_success;
		@InjectView(R.id.ll_shelf_pay_item_fail)
		LinearLayout ll_shelf_pay_item_fail;
		@InjectView(R.id.iv_shelf_pay_item_image)
		ImageView iv_shelf_pay_item_image;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
