/*
 * Binds bank card records, given as JSON objects, to swipeable rows and reports button taps to the
 * supplied Handler. getView inflates or recycles a row and fills it with the bank name, a masked
 * card number, a logo and a default marker. It then attaches a touch listener that snaps the row's
 * HorizontalScrollView either closed or open to show the action pane. The view field is shared by
 * every row's listener, so touching any row first closes the one touched before. Taps on
 * set-default, delete or the row body send Message codes 1, 2 and 3 to the Handler, each carrying
 * the record as a JSON string in "bean" plus its "bundId".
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
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

import org.json.JSONObject;

public class BankCardRecordAdapter extends BaseAdapter {

	private Context mContext;
	private int listItemLayout;
	private List<JSONObject> list;
	/**
	 * Width in pixels given to each row's content pane in getView.
	 */
	private int mScreentWidth;
	private Handler handler;

	public BankCardRecordAdapter(Context c, List<JSONObject> data,
			int listItemLayout, int screenWidth, Handler _handler) {
		this.mScreentWidth = screenWidth;
		this.handler = _handler;
		mContext = c;
		list = data;
		this.listItemLayout = listItemLayout;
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

	/**
	 * 获取银行卡的卡面信息（每四位数字用空格分隔）
	 */
	public String getCardMessage(String number) {

		// Each full four-digit group is appended with a trailing space, then the remainder; for
		// "6222021234567" (length 13) the loop runs three times and the result is "6222 0212 3456
		// 7".
		String re = "";
		int i = 0;
		for (i = 0; i < number.length() / 4; i++) {
			re = re + number.substring(i * 4, (i + 1) * 4) + " ";

		}

		re = re + number.substring(i * 4, number.length());

		return re;

	}

	/**
	 * Row most recently touched, shared by all rows' listeners; on the next touch-down it is
	 * scrolled back to 0 so only one row stays open.
	 */
	private View view;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh;
		final JSONObject json = list.get(position);

		if (convertView == null) {
			// 获得容器
			convertView = View.inflate(mContext, listItemLayout, null);
			// 初始化组件
			vh = new ViewHolder();
			vh.hSView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);

			vh.iv_bankcard_info_image = (ImageView) convertView.findViewById(R.id.iv_bankcard_info_image);
			vh.iv_is_default = (ImageView) convertView.findViewById(R.id.iv_is_default);
			vh.tv_bankcard_info_name = (TextView) convertView.findViewById(R.id.tv_bankcard_info_name);
			vh.tv_bankcard_info_number = (TextView) convertView.findViewById(R.id.tv_bankcard_info_number);
			vh.btn_default = (Button) convertView.findViewById(R.id.btn_default);
			vh.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
			vh.action = convertView.findViewById(R.id.ll_action);
			vh.content = convertView.findViewById(R.id.ll_content);
			ViewGroup.LayoutParams lp = vh.content.getLayoutParams();
			// Stretching the content pane to the full screen width pushes the action pane past the
			// right edge, so it appears only when the HorizontalScrollView is scrolled.
			lp.width = mScreentWidth;
			// 绑定ViewHolder对象
			convertView.setTag(vh);
		} else {
			// 取出ViewHolder对象
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_bankcard_info_name.setText(XmlUtils.GetJosnString(json, "bank_name"));
		
		String bankcard = XmlUtils.GetJosnString(json, "bankcard");
		// Keeps the first and last four characters, so "6222021234567890" shows as "6222 **** ****
		// 7890"; a value shorter than four characters makes substring throw.
		bankcard = bankcard.substring(0, 4)+" **** **** "+bankcard.substring(bankcard.length()-4, bankcard.length());
		vh.tv_bankcard_info_number.setText(bankcard);
		// 银行名称                             
		vh.tv_bankcard_info_name.setText(XmlUtils.GetJosnString(json, "bank_name"));
		// The img_url path is appended to a fixed image host before the image is loaded.
		ImageUtil.setImage(vh.iv_bankcard_info_image, "http://img.app.example/"
				+ XmlUtils.GetJosnString(json, "img_url"));

		// An is_choice of 1 marks the default card, so the marker icon shows in place of the
		// set-default button.
		if (XmlUtils.GetJosnInt(json, "is_choice") == 1) {
			vh.iv_is_default.setVisibility(View.VISIBLE);
			vh.btn_default.setVisibility(View.GONE);

		} else {
			vh.btn_default.setVisibility(View.VISIBLE);
			vh.iv_is_default.setVisibility(View.GONE);
		}

		// The row position is stored on both buttons as their tag; the click listeners below use
		// the captured json instead.
		vh.btn_delete.setTag(position);
		vh.btn_default.setTag(position);

		convertView.setOnTouchListener(new View.OnTouchListener() { // 点击任意listItem恢复原状
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (view != null) {
						ViewHolder vh = (ViewHolder) view.getTag();
						vh.hSView.smoothScrollTo(0, 0);
					}
				case MotionEvent.ACTION_UP: // 当手指抬起时，根据HorizontalscrollView的scrollX位置判断应
					// 该整体显示left还是显示right
					ViewHolder vh = (ViewHolder) v.getTag();
					view = v;
					int scrollX = vh.hSView.getScrollX();
					int actionW = vh.action.getWidth();
					if (scrollX < actionW / 4) {
						vh.hSView.smoothScrollTo(0, 0);
					} else {
						vh.hSView.smoothScrollTo(actionW, 0);
					}
					return true;
				}
				return false;
			}

		}); 

		// Touch-down has no break, so it falls into the touch-up branch: it first closes the
		// previously touched row, then records this row and snaps it.
		convertView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (view != null) {
						ViewHolder vh = (ViewHolder) view.getTag();
						vh.hSView.smoothScrollTo(0, 0);
					}
				case MotionEvent.ACTION_UP: // 当手指抬起时，根据HorizontalscrollView的scrollX位置判断应

					// 该整体显示left还是显示right
					ViewHolder vh = (ViewHolder) v.getTag();
					view = v;
					int scrollX = vh.hSView.getScrollX();
					int actionW = vh.action.getWidth();
					// Snaps open once the row is dragged past a quarter of the action pane: with
					// actionW 200, scrollX 40 closes to 0 and scrollX 60 opens to 200. Down and up
					// are consumed; other actions return false.
					if (scrollX < actionW / 4) {
						vh.hSView.smoothScrollTo(0, 0);
					} else {
						vh.hSView.smoothScrollTo(actionW, 0);
					}
					return true;
				}
				return false;
			}

		});
		// A recycled row may still hold the scroll offset of the item it showed before, so it is
		// reset to closed without animation.
		if (vh.hSView.getScrollX() != 0)
			vh.hSView.scrollTo(0, 0);

		// 设置为默认按钮

		vh.btn_default.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				// what 1 asks the handler to make this card the default; the payload comes from
				// the json captured for this position.
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("bean", json.toString());
				data.putString("bundId", XmlUtils.GetJosnString(json, "bundId"));
				msg.setData(data);
				msg.what = 1;
				handler.sendMessage(msg);
			}

		});
		vh.btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("bean", json.toString());
				data.putString("bundId", XmlUtils.GetJosnString(json, "bundId"));
				msg.setData(data);
				// what 2 is the delete request, with the same payload as the default button.
				msg.what = 2;
				handler.sendMessage(msg);
			}
		});
		vh.content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("bean", json.toString());
				data.putString("bundId", XmlUtils.GetJosnString(json, "bundId"));
				msg.setData(data);
				// what 3 reports a tap on the row body itself.
				msg.what = 3;
				handler.sendMessage(msg);
			}
		});
		return convertView;

	}

	class ViewHolder {
		public HorizontalScrollView hSView;
		public TextView tv_bankcard_info_name;
		public ImageView iv_bankcard_info_image;
		public ImageView iv_is_default;
		public TextView tv_bankcard_info_number;

		public Button btn_delete;
		public Button btn_default;
		public View action;
		public View content;
	}

}
