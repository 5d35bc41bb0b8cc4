/*
 * Turns a list of UserDiscussBean into list rows, inflating one layout per row and keeping its
 * views in a ViewHolder stored as the view's tag. getView fills in the name, content, relative
 * time, comment count and avatar. It also records the id of the item at the final position
 * whenever that row is drawn, and callers read it back through getLastId. The list is held by
 * reference, so changes made to it by the caller show up in getCount and getView.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.UserDiscussBean;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.StringUtils;

import java.util.List;

public class UserDiscussAdapter extends BaseAdapter {

	class ViewHolder {

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		// 头像
		@InjectView(R.id.iv_user_discuss_item_image)
		ImageView iv_user_discuss_item_image;
		// 内容
		@InjectView(R.id.tv_user_discuss_item_content)
		TextView tv_user_discuss_item_content;
		// 名字
		@InjectView(R.id.tv_user_discuss_item_name)
		TextView tv_user_discuss_item_name;
		// 评论数
		@InjectView(R.id.tv_user_discuss_item_comment)
		TextView tv_user_discuss_item_comment;
		// 时间
		@InjectView(R.id.tv_user_discuss_item_time)
		TextView tv_user_discuss_item_time;

	}

	private List<UserDiscussBean> data;

	private Context mContext;

	private int listItemLayout;

	/**
	 * Only stored and returned; nothing in this adapter reads it.
	 */
	private int currentPosition;

	/**
	 * Id of the item at the final position, refreshed by getView; it stays 0 until that row is
	 * drawn or setLastId is called.
	 */
	private int lastId;

	public int getLastId() {
		return lastId;
	}

	public void setLastId(int lastId) {
		this.lastId = lastId;
	}

	public UserDiscussAdapter(Context c, List<UserDiscussBean> data, int listItemLayout) {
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
	public UserDiscussBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserDiscussBean userDiscussBean = data.get(position);
		ViewHolder vh = null;
		// A recycled view without a tag gets a fresh layout and holder, so the cast below only
		// ever sees holders built here.
		if (convertView == null || convertView.getTag() == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// With 10 items, drawing position 9 stores that bean's id.
		if (position == getCount() - 1) {
			lastId = userDiscussBean.getId();
		}
		if (userDiscussBean.getCount().equals("")) {
			vh.tv_user_discuss_item_comment.setVisibility(View.GONE);
		} else {
			vh.tv_user_discuss_item_comment.setVisibility(View.VISIBLE);
		}
		vh.tv_user_discuss_item_comment.setText("评论(" + userDiscussBean.getCount() + ")");
		vh.tv_user_discuss_item_content.setText(userDiscussBean.getContent());
		vh.tv_user_discuss_item_time.setText(StringUtils.friendly_time(userDiscussBean.getTime()));
		vh.tv_user_discuss_item_name.setText(userDiscussBean.getName());
		// The avatar is reset first so a recycled row doesn't keep the previous item's picture
		// while the new one loads, or when this item has none.
		vh.iv_user_discuss_item_image.setImageResource(R.drawable.default_head_image);

		if (!userDiscussBean.getUserImg().equals("")) {
			ImageUtil.setImage(vh.iv_user_discuss_item_image, "http://img.example/"
					+ userDiscussBean.getUserImg());
		}
		return convertView;
	}

}
