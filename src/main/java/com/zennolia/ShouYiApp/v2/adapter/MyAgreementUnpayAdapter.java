/*
 * Binds unpaid agreement entities into list rows and sends each row's taps to one of three places.
 * Tapping the title area posts a message with what 3, the item's id and its position to the
 * handler given to the constructor; the handler's owner decides what follows. Taps on the logo,
 * name, price, months or rank open the agreement details screen with type "nopay". The pay button
 * requests goods info for the entity's content. On success one shared response handler parses the
 * reply and opens the payment screen with the row's price, which reaches it through the itemPrice
 * field.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.my.MyAgreementDetailsActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.AgreementPayActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.web.WebTotalActivity;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAgreementUnpayAdapter extends BaseAdapter {
	private Context mContext;
    /**
     * Receives the title-tap messages; it is supplied by whoever owns the list.
     */
    private Handler handler;
    /**
     * This is shared by all rows. It holds the price of the row whose response is being handled
     * until the response handler reads it.
     */
    private double itemPrice;
	private List<Entity> data;
	/**
	 * Only stored and returned for callers; getView never reads it.
	 */
	private int currentPosition;
	private int listItemLayout;

	public MyAgreementUnpayAdapter(Context context, List<Entity> data, int listItemLayout,Handler _handler) {
		mContext = context;
		this.data = data;
		this.listItemLayout = listItemLayout;
		this.handler = _handler;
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
	
	class ViewHolder {
		public LinearLayout item;
		public LinearLayout ll_merchandise_agreement_item_title;
		public TextView name_txt;
		public TextView price_txt;
		public TextView month_txt;
		public TextView rank_txt;
		public ImageView logo_iv;
		public Button btn_wait_pay;
		public ImageView invest_first;
		public ImageView iv_merchandise_agreement_item_select;
	}
	
	/**
	 * position, json and the entity are final because the click listeners created below capture
	 * them; each bind installs fresh listeners, replacing those of the item the recycled row
	 * showed before.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final JSONObject json = data.get(position).getJson();
        final Entity entiyt = data.get(position);
		ViewHolder vh = null;
		// Views are looked up only when a new row is inflated; recycled rows reuse the holder kept
		// in their tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.name_txt = (TextView)convertView.findViewById(R.id.name_txt);
			vh.price_txt = (TextView)convertView.findViewById(R.id.price_txt);
			vh.month_txt = (TextView)convertView.findViewById(R.id.month_txt);
			vh.rank_txt = (TextView)convertView.findViewById(R.id.rank_txt);
			vh.logo_iv = (ImageView)convertView.findViewById(R.id.logo_iv);
			vh.iv_merchandise_agreement_item_select=(ImageView)convertView.findViewById(R.id.iv_merchandise_agreement_item_select);
			vh.btn_wait_pay=(Button)convertView.findViewById(R.id.btn_wait_pay);
			vh.invest_first = (ImageView)convertView.findViewById(R.id.invest_first);
			vh.item = (LinearLayout)convertView.findViewById(R.id.item);
			vh.ll_merchandise_agreement_item_title=(LinearLayout)convertView.findViewById(R.id.ll_merchandise_agreement_item_title);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		
		try {
			// Missing text fields are bound as empty strings so that every row sets its texts and
			// click listeners.
			final String agree_id = json.optString("id");
			String isfirst = Util.GetJosnString(json, "isfirst");
			if (isfirst.equals("1")) {
				vh.invest_first.setImageResource(R.drawable.fistinvestment_icon);
				vh.invest_first.setVisibility(View.VISIBLE);
			}else if(isfirst.equals("2")){
				vh.invest_first.setImageResource(R.drawable.doubleearnings);
				vh.invest_first.setVisibility(View.VISIBLE);
			} else {
				// GONE collapses the badge's space, so rows without a badge lay out as if it were
				// absent.
				vh.invest_first.setVisibility(View.GONE);
			}
			
			vh.name_txt.setText(json.optString("name"));
			// The price comes from the entity, not the JSON, so the shown value matches the one
			// the pay button later passes to the payment screen.
			vh.price_txt.setText("￥"+entiyt.getDprice());
			
			// The period is shown with the months suffix 个月, and the rank below is wrapped as 第…名.
			vh.month_txt.setText(XmlUtils.GetJosnInt(json, "agreement_period")+"个月");
			vh.rank_txt.setText("第"+json.optString("rank")+"名");
			ImageUtil.setImageSource(vh.logo_iv, "http://img.example/"+json.optString("log_url"));
			// Selection state lives on the entity, so a recycled row shows the selection of the
			// item now bound to it.
			vh.iv_merchandise_agreement_item_select.setSelected(entiyt.isSelect());
			vh.ll_merchandise_agreement_item_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("id", agree_id);
					// position is the row's index at bind time; the receiver gets it together with
					// the id under message code 3.
					data.putInt("position", position);
					msg.setData(data);
					msg.what = 3;
					handler.sendMessage(msg);
				}
			});
			// These five listeners do the same thing: each opens the details screen with type
			// nopay and the id read when the row was bound.
			vh.logo_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext ,MyAgreementDetailsActivity.class);
			    	Bundle bundel = new Bundle();
			        bundel.putString("type", "nopay");
			        bundel.putString("id", agree_id);
			        intent.putExtras(bundel);
			        mContext.startActivity(intent);
				}
			});
			
			vh.name_txt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext ,MyAgreementDetailsActivity.class);
			    	Bundle bundel = new Bundle();
			        bundel.putString("type", "nopay");
			        bundel.putString("id", agree_id);
			        intent.putExtras(bundel);
			        mContext.startActivity(intent);
				}
			});
			vh.price_txt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext ,MyAgreementDetailsActivity.class);
			    	Bundle bundel = new Bundle();
			        bundel.putString("type", "nopay");
			        bundel.putString("id", agree_id);
			        intent.putExtras(bundel);
			        mContext.startActivity(intent);
				}
			});
			
			vh.month_txt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext ,MyAgreementDetailsActivity.class);
			    	Bundle bundel = new Bundle();
			        bundel.putString("type", "nopay");
			        bundel.putString("id", agree_id);
			        intent.putExtras(bundel);
			        mContext.startActivity(intent);
				}
			});
			vh.rank_txt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext ,MyAgreementDetailsActivity.class);
			    	Bundle bundel = new Bundle();
			        bundel.putString("type", "nopay");
			        bundel.putString("id", agree_id);
			        intent.putExtras(bundel);
			        mContext.startActivity(intent);
				}
			});
			vh.btn_wait_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Disabling the button blocks a second request while one is pending; both
					// callbacks below enable it again.
					v.setEnabled(false);
					// Each request keeps its own row's price and stores it just before its
					// response is handled.
					final double price = entiyt.getDprice();
					// The request body is built from the entity's content, which is sent as
					// agreementOrderId.
					ShouYiApi.getRichAgreementGoodsInfo(mContext, getRichAgreementGoodsInfoJson(entiyt.getContent()), new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							v.setEnabled(true);
							itemPrice = price;
							getRichAgreementGoodsInfoHandler.onSuccess(statusCode, headers, responseBody);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							v.setEnabled(true);
							// Failure leaves itemPrice untouched, because the shared failure path
							// only logs the error and shows a toast.
							getRichAgreementGoodsInfoHandler.onFailure(statusCode, headers, responseBody, error);
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	/**
	* @Description: 获取自营商品首笔投资详情 （JSON参数组合）
    * @param agreementOrderId                     协议ID
	* @return JSONObject                          JSON格式的数据
	*/
    public JSONObject getRichAgreementGoodsInfoJson(String agreementOrderId){
        JSONObject paramJson = new JSONObject();
        try {
            JSONObject paramDataJson = new JSONObject();
            paramDataJson.put("agreementOrderId",agreementOrderId);
            //时间
            JSONObject indexDataJson = new JSONObject();
            indexDataJson.put("orderId",  "");
            indexDataJson.put("currentTime",  "");
            indexDataJson.put("createTime", "");
            paramDataJson.put("limitTime", indexDataJson);
            JSONArray richAgreementsArray = new JSONArray();
            paramDataJson.put("richAgreements", richAgreementsArray);
            paramJson.put("data", paramDataJson);
        } catch (JSONException e) {
            TLog.e("JSON参数组合错误！！！"+e.toString());
        }
        return paramJson;
	}
    
    /**
	* @Description: 获取自营商品首笔投资详情 （接口数据回传处理）
	*/
    private final AsyncHttpResponseHandler getRichAgreementGoodsInfoHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("lily--getRichAgreementGoodsInfoHandler--data:", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);

				// When checkQianMiCode returns false, no screen opens and the reply's msg field is
				// shown as a toast instead.
				if (XmlUtils.checkQianMiCode(mContext, jsonData)) {
					JSONObject firstData = jsonData.getJSONObject("data");
					Intent intent = new Intent(mContext,AgreementPayActivity.class);
					Bundle bundle = new Bundle();

					// Along with the price, isChild is set to true and the reply's data object is
					// passed on as a string.
					bundle.putDouble("price", itemPrice);
					bundle.putBoolean("isChild", true);
					bundle.putString("data", firstData.toString());
					// The static IS_PAYED flag on WebTotalActivity is cleared before the payment
					// screen starts.
					WebTotalActivity.IS_PAYED = false;
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}else{
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				// A body that is not JSON or lacks a data object ends in the same failure log and
				// toast as a network error.
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			TLog.e("lily--getRichAgreementGoodsInfoHandler--Exception:", error.toString());
			AppContext.showToast("创建订单失败！");
		}
	};


}
