/*
 * Binds a list of user JSONObjects to rows that show an avatar and a nickname and carry two click
 * targets. The personal-info target opens PersonalInfoActivity with the row's "userId". The send
 * target stores the row's avatar URL and nickname in the Global singleton, then opens
 * MessageContextActivity with the same id under "reciver". Listeners are created in getView and
 * capture that position's JSONObject, so each bind replaces the listeners a recycled row carried
 * for its former position.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.MessageContextActivity;
import com.zennolia.ShouYiApp.activity.user.PersonalInfoActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.ImageUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientAdapter extends BaseAdapter {
	private List<JSONObject> data;// 数据

	private int listItemLayout;// 布局文件

	private Context mContext; // Activity;

	public ClientAdapter(Context c, List data, int listItemLayout) {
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
		// The id is the position, so it does not stay tied to an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Declared final so the click listeners below can capture this row's object.
		final JSONObject jsonObject = this.data.get(position);
		if (convertView == null) {
			convertView = View.inflate(this.mContext, this.listItemLayout,null);

			viewHolder = new ViewHolder();
			viewHolder.headimg = (ImageView) convertView.findViewById(R.id.headimg);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
			viewHolder.personinfoBtn = (LinearLayout) convertView.findViewById(R.id.personinfo);
			viewHolder.sendBtn = (LinearLayout) convertView.findViewById(R.id.send );
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			// An empty "img" shows the bundled default_icon instead of requesting the bare host
			// prefix.
			if (!jsonObject.getString("img").equals(""))
				ImageUtil.setImageSource(viewHolder.headimg,"http://img.appvendor.example/" + jsonObject.getString("img")); // 设置ImageView
			else
				viewHolder.headimg.setImageResource(R.drawable.default_icon);
			viewHolder.nameText.setText(jsonObject.getString("nickName"));
			
			viewHolder.personinfoBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Read at click time, not at bind time, so a missing "userId" only
						// surfaces as a toast when the row is tapped.
						String id=jsonObject.getString("userId");
						Intent intent = new Intent(mContext,PersonalInfoActivity.class);
						Bundle bundel = new Bundle();
						bundel.putString("userId", id);
						intent.putExtras(bundel);
						mContext.startActivity(intent);
					} catch (JSONException e) {
						Toast.makeText(mContext, "获取服务信息异常，请联系客服人员11", Toast.LENGTH_SHORT).show();
					}

				}
			});
			viewHolder.sendBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String interacterId;
					try {
						interacterId = jsonObject.getString("userId");
						// The Global avatar and name are written before startActivity, and a
						// JSONException on either read skips the launch.
						Global.getInstance().setImgHead("http://img.appvendor.example/"+jsonObject.getString("img")); // 设置用户头像
						Global.getInstance().setTextName(jsonObject.getString("nickName"));
						Intent intent = new Intent(mContext,MessageContextActivity.class);
						Bundle bundel = new Bundle();
						bundel.putString("reciver", interacterId);
						intent.putExtras(bundel);
						mContext.startActivity(intent);
					} catch (JSONException e) {
						Toast.makeText(mContext, "获取服务信息异常，请联系客服人员00", Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (JSONException e) {
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员00", Toast.LENGTH_SHORT).show();
		}
		return convertView;
	}

	/**
	 * Holds the row's four views and is stored in the row tag.
	 */
	class ViewHolder {
		public ImageView headimg;
		public TextView nameText;
		public LinearLayout personinfoBtn;
		public LinearLayout sendBtn;
	}
}
