/*
 * Shows chat messages, given as JSONObjects, in reverse list order, placing each message on the
 * left or right panel of its row according to its type. getView inflates a row once, caches its
 * widgets in a ViewHolder stored as the view tag, and on each call shows one panel and sets that
 * panel's time and text.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

import java.util.List;

import org.json.JSONObject;

public class MessageContextAdapter extends BaseAdapter{
	/** 上下文 */
	private Context mContext;

	/** 列表项布局 */
	private int listItemLayout;
	
	/** 列表项数据 */
	private List<JSONObject> data;
	
	private String userId;

	/**
	 * The raw List is stored unchecked as List<JSONObject>. An element that is not a JSONObject
	 * fails with ClassCastException only when getView reads it.
	 */
	public MessageContextAdapter(Context c,List data,int listItemLayout,String userId) {
		mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
		this.userId = userId;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions are mirrored, so the last list element appears first. With 5 messages,
		// position 0 maps to index 4 and position 4 to index 0; getView uses the same mapping.
		return data.get(data.size()-position-1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		JSONObject object = data.get((data.size()-position-1));
		ViewHolder holder = null;

		if(convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			holder = new ViewHolder();
			holder.iv_userheadrightImg = (ImageView)convertView.findViewById(R.id.iv_userheadright);
			holder.tv_sendtimerightText = (TextView)convertView.findViewById(R.id.tv_sendtimeright);
			holder.tv_chatcontentrightText = (TextView)convertView.findViewById(R.id.tv_chatcontentright);
			holder.tv_usernamerightText = (TextView)convertView.findViewById(R.id.tv_usernameright);
			
			holder.iv_userheadleftImg = (ImageView)convertView.findViewById(R.id.iv_userheadleft);
			holder.tv_sendtimeleftText = (TextView)convertView.findViewById(R.id.tv_sendtimeleft);
			holder.tv_chatcontentleftText = (TextView)convertView.findViewById(R.id.tv_chatcontentleft);
			holder.tv_usernameleftText = (TextView)convertView.findViewById(R.id.tv_usernameleft);
			
			holder.rightplan = (LinearLayout)convertView.findViewById(R.id.rightplan);
			holder.leftplan = (LinearLayout)convertView.findViewById(R.id.leftplan);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		// type 为 rec 的是对方所发，放在左边，其余放在右边
		boolean rec = "rec".equals(object.optString("type"));
		// The unused panel must be hidden because a recycled row may have shown the other side.
		holder.leftplan.setVisibility(rec ? View.VISIBLE : View.GONE);
		holder.rightplan.setVisibility(rec ? View.GONE : View.VISIBLE);
		(rec ? holder.tv_sendtimeleftText : holder.tv_sendtimerightText).setText(object.optString("time"));
		(rec ? holder.tv_chatcontentleftText : holder.tv_chatcontentrightText).setText(object.optString("context"));
		return convertView;
	}
	class ViewHolder {
		public ImageView iv_userheadleftImg;
		public TextView tv_usernameleftText;
		public TextView tv_sendtimeleftText;
		public TextView tv_chatcontentleftText;
		
		public ImageView iv_userheadrightImg;
		public TextView tv_usernamerightText;
		public TextView tv_sendtimerightText;
		public TextView tv_chatcontentrightText;
		
		public LinearLayout rightplan;
		public LinearLayout leftplan;
	}
}
