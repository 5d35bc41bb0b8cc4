/*
 * Binds a list of JSONObject comments to inflated rows showing avatar, poster name, time, body
 * text, an optional tag, the related object name and a reply count. getView reuses recycled views
 * through a ViewHolder tag, fills the fields from the JSON, and attaches two click handlers that
 * capture that row's JSONObject. One handler opens a detail screen chosen by "objectType"; the
 * other opens InvestCommentAnswerActivity with the comment's fields in a Bundle. A JSONException
 * while binding or clicking shows a short error Toast.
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

/**
 * 投资社区评论列表
 */
public class InvestCommentAdapter extends BaseAdapter{
	
	//自定义控件集合  
	class ViewHolder{  
		public ImageView  headimg;    //用户头像
		public TextView nameText;     //用户名
		public TextView timeText;     // 评论时间
		public TextView contentText;  //评论内容
		public TextView typeText;  //评论标签
		public TextView typecontentText;  //评论相关内容
		public TextView resourceText;
		public TextView commmentnumberText;
		public LinearLayout resourceBtn;
		public LinearLayout commentplanBtn;
		
	}  
	   
	    
	/**
	 * Each element must carry every key getView reads, since JSONObject.getString throws when a
	 * key is absent.
	 */
	private List<JSONObject> data;  
	private int listItemLayout;
	private Context mContext;
	
	public InvestCommentAdapter(Context c,List listData, int listItemLayout) {
		this.mContext = c;
		this.data = listData;  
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
		ViewHolder holder=null;  
		// Declared final so the click listeners below capture this row's object; a recycled view
		// gets new listeners on each bind, replacing those of the item it showed before.
		final JSONObject json =this.data.get(position);
		
		
		if (convertView == null) {
			convertView = View.inflate(mContext, this.listItemLayout, null);
			holder = new ViewHolder();  
			holder.headimg=(ImageView) convertView.findViewById(R.id.headimg);
			holder.nameText=(TextView) convertView.findViewById(R.id.name);
			holder.timeText=(TextView) convertView.findViewById(R.id.time);
			holder.contentText=(TextView) convertView.findViewById(R.id.content);
			holder.typecontentText=(TextView) convertView.findViewById(R.id.typecontent);
			holder.resourceText=(TextView) convertView.findViewById(R.id.resource);
			holder.commmentnumberText=(TextView) convertView.findViewById(R.id.commmentnumber);
			holder.typeText=(TextView) convertView.findViewById(R.id.type);
			holder.resourceBtn=(LinearLayout) convertView.findViewById(R.id.resourceBtn);
			holder.commentplanBtn=(LinearLayout) convertView.findViewById(R.id.commentplan);
				
			
			convertView.setTag(holder); 
		}else {  
	           holder = (ViewHolder)convertView.getTag();
	     }
		
		// getString throws on the first missing key, which shows the Toast and leaves the fields
		// after that point unset for this bind.
		try {
			// 设置数据
			if(!json.getString("userImg").toString().trim().equals("")){
				// A blank userImg (after trim) falls back to the bundled default icon; otherwise
				// the stored value is appended to a fixed image host prefix and loaded through
				// ImageUtil.
				ImageUtil.setImageSource(holder.headimg, "http://img.example/" + json.getString("userImg").toString());
			}else{
				//默认显示图片
				holder.headimg.setImageResource(R.drawable.default_icon);
			}
			 
			holder.nameText.setText(json.getString("name").toString());
			holder.timeText.setText(json.getString("time").toString());
			// AnalysisHtml splits the content string: TakeMessageOther supplies the body shown
			// here, and TakeMessage supplies the tag label used below.
			holder.contentText.setText(AnalysisHtml.TakeMessageOther(json.getString("content").toString()));
			// An empty tag hides typeText with GONE so it takes no space; VISIBLE is set again
			// because a recycled row may have been hidden.
			if(!AnalysisHtml.TakeMessage(json.getString("content").toString()).equals("")){
				holder.typeText.setVisibility(View.VISIBLE);
				holder.typeText.setText(AnalysisHtml.TakeMessage(json.getString("content").toString()));
			}else{
				//隐藏标签
				holder.typeText.setVisibility(View.GONE);
			}
			
			holder.typecontentText.setText("相关:" +json.getString("objName").toString());
			// Only objectType "10" gets a source line; other types clear it so a recycled row does
			// not keep an earlier one.
			if(json.getString("objectType").trim().equals("10")){
				holder.resourceText.setText("来自" +json.getString("objName").toString());
			}else{
				holder.resourceText.setText("");
			}
			holder.commmentnumberText.setText("评论("+json.getString("count").toString()+")");
			// The three checks are independent ifs: "40", "20" and "10" open information details,
			// goods details and the brand page, each with the id key that page reads, and any
			// other value does nothing on tap.
			holder.resourceBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					try {
						if(json.getString("objectType").equals("40")){
							Intent intent = new Intent(mContext,
									InformationDetailsActivity.class);
							 Bundle bundel = new Bundle(); 
							 bundel.putString("infoId", json.getString("infoId")); 
							 intent.putExtras(bundel);
							mContext.startActivity(intent);	
						}
						if(json.getString("objectType").equals("20")){
							Intent intent = new Intent(mContext,
									GoodsDetailsActivity.class);
							 Bundle bundel = new Bundle(); 
							 bundel.putString("goodsId", json.getString("goodsId")); 
							 bundel.putString("goodsName", json.getString("objName")); 
							 intent.putExtras(bundel);
							mContext.startActivity(intent);							
						}
						if(json.getString("objectType").equals("10")){
							Intent intent = new Intent(mContext,
									BrandPavActivity.class);
							 Bundle bundel = new Bundle(); 
							 bundel.putString("brandId", json.getString("brandId")); 
							 intent.putExtras(bundel);
							mContext.startActivity(intent);	
						}
					} catch (JSONException e) {
						Toast.makeText(mContext, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}	
				}
			});
			
			// Sends the comment's id as rootId together with its display fields, so the answer
			// screen can show the comment; the poster id goes under the key userId and the tag
			// under "type".
			holder.commentplanBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					try {
						Intent intent = new Intent(mContext,
								InvestCommentAnswerActivity.class);
						 Bundle bundel = new Bundle(); 
						 bundel.putString("rootId", json.getString("id")); 
						 bundel.putString("content", AnalysisHtml.TakeMessageOther(json.getString("content").toString()));
						 bundel.putString("type", AnalysisHtml.TakeMessage(json.getString("content").toString()));
						 bundel.putString("time", json.getString("time").toString());
						 bundel.putString("name", json.getString("name").toString());
						 bundel.putString("userImg", "http://img.example/" + json.getString("userImg").toString());
						 bundel.putString("count", json.getString("count").toString());
						 bundel.putString("userId", json.getString("poster").toString());
						 bundel.putString("objectType", json.getString("objectType").toString());
						 bundel.putString("objectId", json.getString("objectId").toString());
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
		return convertView;
	}


}
