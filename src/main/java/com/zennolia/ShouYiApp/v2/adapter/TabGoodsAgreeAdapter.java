/*
 * Fills list rows from a list of GoodsBean items, each row showing name, price, rank, revenue,
 * stock count and an image, plus an add button. getView recycles rows through a ButterKnife-bound
 * ViewHolder and sets the visibility of the count area and the button from the shared showState.
 * When it draws the final row, it records that item's goods id and publish_dt in lastId and
 * publishDate, which callers read through the getters. A click on the add button passes the row
 * image's drawable, its window position and the row position to the registered
 * HolderClickListener, if one is set.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.GoodsBean;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

/**
 * 首页购物点赞列表的Adapter
 * 
 */
public class TabGoodsAgreeAdapter extends BaseAdapter {

	private Context mContext;
	private List<GoodsBean> datas;
	/**
	 * Set in getView from the last row's goods id, using 0 as the fallback given to
	 * StringUtils.toInt. It stays 0 until that row is drawn.
	 */
	private int lastId;
	private String publishDate;
	private HolderClickListener mHolderClickListener;
	private int currentPosition;
	/**
	 * Values for showState: 1 shows both the count area and the add button, 2 shows only the
	 * button, 3 hides both. SHOW_ADD is the starting mode.
	 */
	public static final int BOTH_SHOW = 1;
	public static final int SHOW_ADD = 2;
	public static final int BOTN_HIDE = 3;
	private int showState = SHOW_ADD;
	
	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public int getLastId() {
		return lastId;
	}
	
	public int getShowState() {
		return showState;
	}

	public void setShowState(int showState) {
		this.showState = showState;
	}

	public void setLastId(int lastId) {
		this.lastId = lastId;
	}

	static class ViewHolder {

		@InjectView(R.id.tv_home_tab_item_rank)
		TextView tv_home_tab_item_rank;
		@InjectView(R.id.tv_home_tab_item_price)
		TextView tv_home_tab_item_price;
		@InjectView(R.id.btn_home_tab_item_add)
		Button btn_home_tab_item_add;
		@InjectView(R.id.tv_home_tab_item_name)
		TextView tv_home_tab_item_name;
		@InjectView(R.id.iv_home_tab_item_image)
		ImageView iv_home_tab_item_image;
		@InjectView(R.id.rl_home_tab_item_number)
		RelativeLayout rl_home_tab_item_number;
		@InjectView(R.id.tv_home_tab_item_number)
		TextView tv_home_tab_item_number;
		@InjectView(R.id.tv_home_tab_item_index)
		TextView tv_home_tab_item_index;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Receives the row image's drawable and window coordinates, together with the row position,
	 * when that row's add button is clicked.
	 */
	public interface HolderClickListener {
		void onHolderClick(Drawable mDrawable, int[] start_location,int position);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	@Override
	public GoodsBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the bean's own id, not from its position.
		return datas.get(position).getId();
	}

	public TabGoodsAgreeAdapter(Context c, List<GoodsBean> data) {
		mContext = c;
		datas = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GoodsBean goodsBean = datas.get(position);
		final ViewHolder vh;
		// A view without a tag is also inflated fresh, so the cast in the else branch only runs on
		// views that carry a holder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = View.inflate(mContext,R.layout.fragment_home_list_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Visibility is set on every call because a reused row keeps whatever the previous mode
		// left. A value other than the three constants leaves it unchanged.
		switch (showState) {
		case BOTH_SHOW:
			vh.rl_home_tab_item_number.setVisibility(View.VISIBLE);
			vh.btn_home_tab_item_add.setVisibility(View.VISIBLE);
			break;
		case SHOW_ADD:
			vh.rl_home_tab_item_number.setVisibility(View.INVISIBLE);
			vh.btn_home_tab_item_add.setVisibility(View.VISIBLE);
			break;
		case BOTN_HIDE:
			vh.rl_home_tab_item_number.setVisibility(View.INVISIBLE);
			vh.btn_home_tab_item_add.setVisibility(View.GONE);
			break;
		}
		// Only the row at position getCount()-1 updates lastId and publishDate. With 10 items that
		// is position 9, so both values change each time the end of the list is drawn.
		if (position == (getCount() - 1)) {
			lastId = StringUtils.toInt(goodsBean.getGoods_id(), 0);
			publishDate = XmlUtils.GetJosnString(goodsBean.getJson(), "publish_dt");
		}
		vh.tv_home_tab_item_number.setText("仅剩"+ goodsBean.getCount() + "份");
		// Names of 60 characters or more are cut to their first 60 with no marker, so a
		// 75-character name shows characters 0 to 59.
		if(goodsBean.getGood_name().length()<60){
			vh.tv_home_tab_item_name.setText(goodsBean.getGood_name());
		}else{
			vh.tv_home_tab_item_name.setText(goodsBean.getGood_name().subSequence(0, 60));
		}
		vh.tv_home_tab_item_price.setText(goodsBean.getPrice());
		vh.tv_home_tab_item_rank.setText(goodsBean.getRank());
		vh.tv_home_tab_item_index.setText(StringUtils.intRevenue(goodsBean.getRevenue()));
		ImageUtil.setImage(vh.iv_home_tab_item_image,"http://img.shop.example/" + goodsBean.getLogo_url());
		// A new listener is attached on each call and replaces the one left from the row's
		// previous position, so the captured position matches the item now shown.
		vh.btn_home_tab_item_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mHolderClickListener!=null){
					// getLocationInWindow fills the two-element array with the image's x and y in
					// window coordinates. It runs at click time, so the values reflect the current
					// scroll.
					int[]  start_location = new int[2];
					vh.iv_home_tab_item_image.getLocationInWindow(start_location);
					Drawable mDrawable=vh.iv_home_tab_item_image.getDrawable();
					mHolderClickListener.onHolderClick(mDrawable,start_location,position);
				}
			}
		});

		return convertView;
	}
	 
	/**
	 * Registers the one listener shared by every row. Passing null makes add-button clicks do
	 * nothing, because onClick checks for it.
	 */
	public void SetOnSetHolderClickListener(HolderClickListener holderClickListener) {
		mHolderClickListener=holderClickListener;
	}
}
