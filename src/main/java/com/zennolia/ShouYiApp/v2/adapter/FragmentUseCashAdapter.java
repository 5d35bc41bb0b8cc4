/*
 * Binds a list of Entity records, each wrapping a JSONObject, into rows of a layout the caller
 * chooses. getView reads the brand logo, brand name, coupon price and use time from each record's
 * JSON and writes them into a ViewHolder cached on the row, so a recycled row only needs its
 * fields refreshed. The adapter keeps the caller's list reference, so later edits to that list are
 * what getCount and getView see.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

import org.json.JSONObject;

public class FragmentUseCashAdapter extends BaseAdapter {
	
	private Context mContext;// 运行上下文
	/**
	 * Layout resource inflated for each row. It must contain the five ids looked up in getView, or
	 * those lookups yield null.
	 */
	private int listItemLayout;
	private List<Entity> data;// 数据集合
	/**
	 * Only stored and returned by its getter and setter; getView never reads it.
	 */
	private int currentPosition;// 记录当前点击按钮的位置
	
	/**
	 * 初始化数据
	 * @param c
	 * @param data
	 * @param listItemLayout
	 */
	public FragmentUseCashAdapter(Context c, List<Entity> data,int listItemLayout){
		mContext = c;
		this.data = data;
		this.listItemLayout=listItemLayout;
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

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Entity entity = data.get(position);
		JSONObject entityJson = entity.getJson();
		// 列表的子项布局
		ViewHolder vh;
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the row root's XML layout params
			// without adding the row to the parent here; the list view adds it itself.
			convertView = LayoutInflater.from(mContext).inflate(listItemLayout,parent, false);
			vh = new ViewHolder();
			vh.iv_usecash_fragment_image = (ImageView) convertView.findViewById(R.id.iv_usecash_fragment_image);
			vh.tv_usecash_fragment_name = (TextView) convertView.findViewById(R.id.tv_usecash_fragment_name);
			vh.tv_usecash_fragment_trip = (TextView) convertView.findViewById(R.id.tv_usecash_fragment_trip);
			vh.tv_usecash_fragment_price = (TextView) convertView.findViewById(R.id.tv_usecash_fragment_price);
			vh.tv_usecash_fragment_time = (TextView) convertView.findViewById(R.id.tv_usecash_fragment_time);
			convertView.setTag(vh);// 设置标签，方便获取数据
		} else {
			// A recycled row carries the holder set at its first inflation, so no view lookups run
			// again.
			vh = (ViewHolder) convertView.getTag();
		}
		// Every shown field is rewritten on each call, because a recycled row still holds the
		// previous record's values.
		ImageUtil.setImage(vh.iv_usecash_fragment_image, XmlUtils.GetJosnString(entityJson, "shopbrandLogo"));
		vh.tv_usecash_fragment_name.setText(XmlUtils.GetJosnString(entityJson, "shopbrandName"));
		vh.tv_usecash_fragment_price.setText(XmlUtils.GetJosnString(entityJson, "couponPrice"));
		vh.tv_usecash_fragment_time.setText("使用时间："+XmlUtils.GetJosnString(entityJson, "useDt"));
		return convertView;
	}

	class ViewHolder {
		public  ImageView iv_usecash_fragment_image;
		public  TextView tv_usecash_fragment_name;
		public  TextView tv_usecash_fragment_trip;
		public  TextView tv_usecash_fragment_price;
		public  TextView tv_usecash_fragment_time;
	}
	
}
