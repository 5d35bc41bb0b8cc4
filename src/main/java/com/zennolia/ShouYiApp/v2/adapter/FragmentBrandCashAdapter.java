/*
 * Binds a list of JSON-backed entities to brand coupon rows, each showing an image, a name, a
 * coupon value and a help marker. getView inflates the supplied layout only when no recycled row
 * is passed in. It caches the found child views in a ViewHolder stored as the row's tag, then
 * refills those views from the entity's JSON on every call. The list is kept by reference, so
 * edits to it show once the adapter is told its data changed.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

import org.json.JSONObject;

public class FragmentBrandCashAdapter extends BaseAdapter {

	private Context mContext;
	private List<Entity> data;
	private int listItemLayout;
	private int currentPosition;

	public FragmentBrandCashAdapter(Context c, List<Entity> data,
			int listItemLayout) {
		mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}
	@Override
	public int getCount() {
		// The count follows the list passed to the constructor, so adding to or removing from that
		// list changes the row count directly.
		return data.size();
	}
	public int getCurrentPosition() {
		return currentPosition;
	}
	public void setCurrentPosition(int currentPosition){

		this.currentPosition = currentPosition;
	}
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay attached to an entity when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Entity entity = data.get(position);
		JSONObject entityJson = entity.getJson();
		ViewHolder vh;
		if (convertView == null) {
			// Passing parent with attachToRoot false keeps the layout root's layout params while
			// leaving attachment to the list view.
			convertView = LayoutInflater.from(mContext).inflate(
					listItemLayout, parent, false);
			vh = new ViewHolder();
			vh.iv_brandcash_fragment_image = (ImageView) convertView
					.findViewById(R.id.iv_brandcash_fragment_image);

			vh.tv_brandcash_fragment_name = (TextView) convertView
					.findViewById(R.id.tv_brandcash_fragment_name);
			vh.ll_brandcash_fragment_help = (LinearLayout) convertView
					.findViewById(R.id.ll_brandcash_fragment_help);
			vh.rl_brandcash_fragment_canuse = (RelativeLayout) convertView
					.findViewById(R.id.rl_brandcash_fragment_canuse);
			vh.tv_brandcash_fragment_canuse = (TextView) convertView
					.findViewById(R.id.tv_brandcash_fragment_canuse);
			vh.tv_brandcash_fragment_price = (TextView) convertView
					.findViewById(R.id.tv_brandcash_fragment_price);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Every shown field is set on each call, including for recycled rows, so no value from the
		// entity a row showed before stays visible.
		ImageUtil.setImage(vh.iv_brandcash_fragment_image,
				XmlUtils.GetJosnString(entityJson, "investmentBrandImgSrc"));
		vh.tv_brandcash_fragment_price.setText(XmlUtils.GetJosnString(entityJson, "couponValue"));
		vh.tv_brandcash_fragment_name.setText(XmlUtils.GetJosnString(entityJson, "investmentBrandName"));
		// INVISIBLE rather than GONE keeps the help area's space, so rows keep the same shape; any
		// value other than 1 hides it.
		if(XmlUtils.GetJosnInt(entityJson, "isHelping")==1){
			vh.ll_brandcash_fragment_help.setVisibility(View.VISIBLE);
		}else{
			vh.ll_brandcash_fragment_help.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	/**
	 * Holds the child views found once at inflation so recycled rows skip repeated findViewById
	 * calls.
	 */
	class ViewHolder {
		public ImageView iv_brandcash_fragment_image;
		public TextView tv_brandcash_fragment_name;
		public LinearLayout ll_brandcash_fragment_help;
		public RelativeLayout rl_brandcash_fragment_canuse;
		public TextView tv_brandcash_fragment_canuse;
		public TextView tv_brandcash_fragment_price;

		
	}
}
