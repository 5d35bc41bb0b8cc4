/*
 * Backs a list whose rows are grouped by the first char of sortLetters. getView shows a header
 * only on a group's first row, found by comparing the row with getPositionForSection of its own
 * section. This relies on the list already being sorted so each group is contiguous.
 * updateListView swaps the whole list and redraws.
 */
package com.zennolia.ShouYiApp.SelectContry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.ImageUtil;

import java.util.List;

/**
 * 按拼音首字母分组的列表（国家、银行或好友）：每组第一行上面显示分组字母，
 * 好友（flag 为 true）另显示头像。列表已按 PinyinComparator 排好序。
 */
public class SortGroupMemberAdapter extends BaseAdapter implements SectionIndexer {

	private List<GroupMemberBean> list;
	private Context mContext;

	public SortGroupMemberAdapter(Context mContext, List<GroupMemberBean> list) {
		this.mContext = mContext;
		// Keeps the caller's list reference; changes made to that list show after
		// notifyDataSetChanged.
		this.list = list;
	}

	/**
	 * 数据变化时（输入框过滤）刷新列表
	 */
	public void updateListView(List<GroupMemberBean> list) {
		// Replaces the list reference, for example with a filtered list, and redraws.
		this.list = list;
		notifyDataSetChanged();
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
		// Ids are positions, so they change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the layout's root layout params are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sort_group_member_item, null);
			holder = new ViewHolder();
			holder.tv_sort_catalog = (TextView) convertView.findViewById(R.id.tv_sort_catalog);
			holder.tv_sort_name = (TextView) convertView.findViewById(R.id.tv_sort_name);
			holder.iv_sort_head = (ImageView) convertView.findViewById(R.id.iv_sort_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GroupMemberBean bean = list.get(position);
		// 每组的第一行显示分组字母
		int section = getSectionForPosition(position);
		// For example, with rows A, A, B, row 2 has section 'B' (66) first found at 2 and shows
		// header "B", while row 1 finds 'A' at 0 and hides its header.
		if (position == getPositionForSection(section)) {
			holder.tv_sort_catalog.setVisibility(View.VISIBLE);
			holder.tv_sort_catalog.setText(bean.getSortLetters());
		} else {
			// GONE also clears a header left over on a recycled row.
			holder.tv_sort_catalog.setVisibility(View.GONE);
		}
		holder.tv_sort_name.setText(bean.getName());
		// flag decides whether the image is shown and loaded; the else branch hides it on recycled
		// rows.
		if (bean.isFlag()) {
			holder.iv_sort_head.setVisibility(View.VISIBLE);
			ImageUtil.setImageSource(holder.iv_sort_head, bean.getImgurl());
		} else {
			holder.iv_sort_head.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 第 position 行的分组字母（char 值）
	 */
	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code as stored, not uppercased, for example "A" gives 65; an empty
		// sortLetters throws.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 分组字母第一次出现的行，没有时为 -1
	 */
	@Override
	public int getPositionForSection(int section) {
		// Linear scan on every call, and getView calls it for each row, so the cost grows with
		// list length; each row's first char is uppercased before comparing.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		// Callers that scroll to the result must handle -1.
		return -1;
	}

	@Override
	public Object[] getSections() {
		// No label array; grouping is exposed only through the two index methods.
		return null;
	}

	/**
	 * Cached on the row view with setTag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView tv_sort_catalog;
		TextView tv_sort_name;
		ImageView iv_sort_head;
	}
}
