/*
 * Shows every brand in the list inside the nested GridView of a single row, reusing the
 * category-row layout with its header hidden. On each bind the whole list backs a new
 * ClassesAdapter. Tapping a brand opens BrandPavActivity with that brand's "id" as "brandId".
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
import com.zennolia.ShouYiApp.activity.invest.BrandPavActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GridViewListsAdapter extends BaseAdapter{
	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;
	/**
	 * Replaced on each getView, so only the latest nested adapter is held.
	 */
	private ClassesAdapter classesadapter;

	public GridViewListsAdapter(Context c, List list, int layout) {
		mContext = c;
		data = list;
		listItemLayout = layout;
	}

	@Override
	public int getCount() {
		// One row holding every brand in its grid, none when there are no brands; getItem and
		// getItemId return fixed placeholders.
		return data.isEmpty() ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// getCount is at most 1, so position is always 0 and this reads the first brand.
		final JSONObject json = data.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			//获得控件
			holder = new ViewHolder();
			
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.numberText = (TextView) convertView.findViewById(R.id.number);
			holder.classesgridview = (GridView) convertView.findViewById(R.id.classesgridview);
			// The transparent selector is set once per inflated grid and kept when the view is
			// reused.
			holder.classesgridview.setSelector(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
			holder.titleBtn = (RelativeLayout) convertView.findViewById(R.id.title);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
			
			// The list is passed as it is, so the grid's position matches an index into the list
			// and the click handler below can look the brand up directly, e.g. tapping the fourth
			// cell opens the brand at index 3.
			classesadapter = new ClassesAdapter(mContext, data,
					R.layout.class_item);
			holder.classesgridview.setAdapter(classesadapter);

			holder.classesgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					JSONObject object = data.get(position);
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
			// Hidden on every bind, so the header never shows, and it is not given a click
			// listener here.
			holder.titleBtn.setVisibility(View.GONE);
			
		return convertView;
	}
	class ViewHolder {
		public TextView nameText;
		public TextView numberText;

		public GridView classesgridview;

		public RelativeLayout titleBtn;
	}
}
