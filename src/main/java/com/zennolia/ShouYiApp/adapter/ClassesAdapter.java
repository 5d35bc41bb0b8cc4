/*
 * Binds a list of JSONObject items to rows of the given layout. Each row shows an image, loaded
 * from the fixed image host plus the item's "img" path, and the item's "name" cut at its first
 * full-width opening parenthesis. Rows are recycled through ViewHolder tags. The list is kept by
 * reference, so the caller's changes appear after a data-set refresh.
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

public class ClassesAdapter extends BaseAdapter {
	/**
	 * Kept by reference, not copied; each element must be a JSONObject, because getView casts it
	 * to one.
	 */
	private List<JSONObject> data;//数据

	private int listItemLayout;//布局文件
	private Context mContext; //Activity;
	public ClassesAdapter(Context c, List data, int listItemLayout) {
		this.mContext = c;
		this.data = data;
		this.listItemLayout=listItemLayout;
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

		ViewHolder ViewHolder = null;
		JSONObject jsonObject = this.data.get(position);
		if (convertView == null) {
			convertView = View.inflate(this.mContext, this.listItemLayout,null);

			ViewHolder = new ViewHolder();
			ViewHolder.classes_text = (TextView) convertView
					.findViewById(R.id.classes_text);
			ViewHolder.classes_image = (ImageView) convertView
					.findViewById(R.id.classes_image);
			convertView.setTag(ViewHolder);
		} else {
			ViewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			ImageUtil.setImageSource(ViewHolder.classes_image, "http://img.appvendor.example/" + jsonObject.getString("img")); //设置ImageView
			String patternstr="（";
			String name=jsonObject.getString("name");
			// The regex removes everything from the first （ to the end, so "Apple（Red）" becomes
			// "Apple"; a name without （ stays unchanged.
			name=name.replaceAll(patternstr + ".*", "");
			ViewHolder.classes_text.setText(name);
		} catch (JSONException e) {
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
		}
		return convertView;
	}
	/**
	 * Caches the row's views in the row tag, so recycled rows skip findViewById.
	 */
	class ViewHolder { 
		private ImageView classes_image;
		private TextView classes_text;
	}
}
