/*
 * Fills rows from Entity objects by reading each entity's JSONObject: name, price, end date, rank,
 * logo, a badge and an optional auto-invest hint. Each row is made to open
 * MyAgreementDetailsActivity for its id. getView caches widgets in a ViewHolder kept in the view
 * tag, then clears the widgets that depend on later JSON keys. It fills them inside one try block.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.my.MyAgreementDetailsActivity;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

import org.json.JSONObject;

public class MyAgreementLoadingAdapter extends BaseAdapter {
	/**上下文*/
	private Context mContext;
	
	/**列表项布局*/
	private int listItemLayout;
	
	/**列表项数据*/
	private List<Entity> data;

	
	public MyAgreementLoadingAdapter(Context c, List<Entity> data,int listItemLayout) {
		mContext = c;
		this.data=data;
		this.listItemLayout=listItemLayout;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}
	
	private int currentPosition;
	public int getCurrentPosition() {
		return currentPosition;
	}
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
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
		// The JSON is final because the click listener created below captures it and reads the id
		// when the row is tapped.
		final JSONObject json = data.get(position).getJson();
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			viewHolder = new ViewHolder();
			viewHolder.name_txt = (TextView) convertView.findViewById(R.id.name_txt);
			viewHolder.price_txt = (TextView) convertView.findViewById(R.id.price_txt);
			viewHolder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
			viewHolder.rank_txt = (TextView) convertView.findViewById(R.id.rank_txt);
			viewHolder.logo_iv = (ImageView) convertView.findViewById(R.id.logo_iv);
			viewHolder.invest_first=(ImageView) convertView.findViewById(R.id.invest_first);

			viewHolder.tv_home_tab_item_state_txt=(TextView) convertView.findViewById(R.id.tv_home_tab_item_state_txt);
			viewHolder.btn_home_tab_item_autoinvest=(RelativeLayout) convertView.findViewById(R.id.btn_home_tab_item_autoinvest);
			viewHolder.ll_list_item=(LinearLayout)convertView.findViewById(R.id.ll_list_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// Views are set in order. An exception stops at the failing key, and the views after it
		// stay cleared.
		viewHolder.price_txt.setText("");
		viewHolder.time_txt.setText("");
		viewHolder.rank_txt.setText("");
		viewHolder.logo_iv.setImageDrawable(null);
		viewHolder.ll_list_item.setOnClickListener(null);
		try {
			// Badge choice: "1" shows the first-investment icon, "2" the double-earnings icon, and
			// anything else makes the badge INVISIBLE, which keeps its space in the layout, unlike
			// GONE.
			String isfirst = Util.GetJosnString(json, "isfirst");
			if (isfirst.equals("1")) {
				viewHolder.invest_first.setImageResource(R.drawable.fistinvestment_icon);
				viewHolder.invest_first.setVisibility(View.VISIBLE);
			}else if (isfirst.equals("2")){
				viewHolder.invest_first.setImageResource(R.drawable.doubleearnings);
				viewHolder.invest_first.setVisibility(View.VISIBLE);
			}
			else{
				viewHolder.invest_first.setVisibility(View.INVISIBLE);

			}
			viewHolder.name_txt.setText(json.getString("name"));
			// The hint needs all three conditions: an "auto" key, its value "1", and isfirst not
			// "1". For example, isfirst "2" with auto "1" shows both the badge and the hint, while
			// isfirst "1" hides the hint.
			if (json.has("auto")&&XmlUtils.GetJosnString(json, "auto").equals("1")&&!isfirst.equals("1")) {
				viewHolder.btn_home_tab_item_autoinvest.setVisibility(View.VISIBLE);
				viewHolder.tv_home_tab_item_state_txt.setText(XmlUtils.GetJosnString(json, "auto_desc"));
			}else{
				viewHolder.btn_home_tab_item_autoinvest.setVisibility(View.GONE);
			}
			// getDouble throws if price is missing or not numeric, which skips the rest of the row
			// through the catch. The formatted amount gets the ￥ prefix, and the end date gets the
			// （到期） suffix.
			viewHolder.price_txt.setText("￥"+Util.formatToDouble(json.getDouble("price")));
			viewHolder.time_txt.setText(json.getString("endDt")+"（到期）");
			viewHolder.rank_txt.setText(json.getString("rank"));
			// The logo address is a fixed host prefix followed by log_url.
			ImageUtil.setImageSource(viewHolder.logo_iv, "http://img.asset-host.example/"+json.getString("log_url"));
			// The listener opens the details screen with type "nopay" and the entity's id in the
			// extras. It replaces the null listener set above, so a row whose JSON fails earlier
			// stays unclickable.
			viewHolder.ll_list_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							MyAgreementDetailsActivity.class);
					Bundle bundel = new Bundle();
					bundel.putString("type", "nopay");
					bundel.putString("id",
							XmlUtils.GetJosnString(json, "id"));
					intent.putExtras(bundel);
					mContext.startActivity(intent);
    				
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	/**listitem 容器*/          
	class ViewHolder{
		public TextView name_txt;
		public TextView time_txt;
		public TextView price_txt;				
		public ImageView logo_iv;
		public TextView rank_txt;
		public ImageView invest_first;
		public TextView tv_home_tab_item_state_txt;//自动投标提示
		public RelativeLayout btn_home_tab_item_autoinvest;//自动投标提示
		public LinearLayout ll_list_item;
	}
	
	
}
