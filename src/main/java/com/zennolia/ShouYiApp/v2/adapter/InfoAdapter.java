/*
 * Shows a list of JSONObject entries as rows with a title and a background image. Each row reads
 * the title and img_url keys, loads the image through util.ImageUtil into the background view, and
 * hides the other image view. When a key is missing, a toast asks the user to contact support, and
 * the steps after the failing read leave the row's earlier content in place.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.v2.AppContext;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoAdapter extends BaseAdapter {
	private Context mContext;// 运行上下文
	private int listItemLayout;
	private List<JSONObject> data;// 数据集合

	/**
	 * 初始化数据
	 */
	public InfoAdapter(Context c, List data, int listItemLayout) {
		mContext = c;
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
		// 列表的子项布局
		JSONObject json = data.get(position);
		ViewHolder vh;
		// The three views are looked up once per inflated row and kept in the holder for recycled
		// rows.
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
			vh.image_iv = (ImageView) convertView.findViewById(R.id.image_iv);
			vh.img_iv_bg = (ImageView) convertView.findViewById(R.id.image_iv_bg);
			convertView.setTag(vh);// 设置标签，方便获取数据
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// getString throws JSONException for an absent key, which skips the rest of this block. A
		// missing title leaves the whole row unchanged.
		try {
			vh.title_txt.setText(json.getString("title").toString());
			ImageUtil.setImageSource(vh.img_iv_bg, "http://img.sample-shop.example/"+json.getString("img_url").toString());
			// image_iv is hidden on every bind, so only the background image shows.
			vh.image_iv.setVisibility(View.GONE);
		} catch (JSONException e) {
			AppContext.showToast("获取服务信息异常，请联系客服人员");
		}
		return convertView;
	}

	class ViewHolder {

		public ImageView image_iv;
		public ImageView img_iv_bg;
		public TextView title_txt;
	}
}
