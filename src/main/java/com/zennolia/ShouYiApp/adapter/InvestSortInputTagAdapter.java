/*
 * Shows tag rows (an icon plus a name) built from JSON objects, lets the user toggle a mark on
 * each row by tapping its icon, and reports every toggle to the caller's Handler. The marked state
 * lives in markedTags, keyed by label_set_id, and not in the views, because rows are recycled;
 * getView rebuilds each row's mark from that set. The tag id passed to the constructor is marked
 * automatically the first time its row is bound.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class InvestSortInputTagAdapter extends BaseAdapter {
	private List<JSONObject> data; // 数据源
	private Context mContext; // 当前环境
	private int listItemLayout; // 列表项
	private Handler handler;
	/**
	 * Must not be null, since getView calls equals on it; once its row has been bound it is reset
	 * to the empty string, so the preselection applies only once.
	 */
	private String inputTagItem;//传入的标签id
	/**
	 * Ids of the tags marked now; this is the only record of selection, and getView reads it to
	 * set each mark's visibility.
	 */
	private Set<String> markedTags = new HashSet<String>();

	public InvestSortInputTagAdapter(Context c, Handler handler, List data,
			int listItemLayout,String inputTagItem) {
		super();
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
		this.handler = handler;
		this.inputTagItem=inputTagItem;
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 列表项
		final JSONObject json = data.get(position);
		final String tagId = Util.GetJosnString(json, "label_set_id");
		final ViewHolder holder;
		if (convertView == null) {
			// 一般的ListView优化
			convertView = View.inflate(mContext, listItemLayout, null);
			holder = new ViewHolder();

			holder.gv_invest_goods_image = (ImageView) convertView
					.findViewById(R.id.gv_invest_goods_image);
			holder.gv_invest_goods_name = (TextView) convertView
					.findViewById(R.id.gv_invest_goods_name);
			holder.gv_invest_goods_mark = (ImageView) convertView
					.findViewById(R.id.gv_invest_goods_mark);

			holder.gv_invest_goods_ll = (LinearLayout) convertView
					.findViewById(R.id.gv_invest_goods_ll);
			// The listener is attached only when a view is inflated and reads holder.tagId at
			// click time, so a recycled view acts on whatever tag it was last bound to.
			holder.gv_invest_goods_image
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (holder.gv_invest_goods_mark.getVisibility() == View.VISIBLE) {

								holder.gv_invest_goods_mark
										.setVisibility(View.GONE);
								markedTags.remove(holder.tagId);

							} else if (holder.gv_invest_goods_mark
									.getVisibility() == View.GONE) {
								holder.gv_invest_goods_mark
										.setVisibility(View.VISIBLE);
								markedTags.add(holder.tagId);
							}
							// The handler gets what = 2 with the toggled tag id in the "tagId"
							// bundle entry, sent after the set and the view are updated, for both
							// marking and unmarking.
							Message message = new Message();

							Bundle bundle = new Bundle();

							bundle.putString("tagId", holder.tagId);
							message.setData(bundle);

							message.what = 2;
							handler.sendMessage(message);
						}
					});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Must run on every bind, including recycled views, or the click listener above would
		// toggle the tag of the row this view showed before.
		holder.tagId = tagId;
		final String itemImage = Util.GetJosnString(json, "labelSetIcon");
		final String itemName = Util.GetJosnString(json, "labelSetName");
		// Preselection: for example, inputTagItem "7" marks the row whose label_set_id is "7" when
		// it is first shown; clearing the field afterwards stops the next bind from undoing a
		// later unmark by the user.
		if(!this.inputTagItem.equals("")){
			if(tagId.equals(this.inputTagItem)){
				markedTags.add(tagId);
				this.inputTagItem="";
			}
		}
		holder.gv_invest_goods_mark.setVisibility(markedTags.contains(tagId) ? View.VISIBLE : View.GONE);

		ImageUtil.setImageSource(holder.gv_invest_goods_image,
				"http://img.vendor.example/" + itemImage);

		holder.gv_invest_goods_name.setText(itemName);

		return convertView;
	}

	// 用于显示信息的容器，为了提高效率
	class ViewHolder {
		public ImageView gv_invest_goods_image;
		public TextView gv_invest_goods_name;
		public ImageView gv_invest_goods_mark;
		public LinearLayout gv_invest_goods_ll;
		public String tagId;
	}
}
