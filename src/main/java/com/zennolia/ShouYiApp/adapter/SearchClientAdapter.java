/*
 * Lists client search results from JSONObject rows, each with an avatar, a nickname and a review
 * state, and opens PersonalInfoActivity for a client when the row's info area is tapped. getView
 * recycles rows through a ViewHolder kept in the view tag. It then fills the views and attaches a
 * click listener that captures this row's object. Missing keys are caught and shown as short
 * toasts.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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

public class SearchClientAdapter extends BaseAdapter {

	private int listItemLayout;
	private Context mContext;
	private List<JSONObject> data;
	

	public SearchClientAdapter(Context context, List data, int listItemLayout) {
		this.mContext = context;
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
		final JSONObject json = data.get(position);
		// 判断是否需要缓存
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.headimg = (ImageView)convertView.findViewById(R.id.headimg);
			vh.nameText = (TextView)convertView.findViewById(R.id.name);
			vh.stateText = (TextView)convertView.findViewById(R.id.state);
			vh.personinfoBtn = (LinearLayout)convertView.findViewById(R.id.personinfo);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		try{
			
			// An empty "img" falls back to default_icon, and any other value is appended to a
			// fixed image host. Setting the default icon explicitly stops a recycled row from
			// showing the previous client's avatar.
			if(!json.getString("img").equals("")){

				ImageUtil.setImageSource(vh.headimg, "http://img.assets.example/"+json.getString("img"));
			
			}else{
				
				vh.headimg.setImageResource(R.drawable.default_icon);
				
			}
			
			
			vh.nameText.setText(json.getString("nickname"));
						
			// Only "W" maps to 待审核 (awaiting review). Every other state, including an empty one,
			// shows 通过审核 (approved).
			if(json.getString("state").equals("W")){
				
				vh.stateText.setText("待审核");
				vh.stateText.setTextColor(Color.parseColor("#000000"));
				
			}else{

				vh.stateText.setText("通过审核");
				vh.stateText.setTextColor(Color.parseColor("#000000"));
				
			}
			
			// Each bind sets a new listener that holds this row's json, so a tap opens the client
			// now shown. "userId" is read only at tap time and is passed on as the "userId" extra.
			vh.personinfoBtn.setOnClickListener(new View.OnClickListener() {
				//编写监听事件
				@Override
				public void onClick(View arg0) {

					try {
						
						String id = json.getString("userId");
						
					
						Intent intent = new Intent(mContext, PersonalInfoActivity.class);
						
						Bundle bundel = new Bundle();
						bundel.putString("userId",id);
						
						intent.putExtras(bundel);
						
						mContext.startActivity(intent);
						
					} catch (JSONException e1) {
						
						// This message ends differently from the bind-time one, which tells the
						// two failure points apart.
						Toast.makeText(mContext, "获取服务信息异常，请联系客服人员11", Toast.LENGTH_SHORT).show();
						
					}

				}
			});
			
			
		}catch(JSONException e){
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员00", Toast.LENGTH_SHORT).show();
		}
		
		
		return convertView;
	}
	
	

	class ViewHolder {
		public ImageView headimg;
		public TextView nameText;
		public TextView stateText;
		public LinearLayout sendBtn;
		public LinearLayout personinfoBtn;
	}

	


}
