/*
 * Lists tags from JSONObject rows, each shown as its name wrapped in hash marks. getView recycles
 * rows through a ViewHolder kept in the view tag and shows a short error toast when a row has no
 * "name".
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TagAdapter extends BaseAdapter {

	private int listItemLayout;
	private Context mContext;
	private List<JSONObject> data;
	

	public TagAdapter(Context context, List data, int listItemLayout) {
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
		// The id is the position, so it is not stable when the list changes.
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
			vh.classes_text = (TextView)convertView.findViewById(R.id.classes_text);
			vh.tagBtn = (LinearLayout)convertView.findViewById(R.id.tagBtn);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		try{

			// The name is framed on both sides, so "sale" shows as "#sale#". If the key is
			// missing, getString throws before setText runs, so the text is not changed by this
			// bind.
			vh.classes_text.setText("#"+json.getString("name")+"#");
			
		}catch(JSONException e){
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
		}
		
		return convertView;
	}
	
	

	class ViewHolder {
		private TextView classes_text;
		private LinearLayout tagBtn;
		}

}
