/*
 * Shows a list of ShelfBean entries that mixes section header rows with product rows, for a list
 * view that pins its headers. Each bean's type selects the row kind: 1 is a pinned header and 0 is
 * a product, and getViewTypeCount reports two kinds. Both kinds share the one layout passed to the
 * constructor, and getView switches between its title block and its product block. Product rows
 * read their fields from the bean's JSON, while setList and refresh swap in a new list and redraw.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.ShelfBean;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.widget.PinnedSectionListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @描述 我的货架列表Adapter
 * 
 */
public class TodayProfitAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{

	private Context mContext;
	private List<ShelfBean> data;
	private int currentPosition;
	/**
	 * Layout resource inflated for every row, so it must hold both the header views and the
	 * product views.
	 */
	private int listItemLayout;
	
	class ViewHolder {

		@InjectView(R.id.tv_today_item_rank)
		TextView tv_today_item_rank;
		@InjectView(R.id.iv_today_item_invest_frist)
		ImageView iv_today_item_invest_frist;
		@InjectView(R.id.tv_today_item_state)
		TextView tv_today_item_state;
		@InjectView(R.id.tv_today_item_time)
		TextView tv_today_item_time;
		@InjectView(R.id.tv_today_item_price)
		TextView tv_today_item_price;
		@InjectView(R.id.rl_today_item_state)
		RelativeLayout rl_today_item_state;
		@InjectView(R.id.iv_today_item_rank)
		ImageView iv_today_item_rank;
		@InjectView(R.id.tv_today_item_title)
		TextView tv_today_item_title;
		@InjectView(R.id.ll_today_item_title)
		LinearLayout ll_today_item_title;

		@InjectView(R.id.iv_today_item_image)
		ImageView iv_today_item_image;
		@InjectView(R.id.rl_today_item_section)
		RelativeLayout rl_today_item_section;
		@InjectView(R.id.tv_today_item_name)
		TextView tv_today_item_name;
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	public List<ShelfBean> getList() {
		return data;
	}
	
	public void setList(List<ShelfBean> list) {
		// A null list is replaced with an empty one, so getCount and getView never see null after
		// setList.
		if(null!=list){
			data = list;
		}else{
			data = new ArrayList<ShelfBean>();
		}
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

	/**
	 * Only type 1 rows, the headers, stay pinned at the top while the list scrolls.
	 */
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The bean's type is passed straight through as the view type, so it must be 0 or 1 to fit
		// the two types declared above.
		ShelfBean item = (ShelfBean) getItem(position);
		return item.getType();
	}

	public TodayProfitAdapter(Context c, List<ShelfBean> data,
			int listItemLayout) {
		mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}

	public void refresh(ArrayList<ShelfBean> arr) {
		setList(arr);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Both row kinds come from one layout, so any tagged view can be reused no matter which
		// kind it showed before.
		if(convertView != null && convertView.getTag() != null){
			vh = (ViewHolder) convertView.getTag();
		}else{
			convertView = LayoutInflater.from(mContext).inflate(listItemLayout, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		
		final ShelfBean bean = data.get(position);
		// Type 0 draws a product row; any other type draws a header.
		if(bean.getType()==0){
			vh.ll_today_item_title.setVisibility(View.GONE);
			vh.rl_today_item_section.setVisibility(View.VISIBLE);
			JSONObject shelfBean = bean.getJson();
			
			ImageUtil.setImage(vh.iv_today_item_image,"http://img.shop.example/" + XmlUtils.GetJosnString(shelfBean, "log_url"));
			// An isfirst of 1 or 2 picks one of two badge images. Any other value hides the badge
			// but keeps its space.
			String isfirst = XmlUtils.GetJosnString(shelfBean, "isfirst");
			if (isfirst.equals("1")) {
				vh.iv_today_item_invest_frist.setImageResource(R.drawable.fistinvestment_icon);
				vh.iv_today_item_invest_frist.setVisibility(View.VISIBLE);
			} else if (isfirst.equals("2")) {
				vh.iv_today_item_invest_frist.setImageResource(R.drawable.doubleearnings);
				vh.iv_today_item_invest_frist.setVisibility(View.VISIBLE);
			} else {
				vh.iv_today_item_invest_frist.setVisibility(View.INVISIBLE);
			}
			// Names longer than 46 characters are cut to 46 and given a trailing ellipsis, so a
			// 50-character name shows 46 characters plus the ellipsis.
			if (XmlUtils.GetJosnString(shelfBean, "name").length() > 46) {
				vh.tv_today_item_name.setText(XmlUtils.GetJosnString(shelfBean, "name").subSequence(0, 46) + "...");
			} else {
				vh.tv_today_item_name.setText(XmlUtils.GetJosnString(shelfBean, "name"));
			}
			String price = XmlUtils.GetJosnString(shelfBean, "price");
			// An empty or missing price shows ￥0; any other price must parse as a decimal, because a
			// non-numeric value throws NumberFormatException. intValue drops the fraction, so "12.9" shows as ￥12.
			if (price == null || price.equals("")) {
				vh.tv_today_item_price.setText("￥" + 0);
			} else {
				vh.tv_today_item_price.setText("￥" +new BigDecimal(price).multiply(new BigDecimal(1)).intValue());
			}
			// When state is true, the row shows the finish date, the yearcome rate and a state
			// label. When it is false, the row shows the end date and the raw rank and hides the
			// state area.
			if (bean.isState()) {
				vh.iv_today_item_rank.setImageResource(R.drawable.home_tab_item_index);
				// Only the text before the first space of finish_time is kept, which drops any
				// time part that follows it.
				vh.tv_today_item_time.setText(XmlUtils.GetJosnString(shelfBean,"finish_time").split(" ")[0] + "   " + "(完成)");
				if(!XmlUtils.GetJosnString(shelfBean,"yearcome").equals("")){
					// yearcome is multiplied by 100 and truncated, so 0.125 becomes 12. A
					// non-numeric value makes the BigDecimal constructor throw
					// NumberFormatException.
					vh.tv_today_item_rank.setText(new BigDecimal(XmlUtils.GetJosnString(shelfBean,"yearcome")).multiply(new BigDecimal(100)).intValue() + "");
				}else{
					vh.tv_today_item_rank.setText(0+"");
				}
				vh.rl_today_item_state.setVisibility(View.VISIBLE);
				vh.tv_today_item_state.setText(XmlUtils.GetJosnString(shelfBean,"stateName"));
			} else {
				vh.iv_today_item_rank.setImageResource(R.drawable.home_tab_item_rank);
				vh.tv_today_item_time.setText(XmlUtils.GetJosnString(shelfBean,"endDt") + "   " + "(到期)");
				vh.tv_today_item_rank.setText(XmlUtils.GetJosnString(shelfBean,"rank"));
				vh.rl_today_item_state.setVisibility(View.GONE);
			}
		}else{
			vh.ll_today_item_title.setVisibility(View.VISIBLE);
			vh.rl_today_item_section.setVisibility(View.GONE);
			// For header rows, the bean's id is used as a color resource id for the title text,
			// and the bean's name becomes the title.
			vh.tv_today_item_title.setTextColor(mContext.getResources().getColor(bean.getId()));
			vh.tv_today_item_title.setText(bean.getName());
		}

		return convertView;
	}
}
