/*
 * Binds message-list rows from JSON objects: an avatar, title, time, content and an indicator
 * whose visibility depends on the message state, with the avatar opening PersonalInfoActivity for
 * the other participant. Every field is read with JSONObject.getString, which throws on a missing
 * key. The single catch shows a toast, so the fields after the failing key keep whatever a
 * recycled view showed before.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.PersonalInfoActivity;
import com.zennolia.ShouYiApp.util.ImageUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 名称：MessageAdapter.java 描述：消息列表页面数据适配器入口
 * 
 */
public class MessageAdapter extends BaseAdapter {
	private List<JSONObject> data; // 数据源
	private Context mContext; // 当前环境
	private int listItemLayout; // 列表项

	public MessageAdapter(Context c, List data, int listItemLayout) {
		super();
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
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
		final	JSONObject json = data.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			holder = new ViewHolder();

			// The holder keeps the views found at inflation, so later binds of a reused view skip
			// findViewById.
			holder.list_imageImg = (ImageView) convertView.findViewById(R.id.list_image);

			holder.list_titleText = (TextView) convertView.findViewById(R.id.list_title);
			holder.list_timeText = (TextView) convertView
					.findViewById(R.id.list_time);
			holder.list_contectText = (TextView) convertView
					.findViewById(R.id.list_contect);
			
			holder.signmessage=(LinearLayout)convertView.findViewById(R.id.signmessage);
							 			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			
			// An empty img falls back to the bundled default icon instead of requesting an image
			// with no name.
			if (!json.getString("img").equals("")) {
				ImageUtil.setImageSource(
						holder.list_imageImg,
						"http://img.vendor.example/" + json.getString("img"));
			} else {
				holder.list_imageImg
						.setImageResource(R.drawable.default_icon);
			}
			// State "A" hides the signmessage layout; any other value shows it.
			if(json.getString("state").equals("A")){
				holder.signmessage.setVisibility(View.GONE);
			}else{
				holder.signmessage.setVisibility(View.VISIBLE);
			}
			holder.list_titleText.setText(json.getString("name"));
			holder.list_timeText.setText(json.getString("time"));
			holder.list_contectText.setText(json.getString("content"));

			// Set again on every bind so the captured json belongs to the row shown now.
			holder.list_imageImg
			.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							PersonalInfoActivity.class);
					Bundle bundel = new Bundle();
					// If interacterId is missing, a toast is shown but the activity still starts,
					// without a userId extra.
					try {
						bundel.putString("userId",json.getString("interacterId") );
					} catch (JSONException e1) {
						Toast.makeText(mContext,
								"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
					intent.putExtras(bundel);
					mContext.startActivity(intent);
				}
			});
		} catch (JSONException e) {
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员",
					Toast.LENGTH_SHORT).show();
		}
		return convertView;
	}
	class ViewHolder {
		public ImageView list_imageImg;

		public TextView list_titleText;

		public TextView list_contectText;

		public TextView list_timeText;
		
		public LinearLayout signmessage;
		
	}

}
