/*
 * Shows a list of ShelfBean rows in one of three forms chosen by the bean's type: a brand header,
 * a goods line or an activity note. Goods fields come from the bean's JSON string through
 * XmlUtils, and the static ShelfActivity.isEdit decides whether a goods row shows its price and
 * profit details or the quantity editor. Taps do not change the beans; they become Messages sent
 * to the Handler given to the constructor, carrying the bean, its position and a code in what,
 * except the goods info area, which opens MerchandiseDetailActivity directly. Rows are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.bean.ShelfBean;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.home.MerchandiseDetailActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfActivity;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zdoublieimg.widget.CircularImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Works over a list owned by the caller, so its contents and the selection flags in each bean
 * change only where the Handler's code changes them.
 */
public class FragmentInvestCartAdapter extends BaseAdapter {
	/**
	 * The empty list only matters until the constructor replaces it with the caller's list.
	 */
	private List<ShelfBean> list = new ArrayList<ShelfBean>();
	private Activity activity = null;
	/**
	 * Receives every row event; sendMessage calls it without a check, so it must be set for any
	 * tap to work.
	 */
	private Handler handler;
	 /**
	  * Layout inflated for new rows; it must contain all the ids that ViewHolder binds.
	  */
	 private int listItemLayout;
    public FragmentInvestCartAdapter(Activity _activity,List<ShelfBean> _data,Handler _handler,int _listItemLayout) {
    	activity=_activity;
    	list=_data;
    	handler=_handler;
    	this.listItemLayout=_listItemLayout;
    }

    /**
     * 容器
     * @return
     */
    public List<ShelfBean> getList() {
        // Returns the held list itself, not a copy, so callers that change it change what the
        // adapter shows.
        return list;
    }
    /**
     * Replacing a null list with an empty one keeps getCount and getItem from failing; this method
     * does not refresh the list view itself.
     */
    public void setList(List<ShelfBean> _list) {
        if(_list != null){
           this.list = _list;
        }else{
        	this.list = new ArrayList<ShelfBean>();
        }
    }

    /**
     * 容器中元素的总个数
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * 获取容器中指定的对象
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * 获取容器中指定对象的id
     */
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever rows are inserted or removed.
        return position;
    }
    
    /**
     * Packs the bean under "bean" and the index under "position" and sets what to type; the codes
     * used below are 1 and 2 for goods select, 3 and 4 for the edit buttons, and 6 and 7 for the
     * brand header.
     */
    public void sendMessage(int type,ShelfBean shelfBean,int position){
    	Message msg = new Message();
    	Bundle data = new Bundle();
    	data.putSerializable("bean", shelfBean);
    	data.putInt("position", position);
    	msg.setData(data);
    	msg.what = type;
    	handler.sendMessage(msg);
    }

    /**
     * 获取每一项的视图
     */
    @SuppressLint("NewApi")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        // A view without a holder in its tag is treated as new, so the code never casts a missing
        // tag.
        if(convertView != null&&convertView.getTag()!=null){
        	holder=(ViewHolder)convertView.getTag();
        }else{
        	convertView = LayoutInflater.from(activity).inflate(listItemLayout, null);
        	holder=new ViewHolder(convertView);
        	convertView.setTag(holder);
        }
        // Fetched once per bind and captured by the listeners below, so a tap reports the bean and
        // position as they were when the row was last bound.
        final ShelfBean bean=list.get(position);
        
        // Types 0, 1 and 2 each set the visibility of all three sections; any other type leaves
        // the sections as the recycled view had them.
        switch (bean.getType()) {
	    	//品牌
		    case 0:
		    	holder.ll_fragment_invest_itembrand.setVisibility(View.VISIBLE);
		    	holder.ll_fragment_invest_itemgoods.setVisibility(View.GONE);
		    	holder.ll_fragment_invest_itemactivity.setVisibility(View.GONE);
		    	holder.iv_fragment_invest_itembrandselect.setSelected(bean.isSelected());
		    	holder.tv_fragment_invest_itembrandname.setText(bean.getName());
		    	// Util.formatToDouble formats dprice before the currency suffix is added.
		    	holder.tv_fragment_invest_itembrandcash.setText("进货即送现金券："+Util.formatToDouble(bean.getDprice())+"元");
		    	
		    	break;
		   //商品
		    case 1:
		    	holder.ll_fragment_invest_itembrand.setVisibility(View.GONE);
		    	holder.ll_fragment_invest_itemgoods.setVisibility(View.VISIBLE);
		    	holder.ll_fragment_invest_itemactivity.setVisibility(View.GONE);
		    	// The image URL is read from the JSON key "log_url" as it stands.
		    	ImageUtil.setImage(holder.iv_fragment_invest_itemgoodsimage, XmlUtils.GetJosnString(bean.getJson(), "log_url"));
		    	holder.tv_fragment_invest_itemgoodsname.setText(XmlUtils.GetJosnString(bean.getJson(), "goodsName"));
		    	holder.tv_fragment_invest_itemgoodsprice.setText("¥"+XmlUtils.GetJosnString(bean.getJson(), "investmentPrice"));
		    	//编辑商品
		    	holder.tv_fragment_invest_itemedit_count.setText(bean.getCount()+"");
		    	holder.tv_fragment_invest_itemedit_price.setText(XmlUtils.GetJosnString(bean.getJson(), "investmentPrice"));
		    	holder.iv_fragment_invest_itemgoodsselect.setSelected(bean.isSelected());
		    	// The mode is read from the static ShelfActivity.isEdit on every bind. Only EDITED and
		    	// EDITING are handled. Any other value leaves the goods sub-views as the recycled row
		    	// had them.
		    	if(ShelfActivity.isEdit==ShelfActivity.EDITED){
		    		holder.rl_fragment_invest_itemedit.setVisibility(View.GONE);
		    		holder.ll_fragment_invest_itemgoodsprice.setVisibility(View.VISIBLE);
		    		holder.ll_fragment_invest_itemgoodsdata.setVisibility(View.VISIBLE);
		    		//未过期
		    		if(XmlUtils.GetJosnInt(bean.getJson(), "isexpired")==0){
		    			holder.iv_fragment_invest_itemgoodsselect.setVisibility(View.VISIBLE);
		    			holder.rl_fragment_invest_itemgoodsnouse.setVisibility(View.GONE);
		    			holder.tv_fragment_invest_itemgoodsrank.setVisibility(View.VISIBLE);
		    			holder.tv_fragment_invest_itemgoodsmiss.setVisibility(View.GONE);
		    			holder.ll_fragment_invest_itemgoodsdata.setVisibility(View.VISIBLE);
		    			
		    			holder.iv_fragment_invest_itemgoodsselect.setSelected(bean.isSelected());
		    			holder.tv_fragment_invest_itemgoodsrank.setText(XmlUtils.GetJosnString(bean.getJson(), "rank")+"排名");
		    			
		    			// Both amounts are read as doubles and formatted with Util.formatToDouble
		    			// before the "¥" prefix is added.
		    			double couponBrandCouponCash=XmlUtils.GetJosnDouble(bean.getJson(), "couponBrandCouponCash");
		    			double profit=XmlUtils.GetJosnDouble(bean.getJson(), "profit");
		    		    holder.tv_fragment_invest_itemgoodsincome.setText("¥"+Util.formatToDouble(profit));
		    			holder.tv_fragment_invest_itemgoodscash.setText("¥"+Util.formatToDouble(couponBrandCouponCash));
		    			// A count of 3 shows as "x 3".
		    			holder.tv_fragment_invest_itemgoodscount.setText("x "+bean.getCount());
		    			
		    		}
		    		//不可用，显示过期和缺货
		    		else
		    		{
		    			holder.iv_fragment_invest_itemgoodsselect.setVisibility(View.GONE);
		    			holder.rl_fragment_invest_itemgoodsnouse.setVisibility(View.VISIBLE);
		    			holder.tv_fragment_invest_itemgoodsrank.setVisibility(View.GONE);
		    			holder.tv_fragment_invest_itemgoodsmiss.setVisibility(View.VISIBLE);
		    			holder.ll_fragment_invest_itemgoodsdata.setVisibility(View.GONE);
		    			holder.tv_fragment_invest_itemgoodsmiss.setText(XmlUtils.GetJosnString(bean.getJson(), "isexpiredName"));
		    			
		    		}
		    		
		    	}
		    	//编辑
		    	else if(ShelfActivity.isEdit==ShelfActivity.EDITING){
		    		// In edit mode the select icon is shown and the unavailable block hidden even
		    		// for expired goods, so they can still be picked while editing.
		    		holder.iv_fragment_invest_itemgoodsselect.setVisibility(View.VISIBLE); 
		    		holder.rl_fragment_invest_itemgoodsnouse.setVisibility(View.GONE);
		    		holder.rl_fragment_invest_itemedit.setVisibility(View.VISIBLE);
		    		holder.ll_fragment_invest_itemgoodsprice.setVisibility(View.GONE);
		    		holder.ll_fragment_invest_itemgoodsdata.setVisibility(View.GONE);
		    		
		    	}
		    	
		    	break;
		    	//活动
		    case 2:
		    	holder.ll_fragment_invest_itembrand.setVisibility(View.GONE);
		    	holder.ll_fragment_invest_itemgoods.setVisibility(View.GONE);
		    	// Content must not be null; an empty string hides the whole activity section.
		    	if(bean.getContent().isEmpty()){
		    		holder.ll_fragment_invest_itemactivity.setVisibility(View.GONE);
		    	}else{
		    		holder.ll_fragment_invest_itemactivity.setVisibility(View.VISIBLE);
		    		holder.tv_fragment_invest_itemactivityname.setText(bean.getName());
		    		holder.tv_fragment_invest_itemactivitydetail.setText(bean.getContent());
		    	}

		    	break;
	    }
        
       

        // Listeners are set on every bind, replacing the previous row's ones, so each recycled
        // view reports its current bean and position.
        holder.rl_fragment_invest_itemedit_add.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				sendMessage(4,bean,position);
				
			}
		});
        
        // Opens the detail screen in any mode except EDITING; the merchandise id is read from the
        // JSON key "mechandiseId" as it stands.
        holder.ll_fragment_invest_itemgoodsinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//非编辑状态才打开商品详情
				if(ShelfActivity.isEdit!=ShelfActivity.EDITING){
					Intent intent=new Intent(activity,MerchandiseDetailActivity.class);
					Bundle bundel=new Bundle();
					bundel.putString("goodsId",XmlUtils.GetJosnString(bean.getJson(), "goodsId"));
					bundel.putString("merchandiseId",XmlUtils.GetJosnString(bean.getJson(), "mechandiseId"));
					intent.putExtras(bundel);
					activity.startActivity(intent);
				}
				
			}
		});
        
        // Sends code 3 and, like the add button, does not change the count itself.
        holder.rl_fragment_invest_itemedit_mul.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			   sendMessage(3,bean,position);
				
			}
		});
        
       // Sends 7 when the brand is already selected and 6 when it is not; the flag itself is left
       // to whoever handles the message.
       holder.ll_fragment_invest_itembrand.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(bean.isSelected()){
				sendMessage(7,bean,position);
			}else
			{
				sendMessage(6, bean, position);
			}
			
		}
	});
        
     // Expired goods ignore the tap; otherwise 2 is sent for a selected item and 1 for an
     // unselected one.
     holder.rl_fragment_invest_itemgoodsselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//未过期
				if(XmlUtils.GetJosnInt(bean.getJson(), "isexpired")==0){
					if(bean.isSelected()){
						sendMessage(2,bean,position);
					}else{
						sendMessage(1,bean,position);
					}	
				}
				
			}
		});
        
       
        return convertView;
    }
    
    /**
     * Stored as the row view's tag so that getView binds the views only once per inflated row.
     */
    class ViewHolder {
    	@InjectView(R.id.rl_fragment_invest_itemedit_add)
	    RelativeLayout rl_fragment_invest_itemedit_add;
    	@InjectView(R.id.rl_fragment_invest_itemgoodsselect)
	    RelativeLayout rl_fragment_invest_itemgoodsselect;
    	@InjectView(R.id.tv_fragment_invest_itemactivityname)
	    TextView tv_fragment_invest_itemactivityname;
    	@InjectView(R.id.tv_fragment_invest_itemgoodsprice)
	    TextView tv_fragment_invest_itemgoodsprice;
    	@InjectView(R.id.ll_fragment_invest_itemgoods)
	    LinearLayout ll_fragment_invest_itemgoods;
    	@InjectView(R.id.ll_fragment_invest_itemgoodsinfo)
	    LinearLayout ll_fragment_invest_itemgoodsinfo;
    	@InjectView(R.id.tv_fragment_invest_itemgoodsmiss)
	    TextView tv_fragment_invest_itemgoodsmiss;
    	@InjectView(R.id.tv_fragment_invest_itemgoodscount)
	    TextView tv_fragment_invest_itemgoodscount;
    	@InjectView(R.id.iv_fragment_invest_itemgoodsimage)
	    CircularImage iv_fragment_invest_itemgoodsimage;
    	@InjectView(R.id.ll_fragment_invest_itemactivity)
	    LinearLayout ll_fragment_invest_itemactivity;
    	@InjectView(R.id.tv_fragment_invest_itembrandname)
	    TextView tv_fragment_invest_itembrandname;
    	@InjectView(R.id.tv_fragment_invest_itemedit_price)
	    TextView tv_fragment_invest_itemedit_price;
    	@InjectView(R.id.ll_fragment_invest_itemgoodsdata)
	    LinearLayout ll_fragment_invest_itemgoodsdata;
    	@InjectView(R.id.rl_fragment_invest_itemedit)
	    RelativeLayout rl_fragment_invest_itemedit;
    	@InjectView(R.id.tv_fragment_invest_itemgoodsincome)
	    TextView tv_fragment_invest_itemgoodsincome;
    	@InjectView(R.id.tv_fragment_invest_itemgoodsname)
	    TextView tv_fragment_invest_itemgoodsname;
    	@InjectView(R.id.rl_fragment_invest_itemgoodsnouse)
	    RelativeLayout rl_fragment_invest_itemgoodsnouse;
    	@InjectView(R.id.tv_fragment_invest_itembrandcash)
	    TextView tv_fragment_invest_itembrandcash;
    	@InjectView(R.id.tv_fragment_invest_itemedit_count)
	    TextView tv_fragment_invest_itemedit_count;
    	@InjectView(R.id.rl_fragment_invest_itemedit_mul)
	    RelativeLayout rl_fragment_invest_itemedit_mul;
    	@InjectView(R.id.tv_fragment_invest_itemgoodscash)
	    TextView tv_fragment_invest_itemgoodscash;
    	@InjectView(R.id.tv_fragment_invest_itemactivitydetail)
	    TextView tv_fragment_invest_itemactivitydetail;
    	@InjectView(R.id.iv_fragment_invest_itemgoodsselect)
	    ImageView iv_fragment_invest_itemgoodsselect;
    	@InjectView(R.id.tv_fragment_invest_itemgoodsrank)
	    TextView tv_fragment_invest_itemgoodsrank;
    	@InjectView(R.id.ll_fragment_invest_itemgoodsprice)
	    LinearLayout ll_fragment_invest_itemgoodsprice;
    	@InjectView(R.id.ll_fragment_invest_itembrand)
	    LinearLayout ll_fragment_invest_itembrand;
    	@InjectView(R.id.iv_fragment_invest_itembrandselect)
	    ImageView iv_fragment_invest_itembrandselect;
    	
    	/**
    	 * Fills the annotated fields from the given row view; every id must be present in the
    	 * inflated layout or binding fails here.
    	 */
    	public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
              
    }
}
