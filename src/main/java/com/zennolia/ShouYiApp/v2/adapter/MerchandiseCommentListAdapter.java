/*
 * Feeds a list widget with one row per Entity comment: the author name, the date part of its
 * creation time, the comment text, the author's avatar and a five-star score. getView reuses a
 * recycled row when it is given one, finding its ViewHolder through the view tag. Otherwise it
 * inflates listItemLayout and injects a new holder through ButterKnife. The date, avatar path and
 * score are read from the entity's JSON through XmlUtils, while the name and content come from
 * Entity getters. The list passed to the constructor is kept as is, so its size and contents when
 * the adapter is called decide what getCount and getView return.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zdoublieimg.widget.CircularImage;

import java.util.List;

/**
 * 
 * 信息列表适配器
 * 
 * 
 */
public class MerchandiseCommentListAdapter extends BaseAdapter {

	/** 信息列表数据 */
	private List<Entity> data;

	/** 信息列表布局ID */
	private int listItemLayout;

	private Context mContext;

	private int currentPosition;

	public MerchandiseCommentListAdapter(Context c, List<Entity> data,
			int listItemLayout) {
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
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so an item's id changes when items before it are
		// inserted or removed.
		return position;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Entity entity = data.get(position);
		ViewHolder vh = null;
		// Recycled rows carry their holder in the tag set below, so the view lookups happen once
		// per inflated row rather than on every bind.
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_merchandise_comment_name.setText(entity.getName());
		String createTime = XmlUtils.GetJosnString(entity.getJson(),
				"createTime");
		// Keeps only the text before the first space, so a value "A B" shows as "A". A value
		// without a space is shown whole.
		String[] dateString = createTime.split(" ");
		vh.tv_merchandise_comment_date.setText(dateString[0]);
		vh.tv_merchandise_comment_content.setText(entity.getContent());
		String imageItem = XmlUtils.GetJosnString(entity.getJson(),
				"customerImgSrc");

		// With no avatar path, the default head image goes into the background and the foreground
		// is cleared, so a recycled row does not keep the previous author's picture.
		if (imageItem.isEmpty()) {
			Resources resources = mContext.getResources();
			Drawable defaultDrawable = resources
					.getDrawable(R.drawable.default_head_image);
			vh.iv_merchandise_comment_image.setBackground(defaultDrawable);
			vh.iv_merchandise_comment_image.setImageDrawable(null);
		} else {
			ImageUtil.setImage(vh.iv_merchandise_comment_image, imageItem);
		}

		// each star gets its own drawable instance
		Resources resources = mContext.getResources();

		vh.iv_merchandise_comment_star1.setBackground(resources
				.getDrawable(R.drawable.start_comment_notselect));
		vh.iv_merchandise_comment_star2.setBackground(resources
				.getDrawable(R.drawable.start_comment_notselect));
		vh.iv_merchandise_comment_star3.setBackground(resources
				.getDrawable(R.drawable.start_comment_notselect));
		vh.iv_merchandise_comment_star4.setBackground(resources
				.getDrawable(R.drawable.start_comment_notselect));
		vh.iv_merchandise_comment_star5.setBackground(resources
				.getDrawable(R.drawable.start_comment_notselect));

		// fall through so that every star up to the score is selected
		switch (XmlUtils.GetJosnInt(entity.getJson(), "commentScore")) {

		// For example, a score of 3 enters at case 3 and selects stars 3, 2 and 1. Scores above 5
		// or below 1 reach default and leave all five stars unselected.
		case 5:
			vh.iv_merchandise_comment_star5.setBackground(resources
					.getDrawable(R.drawable.start_comment_select));
		case 4:
			vh.iv_merchandise_comment_star4.setBackground(resources
					.getDrawable(R.drawable.start_comment_select));
		case 3:
			vh.iv_merchandise_comment_star3.setBackground(resources
					.getDrawable(R.drawable.start_comment_select));
		case 2:
			vh.iv_merchandise_comment_star2.setBackground(resources
					.getDrawable(R.drawable.start_comment_select));
		case 1:
			vh.iv_merchandise_comment_star1.setBackground(resources
					.getDrawable(R.drawable.start_comment_select));
		default:
			break;

		}

		return convertView;

	}

	class ViewHolder {

		@InjectView(R.id.iv_merchandise_comment_star1)
		ImageView iv_merchandise_comment_star1;
		@InjectView(R.id.iv_merchandise_comment_star2)
		ImageView iv_merchandise_comment_star2;
		@InjectView(R.id.iv_merchandise_comment_star3)
		ImageView iv_merchandise_comment_star3;
		@InjectView(R.id.iv_merchandise_comment_star4)
		ImageView iv_merchandise_comment_star4;
		@InjectView(R.id.iv_merchandise_comment_star5)
		ImageView iv_merchandise_comment_star5;
		@InjectView(R.id.iv_merchandise_comment_image)
		CircularImage iv_merchandise_comment_image;
		@InjectView(R.id.tv_merchandise_comment_name)
		TextView tv_merchandise_comment_name;
		@InjectView(R.id.tv_merchandise_comment_date)
		TextView tv_merchandise_comment_date;
		@InjectView(R.id.tv_merchandise_comment_content)
		TextView tv_merchandise_comment_content;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);

		}
	}

}
