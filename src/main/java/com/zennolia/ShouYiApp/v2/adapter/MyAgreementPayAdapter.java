/*
 * Binds a list of agreement entities into rows, one JSON object per row: name, formatted price,
 * finish date, a yearly figure scaled to a whole number, a state label, a logo and an optional
 * badge. getView reuses recycled rows through a ViewHolder stored as the view tag. It clears the
 * fields it fills, then binds inside one try block, so a malformed item leaves later fields blank
 * instead of failing the list. Tapping a row opens the agreement details screen with the item's
 * id. Binding the final row records that row's id, which callers read through getLastId.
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
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.my.MyAgreementDetailsActivity;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONObject;

public class MyAgreementPayAdapter extends BaseAdapter {
	private Context mContext;
	private List<Entity> data;
	/**
	 * Id of the item bound at the last position, updated by getView; it stays null until the last
	 * row has been bound once.
	 */
	private String lastId;
	/**
	 * Only stored and returned for callers; getView never reads it.
	 */
	private int currentPosition;
	private int listItemLayout;
	

	public MyAgreementPayAdapter(Context c, List<Entity> data, int listItemLayout) {
		mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	@Override
	public Entity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id shifts when items are inserted or removed before it.
		return position;
	}
	
	/**
	 * Holds the child views looked up once per inflated row, so recycled rows skip the
	 * findViewById calls.
	 */
	class ViewHolder {
		public LinearLayout ll_list_item;
		public TextView name_txt;
		public TextView price_txt;
		public TextView time_txt;
		public TextView rank_txt;
		public ImageView logo_iv;
		public TextView state_txt;
		public ImageView invest_first;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		final JSONObject json = data.get(position).getJson(); 
		ViewHolder vh = null;
		// A null convertView means there is no row to recycle; otherwise the holder saved as its
		// tag is reused, which assumes every convertView came from this adapter's layout.
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.ll_list_item = (LinearLayout)convertView.findViewById(R.id.ll_list_item);
			vh.name_txt = (TextView)convertView.findViewById(R.id.name_txt);
			vh.price_txt = (TextView)convertView.findViewById(R.id.price_txt);
			vh.time_txt = (TextView)convertView.findViewById(R.id.time_txt);
			vh.rank_txt = (TextView)convertView.findViewById(R.id.rank_txt);
			vh.logo_iv = (ImageView)convertView.findViewById(R.id.logo_iv);
			vh.state_txt = (TextView)convertView.findViewById(R.id.state_txt);
			vh.invest_first = (ImageView)convertView.findViewById(R.id.invest_first);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Runs every time the final row is drawn, including redraws, so lastId follows whichever
		// item is currently last.
		if(position == (getCount() - 1)){
			this.lastId = Util.GetJosnString(json, "id");
		}
		
		// Recycled rows still show the previous item's values; clearing them first keeps stale
		// text or images from staying visible when binding below stops early.
		vh.price_txt.setText("");
		vh.time_txt.setText("");
		vh.rank_txt.setText("");
		vh.state_txt.setText("");
		vh.logo_iv.setImageDrawable(null);
		// getString, getDouble and BigDecimal throw on a missing key or a non-numeric value.
		// Binding then stops there and every later field of this row is left blank.
		try {
			// The listener is attached before the getString and getDouble calls, so the row stays
			// clickable even when later fields fail to bind; the id is read from the captured JSON
			// at click time.
			vh.ll_list_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext ,MyAgreementDetailsActivity.class);
			    	Bundle bundel = new Bundle();
			        bundel.putString("type", "nopay");
			        bundel.putString("id", XmlUtils.GetJosnString(json, "id"));
			        intent.putExtras(bundel);
			        mContext.startActivity(intent);
				}
			});
			// "1" and "2" select one of two badge images; any other value hides the badge but
			// keeps its space, since INVISIBLE is used rather than GONE.
			String isfirst = Util.GetJosnString(json, "isfirst");
			if (isfirst.equals("1")) {
				vh.invest_first.setImageResource(R.drawable.fistinvestment_icon);
				vh.invest_first.setVisibility(View.VISIBLE);
			}else if(isfirst.equals("2")){
				vh.invest_first.setImageResource(R.drawable.doubleearnings);
				vh.invest_first.setVisibility(View.VISIBLE);
			} else {
				vh.invest_first.setVisibility(View.INVISIBLE);
			}
			vh.name_txt.setText(json.getString("name"));
			vh.price_txt.setText("￥"+ Util.formatToDouble(json.getDouble("price")));
			String finish_time = XmlUtils.GetJosnString(json, "finish_time");
			if(finish_time.equals("")){
				vh.time_txt.setText("");
			}else{
				// Keeps only the text before the first space, so a value with a date part and a
				// time part shows just the date, followed by the (完成) marker.
				vh.time_txt.setText(finish_time.split(" ")[0]+"   (完成)");
			}
			
			if(!json.getString("yearcome").equals("")){
				// BigDecimal keeps the decimal string exact and intValue then drops the fraction,
				// e.g. "0.0875" times 100 is 8.75, which shows as 8.
				vh.rank_txt.setText(new BigDecimal(json.getString("yearcome")).multiply(new BigDecimal(100)).intValue()+"");
			}else{
				vh.rank_txt.setText("0");
			}
			// An empty finish_time shows the fixed label 放弃; otherwise the server's stateName is
			// shown.
			if(XmlUtils.GetJosnString(json, "finish_time").equals("")){
				vh.state_txt.setText("放弃");
			}else{
				vh.state_txt.setText(json.getString("stateName"));
			}
			// The logo path from log_url is appended to a fixed image host prefix.
			ImageUtil.setImageSource(vh.logo_iv, "http://img.example/"+json.getString("log_url"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}

	
}
