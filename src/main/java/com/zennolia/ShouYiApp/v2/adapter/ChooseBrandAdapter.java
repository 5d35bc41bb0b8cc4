/*
 * Lays out brand entities three to a row, so the row count is the entity count divided by three,
 * rounded up. Each row fills up to three slots from consecutive entities. A filled slot shows the
 * brand name, the "year_income" JSON value cut to an integer, and a logo. Slots past the end of
 * the list are hidden but keep their space. A tap on a slot checks the shared Global enter type.
 * For "entrust" it stores the brand id in Global, sends the close/resume signal and clears the
 * type; otherwise it opens the brand screen with that brand's id and name.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.math.BigDecimal;
import java.util.List;

public class ChooseBrandAdapter extends BaseAdapter {
	private Context mContext;
	private List<Entity> data;
	private int listItemLayout;

	public ChooseBrandAdapter(Context c, List data, int listItemLayout){
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}

	@Override
	public int getCount() {
		// An empty list yields zero rows, so getView is not asked for any row.
		if(data.size() == 0){
			return 0;
		}
		// Ceiling division: 9 entities give 3 rows, and 10 give 3 + 1 = 4 rows.
		return (data.size() % 3 == 0) ? data.size() / 3 : data.size() / 3 + 1;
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
		ViewHolder vh = null;
		Entity map1 = null;
		Entity map2 = null;
		Entity map3 = null;

		/**
		 * ListView Item设置
		 */
		map1 = data.get(position * 3);
		// Row r covers entity indices 3r, 3r+1 and 3r+2. map1 always exists because r is below the
		// row count, while map2 and map3 stay null past the end of the list. With 10 entities, row
		// 3 gets only index 9.
		if (data.size() > position * 3 + 1) {
			map2 = data.get(position * 3 + 1);
		}

		if (data.size() > position * 3 + 2) {
			map3 = data.get(position * 3 + 2);
		}

		// The holder caches all twelve child views, one set of four for each slot. Recycled rows
		// then reuse the lookups.
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();			
			
			vh.ll_choose_list_item1 = (LinearLayout) convertView.findViewById(R.id.ll_choose_list_item1);
			vh.tv_choose_list_item_name1 = (TextView) convertView.findViewById(R.id.tv_choose_list_item_name1);
			vh.tv_choose_list_item_index1 = (TextView) convertView.findViewById(R.id.tv_choose_list_item_index1);			
			vh.iv_choose_list_item_img1 = (ImageView) convertView.findViewById(R.id.iv_choose_list_item_img1);
			
			vh.ll_choose_list_item2 = (LinearLayout) convertView.findViewById(R.id.ll_choose_list_item2);
			vh.tv_choose_list_item_name2 = (TextView) convertView.findViewById(R.id.tv_choose_list_item_name2);
			vh.tv_choose_list_item_index2 = (TextView) convertView.findViewById(R.id.tv_choose_list_item_index2);
			vh.iv_choose_list_item_img2 = (ImageView) convertView.findViewById(R.id.iv_choose_list_item_img2);
			
			vh.ll_choose_list_item3 = (LinearLayout) convertView.findViewById(R.id.ll_choose_list_item3);
			vh.tv_choose_list_item_name3 = (TextView) convertView.findViewById(R.id.tv_choose_list_item_name3);
			vh.tv_choose_list_item_index3 = (TextView) convertView.findViewById(R.id.tv_choose_list_item_index3);
			vh.iv_choose_list_item_img3 = (ImageView) convertView.findViewById(R.id.iv_choose_list_item_img3);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// The visibility is set on every bind, not only on inflation, because a recycled row may
		// have had this slot hidden.
		if (map1 != null) {
			vh.ll_choose_list_item1.setVisibility(View.VISIBLE);
			
			vh.tv_choose_list_item_name1.setText(map1.getName());
			// The BigDecimal constructor throws NumberFormatException on text that is not a
			// decimal number. intValue drops any fraction, so "12.7" is shown as 12.
			BigDecimal earnings = new BigDecimal(XmlUtils.GetJosnString(map1.getJson(), "year_income"));
			earnings = earnings.multiply(new BigDecimal(1));
			vh.tv_choose_list_item_index1.setText(earnings.intValue()+"");
						
						
			//设置品牌图片
			ImageUtil.setImageSource(vh.iv_choose_list_item_img1, "http://img.app.example/" + XmlUtils.GetJosnString(map1.getJson(), "log_url"));			
			// The id and name are copied into finals so the anonymous listener captures this
			// slot's values. setOnClickListener replaces the listener left from an earlier bind,
			// so a tap on a recycled row acts on the brand it now shows.
			final String _id1 = map1.getId()+"";
			final String _name1 = map1.getName();

			//品牌分类点击事件
			vh.ll_choose_list_item1.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// In entrust mode, the brand id is stored before the close/resume signal is
					// sent. The enter type is then reset to an empty string, so later taps fall
					// through to opening the brand screen.
					if(Global.getInstance().getBrandInvestActivityEnterType().equals("entrust")){
						Global.getInstance().setBrandInvestActivitySelectedBrandId(_id1);						
						Global.getInstance().sendBrandInvestCloseResume();
						Global.getInstance().setBrandInvestActivityEnterType("");						
					}else{	
						//品牌分类
						UIHelper.showChoooseBrandActivity(mContext, _id1, _name1);
					}
				}
				
			});
		}else{
			// INVISIBLE rather than GONE keeps the slot's width, so the filled slots stay in their
			// columns.
			vh.ll_choose_list_item1.setVisibility(View.INVISIBLE);
		}
		
		
		// The second slot repeats the first slot's binding, using its own views and its own
		// captured id and name.
		if (map2 != null) {
			vh.ll_choose_list_item2.setVisibility(View.VISIBLE);
			
			vh.tv_choose_list_item_name2.setText(map2.getName());
			BigDecimal earnings = new BigDecimal(XmlUtils.GetJosnString(map2.getJson(), "year_income"));
			earnings = earnings.multiply(new BigDecimal(1));
			vh.tv_choose_list_item_index2.setText(earnings.intValue()+"");
			//设置品牌图片
			ImageUtil.setImageSource(vh.iv_choose_list_item_img2, "http://img.app.example/" + XmlUtils.GetJosnString(map2.getJson(), "log_url"));			
			final String _id2 = map2.getId()+"";
			final String _name2 = map2.getName();

			//品牌列表点击事件
			vh.ll_choose_list_item2.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(Global.getInstance().getBrandInvestActivityEnterType().equals("entrust")){
						Global.getInstance().setBrandInvestActivitySelectedBrandId(_id2);						
						Global.getInstance().sendBrandInvestCloseResume();
						Global.getInstance().setBrandInvestActivityEnterType("");						
					}else{	
					UIHelper.showChoooseBrandActivity(mContext, _id2, _name2);
					}
				}
				
			});
		}else{
			vh.ll_choose_list_item2.setVisibility(View.INVISIBLE);
		}
		
		
		// The third slot follows the same pattern. In entrust mode its click writes _id3 into
		// Global.
		if (map3 != null) {
			vh.ll_choose_list_item3.setVisibility(View.VISIBLE);
			
			vh.tv_choose_list_item_name3.setText(map3.getName());
			BigDecimal earnings = new BigDecimal(XmlUtils.GetJosnString(map3.getJson(), "year_income"));
			earnings = earnings.multiply(new BigDecimal(1));
			vh.tv_choose_list_item_index3.setText(earnings.intValue()+"");
			//设置品牌图片
			ImageUtil.setImageSource(vh.iv_choose_list_item_img3, "http://img.app.example/" + XmlUtils.GetJosnString(map3.getJson(), "log_url"));			
			final String _id3 = map3.getId()+"";
			final String _name3 = map3.getName();

			//品牌分类点击事件
			vh.ll_choose_list_item3.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(Global.getInstance().getBrandInvestActivityEnterType().equals("entrust")){
						//如果是委托模块调用过来，则用此广播返回界面
						Global.getInstance().setBrandInvestActivitySelectedBrandId(_id3);						
						Global.getInstance().sendBrandInvestCloseResume();
						Global.getInstance().setBrandInvestActivityEnterType("");						
					}else{	
						//品牌分类列表
					UIHelper.showChoooseBrandActivity(mContext, _id3, _name3);
			
					}
				}
			});
			
		}else{
			// The third slot is empty whenever the entity count is not a multiple of three and
			// this is the last row. For example, with 8 entities, row 2 holds indices 6 and 7
			// only.
			vh.ll_choose_list_item3.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		public LinearLayout ll_choose_list_item1;
		public TextView tv_choose_list_item_name1;
		public TextView tv_choose_list_item_index1;
	    public ImageView iv_choose_list_item_img1;
	    
	    public LinearLayout ll_choose_list_item2;
		public TextView tv_choose_list_item_name2;
		public TextView tv_choose_list_item_index2;
	    public ImageView iv_choose_list_item_img2;
	    
	    public LinearLayout ll_choose_list_item3;
		public TextView tv_choose_list_item_name3;
		public TextView tv_choose_list_item_index3;
	    public ImageView iv_choose_list_item_img3;
	}
}
