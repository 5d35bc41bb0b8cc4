package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.ImageUtil;

import java.util.HashMap;
import java.util.List;

public class BrandInformationAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Raw HashMap rows. A key is bound only when it is present.
	 */
	private List<HashMap> data;
	private int listItemLayout;
	
	public BrandInformationAdapter(Context c, List d,int layout) {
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
		HashMap  map = data.get(position);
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
		
		// A missing title clears the text, but a missing image key leaves the view untouched, so a
		// recycled row can still show the previous item's image. A key that is present with a
		// null value throws NullPointerException on toString.
		if(map.containsKey("title"))
			vh.title_txt.setText(map.get("title").toString());
		else
			vh.title_txt.setText("");
		
		if(map.containsKey("imgUrl"))
			ImageUtil.setImageSource(vh.img_iv_bg, "http://img.appserver.example/" + map.get("imgUrl").toString());
		
		// replace swaps every "_s", not just a suffix. "logo_s.png" becomes "logo_b.png", and
		// "a_s_s.png" becomes "a_b_b.png".
		if(map.containsKey("brandLogUrl"))
			ImageUtil.setImageSource(vh.image_iv, "http://img.appserver.example/" + map.get("brandLogUrl").toString().replace("_s","_b"));
		return convertView;
	}

	class ViewHolder {
		public TextView title_txt;
		public ImageView image_iv;
		public ImageView img_iv_bg;
	}

}
