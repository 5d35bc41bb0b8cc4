/*
 * Binds JSON brand categories to recycled rows, each with a header and a nested GridView of that
 * category's brands. Every bind builds a new ClassesAdapter over a list copied from the "brands"
 * array and replaces both click handlers. A brand tap opens BrandPavActivity with that brand's
 * "id" as "brandId". A header tap opens InformationBrandClassDetialsActivity with the category's
 * "id" and "name". JSON errors are reported with a toast.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.info.InformationBrandClassDetialsActivity;
import com.zennolia.ShouYiApp.activity.invest.BrandPavActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌馆[品牌列表适配器]
 * 
 */
public class GridViewListAdapter extends BaseAdapter {
	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;
	/**
	 * Holds only the nested adapter built by the latest getView; each bind overwrites it.
	 */
	private ClassesAdapter classesadapter;

	public GridViewListAdapter(Context c, List list, int layout) {
		mContext = c;
		data = list;
		listItemLayout = layout;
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

		ViewHolder holder;

		if (convertView == null) {

			convertView = View.inflate(mContext, listItemLayout, null);
			/** 获得控件 **/
			holder = new ViewHolder();

			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.numberText = (TextView) convertView
					.findViewById(R.id.number);
			holder.classesgridview = (GridView) convertView
					.findViewById(R.id.classesgridview);
			// The transparent selector is set once per inflated grid and stays with the recycled
			// view.
			holder.classesgridview
					.setSelector(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));// 去除黄色点击背景
			holder.titleBtn = (RelativeLayout) convertView
					.findViewById(R.id.title);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any missing key aborts the rest of this block, including the new adapter and the
		// listeners, so a recycled row keeps the previous category's grid and click targets.
		try {
			holder.nameText.setText(json.getString("name"));
			// The count is shown as given with the brand suffix; it is not checked against the
			// array length.
			holder.numberText.setText(json.getString("count") + "个品牌");

			JSONArray jsonarray = json.getJSONArray("brands");
			// Final and built per bind so that the click listener indexes the same brands the grid
			// shows: grid position 2 opens the third entry of "brands".
			final List<JSONObject> list = new ArrayList<JSONObject>();
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsobj = jsonarray.getJSONObject(i);
				list.add(jsobj);
			}
			classesadapter = new ClassesAdapter(mContext, list,
					R.layout.class_item);
			holder.classesgridview.setAdapter(classesadapter);

			holder.classesgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					JSONObject object = list.get(position);
					try {
						String id = object.getString("id");

						Intent intent = new Intent(mContext,
								BrandPavActivity.class);
						Bundle bundel = new Bundle();
						bundel.putString("brandId", id);
						intent.putExtras(bundel);
						mContext.startActivity(intent);

					} catch (JSONException e) {
						Toast.makeText(mContext, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();

					}

				}
			});
			// The header listener reads "id" and "name" only when tapped, so a key missing at that
			// point shows the toast instead of starting the activity.
			holder.titleBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						String id = json.getString("id");
						String name = json.getString("name");
						Intent intent = new Intent(mContext,
								InformationBrandClassDetialsActivity.class);
						Bundle bundel = new Bundle();
						bundel.putString("id", id);
						bundel.putString("name", name);
						intent.putExtras(bundel);
						mContext.startActivity(intent);
					} catch (JSONException e) {
						Toast.makeText(mContext, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

		} catch (JSONException e1) {
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT)
					.show();
		}
		return convertView;
	}

	class ViewHolder {
		public TextView nameText;
		public TextView numberText;

		public GridView classesgridview;

		public RelativeLayout titleBtn;
	}

}
