/*
 * Shows a grid of labelled entries from a list of JSON objects, each cell with an icon and a name,
 * and opens a WebActivity page when an icon is tapped. getView inflates the given layout only for
 * a new cell and caches the child views and the bound JSON in a ViewHolder. It then loads the icon
 * from labelSetIcon under a fixed host and sets the name from labelSetName. The tap listener is
 * attached only when a cell is first created, so it reads the item from the holder rather than
 * from a position.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.EarRankActivity;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;

import java.util.List;

import org.json.JSONObject;

public class InvestGoodGridViewListAdapter extends BaseAdapter{

	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;
	/**
	 * The list is raw and unchecked; each element must be a JSONObject, otherwise the assignment
	 * in getView fails with ClassCastException.
	 */
	public InvestGoodGridViewListAdapter(Context c, List list, int listItem) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final JSONObject json = data.get(position);
		final ViewHolder vh ;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();

			vh.gv_invest_goods_image = (ImageView) convertView
					.findViewById(R.id.gv_invest_goods_image);
			vh.gv_invest_goods_name = (TextView) convertView
					.findViewById(R.id.gv_invest_goods_name);
			vh.gv_invest_goods_mark = (ImageView) convertView
					.findViewById(R.id.gv_invest_goods_mark);
			vh.gv_invest_goods_ll =(LinearLayout)convertView.findViewById(R.id.gv_invest_goods_ll);
			// Created once per cell view and kept across recycling, so it must not capture the
			// json or position of this call, which would go stale.
			vh.gv_invest_goods_image.setOnClickListener(new View.OnClickListener(){


				@Override
				public void onClick(View v) {
					// vh.json is refreshed at the end of every getView, so this is the item the
					// cell currently shows.
					JSONObject json = vh.json;
					// When labelType is not 4, the page path comes from labelSetUrl appended to
					// the host; type 4 opens a fixed label list page with labelid=0 instead.
					if(Util.GetJosnInt(json,"labelType")!=4){
						Intent intent=new Intent(mContext,WebActivity.class);
						Bundle bundel=new Bundle();
						bundel.putString("url", "http://app.invest.example/"+Util.GetJosnString(json,"labelSetUrl"));
						bundel.putString("content", null);
						bundel.putString("title", "益投");
						intent.putExtras(bundel);
						mContext.startActivity(intent);
					}else if(Util.GetJosnInt(json,"labelType")==4){//大家惠 进入大家惠列表页面
						Intent intent=new Intent(mContext,WebActivity.class);
						Bundle bundel=new Bundle();
						bundel.putString("url", "http://app.invest.example/Wap_goodsLabel.do?labelid=0");
						bundel.putString("content", null);
						bundel.putString("title", "益投");
						intent.putExtras(bundel);
						mContext.startActivity(intent);
					}else{
						Intent intent=new Intent(mContext,EarRankActivity.class);
						Bundle b = new Bundle();
						b.putString("type","goods");
						b.putString("infotype", Util.GetJosnString(json, "labelSetId"));
						intent.putExtras(b);
						mContext.startActivity(intent);
					}

				}

			});
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}
        String itemImage = Util.GetJosnString(json, "labelSetIcon");
        String itemName = Util.GetJosnString(json, "labelSetName");

        ImageUtil.setImageSource(vh.gv_invest_goods_image, "http://app.invest.example/"+itemImage);
        vh.gv_invest_goods_name.setText(itemName);
        // Stored after binding so the click listener, which stays with this cell for every later
        // item it shows, acts on this item.
        vh.json = json;

		return convertView;
	}

	class ViewHolder {
		public LinearLayout gv_invest_goods_ll;
		public ImageView gv_invest_goods_image;
		public ImageView gv_invest_goods_mark;
		public TextView gv_invest_goods_name;
		public JSONObject json;
	}
}
