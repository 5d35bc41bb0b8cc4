/*
 * Binds a list of JSON product records to the rows of a recommendation list. The constructor keeps
 * the context and the list reference, and getCount and getView read that same list directly.
 * getView inflates a row only when no recycled view is offered, caches its five child views in a
 * ViewHolder stored as the view's tag, and refills them from the record at that position on every
 * call through XmlUtils.GetJosnString.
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
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

import org.json.JSONObject;

public class ShelfRecommendListAdapter extends BaseAdapter{
	


	private Context mContext;
	private LayoutInflater mInflater;
	private List<JSONObject> datas;
	
	 /**
	  * Holds a row's child views so that recycled rows skip findViewById; it is filled only when a
	  * new row is inflated.
	  */
	 private static class ViewHolder{

		private ImageView iv_shelf_recommend_list_image;
		private TextView  tv_shelf_recommend_list_name;
		private TextView  tv_shelf_recommend_list_price;
		private TextView  tv_shelf_recommend_list_rank;
		private TextView  tv_shelf_recommend_list_index;
	}
	
	 
	 public ShelfRecommendListAdapter(Context _context,List<JSONObject> _datas){
		 mContext=_context;
		 datas=_datas;
		 
		 // The inflater is fetched once here and reused for every new row that getView creates.
		 mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 }
	 
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject json=datas.get(position);
		ViewHolder holder=null;
		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// holder is attached as the tag; otherwise the holder set here is read back from the tag.
		if(convertView==null){
			holder=new ViewHolder();
		 convertView=mInflater.inflate(R.layout.shelf_recommend_list_item, null);
		 holder.iv_shelf_recommend_list_image=(ImageView) convertView.findViewById(R.id.iv_shelf_recommend_list_image);
		 holder.tv_shelf_recommend_list_name=(TextView) convertView.findViewById(R.id.tv_shelf_recommend_list_name);
		 holder.tv_shelf_recommend_list_price=(TextView) convertView.findViewById(R.id.tv_shelf_recommend_list_price);
		 holder.tv_shelf_recommend_list_rank=(TextView) convertView.findViewById(R.id.tv_shelf_recommend_list_rank);
		 holder.tv_shelf_recommend_list_index=(TextView) convertView.findViewById(R.id.tv_shelf_recommend_list_index);
		convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Every field is rewritten on each call because a reused row still shows the previous
		// record. The image address is a fixed prefix joined to the logo_url value, and the
		// revenue string goes through StringUtils.intRevenue before it is shown.
		ImageUtil.setImage(holder.iv_shelf_recommend_list_image,  "http://img.shop.example/"+ XmlUtils.GetJosnString(json, "logo_url"));
		holder.tv_shelf_recommend_list_name.setText(XmlUtils.GetJosnString(json, "good_name"));
		holder.tv_shelf_recommend_list_price.setText(XmlUtils.GetJosnString(json, "price"));
		holder.tv_shelf_recommend_list_rank.setText(XmlUtils.GetJosnString(json, "rank"));
		holder.tv_shelf_recommend_list_index.setText(StringUtils.intRevenue(XmlUtils.GetJosnString(json, "revenue")));
		return convertView;
	}

}
