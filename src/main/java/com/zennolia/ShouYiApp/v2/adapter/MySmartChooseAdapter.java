/*
 * Shows a list of JSONObject rows whose item views swipe sideways to reveal an action panel with a
 * delete button. getView reuses child views through a ViewHolder tag, fills text, status and logo
 * from the JSON, and attaches touch and click listeners on each bind. The touch listener snaps a
 * row fully open or shut and, through the shared view field, closes the previously touched row
 * when a new touch starts. A delete tap posts what=2 and a content tap posts what=3 to the
 * supplied Handler, each carrying the row's JSON text as "bean" and its "id".
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONObject;

public class MySmartChooseAdapter extends BaseAdapter {

	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;
	private int currentPosition;
	/**
	 * Width given to each row's content area so it fills the screen and leaves the action panel
	 * off-screen until the row is scrolled.
	 */
	private int mScreentWidth;
	private String lastId;
	/**
	 * Row view touched most recently; shared across rows so one touch can close another row's open
	 * panel.
	 */
	private View view;
	/**
	 * Receives the delete and open messages built in getView.
	 */
	private Handler handler;

	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public MySmartChooseAdapter(Context c, List<JSONObject> data,
			int listItemLayout, int screenWidth, Handler _handler) {
		this.mScreentWidth = screenWidth;
		this.handler = _handler;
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

	@Override
	public JSONObject getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final JSONObject json = data.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			viewHolder = new ViewHolder();
			viewHolder.rl_state = (RelativeLayout) convertView
					.findViewById(R.id.rl_state);
			viewHolder.name_txt = (TextView) convertView
					.findViewById(R.id.name_txt);
			viewHolder.price_txt = (TextView) convertView
					.findViewById(R.id.price_txt);
			viewHolder.time_txt = (TextView) convertView
					.findViewById(R.id.time_txt);
			viewHolder.rank_txt = (TextView) convertView
					.findViewById(R.id.rank_txt);
			viewHolder.logo_iv = (ImageView) convertView
					.findViewById(R.id.logo_iv);
			viewHolder.state_txt = (TextView) convertView
					.findViewById(R.id.state_txt);
			viewHolder.invest_first = (ImageView) convertView
					.findViewById(R.id.invest_first);
			viewHolder.hSView = (HorizontalScrollView) convertView
					.findViewById(R.id.hsv);
			viewHolder.btn_delete = (Button) convertView
					.findViewById(R.id.btn_delete);
			viewHolder.action = convertView.findViewById(R.id.ll_action);
			viewHolder.content = convertView.findViewById(R.id.ll_content);
			ViewGroup.LayoutParams lp = viewHolder.content.getLayoutParams();
			lp.width = mScreentWidth;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 标记最后一个id
		if (position == getCount() - 1) {
			lastId = Util.GetJosnString(json, "id");
		}
		viewHolder.name_txt.setText(XmlUtils.GetJosnString(json, "name"));
		String price = XmlUtils.GetJosnString(json, "price");
		// An empty or missing price shows ￥0. Fractions are cut, not rounded: "12.90" shows as
		// "￥12".
		if (price == null || price.equals("")) {
			viewHolder.price_txt.setText("￥" + 0);
		} else {
			viewHolder.price_txt.setText("￥"
					+ (new BigDecimal(price)
							.multiply(new BigDecimal(1))).intValue());
		}
		viewHolder.time_txt
				.setText(XmlUtils.GetJosnString(json, "endDt") + "   (到期时间)");
		viewHolder.rank_txt.setText(XmlUtils.GetJosnString(json, "rank"));
		// The status bar shows only when the "auto" key exists and its value is exactly "1";
		// otherwise it is hidden, which also clears it on recycled rows.
		if (json.has("auto")
				&& XmlUtils.GetJosnString(json, "auto").equals("1")) {
			viewHolder.rl_state.setVisibility(View.VISIBLE);
			viewHolder.state_txt.setText(XmlUtils.GetJosnString(json,
					"auto_desc"));
		} else {
			viewHolder.rl_state.setVisibility(View.GONE);
		}

		ImageUtil.setImageSource(viewHolder.logo_iv, "http://img.example/"
				+ XmlUtils.GetJosnString(json, "log_url")); // 设置图片

		viewHolder.btn_delete.setTag(position);
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Closes whichever row was touched before, including this one; the
					// fall-through below then decides this row's final position.
					if (view != null) {
						ViewHolder vh = (ViewHolder) view.getTag();
						vh.hSView.smoothScrollTo(0, 0);
					}
					// falls through: a press also snaps this row
				case MotionEvent.ACTION_UP:
					ViewHolder holder = (ViewHolder) v.getTag();
					view = v;
					// Snap rule: open when scrolled at least a quarter of the action width. With a
					// 200-pixel panel th/4 is 50, so scrollX 49 snaps back to 0 and scrollX 50
					// snaps open to 200.
					int scrollX = holder.hSView.getScrollX();
					int th = holder.action.getWidth();
					if (scrollX < (th / 4))
						holder.hSView.smoothScrollTo(0, 0);
					else
						holder.hSView.smoothScrollTo(th, 0);
					// Down and up are consumed; every other action returns false and is left to
					// the views' normal handling.
					return true;
				}
				return false;
			}
		});

		// Recycled views may still be scrolled open from a previous row, so they jump shut
		// instantly before showing the new item.
		if (viewHolder.hSView.getScrollX() != 0)
			viewHolder.hSView.scrollTo(0, 0);

		// Listeners are replaced on each bind, so json always refers to the item currently shown
		// in this view.
		viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 参数信息
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("bean", json.toString());
				data.putString("id", XmlUtils.GetJosnString(json, "id"));
				msg.setData(data);
				// what 2 marks a delete request; the content click below sends the same bundle
				// with what 3.
				msg.what = 2;
				handler.sendMessage(msg);
			}
		});

		viewHolder.content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 参数信息
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("bean", json.toString());
				data.putString("id", XmlUtils.GetJosnString(json, "id"));
				msg.setData(data);
				msg.what = 3;
				handler.sendMessage(msg);
			}
		});

		return convertView;
	}

	class ViewHolder {
		public TextView name_txt;
		public TextView price_txt;
		public TextView time_txt;
		public TextView rank_txt;
		public ImageView logo_iv;
		public TextView state_txt;
		public RelativeLayout rl_state;
		public ImageView invest_first;
		public HorizontalScrollView hSView;
		public View content;
		public View action;
		public Button btn_delete;
	}

}
