/*
 * Shows dynamic messages with a swipe-to-reveal delete button and an unread badge, which appears
 * only when StringUtils.toInt gives 0 for read_state, with 1 as its default. One touch listener
 * per row both reveals delete and opens the message: a horizontal distance over 20 between press
 * and release shows that row's delete, a shorter one opens it through UIHelper. The press position
 * and the delete button currently shown are fields shared by all rows, so pressing any row first
 * hides a button left showing. Deleting does not remove the bean; it saves the current time under
 * a key built from the message's obj_type and asks TabDynamicFragment to refresh.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.dailog.DialogSmallCancel;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.bean.DynamicMessageBean;
import com.zennolia.ShouYiApp.v2.fragment.TabDynamicFragment;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.UIUtils;

import java.util.Date;
import java.util.List;

/**
 * 动态适配器 -- 侧滑删除
 */
public class DynamicDelAdapter extends BaseAdapter {
	private List<DynamicMessageBean> data;
	private int listItemLayout;
	private Context mContext;
	// 当前位置
	private int currentPosition;

	/**
	 * x holds the ACTION_DOWN position and ux the ACTION_UP position within the touched row; only
	 * their difference is used.
	 */
	private float x, ux;
	/**
	 * Delete button currently shown, if any; hidden on the next press on any row.
	 */
	private LinearLayout curDel_btn;

	public DynamicDelAdapter(Context context, List<DynamicMessageBean> data,
			int listItemLayout) {
		this.mContext = context;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}

	public int getCount() {
		return data.size();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	public DynamicMessageBean getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// 当前数据
		final DynamicMessageBean dynamicMessageBean = data.get(position);
		final ViewHolder vh;
		if (convertView == null) {
			// Inflated with a null parent; views are looked up once and the holder is stored as
			// the tag that the touch listener reads back.
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.tv_dynamic_tab_item_name = (TextView) convertView
					.findViewById(R.id.tv_dynamic_tab_item_name);
			vh.tv_dynamic_tab_item_content = (TextView) convertView
					.findViewById(R.id.tv_dynamic_tab_item_content);
			vh.tv_dynamic_tab_item_time = (TextView) convertView
					.findViewById(R.id.tv_dynamic_tab_item_time);
			vh.btn_dynamic_tab_item_number = (Button) convertView
					.findViewById(R.id.btn_dynamic_tab_item_number);
			vh.iv_dynamic_tab_item_image = (ImageView) convertView
					.findViewById(R.id.iv_dynamic_tab_item_image);
			/** 删除 */
			vh.btnDel = (LinearLayout) convertView.findViewById(R.id.del_lay);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		/** 名称 */
		vh.tv_dynamic_tab_item_name.setText(dynamicMessageBean.getName());

		/** 内容 */
		vh.tv_dynamic_tab_item_content.setText(dynamicMessageBean.getMemo());

		/** 时间 */
		vh.tv_dynamic_tab_item_time.setText(StringUtils
				.friendly_time2(dynamicMessageBean.getPush_time()));

		/** 图片 */
		ImageUtil.setImage(vh.iv_dynamic_tab_item_image, "http://img.mall.example/"
				+ dynamicMessageBean.getIcon());

		/**未读*/
		if( StringUtils.toInt(dynamicMessageBean.getRead_state(), 1) == 0)
			vh.btn_dynamic_tab_item_number.setVisibility(View.VISIBLE);
		else
			vh.btn_dynamic_tab_item_number.setVisibility(View.GONE);
			
		// 删除
		vh.btnDel.setVisibility(View.GONE);
		// Each bind hides the delete button just before this, so a recycled row starts without it;
		// a click asks for confirmation before recording the deletion.
		vh.btnDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogSmallCancel.Builder builder = new DialogSmallCancel.Builder(
						mContext, R.layout.dialog_small_cancel);
				builder.setMessage("是否确定删除？");
				builder.setTitle("确认");
				builder.setPositiveButton("确认",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// The value is the current time formatted with Util.defDateFormat
								// under DYNAMIC_DEL_HISTORY_SAVE_KEY_ plus obj_type; nothing is
								// removed from data here, so the list only changes through the
								// fragment's refresh.
								UIUtils.saveDynamicDelHistory(mContext,
										"DYNAMIC_DEL_HISTORY_SAVE_KEY_"+dynamicMessageBean.getObj_type(),
										Util.defDateFormat.format(new Date()));
								// 刷新当前界面
								TabDynamicFragment.getInstance().refresh();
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

		convertView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ViewHolder holder = (ViewHolder) v.getTag();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// The press also hides any delete button left from an earlier swipe, including
					// this row's own.
					x = event.getX();
					// 当action_down时，判断是否有上次存留的删除键，有则隐藏
					if (curDel_btn != null) {
						curDel_btn.setVisibility(View.GONE);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ux = event.getX();
					// If the layout has no del_lay, neither branch runs, so the row neither
					// reveals delete nor opens.
					if (holder.btnDel != null) {
						// Example: press at 100 and release at 130 gives 30, over 20, so delete
						// appears and becomes curDel_btn; release at 110 gives 10 and opens the
						// message. Math.abs makes the swipe direction irrelevant.
						if (Math.abs(x - ux) > 20) {
							holder.btnDel.setVisibility(View.VISIBLE);
							curDel_btn = holder.btnDel;
						} else {
							UIHelper.dynamicOpenActivity(mContext,
									dynamicMessageBean);
						}
					}
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				}
				// Every event is consumed, including MOVE, which does nothing.
				return true;
			}
		});
		return convertView;
	}

	class ViewHolder {

		/** 动态名称 */
		public TextView tv_dynamic_tab_item_name;
		/** 动态内容 */
		public TextView tv_dynamic_tab_item_content;
		/** 更新时间 */
		public TextView tv_dynamic_tab_item_time;
		/** 动态数量 */
		public Button btn_dynamic_tab_item_number;
		/** 动态图标 */
		public ImageView iv_dynamic_tab_item_image;

		
		/** 删除 */
		public LinearLayout btnDel;
	}

}
