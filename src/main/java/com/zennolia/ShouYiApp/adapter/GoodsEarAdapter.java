/*
 * Binds JSON records to recycled item views, showing the nickname, the invested amount, a date
 * line and "revenue" as a two-decimal percentage. The date line comes from Util.PublishDate, given
 * the record's "time" and the current time. Fields are read through the Util.GetJosn helpers, so
 * binding has no JSONException path.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.Util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 佣金列表适配器
 *
 */
public class GoodsEarAdapter extends BaseAdapter {
	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;

	public GoodsEarAdapter(Context c, List list, int layout) {
		mContext = c;
		data = list;
		listItemLayout = layout;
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

		final JSONObject json = data.get(position);
		ViewHolder holder;


		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			/** 获得控件 **/
			holder = new ViewHolder();
			holder.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
			holder.desc_txt = (TextView) convertView.findViewById(R.id.desc_txt);
			holder.cash_txt = (TextView) convertView.findViewById(R.id.cash_txt);

			holder.year_come_txt = (TextView) convertView.findViewById(R.id.year_come_txt);
		
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String nickname = Util.GetJosnString(json,"nickname");
		String time = Util.GetJosnString(json,"time");
		String cash = Util.GetJosnString(json,"cash");
		double revenue = Util.GetJosnDouble(json,"revenue");
		
		// systemTime starts empty, so the branch always runs and each bind stamps the current time
		// as "yyyy-MM-dd HH:mm:ss" using a new formatter.
		String systemTime ="";
		if (systemTime.equals("") || systemTime == null) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
			  systemTime = df.format(new Date());// new Date()为获取当前系统时间
		}
		
		// new BigDecimal(double) keeps the double's exact binary value. After scaling by 100, the
		// "0.00" format rounds it with its default half-even mode, e.g. a revenue of 0.05 shows
		// "5.00%".
		BigDecimal revenueBigdc=new BigDecimal(revenue);
		revenueBigdc=revenueBigdc.multiply(new BigDecimal(100));
		DecimalFormat   myformat   =   new  DecimalFormat("0.00");  
		String f1 = myformat.format(revenueBigdc);
		
		holder.title_txt.setText(nickname);
		holder.cash_txt.setText("投资  ￥"+cash+"元");
		// The record's time and the current time are both passed to Util.PublishDate, and its
		// result becomes the displayed text.
		holder.desc_txt.setText(Util.PublishDate(time,systemTime));
		holder.year_come_txt.setText(f1+"%");
	
		return convertView;
	}

	/** 通过内部类,可以将每个对象对应需要用到的控件的数据取出来，组合到一个对象中 **/
	class ViewHolder {

		public TextView title_txt, desc_txt, cash_txt, year_come_txt;

	}

}
