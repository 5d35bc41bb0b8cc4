/*
 * Binds a list of HashMap rows to inflated list items, showing each row's "title" and "descption"
 * values in two TextViews. getView inflates the layout passed to the constructor only when the
 * list supplies no recycled view, and caches both TextViews in a ViewHolder stored as the view's
 * tag so later binds skip findViewById.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

import java.util.HashMap;
import java.util.List;

public class InfoAdapter extends BaseAdapter{
	
	//自定义控件集合  
	class ViewHolder{  
		public TextView title_txt;
		public TextView desc_txt;
	}  
	   
	    
	/**
	 * Holds the caller's list reference itself, so the count and the items follow whatever that
	 * list contains when the list view asks.
	 */
	private List<HashMap> data;  
	private int listItemLayout;
	private Context mContext;
	
	public InfoAdapter(Context c,List listData, int listItemLayout) {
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
		// Row ids are just positions, so an id moves to another row when rows are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;  
		HashMap map=this.data.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext, this.listItemLayout, null);
			holder = new ViewHolder();  
			holder.title_txt=(TextView) convertView.findViewById(R.id.title_txt);
			holder.desc_txt=(TextView) convertView.findViewById(R.id.desc_txt);
			
			convertView.setTag(holder); 
		}else {  
	           holder = (ViewHolder)convertView.getTag();
	     }
		
		// 设置数据
		if(map.containsKey("title")){
			// A missing title clears the text, because a recycled view would otherwise keep the
			// title of the item it showed before.
			String name=map.get("title").toString();
			holder.title_txt.setText(name);
		}else{
			holder.title_txt.setText("");
		}
		
		
		// The key is spelled "descption" as it stands. A row without it gets an empty desc_txt,
		// so a recycled row does not keep the previous item's text.
		if(map.containsKey("descption")){
			holder.desc_txt.setText(map.get("descption").toString());
		}else{
			holder.desc_txt.setText("");
		}
		
		return convertView;
	}


}
