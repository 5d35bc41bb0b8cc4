/*
 * Binds reply JSONObjects to rows that show the replier's avatar, name and time, plus a
 * "回复@target:content" line. Tapping a row opens SelectCommentActivity with the reply's id, poster,
 * objectType and objectId. Display keys are read when the row is bound, click keys when it is
 * tapped, and a failure at either stage ends in a toast.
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
import com.zennolia.ShouYiApp.activity.user.SelectCommentActivity;
import com.zennolia.ShouYiApp.util.ImageUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAnswerAdapter extends BaseAdapter {
	private List<JSONObject> data;// 数据

	private int listItemLayout;// 布局文件

	private Context mContext; // Activity;

	/**
	 * Keeps the caller's list by reference; getView casts each element to JSONObject.
	 */
	public CommentAnswerAdapter(Context c, List data, int listItemLayout) {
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
		// Returns the position itself as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Declared final so the row's click listener can capture this position's object.
		final JSONObject jsonObject = this.data.get(position);
		if (convertView == null) {
			convertView = View.inflate(this.mContext, this.listItemLayout,null);

			viewHolder = new ViewHolder();
			viewHolder.headimg = (ImageView) convertView.findViewById(R.id.headimg);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.content);
			viewHolder.answerplan = (LinearLayout) convertView.findViewById(R.id.answerplan );
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			// An empty userImg falls back to default_icon; any other value is appended to the
			// image host prefix, so "a/b.png" is requested under that host.
			if (!jsonObject.getString("userImg").toString().equals(""))
				ImageUtil.setImageSource(viewHolder.headimg,
						"http://img.appvendor.example/" + jsonObject.getString("userImg").toString()); // 设置ImageView
			else
				// 设置ImageView
				viewHolder.headimg.setImageResource(R.drawable.default_icon);
			viewHolder.nameText.setText(jsonObject.getString("name").toString());
			viewHolder.timeText.setText(jsonObject.getString("time").toString());
			// For replyUserName "X" and content "hi", the row reads "回复@X:hi".
			viewHolder.contentText.setText("回复@"+ jsonObject.getString("replyUserName")+":"+ jsonObject.getString("content"));
			viewHolder.answerplan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,SelectCommentActivity.class);
					Bundle bundel = new Bundle();
					// If a key is missing, a toast is shown and the activity is not started.
					try {
						// poster is passed on under the key userId, and id under commentId.
						bundel.putString("commentId", jsonObject.getString("id").toString());
						bundel.putString("userId", jsonObject.getString("poster").toString());
						bundel.putString("objectType", jsonObject.getString("objectType").toString());
						bundel.putString("objectId", jsonObject.getString("objectId").toString());
					} catch (JSONException e) {
						Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
						return;
					}
					// Reached only when all four keys were read, because the catch above returns.
					intent.putExtras(bundel);
					mContext.startActivity(intent);
				}
			});
		} catch (JSONException e) {
			// A missing display key leaves the rest of the row unbound and clears its click
			// listener.
			viewHolder.answerplan.setOnClickListener(null);
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
		}
		return convertView;
	}

	/**
	 * Caches the five row views in the row tag.
	 */
	class ViewHolder {
		public ImageView headimg;
		public LinearLayout answerplan;
		public TextView nameText;
		public TextView timeText;
		public TextView contentText;
	}
}
