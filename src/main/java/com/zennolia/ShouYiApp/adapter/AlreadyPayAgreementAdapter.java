/*
 * Binds a list of JSONObject agreements to list rows, reusing inflated views through a ViewHolder
 * stored in the view's tag. Each row shows the name, price and status text, plus the annual yield
 * as a percentage when one is given. It also shows the completion date, an expected sale date 30
 * days after endDt, and a badge chosen by isfirst. Tapping a row opens InvestAgreementActivity
 * with the agreement id and type "nopay".
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.InvestAgreementActivity;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 已经支付的协议
 * 
 */
public class AlreadyPayAgreementAdapter extends BaseAdapter {

	class ViewHolder {
		public LinearLayout linearLayout1;
		public LinearLayout rl_good_rank;
		public Button  rl_pay_btn; // 状态
		public LinearLayout rl_good_yearcome; // 年化收益
		public TextView  invest_good_rate; // 年化收益率值
		public TextView invest_good_ratetxt; // 年化收益率
		public ImageView invest_good_img; // 商品图片
		public ImageView invest_first; // 是否是新人专享
		public TextView invest_good_name; // 商品名称
		public TextView invest_good_sale; // 预计售出日期
		public TextView invest_good_rank;
		public TextView  invest_good_price; // 商品价格
		public TextView  invest_good_mature; // 完成时间
	}

	private List<JSONObject> data;
	private int listItemLayout;
	private Context mContext;

	/**
	 * The raw list is read as JSONObject rows; other element types fail on the cast in getView.
	 */
	public AlreadyPayAgreementAdapter(Context c, List data, int listItemLayout) {
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listener below can read this row's id.
		final JSONObject json = data.get(position);
		ViewHolder vh;
		
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			//initialize
               vh.rl_good_rank=(LinearLayout)convertView.findViewById(R.id.rl_good_rank);
               vh.rl_pay_btn=(Button)convertView.findViewById(R.id.rl_pay_btn);
               vh.invest_good_img=(ImageView)convertView.findViewById(R.id.invest_good_img);
               vh.invest_first=(ImageView)convertView.findViewById(R.id.invest_first);
               vh.invest_good_name=(TextView)convertView.findViewById(R.id.invest_good_name);
               vh.invest_good_sale=(TextView)convertView.findViewById(R.id.invest_good_sale);
               vh.invest_good_rank=(TextView)convertView.findViewById(R.id.invest_good_rank);
               vh.invest_good_price=(TextView)convertView.findViewById(R.id.invest_good_price);
               vh.invest_good_ratetxt=(TextView)convertView.findViewById(R.id.invest_good_ratetxt);//年华收益率
               vh.invest_good_rate=(TextView)convertView.findViewById(R.id.invest_good_rate);//年化收益率值
    		   vh.invest_good_mature=(TextView)convertView.findViewById(R.id.invest_good_mature);//完成时间
    		   vh.rl_good_yearcome=(LinearLayout)convertView.findViewById(R.id.rl_good_yearcome);//年化收益率隐藏
    		   vh.linearLayout1=(LinearLayout)convertView.findViewById(R.id.linearLayout1);
               convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
	    // Fresh formatters each call; format parses finish_time with its time part, and formatter
	    // parses endDt and prints the completion date.
	    SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formatter_str=new SimpleDateFormat("yyyy.MM.dd");
		SimpleDateFormat formatterSell=new SimpleDateFormat("MM月dd日");
		//服务器给回的数据
		String  stateName=Util.GetJosnString(json, "stateName");//状态
		String  isfirst=Util.GetJosnString(json, "isfirst");//是否是首投
		String  endDt=Util.GetJosnString(json, "endDt");//投资时间
		String  finish_time=Util.GetJosnString(json, "finish_time");//完成时间
		String  state=Util.GetJosnString(json, "state");//状态
		// state must be non-empty, otherwise charAt(0) throws.
		char  state_char=state.charAt(0);//状态
		String  log_url=Util.GetJosnString(json, "log_url");//商品logo
		
		
		//年化收益率的处理
		try {
			// The yield is a fraction scaled to a percentage. For example, "0.085" becomes 8.500
			// and then 8.5. "0.1" becomes 10.0, which stripTrailingZeros turns into 1E+1, so
			// toPlainString is needed to print "10". A non-numeric value throws and hides the
			// yield row.
			if(!json.optString("yearcome").equals("")){
			BigDecimal byear=new BigDecimal(json.optString("yearcome"));
			BigDecimal braise=new BigDecimal(100);
			byear=byear.multiply(braise);
			byear=byear.stripTrailingZeros();
			vh.rl_good_yearcome.setVisibility(View.VISIBLE);
			vh.invest_good_rate.setText(byear.toPlainString());
			}else{
				vh.rl_good_yearcome.setVisibility(View.GONE);
			}
		} catch (Exception e1) {
			vh.rl_good_yearcome.setVisibility(View.GONE);
			e1.printStackTrace();
		}
		
		//完成时间
		if(finish_time.equals("")){
			vh.invest_good_mature.setText(finish_time);
		}else{
			try {
				vh.invest_good_mature.setText(formatter.format(format.parse(finish_time))+"完成");
			} catch (Exception e) {
			}
		}
		//logo
		String  price=Util.GetJosnString(json, "price");//价格
		String  name=Util.GetJosnString(json, "name");//title
		// log_url is a path appended to the image host.
		ImageUtil.setImageSource(vh.invest_good_img, "http://img.vendor.example/"+log_url);
		vh.invest_good_name.setText(name);
		vh.invest_good_price.setText(price+"元");
		vh.rl_pay_btn.setText(stateName);
		//预计售出时间
		try {
			// parse reads only the leading yyyy-MM-dd, so an endDt with a trailing time still
			// parses. Calendar.add rolls into the next month or year as needed, and the result is
			// printed as month and day only.
			Date endDate=formatter.parse(endDt);
			vh.invest_good_rank.setText(name);
			Calendar ca=Calendar.getInstance();
			ca.setTime(endDate);
			ca.add(Calendar.DAY_OF_MONTH, 30);
			String expectSellDateStr=formatterSell.format(ca.getTime());
			vh.invest_good_sale.setText(expectSellDateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// "1" shows the fistinvestment_icon badge and "2" the doubleearnings badge; any other
		// value hides the badge.
		if(isfirst.equals("1")){
			vh.invest_first.setImageResource(R.drawable.fistinvestment_icon);
			vh.invest_first.setVisibility(View.VISIBLE);
		}else if (isfirst.equals("2")) 
		{
			vh.invest_first.setImageResource(R.drawable.doubleearnings);
			vh.invest_first.setVisibility(View.VISIBLE);
		}
		else{
			vh.invest_first.setVisibility(View.GONE);
		}
		// The listener is set again on every bind, so a recycled row opens the agreement it
		// currently shows.
		vh.linearLayout1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent investagree;
				try {
					// A row without an "id" makes getString throw, which is caught, and no
					// activity starts.
					investagree = new Intent(mContext.getApplicationContext(),InvestAgreementActivity.class);
					Bundle bundel = new Bundle();
					bundel.putString("type", "nopay");
					bundel.putString("id", json.getString("id"));		
					investagree.putExtras(bundel);
					mContext.startActivity(investagree);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
		return convertView;
	}
}
