/*
 * Binds a chat conversation from JSON messages, showing the data list in reverse order so its last
 * element appears first. Each row layout holds both a left and a right panel: messages of type
 * "rec" use the left panel with the other party's avatar, all others use the right panel with the
 * signed-in user's avatar from Global, and the unused panel is hidden. Tapping an avatar opens
 * PersonalInfoActivity for that person. Tapping a message with a non-empty url opens WebActivity
 * on a url built from it, the session id from Global and the other party's id.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.activity.user.PersonalInfoActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.TLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 名称：MessageContextAdapter.java 描述：消息聊天内容界面入口
 * 
 */
public class MessageContextAdapter extends BaseAdapter {
	private List<JSONObject> data; // 数据源
	private Context mContext; // 当前环境
	private int listItemLayout; // 列表项
	/**
	 * Id of the other party; left-side avatars open this profile, and it is appended as talkerId
	 * to message urls.
	 */
	private String userId; // 对方用户id

	public MessageContextAdapter(Context c, List data, int listItemLayout,
			String userId) {// 构造
		super();
		this.mContext = c;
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

		// Uses the same reversed index as getView, so getItem(position) returns the object that
		// row displays; for example, with 5 messages position 0 maps to index 4 and position 4 to
		// index 0.
		return data.get(data.size() - position - 1);
	}

	@Override
	public long getItemId(int position) {

		// The id is the display position, not the data index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 列表项，倒序显示
		final JSONObject json = data.get(data.size() - position - 1);

		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			holder = new ViewHolder();
			// 一般的ListView优化
			holder.iv_userheadrightImg = (ImageView) convertView
					.findViewById(R.id.iv_userheadright);

			holder.tv_sendtimerightText = (TextView) convertView
					.findViewById(R.id.tv_sendtimeright);
			holder.tv_chatcontentrightText = (TextView) convertView
					.findViewById(R.id.tv_chatcontentright);
			holder.tv_usernamerightText = (TextView) convertView
					.findViewById(R.id.tv_usernameright);

			holder.iv_userheadleftImg = (ImageView) convertView
					.findViewById(R.id.iv_userheadleft);

			holder.tv_sendtimeleftText = (TextView) convertView
					.findViewById(R.id.tv_sendtimeleft);
			holder.tv_chatcontentleftText = (TextView) convertView
					.findViewById(R.id.tv_chatcontentleft);
			holder.tv_usernameleftText = (TextView) convertView
					.findViewById(R.id.tv_usernameleft);

			holder.rightplan = (LinearLayout) convertView
					.findViewById(R.id.rightplan);
			holder.leftplan = (LinearLayout) convertView
					.findViewById(R.id.leftplan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A JSONException from the type, time or context keys ends binding with a toast; fields
		// not yet reached keep a recycled view's content.
		try {
			// 如果是rec，是对方所发，放在左边
			if (json.getString("type").equals("rec")) {
				holder.leftplan.setVisibility(View.VISIBLE);
				holder.rightplan.setVisibility(View.GONE);
				// 去全局变量中判断是否有图片，如果没有，先使用默认图片，如果有，再去加载
				if (Global.getInstance().getImgHead() == null) {
					holder.iv_userheadleftImg
							.setImageResource(R.drawable.default_icon);
				} else {
					ImageUtil.setImageSource(
							holder.iv_userheadleftImg,
							"http://img.vendor.example/"
									+ Global.getInstance().getImgHead());
				}
				holder.tv_sendtimeleftText.setText(json.getString("time"));
				holder.tv_chatcontentleftText.setText(json
						.getString("context"));
				// Listeners are set on every bind so they capture this row's json; if the view
				// later shows a sent message, only the right panel's listeners are replaced.
				holder.iv_userheadleftImg
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext,
										PersonalInfoActivity.class);
								Bundle bundel = new Bundle();
								bundel.putString("userId", userId);
								intent.putExtras(bundel);
								mContext.startActivity(intent);
							}
						});
				holder.tv_chatcontentleftText
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								// An empty url makes the tap do nothing; a missing url key throws
								// JSONException, which is only printed.
								try {
									if (!json.getString("url").equals("")) {
										// A url that does not start with "http" is treated as a
										// path on the app host: the host prefix is added and both
										// sessionId and talkerId are appended. A full url goes
										// through appendTalkParams, which decides whether the
										// session id is added.
										if (!json.getString("url").startsWith(
												"http")) {
											Intent intent = new Intent(
													mContext,
													WebActivity.class);
											Bundle bundel = new Bundle();
											bundel.putString(
													"url",
													"https://app.vendor.example/"
															+ json.getString("url")
															+ "&sessionId="
															+ Global.getInstance().getSessionId()
															+ "&talkerId="
															+ userId);
											bundel.putString("content", "");
											bundel.putString("title", "悦盈");
											intent.putExtras(bundel);
											mContext.startActivity(intent);
										} else {
											Intent intent = new Intent(
													mContext,
													WebActivity.class);
											Bundle bundel = new Bundle();
											bundel.putString("url",
													appendTalkParams(json.getString("url")));
											bundel.putString("content", "");
											bundel.putString("title", "悦盈");
											intent.putExtras(bundel);
											mContext.startActivity(intent);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});

			} else {// 否则，就是手机方所发.显示在右边
				holder.leftplan.setVisibility(View.GONE);
				holder.rightplan.setVisibility(View.VISIBLE);

				// Errors while loading the user's own avatar are caught and logged here, so the
				// time and text below are still set.
				try {
					if (!Global.getInstance().getUserObject().getString("img")
							.equals("")) {
						ImageUtil.setImageSource(holder.iv_userheadrightImg,
								"http://img.vendor.example/"
										+ Global.getInstance().getUserObject()
												.getString("img"));
					} else {
						holder.iv_userheadrightImg
								.setImageResource(R.drawable.default_icon);
					}
				} catch (Exception e) {
					TLog.e(e.toString());
				}
				holder.tv_sendtimerightText.setText(json.getString("time"));
				holder.tv_chatcontentrightText.setText(json
						.getString("context"));
				holder.iv_userheadrightImg
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext,
										PersonalInfoActivity.class);
								Bundle bundel = new Bundle();
								// If the user object has no id, a toast is shown and the profile
								// activity is still started, without a userId extra.
								try {
									bundel.putString("userId", Global.getInstance()
											.getUserObject().getString("id"));
								} catch (JSONException e) {
									Toast.makeText(
											mContext,
											"获取服务信息异常，请联系客服人员",
											Toast.LENGTH_SHORT).show();
								}
								intent.putExtras(bundel);
								mContext.startActivity(intent);
							}
						});
				holder.tv_chatcontentrightText
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								try {
									// The same url handling as the left-side message text.
									if (!json.getString("url").equals("")) {
										if (!json.getString("url").startsWith(
												"http")) {
											Intent intent = new Intent(
													mContext,
													WebActivity.class);
											Bundle bundel = new Bundle();
											bundel.putString(
													"url",
													"https://app.vendor.example/"
															+ json.getString("url")
															+ "&sessionId="
															+ Global.getInstance().getSessionId()
															+ "&talkerId="
															+ userId);
											bundel.putString("content", "");
											bundel.putString("title", "悦盈");
											intent.putExtras(bundel);
											mContext.startActivity(intent);
										} else {
											Intent intent = new Intent(
													mContext,
													WebActivity.class);
											Bundle bundel = new Bundle();
											bundel.putString("url",
													appendTalkParams(json.getString("url")));
											bundel.putString("content", "");
											bundel.putString("title", "悦盈");
											intent.putExtras(bundel);
											mContext.startActivity(intent);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});
			}
		} catch (JSONException e) {
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员",
					Toast.LENGTH_SHORT).show();
		}
		return convertView;
	}

	/**
	 * Appends talk parameters to a full url and adds the session id only when the url's host
	 * equals the app host, compared case-insensitively. A url on the app host gets both sessionId
	 * and talkerId; a url on any other host, or with no parseable host, gets only talkerId. The
	 * parameters are always joined with "&", so the url is expected to already carry a query.
	 */
	private String appendTalkParams(String url) {
		String host = Uri.parse(url).getHost();
		String appHost = Uri.parse("http://app.vendor.example/").getHost();
		if (host != null && host.equalsIgnoreCase(appHost)) {
			return url + "&sessionId=" + Global.getInstance().getSessionId()
					+ "&talkerId=" + userId;
		}
		return url + "&talkerId=" + userId;
	}

	class ViewHolder { // 左边的头像，右边的头像，左边的时间、右边的时间、左边的内容、右边的内容、用户名； 左侧布局、右侧布局
		public ImageView iv_userheadrightImg;

		public TextView tv_sendtimerightText;

		public TextView tv_chatcontentrightText;

		public TextView tv_usernamerightText;

		public ImageView iv_userheadleftImg;

		public TextView tv_sendtimeleftText;

		public TextView tv_chatcontentleftText;

		public TextView tv_usernameleftText;

		public LinearLayout leftplan;

		public LinearLayout rightplan;

	}

}
