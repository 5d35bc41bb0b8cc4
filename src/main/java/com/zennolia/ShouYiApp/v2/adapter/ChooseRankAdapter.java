/*
 * Binds dynamic message beans one to a row. Each row shows the name, the memo, a friendly form of
 * the push time, an icon, and an unread badge driven by the read state. A tap on a row's content
 * area hands that bean to UIHelper.dynamicOpenActivity, which decides what to open.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.DynamicMessageBean;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.UIHelper;

import java.util.List;

public class ChooseRankAdapter extends BaseAdapter {
	private Context mContext;
	private List<DynamicMessageBean> data;
	private int currentPosition;
	private int listItemLayout;

	public ChooseRankAdapter(Context c, List<DynamicMessageBean> data, int listItemLayout){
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
	public DynamicMessageBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		/**
		 * ListView Item设置
		 */
		final DynamicMessageBean dynamicMessageBean = data.get(position);
		// A row is inflated only without a recycled view. The holder kept in the tag avoids
		// repeated findViewById calls.
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.tv_dynamic_tab_item_name = (TextView) convertView.findViewById(R.id.tv_dynamic_tab_item_name);
			vh.tv_dynamic_tab_item_content = (TextView) convertView.findViewById(R.id.tv_dynamic_tab_item_content);
			vh.tv_dynamic_tab_item_time = (TextView) convertView.findViewById(R.id.tv_dynamic_tab_item_time);
			vh.btn_dynamic_tab_item_number = (Button) convertView.findViewById(R.id.btn_dynamic_tab_item_number);
			
			vh.iv_dynamic_tab_item_image = (ImageView) convertView.findViewById(R.id.iv_dynamic_tab_item_image);
			vh.content_wrap  = (LinearLayout) convertView.findViewById(R.id.content_wrap);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		/**
		 * 设置列表详细内容
		 */
		vh.tv_dynamic_tab_item_name.setText(dynamicMessageBean.getName());
		vh.tv_dynamic_tab_item_content.setText(dynamicMessageBean.getMemo());
		// The raw push time goes through StringUtils.friendly_time2 before display, so the row
		// shows that helper's formatted text rather than the stored value.
		vh.tv_dynamic_tab_item_time.setText(StringUtils.friendly_time2(dynamicMessageBean.getPush_time()));
		ImageUtil.setImage(vh.iv_dynamic_tab_item_image, "http://img.app.example/" + dynamicMessageBean.getIcon());

		//判断是否是已读状态，未读状态显示，已读状态不显示未读标记
		int readState = StringUtils.toInt(dynamicMessageBean.getRead_state(),1);
		if(readState == 0){
			vh.btn_dynamic_tab_item_number.setVisibility(View.VISIBLE);			
		}else{
			vh.btn_dynamic_tab_item_number.setVisibility(View.GONE);
		}
		
		/**
		 * ListView项跳转事件
		 */
		vh.content_wrap.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The bean is final, so the listener captures the bean of this bind. Because the
				// old listener is replaced on every bind, a recycled row opens the message it now
				// shows.
				UIHelper.dynamicOpenActivity(mContext, dynamicMessageBean);
			}
		});
		
		
		
		
		
		return convertView;
	}

	class ViewHolder {
		public TextView tv_dynamic_tab_item_name;
		public TextView tv_dynamic_tab_item_content;
		public TextView tv_dynamic_tab_item_time;
		public Button btn_dynamic_tab_item_number;
	    public ImageView iv_dynamic_tab_item_image;
	    public LinearLayout content_wrap ;
		
	}
}
