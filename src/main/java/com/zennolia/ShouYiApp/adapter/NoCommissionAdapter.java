/*
 * Lists commission entries from JSONObject rows, each showing a time and an amount with a yuan
 * sign. Rows are recycled through a ViewHolder kept in the view tag. A null entry leaves the row's
 * views untouched, and a missing key shows a short error toast.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoCommissionAdapter extends BaseAdapter {

	private int listItemLayout;
	private Context mContext;
	private List<JSONObject> data;
	

	public NoCommissionAdapter(Context context, List data, int listItemLayout) {
		this.mContext = context;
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
		JSONObject json = data.get(position);
		// 判断是否需要缓存
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			
			vh.titleoneText = (TextView)convertView.findViewById(R.id.titleone);
			vh.titletwoText = (TextView)convertView.findViewById(R.id.titletwo);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		
		
		if(json!=null){
			
			try{

				// getString throws JSONException when the key is absent. "time" is set first, so a
				// missing "value" still leaves the new time shown. For example, a value of "12.5"
				// appears as "￥12.5".
				vh.titleoneText.setText(json.getString("time"));
				vh.titletwoText.setText("￥"+json.getString("value"));
				
			}catch(JSONException e){
				// One toast is raised for each failing bind, so scrolling past several bad rows
				// shows several toasts.
				Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
			
		}
		
		
		return convertView;
	}
	
	

	class ViewHolder {
		public TextView titleoneText;
		public TextView titletwoText;
		
	}

	


}
