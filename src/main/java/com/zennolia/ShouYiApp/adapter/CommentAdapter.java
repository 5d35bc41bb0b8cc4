/*
 * Binds the current user's own comments, a list of JSONObjects, to rows. The avatar and name on
 * every row come from the Global singleton rather than from the item. Time, comment text and the
 * discussed object's name come from the item. Two click targets are set on each bind. One opens
 * the discussed object's screen, chosen by "objectType". The other opens
 * InvestCommentAnswerActivity with the comment and the current user's details.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zdoublieimg.widget.CircularImage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter {
	private List<JSONObject> data; // 数据

	private int listItemLayout; // 布局文件

	private Context mContext; // Activity;

	/**
	 * The list is stored without copying; elements must be JSONObjects because getView casts them.
	 */
	public CommentAdapter(Context c, List data, int listItemLayout) {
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

		ViewHolder viewHolder = null;
		// Declared final so both click listeners can capture this position's object.
		final JSONObject jsonObject = this.data.get(position);
		if (convertView == null) {
			convertView = View.inflate(this.mContext, this.listItemLayout,
					null);

			viewHolder = new ViewHolder();
			viewHolder.head_img = (CircularImage) convertView
					.findViewById(R.id.head_img);
			viewHolder.my_name = (TextView) convertView
					.findViewById(R.id.my_name);
			viewHolder.my_time = (TextView) convertView
					.findViewById(R.id.my_time);
			viewHolder.my_participation = (TextView) convertView
					.findViewById(R.id.my_participation);
			viewHolder.my_context = (TextView) convertView
					.findViewById(R.id.my_context);
			viewHolder.my_content = (TextView) convertView
					.findViewById(R.id.my_content);
			viewHolder.contentplanBtn = (LinearLayout) convertView
					.findViewById(R.id.contentplan);
			viewHolder.commentcontentBtn = (LinearLayout) convertView
					.findViewById(R.id.commentcontent);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			// A stored URL equal to the bare image host prefix, after trimming, is treated as no
			// avatar and shows default_icon; any other value is loaded.
			if (!Global.getInstance().getImageurl().trim().equals("http://img.appvendor.example/"))
				ImageUtil.setImageSource(viewHolder.head_img,
						Global.getInstance().getImageurl()); // 设置ImageView
			else
				// 设置ImageView
				viewHolder.head_img
						.setImageResource(R.drawable.default_icon);
			// Every row shows the same name, taken from Global and not from the item.
			viewHolder.my_name.setText(Global.getInstance().getName());
			viewHolder.my_time.setText(jsonObject.getString("time"));
			// The object name appears twice: inside the participation sentence and after a "> "
			// marker in my_content.
			viewHolder.my_participation.setText("参与  "
					+ jsonObject.getString("objectName") + " 讨论");
			viewHolder.my_context.setText(jsonObject.getString("context"));
			viewHolder.my_content.setText("> "
					+ jsonObject.getString("objectName"));
			viewHolder.contentplanBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Dispatches on the string objectType. "10" opens the brand page with
						// "brandId", "20" opens goods details with "goodsId" and "goodsName", and
						// "40" opens information details with "infoId". For any other value the
						// tap does nothing. objectType is read again in each branch, so "40" is
						// looked up three times.
						if(jsonObject.getString("objectType").equals("10")){
							String id=jsonObject.getString("objectId");
							Intent intent = new Intent(mContext,BrandPavActivity.class);
							Bundle bundel = new Bundle();
							bundel.putString("brandId", id);
							intent.putExtras(bundel);
							mContext.startActivity(intent);
						}else if(jsonObject.getString("objectType").equals("20")){
							String id=jsonObject.getString("objectId");
							String name=jsonObject.getString("objectName");
							Intent intent = new Intent(mContext,GoodsDetailsActivity.class);
							Bundle bundel = new Bundle();
							bundel.putString("goodsId", id);
							bundel.putString("goodsName", name);
							intent.putExtras(bundel);
							mContext.startActivity(intent);
						}else if(jsonObject.getString("objectType").equals("40")){
							String id=jsonObject.getString("objectId");
							Intent intent = new Intent(mContext,InformationDetailsActivity.class);
							Bundle bundel = new Bundle();
							bundel.putString("infoId", id);
							intent.putExtras(bundel);
							mContext.startActivity(intent);
						}
					} catch (JSONException e) {
						Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}

				}
			});
			viewHolder.commentcontentBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Every extra is read before startActivity, so one missing key, including
						// "id" in the Global user object, shows a toast and no screen opens.
						Intent intent = new Intent(mContext,InvestCommentAnswerActivity.class);
						Bundle bundel = new Bundle();
						bundel.putString("rootId", jsonObject.getString("sourceId"));
						bundel.putString("content",AnalysisHtml.TakeMessageOther(jsonObject.getString("context").toString()));
						bundel.putString("time",jsonObject.getString("time").toString());
						bundel.putString("name", Global.getInstance().getName());
						bundel.putString("userImg",Global.getInstance().getImageurl());
						// count is always sent as "0", and rootId takes the item's "sourceId".
						bundel.putString("count","0");
						bundel.putString("userId",Global.getInstance().getUserObject().getString("id"));
						bundel.putString("objectType", jsonObject.getString("objectType").toString());
						bundel.putString("objectId",jsonObject.getString("objectId").toString());
						intent.putExtras(bundel);
						mContext.startActivity(intent);
					} catch (JSONException e) {
						Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}
			});
			}catch (JSONException e) {
				// Reached when time, objectName or context is missing; any listener after the
				// failing read is not set on this bind.
				Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
		
		return convertView;
	}

	/**
	 * Caches the eight row views for reuse across recycled rows.
	 */
	class ViewHolder {
		public CircularImage head_img;
		public LinearLayout contentplanBtn;
		public LinearLayout commentcontentBtn;
		public TextView my_name;
		public TextView my_time;
		public TextView my_participation;
		public TextView my_context;
		public TextView my_content;
	}
}
