/*
 * Lists account transaction records from JSONObject rows, each with an icon chosen by charge type,
 * a name, an amount, a time and a state label. getView recycles rows through a ViewHolder kept in
 * the view tag. It resets the bank name view, picks the icon from "chargeType" and then fills the
 * texts. A missing key stops the bind at that point and shows an error toast.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordListAdapter extends BaseAdapter {

	private int listItemLayout;
	private Context mContext;
	private List<JSONObject> data;
	

	public RecordListAdapter(Context context, List data, int listItemLayout) {
		this.mContext = context;
		this.data = data;
		this.listItemLayout = listItemLayout;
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
		JSONObject json = data.get(position);
		// 判断是否需要缓存
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.titleText = (TextView)convertView.findViewById(R.id.title);
			vh.priceText = (TextView)convertView.findViewById(R.id.price);
			vh.timeText = (TextView)convertView.findViewById(R.id.time);
			vh.stateText = (TextView)convertView.findViewById(R.id.state);
			vh.imgImg = (ImageView)convertView.findViewById(R.id.img);
			vh.bankNameText = (TextView)convertView.findViewById(R.id.bank_name_txt);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		try{

			// Cleared and hidden before the icon is chosen, because only type "CO" shows a bank
			// name. Without this, a recycled "CO" row would carry its bank name into a row of
			// another type.
			vh.bankNameText.setText("");
			vh.bankNameText.setVisibility(View.GONE);
			
			// Codes map to icons by group, and several codes share one drawable. An unlisted code
			// shows no icon.
			if(json.getString("chargeType").equals("CI")){
				vh.imgImg.setImageResource(R.drawable.charge_bank_i);
			}else if(json.getString("chargeType").equals("SI")||json.getString("chargeType").equals("YI")||json.getString("chargeType").equals("BI")||json.getString("chargeType").equals("PI")){
				vh.imgImg.setImageResource(R.drawable.charge_account_i);
			}else if(json.getString("chargeType").equals("IO")){
				vh.imgImg.setImageResource(R.drawable.charge_credit_o);
			}else if(json.getString("chargeType").equals("SO")||json.getString("chargeType").equals("YO")||json.getString("chargeType").equals("BO")){
				vh.imgImg.setImageResource(R.drawable.charge_account_o);
			}else if(json.getString("chargeType").equals("CO")){
				vh.imgImg.setImageResource(R.drawable.charge_bank_o);
				// The view is made visible before "bankName" is read, so if that key is missing
				// the view stays visible with the empty text set above.
				vh.bankNameText.setVisibility(View.VISIBLE);
				vh.bankNameText.setText(json.getString("bankName"));
			}else if(json.getString("chargeType").equals("II")){
				vh.imgImg.setImageResource(R.drawable.charge_credit_i);
			}else if(json.getString("chargeType").equals("FS")){
				vh.imgImg.setImageResource(R.drawable.charge_poundage);
			}else if(json.getString("chargeType").equals("SP")){
				vh.imgImg.setImageResource(R.drawable.charge_account_y);
			}else if(json.getString("chargeType").equals("DF")){
				vh.imgImg.setImageResource(R.drawable.charge_account_d);
			}else{
				vh.imgImg.setImageDrawable(null);
			}
			
			vh.titleText.setText(json.getString("name"));
			// The amount gets a yuan sign, so a fund of "50.00" shows as "￥50.00". The texts are
			// set in order, so a missing key leaves every text after it unset by this bind.
			vh.priceText.setText("￥"+json.getString("fund"));
			vh.timeText.setText(json.getString("time"));
			vh.stateText.setText(json.getString("stateName"));
			
			
		}catch(JSONException e){
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
		}
		
		
		return convertView;
	}
	
	

	class ViewHolder {
		public TextView titleText;
		public TextView priceText;
		public TextView timeText;
		public TextView stateText;
		public TextView bankNameText;
		public ImageView imgImg;
	}

}
