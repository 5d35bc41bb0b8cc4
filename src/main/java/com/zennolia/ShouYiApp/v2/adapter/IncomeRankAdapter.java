/*
 * Shows income ranking entries as numbered rows of a layout the caller supplies. The row number
 * comes from the position, each of the three amounts gets a label and a currency sign, and the
 * avatar falls back to a bundled default image when the bean's image path is empty. Views come
 * from a ViewHolder bound through ButterKnife and kept as the row's tag.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.IncomeRankBean;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;

import java.util.List;

public class IncomeRankAdapter extends BaseAdapter{

	private Context mContext;//运行上下文
	private List<IncomeRankBean> data;//收益排行数据集合
	/**
	 * Must contain the six ids bound by ViewHolder, or binding fails when a row is first inflated.
	 */
	private int listItemLayout;
	private int currentPosition;//记录当前点击按钮的位置
	
	/**
	 * 初始化数据
	 * @param c
	 * @param data
	 * @param listItemLayout
	 */
	public IncomeRankAdapter(Context c, List<IncomeRankBean> data,int listItemLayout){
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
	public IncomeRankBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so it does not follow an entry when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final IncomeRankBean incomeRankBean = data.get(position);
		ViewHolder vh;
		if (convertView == null) {
			// Inflated with no parent, so the root's layout params from the XML are dropped.
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);// 设置标签，方便获取数据
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The rank is one-based: position 0 shows 1 and position 9 shows 10. The expression is
		// evaluated left to right, so position+1 is added before it is joined with the empty
		// string.
		vh.tv_income_rank_item_mark.setText(position+1+"");
		vh.tv_income_rank_item_price.setText("本月收益  ￥" + incomeRankBean.getTotal());
		vh.tv_income_rank_item_income.setText("商品收益  ￥" + incomeRankBean.getIncome());
		vh.tv_income_rank_item_commision.setText("获得佣金  ￥" + incomeRankBean.getCommission());
		vh.tv_income_rank_item_name.setText(incomeRankBean.getName());
		// Only the exact empty string selects the default head image. Any other value, including
		// spaces, is appended to the image host and loaded.
		if("".equals(incomeRankBean.getImg_url())){
			vh.iv_income_rank_item_image.setImageResource(R.drawable.default_head_image);
		}else{
			ImageUtil.setImage(vh.iv_income_rank_item_image, "http://img.sample-shop.example/"+incomeRankBean.getImg_url());
		}
		// On every bind, the image view's tag is set to this row's image path.
		vh.iv_income_rank_item_image.setTag(incomeRankBean.getImg_url());
		
		return convertView;
	}
	
	 /**
     * 控件	
     */
	class ViewHolder {
		
		   /**
		    * Fields are not private so the ButterKnife injector class can assign them.
		    */
		   @InjectView(R.id.tv_income_rank_item_mark)
		   TextView tv_income_rank_item_mark;
		   
		   @InjectView(R.id.tv_income_rank_item_income)
		   TextView tv_income_rank_item_income;
		   
		   @InjectView(R.id.iv_income_rank_item_image)
		   ImageView iv_income_rank_item_image;
		   
		   @InjectView(R.id.tv_income_rank_item_name)
		   TextView tv_income_rank_item_name;
		   
		   @InjectView(R.id.tv_income_rank_item_commision)
		   TextView tv_income_rank_item_commision;
		   
		   @InjectView(R.id.tv_income_rank_item_price)
		   TextView tv_income_rank_item_price;

        ViewHolder(View view) {
               ButterKnife.inject(this, view);
        }
	}
	
}
