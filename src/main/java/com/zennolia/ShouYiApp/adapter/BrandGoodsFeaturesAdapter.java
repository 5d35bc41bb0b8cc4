/*
 * Backs a list directly with a JSONArray of feature entries, and each row shows one entry's name
 * and image in the layout's first slot. getItem and getView both read the array by index and
 * swallow JSON failures: getItem returns null, and getView falls back to an empty object. The
 * ViewHolder in the view's tag caches child views so recycled rows skip the lookups.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.ImageUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandGoodsFeaturesAdapter extends BaseAdapter {
	private Context mContext;
	private JSONArray data;
	private int listItemLayout;
	
	public BrandGoodsFeaturesAdapter(Context c, JSONArray d,int layout) {
		this.mContext = c;
		this.data = d;
		this.listItemLayout = layout;
	}

	public int getCount() {
		// The row count comes from the array's own length, so the array passed in, not a copy,
		// decides how many rows exist.
		return data.length();
	}

	/**
	 * Returns null when the entry at position is not a JSON object, so callers must check the
	 * result before using it.
	 */
	public JSONObject getItem(int position) {
		JSONObject list = null;
		try {
			list = data.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// If reading the entry fails, map1 stays an empty object. getString below then throws; the
		// row's image is then cleared and its title shows the name if there is one, else nothing.
		JSONObject  map1 = new JSONObject(); 
		try {
			map1=  data.getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		 
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);// 外部传入的布局
			vh = new ViewHolder();
			
			vh.layout1 = (LinearLayout)convertView.findViewById(R.id.layout1);
			vh.title_txt1 = (TextView) convertView.findViewById(R.id.title_txt1);
			vh.img_iv1 = (ImageView) convertView.findViewById(R.id.image_iv1);
			vh.layout2 = (LinearLayout)convertView.findViewById(R.id.layout2);
			vh.title_txt2 = (TextView) convertView.findViewById(R.id.title_txt2);
			vh.img_iv2 = (ImageView) convertView.findViewById(R.id.image_iv2);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		if (map1!=null){
			vh.layout1.setVisibility(View.VISIBLE);
			
			try{
				// name is set before img is read, so a missing img keeps the title; the catch then
				// sets it again with optString and clears the image, so a recycled row shows no
				// stale picture.
				vh.title_txt1.setText(map1.getString("name").toString());
				ImageUtil.setImageSource(vh.img_iv1, "http://img.appserver.example/" + map1.getString("img").toString());
			}catch(Exception e){
				e.printStackTrace();
				vh.title_txt1.setText(map1.optString("name"));
				vh.img_iv1.setImageDrawable(null);
			}
		}else{
			vh.layout1.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	class ViewHolder {
		
		public LinearLayout layout1;
		public LinearLayout layout2;
		public LinearLayout layout3;
		
		public TextView title_txt1;
		public TextView desc_txt1;
		public ImageView img_iv1;
		
		public TextView title_txt2;
		public TextView desc_txt2;
		public ImageView img_iv2;
		
		public TextView title_txt3;
		public TextView desc_txt3;
		public ImageView img_iv3;
	}

}
