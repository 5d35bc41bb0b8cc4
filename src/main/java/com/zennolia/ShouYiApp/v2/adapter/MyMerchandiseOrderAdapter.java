/*
 * Binds a list of merchandise sub-order entities, each wrapping a JSON object, to list rows
 * showing the order code, image, name, spec text, prices, a status label and a status-dependent
 * set of action buttons. getView inflates a row only when none is recycled and caches its views in
 * a ViewHolder. On every bind it resets the buttons, applies the integer status key and reattaches
 * every click listener so each captures this row's entity and position. Most clicks start an
 * activity from the constructor's Context with the order JSON as a string extra. The title, delete
 * and receive-goods clicks instead post a Message to the supplied Handler with what codes 3, 1 and
 * 2, and the service button checks login first.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.home.MerchandiseDetailActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MerchandiseOrderApplyReturnActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MerchandiseOrderCommentActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MerchandiseOrderDetailActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MerchandiseOrderDistributionActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MerchandiseOrderReturnDetailActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.MerchandisesOrderPayActivity;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的商品订单列表Adapter
 */
public class MyMerchandiseOrderAdapter extends BaseAdapter {
	private List<Entity> data;// 用来绑定的数据
	private int listItemLayout;// 列表项布局
	private Context mContext;// 上下文(用来生成View)
	/**
	 * Handler supplied by the list's owner; title, delete and receive-goods clicks post Messages
	 * to it with what 3, 1 and 2, so the owner decides how each action is carried out.
	 */
	private Handler handler;
	/**
	 * Written only by the setter and read only by the getter; getView neither reads nor writes it.
	 */
	private int currentPosition;

	/**
	 * The caller's list is stored by reference, so items the caller adds or removes show up once
	 * the adapter is told its data changed. The layout id must contain every view id looked up in
	 * getView, or the later calls on a missing view throw.
	 */
	public MyMerchandiseOrderAdapter(Context c, List<Entity> data,
			int listItemLayout, Handler _handler) {
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
		this.handler = _handler;
	}

	@Override
	public int getCount() {
		// Read from the list on each call, so the row count always follows the list's current
		// size.
		return data.size();
	}
	
	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
	@Override
	public Object getItem(int position) {
		// Returns the Entity itself as an Object; callers cast it back.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids shift when items are inserted or removed ahead
		// of a row.
		return position;
	}

	/**
	 * Every call rebinds all text, visibility and listeners of the row, because a recycled
	 * convertView still carries the state and click handlers of whichever order it showed before.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Kept final so each anonymous listener below captures this row's own entity at bind time
		// rather than looking it up by position when clicked.
		final Entity entity = data.get(position);
      
		// 获取控件对象
		ViewHolder vh;
		// Inflate only when no recycled row is offered; passing parent with attachToRoot false
		// applies the layout's own params without adding the view to the list.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					listItemLayout, parent,false);
			// The holder caches each findViewById result so recycled rows skip the lookups on
			// later binds.
			vh = new ViewHolder();
			vh.rl_merchandise_order_item_title = (RelativeLayout) convertView
					.findViewById(R.id.rl_merchandise_order_item_title);
			vh.ll_merchandise_order_item = (LinearLayout) convertView
					.findViewById(R.id.ll_merchandise_order_item);
			vh.tv_merchandise_order_item_number = (TextView) convertView
					.findViewById(R.id.tv_merchandise_order_item_number);
			vh.tv_merchandise_order_item_state = (TextView) convertView
					.findViewById(R.id.tv_merchandise_order_item_state);
			vh.iv_merchandise_order_item_select = (ImageView) convertView
					.findViewById(R.id.iv_merchandise_order_item_select);
			vh.iv_merchandise_order_item_image = (ImageView) convertView
					.findViewById(R.id.iv_merchandise_order_item_image);
			vh.tv_merchandise_order_item_name = (TextView) convertView
					.findViewById(R.id.tv_merchandise_order_item_name);
			vh.tv_merchandise_order_item_desc = (TextView) convertView
					.findViewById(R.id.tv_merchandise_order_item_desc);
			vh.tv_merchandise_order_item_price = (TextView) convertView
					.findViewById(R.id.tv_merchandise_order_item_price);
			vh.tv_merchandise_order_item_count = (TextView) convertView
					.findViewById(R.id.tv_merchandise_order_item_count);
			vh.tv_merchandise_order_item_totalprice = (TextView) convertView
					.findViewById(R.id.tv_merchandise_order_item_totalprice);
			vh.tv_merchandise_order_item_totalcount = (TextView) convertView
					.findViewById(R.id.tv_merchandise_order_item_totalcount);
			vh.btn_merchandise_order_item_delete = (Button) convertView
					.findViewById(R.id.btn_merchandise_order_item_delete);
			vh.btn_merchandise_order_item_distribution = (Button) convertView
					.findViewById(R.id.btn_merchandise_order_item_distribution);
			vh.btn_merchandise_order_item_returngoods = (Button) convertView
					.findViewById(R.id.btn_merchandise_order_item_returngoods);
			vh.btn_merchandise_order_item_gocomment = (Button) convertView
					.findViewById(R.id.btn_merchandise_order_item_gocomment);
			vh.btn_merchandise_order_item_getgoods = (Button) convertView
					.findViewById(R.id.btn_merchandise_order_item_getgoods);
			vh.btn_merchandise_order_item_returnmoney = (Button) convertView
					.findViewById(R.id.btn_merchandise_order_item_returnmoney);
			vh.btn_merchandise_order_item_gopay = (Button) convertView
					.findViewById(R.id.btn_merchandise_order_item_gopay);
			vh.btn_merchandise_order_item_returngoodsdetail = (Button) convertView
					.findViewById(R.id.btn_merchandise_order_item_returngoodsdetail);
			vh.btn_merchandise_order_item_returnmoneydetail = (Button) convertView
					.findViewById(R.id.btn_merchandise_order_item_returnmoneydetail);
			vh.btn_merchandise_order_item_buyagain = (Button) convertView
					.findViewById(R.id.btn_merchandise_order_item_buyagain);
			vh.btn_merchandise_order_item_askserve = (Button) convertView
					.findViewById(R.id.btn_merchandise_order_item_askserve);
			vh.btn_merchandise_order_item_goodsaddress = (Button) convertView
					.findViewById(R.id.btn_merchandise_order_item_goodsaddress);
			// The holder travels with the row as its tag; the else branch reads it back for
			// recycled rows.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The image source comes from the "mechandiseImgSrc" key, spelled as in the data.
		ImageUtil.setImage(vh.iv_merchandise_order_item_image,
				XmlUtils.GetJosnString(entity.getJson(), "mechandiseImgSrc"));
		// The service button is shown for every status, which is why the reset loop below leaves
		// it out.
		vh.btn_merchandise_order_item_askserve.setVisibility(View.VISIBLE);
		// Hidden on every bind and shown again only for status 0, so a recycled row never keeps a
		// selection mark from an unpaid order it showed earlier.
		vh.iv_merchandise_order_item_select.setVisibility(View.GONE);
		// The order number line uses the sub-order code, while the click handlers below send the
		// separate "subOrderId" value.
		vh.tv_merchandise_order_item_number
				.setText("订单号："
						+ XmlUtils.GetJosnString(entity.getJson(), "subOrderCode"));
		String orderState = "";
		// All eleven action buttons are hidden first, because a recycled row still carries the
		// visibility chosen for the order it showed before; each case then shows its own. orderState
		// starts empty, so a key that matches no case shows just "订单状态：" with nothing after it.
		for (Button btn : new Button[] { vh.btn_merchandise_order_item_delete, vh.btn_merchandise_order_item_distribution,
				vh.btn_merchandise_order_item_returngoods, vh.btn_merchandise_order_item_gocomment,
				vh.btn_merchandise_order_item_getgoods, vh.btn_merchandise_order_item_returnmoney,
				vh.btn_merchandise_order_item_gopay, vh.btn_merchandise_order_item_returngoodsdetail,
				vh.btn_merchandise_order_item_returnmoneydetail, vh.btn_merchandise_order_item_buyagain,
				vh.btn_merchandise_order_item_goodsaddress }) {
			btn.setVisibility(View.GONE);
		}
		// The status key chooses the label text and which buttons become visible; for example key
		// 2 sets "已发货" and shows the tracking and receive buttons, while keys 5, 6 and 7 set an
		// empty label and show no action button.
		switch (XmlUtils.GetJosnInt(entity.getJson(), "orderStatusKey")) {
		// Inside each case the GONE calls repeat what the reset loop already did; only the VISIBLE
		// calls change what the row shows.
		case 0:
			orderState = "未付款";
			vh.btn_merchandise_order_item_delete.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_distribution.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gocomment.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_getgoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoney.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gopay.setVisibility(View.VISIBLE);
			vh.btn_merchandise_order_item_returngoodsdetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoneydetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_buyagain.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_goodsaddress.setVisibility(View.GONE);
			
			// Unpaid orders show the selection mark, with its selected state taken from the entity
			// on every bind so it tracks that order, not the row's previous one.
			vh.iv_merchandise_order_item_select.setVisibility(View.VISIBLE);
			vh.iv_merchandise_order_item_select.setSelected(entity.isSelect());
			break;
		// Awaiting shipment: no action button beyond the always-visible service button.
		case 1:
			orderState = "待发货";
			vh.btn_merchandise_order_item_delete.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_distribution.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gocomment.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_getgoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoney.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gopay.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoodsdetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoneydetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_buyagain.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_goodsaddress.setVisibility(View.GONE);

			break;
		case 2:
			orderState = "已发货";
			vh.btn_merchandise_order_item_delete.setVisibility(View.GONE);
			// Shipped orders get the tracking button, which opens the express URL, and the receive
			// button, which posts what 2 to the handler.
			vh.btn_merchandise_order_item_distribution.setVisibility(View.VISIBLE);
			vh.btn_merchandise_order_item_returngoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gocomment.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_getgoods.setVisibility(View.VISIBLE);
			vh.btn_merchandise_order_item_returnmoney.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gopay.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoodsdetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoneydetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_buyagain.setVisibility(View.GONE);

			vh.btn_merchandise_order_item_goodsaddress.setVisibility(View.GONE);

			break;
		case 3:
			orderState = "已完成";
			vh.btn_merchandise_order_item_delete.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_distribution.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoods.setVisibility(View.GONE);
			// Completed orders offer the comment screen.
			vh.btn_merchandise_order_item_gocomment.setVisibility(View.VISIBLE);
			vh.btn_merchandise_order_item_getgoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoney.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gopay.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoodsdetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoneydetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_buyagain.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_goodsaddress.setVisibility(View.GONE);

			break;
		// Cancelled orders leave every action button hidden.
		case 4:
			orderState = "已取消";
			vh.btn_merchandise_order_item_delete.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_distribution.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gocomment.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_getgoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoney.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gopay.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoodsdetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoneydetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_buyagain.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_goodsaddress.setVisibility(View.GONE);

			break;
		// Keys 5 to 7 show "订单状态：" with nothing after it and no action button.
		case 5:
			orderState = "";

			break;
		case 6:
			orderState = "";

			break;
		case 7:
			orderState = "";

			break;
		case 8:
			orderState = "同意退货";
			vh.btn_merchandise_order_item_delete.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_distribution.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gocomment.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_getgoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoney.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gopay.setVisibility(View.GONE);
			// An agreed return shows the return-detail button and the goods-address screen button.
			vh.btn_merchandise_order_item_returngoodsdetail
					.setVisibility(View.VISIBLE);
			vh.btn_merchandise_order_item_returnmoneydetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_buyagain.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_goodsaddress.setVisibility(View.VISIBLE);


			break;
		// A refused return still shows the return-detail button so the outcome can be viewed.
		case 9:
			orderState = "拒绝退货";
			vh.btn_merchandise_order_item_delete.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_distribution.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gocomment.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_getgoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoney.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gopay.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoodsdetail
					.setVisibility(View.VISIBLE);
			vh.btn_merchandise_order_item_returnmoneydetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_buyagain.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_goodsaddress.setVisibility(View.GONE);

			break;
		// Only the return-detail button is set here; the reset loop has already hidden the rest.
		case 10:
			orderState = "待商家收货";
			vh.btn_merchandise_order_item_returngoodsdetail.setVisibility(View.VISIBLE);

			break;
		// Finished orders leave every action button hidden.
		case 11:
			orderState = "订单结束";

			break;

		case 12:
			orderState = "同意退款";
			vh.btn_merchandise_order_item_delete.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_distribution.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gocomment.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_getgoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoney.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gopay.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoodsdetail
					.setVisibility(View.GONE);
			// Refund states 12, 13, 15 and 18 show the refund-detail button, which opens the
			// return-detail screen with isReturnGoods false.
			vh.btn_merchandise_order_item_returnmoneydetail
					.setVisibility(View.VISIBLE);
			vh.btn_merchandise_order_item_buyagain.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_goodsaddress.setVisibility(View.GONE);

			break;
		case 13:
			orderState = "拒绝退款";
			vh.btn_merchandise_order_item_delete.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_distribution.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gocomment.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_getgoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoney.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gopay.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoodsdetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoneydetail
					.setVisibility(View.VISIBLE);
			vh.btn_merchandise_order_item_buyagain.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_goodsaddress.setVisibility(View.GONE);

			break;
		// Return under review shows the return-detail button.
		case 14:
			orderState = "退货审核中";
			vh.btn_merchandise_order_item_delete.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_distribution.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gocomment.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_getgoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoney.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gopay.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoodsdetail
					.setVisibility(View.VISIBLE);
			vh.btn_merchandise_order_item_returnmoneydetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_buyagain.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_goodsaddress.setVisibility(View.GONE);

			break;
		case 15:
			orderState = "退款审核中";
			vh.btn_merchandise_order_item_delete.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_distribution.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gocomment.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_getgoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoney.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gopay.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoodsdetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoneydetail
					.setVisibility(View.VISIBLE);
			vh.btn_merchandise_order_item_buyagain.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_goodsaddress.setVisibility(View.GONE);

			break;
		// A failed merchant receipt shows the return-detail button.
		case 16:
			orderState = "商家收货失败";
			vh.btn_merchandise_order_item_delete.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_distribution.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gocomment.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_getgoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoney.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gopay.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoodsdetail
					.setVisibility(View.VISIBLE);
			vh.btn_merchandise_order_item_returnmoneydetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_buyagain.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_goodsaddress.setVisibility(View.GONE);

			break;
		// Key 17 uses the return-detail button (isReturnGoods true), not the refund-detail one.
		case 17:
			orderState = "已退款";
			vh.btn_merchandise_order_item_delete.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_distribution.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gocomment.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_getgoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoney.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gopay.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoodsdetail
					.setVisibility(View.VISIBLE);
			vh.btn_merchandise_order_item_returnmoneydetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_buyagain.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_goodsaddress.setVisibility(View.GONE);

			break;
		case 18:
			orderState = "退款成功";
			vh.btn_merchandise_order_item_delete.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_distribution.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gocomment.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_getgoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoney.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gopay.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoodsdetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoneydetail
					.setVisibility(View.VISIBLE);
			vh.btn_merchandise_order_item_buyagain.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_goodsaddress.setVisibility(View.GONE);

			break;
		// Payment failed shows the pay button like key 0, but without the selection mark.
		case 19:
			orderState = "支付失败";
			vh.btn_merchandise_order_item_delete.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_distribution.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gocomment.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_getgoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoney.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gopay.setVisibility(View.VISIBLE);
			vh.btn_merchandise_order_item_returngoodsdetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoneydetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_buyagain.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_goodsaddress.setVisibility(View.GONE);

			break;

		// Key 20 shows the comment button, like the completed state.
		case 20:
			orderState = "未评价";
			vh.btn_merchandise_order_item_delete.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_distribution.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gocomment.setVisibility(View.VISIBLE);
			vh.btn_merchandise_order_item_getgoods.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoney.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_gopay.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returngoodsdetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_returnmoneydetail
					.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_buyagain.setVisibility(View.GONE);
			vh.btn_merchandise_order_item_goodsaddress.setVisibility(View.GONE);

			break;
		}

		// The prefix is always shown; an unmatched key or an empty label leaves only the prefix.
		vh.tv_merchandise_order_item_state.setText("订单状态：" + orderState);
		vh.tv_merchandise_order_item_name
				.setText(XmlUtils.GetJosnString(entity.getJson(), "mechandiseName"));
		// Built as name:value; per spec entry, so two entries (颜色, 红) and (尺码, L) give
		// "颜色:红;尺码:L;", taking each lookup as the field's text; the trailing semicolon is kept.
		String goodsDescStr = "";
		try {
			// getJSONArray throws JSONException when "spectDetail" is missing or not an array,
			// which skips the loop and leaves the description empty.
			JSONArray goodsDescJson = entity.getJson().getJSONArray("spectDetail");
			for (int i = 0; i < goodsDescJson.length(); i++) {
				JSONObject jsonObject = goodsDescJson.getJSONObject(i);
				// Appends one name:value; pair for each spec entry, in array order.
				goodsDescStr += XmlUtils.GetJosnString(jsonObject,
						"mechandiseSpecName")
						+ ":"
						+ XmlUtils.GetJosnString(jsonObject,
								"mechandiseSpecDetailName") + ";";
			}
		} catch (JSONException e) {
			// 规格信息缺失或格式错误时保留已拼接的部分
		}
		// Tracking URL starts empty and stays empty unless the nested "orderExpressdto" object and
		// its "express_ur" value are read.
		String distribution="";
		try {
			// getJSONObject throws when "orderExpressdto" is absent; the catch takes any
			// Exception, so a failure here also leaves the empty string.
			distribution = XmlUtils.GetJosnString(entity.getJson().getJSONObject("orderExpressdto"),
					"express_ur");
		} catch (Exception e) {
			// 没有物流信息时保持为空
		}
		// Copied into a final local so the tracking listener can capture it; each bind captures
		// that row's own URL.
		final String distributionUrl=distribution;
		vh.tv_merchandise_order_item_desc.setText(goodsDescStr);
		// The unit price comes from a double lookup and is appended after the yuan sign.
		vh.tv_merchandise_order_item_price.setText("￥"
				+ XmlUtils.GetJosnDouble(entity.getJson(), "unitPrice"));
		// The count line and the total line both read numInOrder; a value of 3 gives "x 3" and
		// "共3件商品   合计：".
		vh.tv_merchandise_order_item_count.setText("x "
				+ XmlUtils.GetJosnString(entity.getJson(), "numInOrder"));
		vh.tv_merchandise_order_item_totalcount.setText("共"
				+ XmlUtils.GetJosnString(entity.getJson(), "numInOrder")
				+ "件商品   合计：");
		// The total is taken as given from "allPrice"; the adapter does not multiply unitPrice by
		// the count.
		vh.tv_merchandise_order_item_totalprice.setText("￥"
				+ XmlUtils.GetJosnDouble(entity.getJson(), "allPrice"));

	

		// A title tap posts what 3 with both subOrderId and the row position, the only message
		// that carries the position.
		vh.rl_merchandise_order_item_title
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Message msg = new Message();
						Bundle bundle = new Bundle();
						// subOrderId is read at click time from the entity captured when the row
						// was bound.
						bundle.putString("subOrderId",
								XmlUtils.GetJosnString(entity.getJson(), "subOrderId"));
						bundle.putInt("position", position);
						msg.setData(bundle);
						msg.what = 3;
						// sendMessage queues the message on the handler's looper, so the owner
						// handles it after this onClick returns.
						MyMerchandiseOrderAdapter.this.handler.sendMessage(msg);
					}
				});
		// A tap on the item body opens the order detail screen with the whole order JSON
		// serialized to a string, which the receiver must parse back.
		vh.ll_merchandise_order_item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						MerchandiseOrderDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("merchandise", entity.getJson().toString());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		// Delete only posts what 1 with the subOrderId; any confirmation or server call is left to
		// the handler's owner.
		vh.btn_merchandise_order_item_delete
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("subOrderId",
								XmlUtils.GetJosnString(entity.getJson(), "subOrderId"));
						msg.setData(bundle);
						msg.what = 1;
						MyMerchandiseOrderAdapter.this.handler.sendMessage(msg);
					}
				});
		// Opens the merchandise page with both goodsId and merchandiseId, the latter read from the
		// "mechandiseId" key.
		vh.btn_merchandise_order_item_buyagain
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								MerchandiseDetailActivity.class);
						Bundle bundel = new Bundle();
						bundel.putString("goodsId",
								XmlUtils.GetJosnString(entity.getJson(), "goodsId"));
						bundel.putString("merchandiseId",
								XmlUtils.GetJosnString(entity.getJson(), "mechandiseId"));
						intent.putExtras(bundel);
						mContext.startActivity(intent);
					}
				});
		vh.btn_merchandise_order_item_distribution
				.setOnClickListener(new OnClickListener() {

					// Suppresses lint's API-level warnings inside this method.
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						// With no tracking URL a toast is shown instead of opening the web screen.
						if(distributionUrl.isEmpty()){
							AppContext.showToast("当前没有物流信息！");
						}else{
							Intent intent = new Intent(mContext,
									WebActivity.class);
							Bundle bundle = new Bundle();
							// The web screen gets the URL, an empty content string and a fixed
							// title.
							bundle.putString("url", distributionUrl);
							bundle.putString("content", "");
							bundle.putString("title", "物流信息");
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
						
					}
				});
		// Confirming receipt posts what 2 with the subOrderId for the owner to handle.
		vh.btn_merchandise_order_item_getgoods
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("subOrderId",
								XmlUtils.GetJosnString(entity.getJson(), "subOrderId"));
						msg.setData(bundle);
						msg.what = 2;
						MyMerchandiseOrderAdapter.this.handler.sendMessage(msg);
					}
				});
		vh.btn_merchandise_order_item_gocomment
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								MerchandiseOrderCommentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("merchandise", entity.getJson().toString());
						// isDetail false tells the comment screen it was opened from the list.
						bundle.putBoolean("isDetail", false);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				});
		// The pay screen receives the full order JSON.
		vh.btn_merchandise_order_item_gopay
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								MerchandisesOrderPayActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("merchandise", entity.getJson().toString());
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				});
		vh.btn_merchandise_order_item_returngoods
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								MerchandiseOrderApplyReturnActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("merchandise", entity.getJson().toString());
						// The return-goods and refund buttons open the same apply screen and
						// differ only in isReturnGoods, true here and false for refunds.
						bundle.putBoolean("isReturnGoods", true);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				});
		vh.btn_merchandise_order_item_returngoodsdetail
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								MerchandiseOrderReturnDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("merchandise", entity.getJson().toString());
						// Return-detail and refund-detail also share one screen, told apart by
						// isReturnGoods true here.
						bundle.putBoolean("isReturnGoods", true);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				});
		vh.btn_merchandise_order_item_returnmoney
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								MerchandiseOrderApplyReturnActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("merchandise", entity.getJson().toString());
						// False marks a refund-only application on the shared apply screen.
						bundle.putBoolean("isReturnGoods", false);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				});
		vh.btn_merchandise_order_item_returnmoneydetail
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								MerchandiseOrderReturnDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("merchandise", entity.getJson().toString());
						// False marks refund detail on the shared detail screen.
						bundle.putBoolean("isReturnGoods", false);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				});
		vh.btn_merchandise_order_item_askserve.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Chat opens only when the session reports a login and a user object is present;
				// otherwise the login screen is started.
				if(Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null){
					UIHelper.showHuanxinChatActivity(mContext);
				}else{
					Intent intent = new Intent(mContext,CheckLoginActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
		
		// The goods-address button, shown for an agreed return, opens the distribution screen with
		// the order JSON.
		vh.btn_merchandise_order_item_goodsaddress
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								MerchandiseOrderDistributionActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("merchandise", entity.getJson().toString());
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				});
		// Returns the recycled or newly inflated row, now fully bound to this position.
		return convertView;
	}

	/**
	 * Inner class that caches one row's views; each field matches an id looked up in getView.
	 */
	class ViewHolder {
		public RelativeLayout rl_merchandise_order_item_title;
		public LinearLayout ll_merchandise_order_item;
		public TextView tv_merchandise_order_item_count;
		public TextView tv_merchandise_order_item_desc;

		public TextView tv_merchandise_order_item_name;
		public TextView tv_merchandise_order_item_number;
		public TextView tv_merchandise_order_item_price;
		/**
		 * Twelve buttons: getView hides the first eleven on each bind and keeps the service button
		 * always visible.
		 */
		public Button btn_merchandise_order_item_buyagain,
				btn_merchandise_order_item_distribution,
				btn_merchandise_order_item_returngoods,
				btn_merchandise_order_item_gocomment,
				btn_merchandise_order_item_getgoods,
				btn_merchandise_order_item_returnmoney,
				btn_merchandise_order_item_gopay,
				btn_merchandise_order_item_returngoodsdetail,
				btn_merchandise_order_item_returnmoneydetail,
				btn_merchandise_order_item_delete,
				btn_merchandise_order_item_goodsaddress,btn_merchandise_order_item_askserve;

		public TextView tv_merchandise_order_item_state;
		public TextView tv_merchandise_order_item_totalcount;
		public TextView tv_merchandise_order_item_totalprice;
		public ImageView iv_merchandise_order_item_image;
		/**
		 * Selection mark, visible only for unpaid orders.
		 */
		public ImageView iv_merchandise_order_item_select;
	}
}
