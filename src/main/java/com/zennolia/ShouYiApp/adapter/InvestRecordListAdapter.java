/*
 * Shows credit-limit records from JSON objects as rows with a fixed icon, a title, an amount, a
 * time and an approval state. A value of "0" marks a rejected request: the row shows the desc
 * text, possibly shortened, under a rejection title with the state in red. Any other value is
 * shown as the approved amount with the layout's default state color.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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

public class InvestRecordListAdapter extends BaseAdapter{

	private Context mContext;
	private List<JSONObject> data;
	private int listItemLayout;
	public InvestRecordListAdapter(Context c, List list, int listItem) {
		mContext = c;
		data = list;
		listItemLayout = listItem;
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
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.imgImg = (ImageView) convertView.findViewById(R.id.img);
			vh.titleText = (TextView) convertView.findViewById(R.id.title);
			vh.priceText = (TextView) convertView.findViewById(R.id.price);
			vh.timeText = (TextView) convertView.findViewById(R.id.time);
			vh.stateText = (TextView) convertView.findViewById(R.id.state);
			// The layout's original text colors are saved once per row view. Approved rows restore
			// them, because the same view may have been painted red for a rejected item.
			vh.stateColors = vh.stateText.getTextColors();
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.imgImg.setImageResource(R.drawable.charge_credit_i);
		try {
			if (json.getString("value").equals("0")) {
				// A desc longer than four characters is cut to its first four followed by "...",
				// so a six-character desc loses its last two; a desc of four or fewer characters
				// is shown whole.
				if(json.getString("desc").length()>4){
					vh.priceText.setText(json.getString("desc").substring(0, 4)+"...");
				}else{
					vh.priceText.setText(json.getString("desc"));
				}
				vh.titleText.setText("提额申请");
				vh.stateText.setText("审批不通过");
				// 0xfffa0000 is an opaque ARGB red.
				vh.stateText.setTextColor(0xfffa0000);
			} else {
				vh.priceText.setText(json.getString("value"));
				vh.titleText.setText("额度提升");
				vh.stateText.setText("审批通过");
				vh.stateText.setTextColor(vh.stateColors);
			}

			vh.timeText.setText(json.getString("createDt"));

		} catch (JSONException e) {
			Toast.makeText(mContext, "获取服务信息异常，请联系客服人员",
					Toast.LENGTH_SHORT).show();
		}

		return convertView;
	}

	class ViewHolder {
		public ImageView imgImg;
		public TextView titleText;
		public TextView priceText;
		public TextView timeText;
		public TextView stateText;
		public ColorStateList stateColors;
	}
}
