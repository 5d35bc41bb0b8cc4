/*
 * Adapts a list of comment JSON objects into rows built from a layout the caller supplies. Each
 * row shows the commenter's avatar, name, time and text, plus the name of the object that was
 * discussed. getView reuses recycled rows through a ViewHolder kept in the view's tag, then
 * attaches two click handlers that read the same JSONObject when tapped. One handler opens a
 * brand, goods or information screen according to objectType, and the other opens the reply screen
 * with the comment's fields in a Bundle. A missing key shows a short error toast instead of
 * crashing.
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
import com.zennolia.ShouYiApp.activity.info.InformationDetailsActivity;
import com.zennolia.ShouYiApp.activity.info.InvestCommentAnswerActivity;
import com.zennolia.ShouYiApp.activity.invest.BrandPavActivity;
import com.zennolia.ShouYiApp.activity.invest.GoodsDetailsActivity;
import com.zennolia.ShouYiApp.util.AnalysisHtml;
import com.zennolia.ShouYiApp.util.ImageUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionCommentAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Kept by reference, not copied, so getCount and getView always follow whatever the caller's
	 * list holds at that moment.
	 */
	private List<JSONObject> data;
	/**
	 * Layout resource inflated for each new row; it must contain every id looked up in getView, or
	 * findViewById returns null and setting text on it throws.
	 */
	private int listItemLayout;
	
	public AttentionCommentAdapter(Context c, List d,int layout) {
		this.mContext = c;
		this.data = d;
		this.listItemLayout = layout;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay with an item when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Final because both click listeners below capture it and read its keys only when the row
		// is tapped, not when it is bound.
		final JSONObject json = data.get(position);
		ViewHolder vh = null;
		// Inflate and look up child views only for a fresh row; a recycled row gets its holder
		// back from the tag, which avoids repeating the findViewById calls.
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);// 外部传入的布局
			vh = new ViewHolder();
			vh.head_img = (ImageView) convertView.findViewById(R.id.head_img);
			vh.my_name = (TextView) convertView.findViewById(R.id.my_name);
			vh.my_time = (TextView) convertView.findViewById(R.id.my_time);
			vh.my_participation = (TextView) convertView.findViewById(R.id.my_participation);
			vh.my_context = (TextView) convertView.findViewById(R.id.my_context);
			vh.my_content = (TextView) convertView.findViewById(R.id.my_content);
			vh.contentplanBtn = (LinearLayout) convertView.findViewById(R.id.contentplan);
			vh.commentcontentBtn = (LinearLayout) convertView.findViewById(R.id.commentcontent);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		try {
			// An empty userImg shows the bundled default icon; otherwise the stored path is
			// appended to the image host base URL. A missing key throws and skips the rest of this
			// block, including the contentplan listener.
			if (!json.getString("userImg").equals("")) {
				ImageUtil.setImageSource(vh.head_img, "http://img.appserver.example/" + json.getString("userImg"));
			} else {
				vh.head_img.setImageResource(R.drawable.default_icon);
			}
			
			vh.my_name.setText(json.getString("userName"));
			vh.my_time.setText(json.getString("time"));
			vh.my_participation.setText("参与  " + json.getString("objectName")+" 讨论");
			vh.my_context.setText(json.getString("context"));
			vh.my_content.setText("> "+json.getString("objectName"));

			vh.contentplanBtn.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						// objectType is compared as a string: "10" opens the brand page with
						// brandId, "20" the goods page with goodsId and goodsName, "40" the
						// information page with infoId; any other value does nothing on tap.
						if (json.getString("objectType").equals("10")) {// 品牌
							String id =json.getString("objectId");
							Intent intent = new Intent(mContext, BrandPavActivity.class);
							Bundle bundel = new Bundle();
							bundel.putString("brandId", id);
							intent.putExtras(bundel);
							mContext.startActivity(intent);
						} else if (json.getString("objectType").equals("20")) {// 商品图文
							String id =json.getString("objectId");
							String name = json.getString("objectName");
							Intent intent = new Intent(mContext,GoodsDetailsActivity.class);
							Bundle bundel = new Bundle();
							bundel.putString("goodsId", id);
							bundel.putString("goodsName", name);
							intent.putExtras(bundel);
							mContext.startActivity(intent);
						} else if (json.getString("objectType").equals("40")) {// 资讯
							String id = json.getString("objectId");
							Intent intent = new Intent(mContext,InformationDetailsActivity.class);
							Bundle bundel = new Bundle();
							bundel.putString("infoId", id);
							intent.putExtras(bundel);
							mContext.startActivity(intent);
						}
					} catch (JSONException e1) {
						Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}
				
			});
		} catch (JSONException e) {
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
		}
		
		// Set outside the try above, so the reply screen can still be opened when a display field
		// was missing; its own keys are read on tap, and a missing one shows the toast.
		vh.commentcontentBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					Intent intent = new Intent(mContext,InvestCommentAnswerActivity.class);
					Bundle bundel = new Bundle();
					bundel.putString("rootId", json.getString("scId"));
					// The comment text passes through AnalysisHtml.TakeMessageOther before going
					// into the bundle, while the row itself shows the raw context string.
					bundel.putString("content", AnalysisHtml.TakeMessageOther(json.getString("context").toString()));
					bundel.putString("time", json.getString("time").toString());
					bundel.putString("name", json.getString("userName").toString());
					bundel.putString("userImg", "http://img.appserver.example/" + json.getString("userImg").toString());
					bundel.putString("count", "0");
					bundel.putString("userId", json.getString("userId").toString());
					bundel.putString("objectType", json.getString("objectType").toString());
					bundel.putString("objectId", json.getString("objectId").toString());
					intent.putExtras(bundel);
					mContext.startActivity(intent);
				}catch (JSONException e1) {
					Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		public ImageView head_img;
		public TextView my_name;
		public TextView my_time;
		public TextView my_participation;
		public TextView my_context;
		public TextView my_content;
		public LinearLayout contentplanBtn;
		public LinearLayout commentcontentBtn;
	}

}
