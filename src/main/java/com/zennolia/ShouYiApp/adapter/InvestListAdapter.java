/*
 * Binds a list of JSON objects to rows that each show an image, a name and a count of investment
 * agreements, reusing row views through a ViewHolder. Image paths from the img field are prefixed
 * with a fixed image host before loading.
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

public class InvestListAdapter extends BaseAdapter{

	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;
	public InvestListAdapter(Context c, List list, int listItem) {
		mContext = c;
		data = list;
		listItemLayout = listItem;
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

		final JSONObject json = data.get(position);
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.imgImg = (ImageView) convertView.findViewById(R.id.img);
			vh.nameText = (TextView) convertView.findViewById(R.id.name);
			vh.numberText = (TextView) convertView.findViewById(R.id.number);
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// If img, name or count is missing, getString throws and the rest of this row is skipped.
		// Views not yet set keep what a recycled row showed before, and a short toast appears
		// instead. A count of "12" displays as "12份投资协议".
		try {
			ImageUtil.setImageSource(vh.imgImg, "http://img.invest.example/"+json.getString("img"));
			vh.nameText.setText(json.getString("name"));
			vh.numberText.setText(json.getString("count") + "份投资协议");
		} catch (JSONException e) {
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
		}

		return convertView;
	}

	class ViewHolder {
		public ImageView imgImg;
		public TextView nameText;
		public TextView numberText;
	}
}
