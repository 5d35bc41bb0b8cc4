/*
 * Shows comment rows that can slide sideways inside a HorizontalScrollView to reveal a delete
 * action, and deletes the comment on the server when that action is tapped. getView binds the JSON
 * fields and click handlers, attaches a touch listener that snaps the row open or closed on
 * release, and reapplies the open state from mOpenPosition so at most one position is open after
 * each bind. The delete button starts a DeleteCommentTask, which posts the comment id in the
 * background and reports the outcome with a Toast on the UI thread, asking a global message holder
 * to refresh on success.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.info.InformationDetailsActivity;
import com.zennolia.ShouYiApp.activity.info.InvestCommentAnswerActivity;
import com.zennolia.ShouYiApp.activity.invest.BrandPavActivity;
import com.zennolia.ShouYiApp.activity.invest.GoodsDetailsActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.AnalysisHtml;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资社区评论列表
 */
public class InvestCommentDeleteAdapter extends
		BaseAdapter {

	// 自定义控件集合
	class ViewHolder {
		public ImageView headimg; // 用户头像
		public TextView nameText; // 用户名
		public TextView timeText; // 评论时间
		public TextView contentText; // 评论内容
		public TextView typeText; // 评论标签
		public TextView typecontentText; // 评论相关内容
		public TextView resourceText;
		public TextView commmentnumberText;
		public LinearLayout resourceBtn;
		public LinearLayout commentplanBtn;
		public TextView btnDel;
		public HorizontalScrollView hSView;
		public LinearLayout action;
		public LinearLayout contents;
	}

	private List<JSONObject> data;
	private int listItemLayout;
	private Context mContext;
	/**
	 * Given to the content panel as its width so it fills the screen and the action panel sits
	 * past the right edge, reachable only by scrolling.
	 */
	private int mScreentWidth;
	// Position of the row whose delete action is shown, or -1 when none is open.
	private int mOpenPosition = -1;

	public InvestCommentDeleteAdapter(Context c, List listData,
			int listItemLayout, int screenWidth) {
		this.mContext = c;
		this.data = listData;
		this.listItemLayout = listItemLayout;
		this.mScreentWidth = screenWidth;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final JSONObject json = this.data.get(position);

		if (convertView == null) {
			convertView = View.inflate(mContext, this.listItemLayout, null);
			holder = new ViewHolder();
			holder.headimg = (ImageView) convertView.findViewById(R.id.headimg);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.content);
			holder.typecontentText = (TextView) convertView
					.findViewById(R.id.typecontent);
			holder.resourceText = (TextView) convertView
					.findViewById(R.id.resource);
			holder.commmentnumberText = (TextView) convertView
					.findViewById(R.id.commmentnumber);
			holder.typeText = (TextView) convertView.findViewById(R.id.type);
			holder.resourceBtn = (LinearLayout) convertView
					.findViewById(R.id.resourceBtn);
			holder.commentplanBtn = (LinearLayout) convertView
					.findViewById(R.id.commentplan);

			holder.btnDel = ((TextView) convertView.findViewById(R.id.button1));
			holder.hSView = ((HorizontalScrollView) convertView
					.findViewById(R.id.message_item_lin));
			holder.action = ((LinearLayout) convertView
					.findViewById(R.id.ll_action));
			holder.contents = ((LinearLayout) convertView
					.findViewById(R.id.contents));

			// 设置一些信息
			holder.btnDel.setTag(Integer.valueOf(position));
			// Newly inflated rows start scrolled fully left, that is, closed.
			holder.hSView.scrollTo(0, 0);
			ViewGroup.LayoutParams lp = holder.contents
					.getLayoutParams();
			// The width is set only at inflation; recycled views keep the width they were given
			// then.
			lp.width = InvestCommentDeleteAdapter.this.mScreentWidth;

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			// 设置数据
			if (!json.getString("userImg").toString().trim().equals("")) {
				ImageUtil
						.setImageSource(holder.headimg, "http://img.example/"
								+ json.getString("userImg").toString());
			} else {
				// 默认显示图片
				holder.headimg.setImageResource(R.drawable.default_icon);
			}

			holder.nameText.setText(json.getString("name").toString());
			holder.timeText.setText(json.getString("time").toString());
			holder.contentText.setText(AnalysisHtml.TakeMessageOther(json
					.getString("content").toString()));
			holder.typecontentText.setText("相关:"
					+ json.getString("objName").toString());
			// Here the tag TextView's visibility is not changed; it just shows an empty string
			// when the content has no tag.
			holder.typeText.setText(AnalysisHtml.TakeMessage(json.getString(
					"content").toString()));
			if (json.getString("objectType").trim().equals("10")) {
				holder.resourceText.setText("来自"
						+ json.getString("objName").toString());
			} else {
				holder.resourceText.setText("");
			}
			holder.commmentnumberText.setText("评论("
					+ json.getString("count").toString() + ")");
			holder.resourceBtn.setOnClickListener(new View.OnClickListener() {

				
				public void onClick(View view) {
					try {
						if (json.getString("objectType").equals("40")) {
							Intent intent = new Intent(mContext,
									InformationDetailsActivity.class);
							Bundle bundel = new Bundle();
							bundel.putString("infoId", json.getString("infoId"));
							intent.putExtras(bundel);
							mContext.startActivity(intent);
						}
						if (json.getString("objectType").equals("20")) {
							Intent intent = new Intent(mContext,
									GoodsDetailsActivity.class);
							Bundle bundel = new Bundle();
							bundel.putString("goodsId",
									json.getString("goodsId"));
							bundel.putString("goodsName",
									json.getString("objName"));
							intent.putExtras(bundel);
							mContext.startActivity(intent);
						}
						if (json.getString("objectType").equals("10")) {
							Intent intent = new Intent(mContext,
									BrandPavActivity.class);
							Bundle bundel = new Bundle();
							bundel.putString("brandId",
									json.getString("brandId"));
							intent.putExtras(bundel);
							mContext.startActivity(intent);
						}
					} catch (JSONException e) {
						Toast.makeText(mContext, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			holder.commentplanBtn.setOnClickListener(new View.OnClickListener() {

				
				public void onClick(View view) {
					try {
						Intent intent = new Intent(mContext,
								InvestCommentAnswerActivity.class);
						Bundle bundel = new Bundle();
						bundel.putString("rootId", json.getString("id"));
						bundel.putString("content", AnalysisHtml
								.TakeMessageOther(json.getString("content")
										.toString()));
						bundel.putString("time", json.getString("time")
								.toString());
						bundel.putString("name", json.getString("name")
								.toString());
						bundel.putString("userImg", "http://img.example/"
								+ json.getString("userImg").toString());
						bundel.putString("count", json.getString("count")
								.toString());
						bundel.putString("userId", json.getString("poster")
								.toString());
						bundel.putString("objectType", json
								.getString("objectType").toString());
						bundel.putString("objectId",
								json.getString("objectId").toString());
						intent.putExtras(bundel);
						mContext.startActivity(intent);
					} catch (JSONException e) {
						Toast.makeText(mContext, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}

				}
			});

		} catch (JSONException e) {
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员",
					Toast.LENGTH_SHORT).show();
		}

		// A fresh listener is attached on every bind, so it captures this bind's position rather
		// than the one the recycled view had before.
		convertView.setOnTouchListener(new View.OnTouchListener() {

			
			public boolean onTouch(View v, MotionEvent event) {
				// DOWN and MOVE return false, leaving those events to normal handling; only UP is
				// consumed.
				boolean allow = false;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;

				case MotionEvent.ACTION_MOVE:
					break;

				case MotionEvent.ACTION_UP:
					// 松手后按滑动距离决定展开或收起删除按钮
					// v is convertView, whose tag is the ViewHolder set at inflation.
					InvestCommentDeleteAdapter.ViewHolder holder = (InvestCommentDeleteAdapter.ViewHolder) v.getTag();
					int scrollX = holder.hSView.getScrollX();
					int actionW = holder.action.getWidth();
					// Example: with a 200-pixel action panel, releasing at scrollX 80 (below 100)
					// closes the row, while releasing at 120 scrolls it to 200 and records this
					// position as the open one.
					if (scrollX < actionW / 2) {
						mOpenPosition = -1;
						holder.hSView.smoothScrollTo(0, 0);
					} else {
						mOpenPosition = position;
						holder.hSView.smoothScrollTo(actionW, 0);
					}
					// Rebinding the visible rows lets the check below close any other row that was
					// open, so opening one row closes the previous one.
					InvestCommentDeleteAdapter.this.notifyDataSetChanged();
					allow = true;
					break;
				}
				return allow;
			}
		});
		// Each bind returns the row to the closed position unless it is the row left open, so an
		// opened delete button does not carry over to another comment shown in this view.
		if (position == mOpenPosition) {
			// Uses the action panel's current width; before the first layout pass getWidth returns
			// 0, so the row stays closed on that bind.
			holder.hSView.scrollTo(holder.action.getWidth(), 0);
		} else if (holder.hSView.getScrollX() != 0) {
			holder.hSView.scrollTo(0, 0);
		}
		holder.btnDel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				// Clears the open row so the slid-out action closes; the list itself is not
				// changed here, and a refresh after success goes through the global message
				// holder.
				mOpenPosition = -1;
				InvestCommentDeleteAdapter.this.notifyDataSetChanged();
				try {
					DeleteCommentTask deleteCommentTask = new DeleteCommentTask();
					deleteCommentTask.setId(json.getString("id"));
					deleteCommentTask.execute(0);

				} catch (JSONException e) {
					Toast.makeText(mContext, "获取服务信息异常，请联系客服人员",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		return convertView;
	}

	/**
	 * 删除留言
	 */
	class DeleteCommentTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Must be set through setId before execute, since doInBackground sends it as the "id"
		 * request parameter.
		 */
		String id;
		/**
		 * msg and code are written by doInBackground and read by onPostExecute, which AsyncTask
		 * runs afterwards on the UI thread.
		 */
		String msg = "";
		String code = "";

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		@Override
		protected String doInBackground(Integer... params) {

			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();

			jl_params.put("id", id);
			// 删除评论
			String urls = "http://app.example/Msg_delComment.do";
			// The reply's "data" entry holds the JSON text parsed below.
			Map mapObj2 = (Map) HttpUtils
					.syncRequest2(urls, jl_params);
			String jsonStr = mapObj2.get("data").toString();

			JSONObject json;
			try {
				json = new JSONObject(jsonStr);
				// A server code of "600" returns "600"; any other code returns "0" with the
				// server's msg. A parse error leaves code empty and sets a local failure message.
				if (json.get("code").equals("600")) {
					msg = json.getString("msg").toString();
					code = json.getString("code");
					return "600";
				} else {
					code = json.getString("code");
					msg = json.get("msg").toString();
					return "0";
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg = "删除失败";
				return "0";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Util.ParsHttpCode judges code first, and when it returns false msg is shown as is.
			// Otherwise result "0" shows the server message, and "600" shows a success Toast and
			// calls Refresh on the global message holder if one is set.
			if (!Util.ParsHttpCode(mContext, code)) {
				Toast toast = Toast.makeText(mContext.getApplicationContext(),
						msg, Toast.LENGTH_SHORT);
				toast.show();
			} else {
				if (result.equals("0")) {
					Toast toast = Toast.makeText(
							mContext.getApplicationContext(), msg,
							Toast.LENGTH_SHORT);
					toast.show();
				} else {
					Toast toast = Toast.makeText(
							mContext.getApplicationContext(), "删除成功",
							Toast.LENGTH_SHORT);
					toast.show();
					if (Global.getInstance().getMessage() != null) {
						Global.getInstance().getMessage().Refresh();
					}

					super.onPostExecute(result);
				}
			}
		}
	}
}
