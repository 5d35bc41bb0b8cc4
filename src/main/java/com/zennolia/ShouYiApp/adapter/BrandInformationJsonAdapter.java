/*
 * Lists brand information items built from JSON objects, and each row shows a title, a background
 * image and a brand logo. Both images are loaded from the image host. Rows are recycled through a
 * ViewHolder kept in the view's tag. A missing key shows an error toast, and any field not yet set
 * keeps what a recycled row last showed.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.ImageUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandInformationJsonAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;
	
	public BrandInformationJsonAdapter(Context c, List d,int layout) {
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
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject  json = data.get(position);
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);// 外部传入的布局
			vh = new ViewHolder();
			vh.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
			vh.image_iv = (ImageView) convertView.findViewById(R.id.image_iv);
			vh.img_iv_bg = (ImageView) convertView.findViewById(R.id.image_iv_bg);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		try {
			// Fields are set in the order title, background, logo; a JSONException stops at the
			// first missing key and leaves the later views unchanged.
			vh.title_txt.setText(json.getString("title").toString());
			ImageUtil.setImageSource(vh.img_iv_bg, "http://img.appserver.example/" + json.getString("imgUrl").toString());
			// Every "_s" in the logo path is replaced by "_b" before loading, so "logo_s.png"
			// loads "logo_b.png"; a path without "_s" loads as given.
			ImageUtil.setImageSource(vh.image_iv, "http://img.appserver.example/" + json.getString("brandLogUrl").toString().replace("_s","_b"));
		} catch (JSONException e) {
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
		}
		return convertView;
	}

	class ViewHolder {
		public TextView title_txt;
		public ImageView image_iv;
		public ImageView img_iv_bg;
	}

}
