/*
 * Fills a ListView with shelf goods from a list of ShelfBean, one inflated row per item, and
 * reports row actions back to a Handler supplied by the caller. getView reuses a recycled row
 * through its tagged ViewHolder and shows the name, price, rank, income, amount and three monthly
 * prices. It derives the three period buttons' selected states from the period and the empty month
 * fields, and switches between a normal panel and an edit panel according to the isEdit flag.
 * Clicks on a row either open the edit activity directly or go through sendMessage, which puts the
 * row's bean in a Bundle and tags the message with a code. Selecting sends 1, deselecting 2, the
 * minus button 3 and the plus button 4.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.ArrayList;
import java.util.List;

public class ShelfAdapter extends BaseAdapter {

	/**
	 * Replaced by the caller's list in the constructor. The adapter reads that same list object,
	 * so later changes made by the caller show up in getCount and getView.
	 */
	private List<ShelfBean> list = new ArrayList<ShelfBean>();
	/**
	 * Used as the inflater context for rows and as the starting context for the edit activity.
	 */
	private Activity activity = null;
	/**
	 * Read only inside getView. Changing it through setEdit alters rows only when they are bound
	 * again.
	 */
	private boolean isEdit;
	/**
	 * Receives every message from sendMessage and must be non-null before any row button is
	 * clicked.
	 */
	private Handler handler;
	
	/**
	 * isEdit 是否是编辑模式
	 */
	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public ShelfAdapter(Activity activity, Handler handler, List<ShelfBean> list) {
		this.activity = activity;
		this.handler = handler;
		this.list = list;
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
		// The row position doubles as its id, so ids are not stable when the list is reordered.
		return position;
	}

	/**
	 * sendMessage 发送handler消息
	 * @param type type为对象状态
	 * @param shelfBean shelfBean为需要传递的对象
	 */
	public void sendMessage(int type, ShelfBean shelfBean) {
 		// The receiver has to read msg.what for the action code and
 		// getData().getSerializable("bean") for the bean. For example, clicking the plus button on
 		// a row produces what = 4 together with that row's ShelfBean.
 		Message msg = new Message();
		// 用bundle对象传输对象
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", shelfBean);
		msg.setData(bundle);
		msg.what = type;
		handler.sendMessage(msg);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ShelfBean shelfBean = list.get(position);
		ViewHolder holder = null;
		// A recycled view with no tag gets a fresh row, so the cast in the else branch only ever
		// sees a view that this adapter tagged with a ViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			// Inflated without a parent, so the root layout params of the row layout are not
			// applied against the list.
			convertView = LayoutInflater.from(activity).inflate(R.layout.fragment_shelf_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Sets how many of the three buttons are selected: "1" selects the left one, "2" adds the
		// centre and "3" selects all three. Any other value leaves the states from the recycled
		// row until the month checks below.
		switch (shelfBean.getPeriod()) {
			case "1":
				holder.btn_agree_income_left.setSelected(true);
				holder.btn_agree_income_center.setSelected(false);
				holder.btn_agree_income_right.setSelected(false);
				break;
			case "2":
				holder.btn_agree_income_left.setSelected(true);
				holder.btn_agree_income_center.setSelected(true);
				holder.btn_agree_income_right.setSelected(false);
				break;
			case "3":
				holder.btn_agree_income_left.setSelected(true);
				holder.btn_agree_income_center.setSelected(true);
				holder.btn_agree_income_right.setSelected(true);
				break;
		}

		ImageUtil.setImage(holder.iv_shelf_tab_item_image, shelfBean.getLogo_url());

		// For example, a 50-character name shows its first 46 characters followed by "...".
		if (shelfBean.getGoodsname().length() > 46)//判断字符串长度是否大于46个字符
			holder.tv_shelf_tab_item_name.setText(shelfBean.getGoodsname().subSequence(0, 46) + "...");
		else
			holder.tv_shelf_tab_item_name.setText(shelfBean.getGoodsname());
		holder.tv_shelf_tab_item_price.setText("￥" + shelfBean.getItem_money());
		holder.tv_shelf_tab_item_rank.setText(shelfBean.getRank());
		// Drops the last three characters of year_income, so the value must have at least three
		// characters.
		holder.tv_shelf_tab_item_index.setText(shelfBean.getYear_income().subSequence(0, shelfBean.getYear_income().length() - 3));
		holder.tv_shelf_tab_item_number.setText(shelfBean.getAmount() + "份");
		
		//StringUtils.toInt方法将string字符串转为int
		int amount = StringUtils.toInt(shelfBean.getAmount());
		//判断编辑模式
		if (isEdit) {
			holder.ll_shelf_tab_normal.setVisibility(View.GONE);
			holder.ll_shelf_tab_edit.setVisibility(View.VISIBLE);
			holder.tv_shelf_goods_edit_count.setText(amount + "");
		} else {
			holder.ll_shelf_tab_normal.setVisibility(View.VISIBLE);
			holder.ll_shelf_tab_edit.setVisibility(View.GONE);
			//设置销售利润
			holder.tv_shelf_tab_salesprofit.setText("销售利润：¥" + XmlUtils.GetJosnString(shelfBean.getJson(),"newMoney"));
			//设置销售周期
			holder.tv_shelf_tab_salescycle.setText("销售周期：" + XmlUtils.GetJosnInt(shelfBean.getJson(),"newMonth") * 30 + "天");
			holder.tv_shelf_tab_number.setText("份数：x" + amount);
		}

		// 编辑柜台商品减
		holder.btn_shelf_goods_edit_sub.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage(3, shelfBean);
			}
		});
		// 编辑柜台商品加
		holder.btn_shelf_goods_edit_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage(4, shelfBean);
			}
		});

		// These three checks run after the period switch and override it. An empty month field
		// forces its own pattern, and the last empty one wins. For example, with period "1", an
		// empty month_second and a non-empty month_third, the left and centre buttons end up
		// selected.
		if (!shelfBean.getMonth_first().equals("")) {
			holder.tv_agree_price_first.setText("￥" + shelfBean.getMonth_first());
		} else {
			holder.tv_agree_price_first.setText("");
			holder.btn_agree_income_left.setSelected(true);
			holder.btn_agree_income_center.setSelected(false);
			holder.btn_agree_income_right.setSelected(false);
		}

		if (!shelfBean.getMonth_second().equals("")) {
			holder.tv_agree_price_second.setText("￥" + shelfBean.getMonth_second());
		} else {
			holder.tv_agree_price_second.setText("");
			holder.btn_agree_income_left.setSelected(true);
			holder.btn_agree_income_center.setSelected(true);
			holder.btn_agree_income_right.setSelected(false);
		}

		if (!shelfBean.getMonth_third().equals("")) {
			holder.tv_agree_price_third.setText("￥" + shelfBean.getMonth_third());
		} else {
			holder.tv_agree_price_third.setText("");
			holder.btn_agree_income_left.setSelected(true);
			holder.btn_agree_income_center.setSelected(true);
			holder.btn_agree_income_right.setSelected(true);
		}

		// 绑定数据时判断item是否被点击选中
		if (shelfBean.isSelected()) {
			holder.iv_shelf_tab_item_choose.setSelected(true);
		} else {
			holder.iv_shelf_tab_item_choose.setSelected(false);
		}

		holder.ll_shelf_tab_item_edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showShelfGoodsEditActivity(activity, shelfBean);
			}
		});

		// Flips the bean's flag and reports the new state. The indicator itself changes only when
		// the row is bound again.
		holder.rl_shelf_tab_item_choose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 切换选中状态并发送消息
				if (shelfBean.isSelected()) {
					shelfBean.setSelected(false);
					sendMessage(2, shelfBean);
				} else {
					shelfBean.setSelected(true);
					sendMessage(1, shelfBean);
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds direct references to the row's widgets and is stored as the row's tag, so recycled
	 * rows skip the id lookups. The fields are package-private so the binding code in this package
	 * can assign them.
	 */
	class ViewHolder {

		@InjectView(R.id.tv_shelf_goods_edit_count)
		TextView tv_shelf_goods_edit_count;
		@InjectView(R.id.btn_shelf_goods_edit_sub)
		Button btn_shelf_goods_edit_sub;
		@InjectView(R.id.btn_shelf_goods_edit_add)
		Button btn_shelf_goods_edit_add;
		@InjectView(R.id.tv_shelf_tab_item_price)
		TextView tv_shelf_tab_item_price;
		@InjectView(R.id.tv_shelf_tab_salescycle)
		TextView tv_shelf_tab_salescycle;
		@InjectView(R.id.tv_shelf_tab_salesprofit)
		TextView tv_shelf_tab_salesprofit;
		@InjectView(R.id.tv_shelf_tab_item_name)
		TextView tv_shelf_tab_item_name;
		@InjectView(R.id.tv_shelf_tab_item_index)
		TextView tv_shelf_tab_item_index;
		@InjectView(R.id.tv_shelf_tab_item_rank)
		TextView tv_shelf_tab_item_rank;
		@InjectView(R.id.tv_shelf_tab_number)
		TextView tv_shelf_tab_number;
		@InjectView(R.id.tv_shelf_tab_item_number)
		TextView tv_shelf_tab_item_number;
		@InjectView(R.id.iv_shelf_tab_item_choose)
		ImageView iv_shelf_tab_item_choose;
		@InjectView(R.id.iv_shelf_tab_item_image)
		ImageView iv_shelf_tab_item_image;
		@InjectView(R.id.tv_agree_price_first)
		TextView tv_agree_price_first;
		@InjectView(R.id.tv_agree_price_second)
		TextView tv_agree_price_second;
		@InjectView(R.id.tv_agree_price_third)
		TextView tv_agree_price_third;
		@InjectView(R.id.ll_shelf_tab_item_edit)
		LinearLayout ll_shelf_tab_item_edit;
		@InjectView(R.id.ll_shelf_tab_edit)
		LinearLayout ll_shelf_tab_edit;
		@InjectView(R.id.ll_shelf_tab_normal)
		LinearLayout ll_shelf_tab_normal;
		@InjectView(R.id.rl_shelf_tab_item_choose)
		RelativeLayout rl_shelf_tab_item_choose;
		@InjectView(R.id.btn_agree_income_left)
		Button btn_agree_income_left;
		@InjectView(R.id.btn_agree_income_center)
		Button btn_agree_income_center;
		@InjectView(R.id.btn_agree_income_right)
		Button btn_agree_income_right;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
