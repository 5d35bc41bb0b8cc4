/*
 * Shows agreement entities in one of two modes chosen by the isSuccess flag, reading every value
 * from each entity's JSON. In success mode a row shows agreement number, rank, duration in days,
 * end date, a state label, profit and up to two label images; in failure mode those are hidden and
 * a failure reason is shown instead. Both modes then set the price, a name cut to 20 characters
 * and the logo image. The flag covers all rows, and setSuccess does not refresh the list itself,
 * so only rows bound afterwards change.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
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
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

import org.json.JSONArray;

public class AgreementConfirmListItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<Entity> data;
	private int listItemLayout;
	private int currentPosition;
	/**
	 * Defaults to true, so a caller that never calls setSuccess gets the success layout for every
	 * row.
	 */
	private boolean isSuccess = true;

	public AgreementConfirmListItemAdapter(Context c, List<Entity> data,
			int listItemLayout) {
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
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

		Entity entity = data.get(position);
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);

			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Each visibility is set in both branches, because a recycled row may have been shown in
		// the other mode.
		if (isSuccess) {
			vh.tv_agreement_confirmitem_number.setVisibility(View.VISIBLE);
			vh.tv_agreement_confirmitem_reason.setVisibility(View.GONE);
			vh.ll_agreement_confirmitem_data.setVisibility(View.VISIBLE);
			vh.tv_agreement_confirmitem_time.setVisibility(View.VISIBLE);
			vh.rl_agreement_confirmitem_message.setVisibility(View.VISIBLE);
			// Each label is a fixed prefix followed by the raw JSON string; duration is also
			// followed by a day unit.
			vh.tv_agreement_confirmitem_number.setText("协议号："
					+ XmlUtils.GetJosnString(entity.getJson(),
							"agreementInstCd"));
			vh.tv_agreement_confirmitem_rank.setText("排名："
					+ XmlUtils.GetJosnString(entity.getJson(), "rank"));
			vh.tv_agreement_confirmitem_time.setText("进货周期："
					+ XmlUtils.GetJosnString(entity.getJson(), "duration")
					+ "天");
			// Keeps only the part before the first space, so a value like "day time" shows just
			// "day"; a value with no space is shown whole.
			vh.tv_agreement_confirmitem_finishtime.setText("到期时间："
					+ XmlUtils.GetJosnString(entity.getJson(), "endDt").split(
							" ")[0]);
			String stateStr = XmlUtils.GetJosnString(entity.getJson(), "state");
			// Only state "W" sets a label; any other state clears the text.
			switch (stateStr) {
			case "W":
				vh.tv_agreement_confirmitem_state.setText("等待付款");
				break;
			default:
				vh.tv_agreement_confirmitem_state.setText("");
				break;
			}
			vh.tv_agreement_confirmitem_profit.setText("利润￥"
					+ XmlUtils.GetJosnString(entity.getJson(), "profit"));

			// Labels come from the investmentGoodsLable array: with 0 entries both images are
			// hidden, with 1 only the first is shown, with 2 or more the first two are shown and
			// the rest ignored.
			try {
				JSONArray investmentGoodsLableArray = entity.getJson()
						.getJSONArray("investmentGoodsLable");
				if (investmentGoodsLableArray.length() == 0) {
					vh.iv_merchandise_detail_merchandise_label1
							.setVisibility(View.GONE);
					vh.iv_merchandise_detail_merchandise_label2
							.setVisibility(View.GONE);
				} else {
					if (investmentGoodsLableArray.length() > 0) {
						ImageUtil.setImage(
								vh.iv_merchandise_detail_merchandise_label1,
								XmlUtils.GetJosnString(
										investmentGoodsLableArray
												.getJSONObject(0),
										"goodsLableImgSrc"));
						vh.iv_merchandise_detail_merchandise_label1
								.setVisibility(View.VISIBLE);
					}
					if (investmentGoodsLableArray.length() > 1) {
						ImageUtil.setImage(
								vh.iv_merchandise_detail_merchandise_label2,
								XmlUtils.GetJosnString(
										investmentGoodsLableArray
												.getJSONObject(1),
										"goodsLableImgSrc"));
						vh.iv_merchandise_detail_merchandise_label2
								.setVisibility(View.VISIBLE);
					} else {
						// The second image is hidden explicitly when there is one label, as a
						// recycled row may still show an earlier second label.
						vh.iv_merchandise_detail_merchandise_label2
								.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				// A missing array or a failing lookup is logged and hides both label images
				// instead of ending the row.
				TLog.e(e.toString());
				vh.iv_merchandise_detail_merchandise_label1
						.setVisibility(View.GONE);
				vh.iv_merchandise_detail_merchandise_label2
						.setVisibility(View.GONE);
			}

		} else {

			// Failure mode hides the number, data block, time and message layout and shows the
			// notReadyReason text in their place.
			vh.tv_agreement_confirmitem_number.setVisibility(View.GONE);
			vh.tv_agreement_confirmitem_reason.setVisibility(View.VISIBLE);
			vh.ll_agreement_confirmitem_data.setVisibility(View.GONE);
			vh.tv_agreement_confirmitem_time.setVisibility(View.GONE);
			vh.rl_agreement_confirmitem_message.setVisibility(View.GONE);
			vh.tv_agreement_confirmitem_reason.setText("失败原因:"
					+ XmlUtils.GetJosnString(entity.getJson(), "notReadyReason"));
		}
		// Price, name and logo are set after the branch, so both modes show them.
		vh.tv_agreement_confirmitem_price.setText("￥"
				+ XmlUtils.GetJosnString(entity.getJson(), "price"));
		String nameStr;
		// The name comes from the name key when the JSON has it, otherwise from goodsName.
		if (entity.getJson().has("name")) {
			nameStr = XmlUtils.GetJosnString(entity.getJson(), "name");
		} else {
			nameStr = XmlUtils.GetJosnString(entity.getJson(), "goodsName");
		}
		// Names over 20 characters are cut to the first 20 plus an ellipsis, so a 25-character
		// name shows 20 characters and "..."; 20 or fewer are shown whole.
		if (nameStr.length() > 20)
			nameStr = nameStr.substring(0, 20) + "...";
		vh.tv_agreement_confirmitem_name.setText(nameStr);
		ImageUtil.setImage(vh.iv_agreement_confirmitem_image,
				XmlUtils.GetJosnString(entity.getJson(), "logo_url"));

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.tv_agreement_confirmitem_name)
		TextView tv_agreement_confirmitem_name;
		@InjectView(R.id.iv_agreement_confirmitem_image)
		ImageView iv_agreement_confirmitem_image;
		@InjectView(R.id.tv_agreement_confirmitem_time)
		TextView tv_agreement_confirmitem_time;
		@InjectView(R.id.rl_agreement_confirmitem_message)
		RelativeLayout rl_agreement_confirmitem_message;
		@InjectView(R.id.tv_agreement_confirmitem_rank)
		TextView tv_agreement_confirmitem_rank;
		@InjectView(R.id.iv_merchandise_detail_merchandise_label1)
		ImageView iv_merchandise_detail_merchandise_label1;
		@InjectView(R.id.tv_agreement_confirmitem_number)
		TextView tv_agreement_confirmitem_number;
		@InjectView(R.id.tv_agreement_confirmitem_finishtime)
		TextView tv_agreement_confirmitem_finishtime;
		@InjectView(R.id.tv_agreement_confirmitem_price)
		TextView tv_agreement_confirmitem_price;
		@InjectView(R.id.ll_agreement_confirmitem_data)
		LinearLayout ll_agreement_confirmitem_data;
		@InjectView(R.id.tv_agreement_confirmitem_profit)
		TextView tv_agreement_confirmitem_profit;
		@InjectView(R.id.iv_merchandise_detail_merchandise_label2)
		ImageView iv_merchandise_detail_merchandise_label2;
		@InjectView(R.id.tv_agreement_confirmitem_reason)
		TextView tv_agreement_confirmitem_reason;
		@InjectView(R.id.tv_agreement_confirmitem_state)
		TextView tv_agreement_confirmitem_state;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);

		}
	}
}
