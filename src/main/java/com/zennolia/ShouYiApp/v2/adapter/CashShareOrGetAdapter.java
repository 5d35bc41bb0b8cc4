/*
 * Binds a list of coupon entities to list rows, showing a price, a name, a fixed description and
 * an image, each read from the entity's JSON. The isShare flag is set in the constructor and can
 * be changed with setShare. When it is true, each row shows a selection marker driven by the
 * entity's state; when it is false, each row shows a detail marker instead. While binding the
 * final position, getView copies that entity's "id" into lastId, which callers can read through
 * getLastId.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

public class CashShareOrGetAdapter extends BaseAdapter {
	private Context mContext;
	private List<Entity> data;
	private int currentPosition;
	private int listItemLayout;
	private boolean isShare; //是否赠送现金券
	/**
	 * Stays null until the final position has been bound. It is overwritten every time that row is
	 * bound again.
	 */
	private String lastId; 
	
	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public boolean isShare() {
		return isShare;
	}

	public void setShare(boolean isShare) {
		this.isShare = isShare;
	}

	public CashShareOrGetAdapter(Context c, List<Entity> data, int listItemLayout, boolean _isShare){
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
		this.isShare = _isShare;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		/**
		 * ListView Item设置
		 */
		final Entity entity = data.get(position);		
		// A new row is inflated only when no recycled view is passed in. The holder stored as the
		// view's tag lets later binds skip the findViewById lookups.
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			
			vh.tv_cash_item_price =  (TextView) convertView.findViewById(R.id.tv_cash_item_price);
			vh.tv_cash_item_name =  (TextView) convertView.findViewById(R.id.tv_cash_item_name);
			vh.tv_cash_item_desc =  (TextView) convertView.findViewById(R.id.tv_cash_item_desc);					
			vh.iv_cash_item_image = (ImageView) convertView.findViewById(R.id.iv_cash_item_image);
			vh.iv_cash_item_choosen = (ImageView) convertView.findViewById(R.id.iv_cash_item_choosen);
			vh.iv_cash_item_detail = (ImageView) convertView.findViewById(R.id.iv_cash_item_detail);				
			
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// getCount() - 1 is the final index. With 20 entities, binding position 19 updates lastId,
		// and binding any other position leaves it unchanged.
		if(position == getCount() - 1){
			lastId =  Util.GetJosnString(entity.getJson(), "id");
		}
		
		// Each branch sets the visibility of both markers. A recycled row may still carry the
		// other mode's settings.
		if(isShare){
			vh.iv_cash_item_detail.setVisibility(View.GONE);
			vh.iv_cash_item_choosen.setVisibility(View.VISIBLE);
			
			//设置选择状态
			if(entity.getState().equals("Y")){
				// The marker is selected only when the state equals "Y". Any other value clears
				// it, so a reused row does not keep an earlier entity's selection.
				vh.iv_cash_item_choosen.setSelected(true);
			}else{
				vh.iv_cash_item_choosen.setSelected(false);
			}
			
		}else{
			vh.iv_cash_item_detail.setVisibility(View.VISIBLE);
			vh.iv_cash_item_choosen.setVisibility(View.GONE);
		}
		
		/**
		 * 设置列表详细内容
		 */
		vh.tv_cash_item_price.setText("￥ "+XmlUtils.GetJosnString(entity.getJson(),"coupon_value"));	//现金券金额
		vh.tv_cash_item_desc.setText("现金券账户总额度");										//现金券概述
		vh.tv_cash_item_name.setText(XmlUtils.GetJosnString(entity.getJson(),"name"));		//现金券名称
		
		//现金券图片加载
		ImageUtil.setImageSource(vh.iv_cash_item_image, "http://img.app.example/" + XmlUtils.GetJosnString(entity.getJson(), "log_url"));


		return convertView;
	}

	class ViewHolder {
		public TextView tv_cash_item_price;
		public TextView tv_cash_item_name;
		public TextView tv_cash_item_desc;
	    public ImageView iv_cash_item_image;
		public ImageView iv_cash_item_choosen;
		public ImageView iv_cash_item_detail;
		
	}
}
