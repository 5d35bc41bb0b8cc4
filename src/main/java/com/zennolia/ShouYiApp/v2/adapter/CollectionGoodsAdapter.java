/*
 * Shows a list of favourited goods, each a JSON object, in rows whose content fills the screen
 * width and can be slid left inside a horizontal scroll view to uncover an action area. getView
 * binds the text and logo, then wires four actions: a touch listener that snaps the slider open or
 * shut, a tap on the content that opens the detail screen, an add-to-cart button that posts
 * through mHandler, and a delete button that asks for confirmation before posting a cancel request
 * through cancleHandler. The adapter keeps the last touched row in view, so touching a row first
 * scrolls the earlier one back. Both response handlers are single fields shared by every row.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogSmallCancel;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.home.MerchandiseDetailActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIUtils;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionGoodsAdapter extends BaseAdapter {
	private List<JSONObject> data;
	private int listItemLayout;
	private Context mContext;
	/**
	 * Row last touched; on the next ACTION_DOWN its scroll view is smoothly scrolled back to 0.
	 */
	private View view;
	private int currentPosition;
	/**
	 * Screen width passed by the caller; each row's content area is set to exactly this width.
	 */
	private int mScreentWidth;

	public CollectionGoodsAdapter(Context c, List<JSONObject> data,
			int listItemLayout, int screenWidth) {
		mScreentWidth = screenWidth;
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	/**
	 * Narrows BaseAdapter's Object return to JSONObject so callers need no cast.
	 */
	public JSONObject getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final JSONObject json = data.get(position);
		final ViewHolder vh;
		// A new row is inflated against parent without being attached, and its views are looked up
		// once and cached in a ViewHolder kept as the row's tag, which the touch listener reads
		// back.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					listItemLayout, parent, false);
			vh = new ViewHolder();
			vh.hSView = (HorizontalScrollView) convertView
					.findViewById(R.id.hsv);
			vh.btnDel = (Button) convertView.findViewById(R.id.del_lay);
			/** 名称 */
			vh.name_txt = (TextView) convertView.findViewById(R.id.name_txt);
			/** 金额 */
			vh.price_txt = (TextView) convertView.findViewById(R.id.price_txt);
			/** 利润 */
			vh.profit_txt = (TextView) convertView
					.findViewById(R.id.profit_txt);
			/** 补贴 */
			vh.cash_txt = (TextView) convertView.findViewById(R.id.cash_txt);
			/** 排名 */
			vh.rank_txt = (TextView) convertView.findViewById(R.id.rank_txt);
			/** 图片 */
			vh.logo_iv = (ImageView) convertView.findViewById(R.id.logo_iv);
			/** 添加购物车 */
			vh.add_cart_btn = (Button) convertView
					.findViewById(R.id.add_cart_btn);
			// action is the area uncovered by sliding; its measured width sets both the snap
			// threshold and the open scroll position.
			vh.action = convertView.findViewById(R.id.ll_action);
			vh.content = convertView.findViewById(R.id.ll_content);
			// Widening the content to the screen width makes it fill the visible row, so the
			// action area sits past the right edge until the scroll view is slid.
			ViewGroup.LayoutParams lp = vh.content.getLayoutParams();
			lp.width = mScreentWidth;
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// 设置删除按钮的位置
		vh.btnDel.setTag(Integer.valueOf(position));

		// A new listener is attached on every bind, and it reads the holder from the touched
		// view's tag rather than from the captured vh.
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (view != null) {
						ViewHolder viewHolder = (ViewHolder) view.getTag();
						viewHolder.hSView.smoothScrollTo(0, 0);
					}
				case MotionEvent.ACTION_UP:
					ViewHolder viewHolder = (ViewHolder) v.getTag();
					view = v;

					int scrollX = viewHolder.hSView.getScrollX();
					int actionW = viewHolder.action.getWidth();

					// Snap rule on release: with an action area 200 wide the threshold is 50, so
					// scrollX 40 slides the row shut while 60 slides it fully open to 200.
					if (scrollX < actionW / 4) {
						viewHolder.hSView.smoothScrollTo(0, 0);
					} else {
						viewHolder.hSView.smoothScrollTo(actionW, 0);
					}
					// DOWN and UP are reported as handled; any other action, such as MOVE, returns
					// false.
					return true;
				}
				return false;
			}
		});

		// A recycled row may still be scrolled open from its previous position, so it is reset at
		// once, without animation, before rebinding.
		if (vh.hSView.getScrollX() != 0) {
			vh.hSView.scrollTo(0, 0);
		}

		/** 利润 */
		vh.profit_txt.setText("￥" + XmlUtils.GetJosnString(json, "profit"));
		/** 补贴 */
		vh.cash_txt.setText("￥" + XmlUtils.GetJosnString(json, "couponRate"));
		/** 名称 */
		vh.name_txt.setText(XmlUtils.GetJosnString(json, "good_name"));
		/** 金额 */
		vh.price_txt.setText("￥" + XmlUtils.GetJosnString(json, "price"));
		double revenue = Util.GetJosnDouble(json, "revenue") * (double) 100;
		/** 排名 */
		vh.rank_txt.setText(XmlUtils.GetJosnString(json, "rank") + "排名");

		// 设置logo图片
		ImageUtil.setImageSource(vh.logo_iv, "http://img.mall.example/"
				+ XmlUtils.GetJosnString(json, "logo_url"));

		// 商品内容点击事件跳转
		vh.content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extras carry goodsId from the goods_id key and merchandiseId from the
				// mechandiseId key, both read as strings at tap time from the json captured for
				// this position.
				Intent intent = new Intent(mContext,
						MerchandiseDetailActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("goodsId",
						XmlUtils.GetJosnString(json, "goods_id"));
				bundel.putString("merchandiseId",
						XmlUtils.GetJosnString(json, "mechandiseId"));
				intent.putExtras(bundel);
				mContext.startActivity(intent);
			}
		});

		// 添加购物车
		vh.add_cart_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// UIUtils.isFastClick screens repeated taps; only a tap it lets through posts the
				// goods id, read as an int here, to the shelf API, with the reply going to
				// mHandler.
				if (!UIUtils.isFastClick())
					ShouYiApi.addGoodToShelf(mHandler,
							XmlUtils.GetJosnInt(json, "goods_id"));
			}
		});

		// 删除按钮操作
		vh.btnDel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogSmallCancel.Builder builder = new DialogSmallCancel.Builder(
						mContext, R.layout.dialog_small_cancel);
				builder.setMessage("是否确定删除该商品收藏记录？");
				builder.setTitle("确认");
				builder.setPositiveButton("确认",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The dialog closes before the request is sent; goods_id goes as a
								// string with fixed type and act values, and the reply is handled
								// in cancleHandler.
								dialog.dismiss();
								RequestParams params = new RequestParams();
								params.put("id",
										XmlUtils.GetJosnString(json, "goods_id"));
								params.put("type", 20);
								params.put("act", "cancle");
								ShouYiApi.cancleCollection(cancleHandler,
										params);
							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});

		return convertView;
	}

	/**
	 * Views of one row, found once at inflation and reused each time the row is recycled.
	 */
	class ViewHolder {
		public View action;
		/** 删除 */
		public Button btnDel;
		/** 内容 */
		public View content;
		/** 名称 */
		public TextView name_txt;
		/** 金额 */
		public TextView price_txt;
		/** 利润 */
		public TextView profit_txt;
		/** 补贴 */
		public TextView cash_txt;
		/** 排名 */
		public TextView rank_txt;
		/** 图片 */
		public ImageView logo_iv;
		/** 添加购物车 */
		public Button add_cart_btn;
		public HorizontalScrollView hSView;
	}

	// 取消收藏response回调
	private final AsyncHttpResponseHandler cancleHandler = new AsyncHttpResponseHandler() {
		// The server's msg is toasted on both branches; a body that is not valid JSON is passed on
		// to onFailure, which only logs it.
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				// 判断是否成功
				if (XmlUtils.checkHttpCode(mContext, jsonData)) {
					// 操作成功后执行的事件
					AppContext.showToast(XmlUtils.GetJosnString(jsonData,
							"msg"));
					// Only on a successful code, the collection screen reloads from the first page
					// (onRefresh clears startId), so the removed item leaves the list.
					Global.getInstance().getCollectionActivity().onRefresh();
				} else {
					// 操作错误后执行的事件
					AppContext.showToast(XmlUtils.GetJosnString(jsonData,
							"msg"));
				}
			} catch (JSONException e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			TLog.e(error.toString());
		}
	};

	/**
	 * Handles the add-to-shelf reply for all rows: on success the toast shows the response's data
	 * field, otherwise its msg; a body that fails to parse is logged through onFailure.
	 */
	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				// 判断是否请求成功
				if (XmlUtils.checkHttpCode(mContext, jsonData)) {
					AppContext.showToast(XmlUtils
							.GetJosnString(jsonData, "data"));
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData,
							"msg"));
				}
			} catch (JSONException e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			TLog.e(error.toString());
		}
	};
}
