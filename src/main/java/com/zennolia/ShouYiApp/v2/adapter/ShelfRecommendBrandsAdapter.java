/*
 * Feeds a pinned-section list of brand choices from SerialBeans, where a bean's id picks its row
 * kind: 0 draws a selectable brand row and any other value draws a section title. getItemViewType
 * returns that same id, so the list pins type 1. Selection shows only as the image's selected
 * state, read from the bean's content being "yes". This adapter has no click handling, so changing
 * a choice means editing the beans and calling refresh.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.SerialBean;
import com.zennolia.ShouYiApp.v2.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class ShelfRecommendBrandsAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	private List<SerialBean> list = new ArrayList<SerialBean>();
	private Activity activity = null;

	/**
	 * Keeps the caller's list reference; refresh or setList replace it later.
	 */
	public ShelfRecommendBrandsAdapter(Activity activity, List<SerialBean> list) {
		super();
		this.activity = activity;
		this.list = list;
	}

	public List<SerialBean> getList() {
		return list;
	}

	public void setList(List<SerialBean> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<SerialBean>();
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
		// Matches ids 0 and 1. Android requires each value returned by getItemViewType to be below
		// this count.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return ((SerialBean) getItem(position)).getId();
	}

	public void refresh(ArrayList<SerialBean> arr) {
		setList(arr);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row without a holder tag is inflated anew so that a holder is present for binding.
		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.shelf_recommend_brands_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SerialBean bean = list.get(position);
		if (bean.getId() == 0) {
			holder.ll_shelf_recommend_section_title.setVisibility(View.GONE);
			holder.ll_shelf_recommend_item_title.setVisibility(View.VISIBLE);

			// Names over 46 characters show their first 46 plus "...", so a 60-character name
			// becomes 49 characters.
			if (bean.getName().length() > 46) {
				holder.tv_shelf_recommend_item_name.setText(bean.getName().subSequence(0, 46) + "...");
			} else {
				holder.tv_shelf_recommend_item_name.setText(bean.getName());
			}
			// Only the exact string "yes" selects. Any other content, including an empty string,
			// clears the state left by a recycled row.
			if (bean.getContent().equals("yes")) {
				holder.iv_shelf_recommend_item_select.setSelected(true);
			} else {
				holder.iv_shelf_recommend_item_select.setSelected(false);
			}
		} else {
			// Section rows hide the brand layout and show only the name as the title.
			holder.ll_shelf_recommend_section_title.setVisibility(View.VISIBLE);
			holder.ll_shelf_recommend_item_title.setVisibility(View.GONE);
			holder.tv_shelf_recommend_section_title.setText(bean.getName());
		}
		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.tv_shelf_recommend_item_name)
		TextView tv_shelf_recommend_item_name;
		@InjectView(R.id.tv_shelf_recommend_section_title)
		TextView tv_shelf_recommend_section_title;
		@InjectView(R.id.ll_shelf_recommend_section_title)
		LinearLayout ll_shelf_recommend_section_title;
		@InjectView(R.id.ll_shelf_recommend_item_line)
		LinearLayout ll_shelf_recommend_item_line;
		@InjectView(R.id.ll_shelf_recommend_item_title)
		LinearLayout ll_shelf_recommend_item_title;
		@InjectView(R.id.iv_shelf_recommend_item_select)
		ImageView iv_shelf_recommend_item_select;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
