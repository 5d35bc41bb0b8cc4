/*
 * Shows a quick recommendation list of goods chosen by brand, count and price range, and lets the
 * user put the whole batch on their shelf. initData reads the criteria from the intent extras and
 * calls requstDatas. Its response, handled in indexHandler, appends each item to datas, adds its
 * price to sumMoney and adds its goods_id to goodsIds. The "another" link clears that state and
 * asks again. The add button sends goodsIds through sendHandler, which on success marks the main
 * screen to show the shelf and closes, and on failure clears the state and loads a fresh batch.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.ClassifyMerchandiseListAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品快速推荐列表
 */
public class ShelfRecommendListActivity extends BaseActivity{
	
	@InjectView(R.id.iv_app_head_left_image) ImageView iv_app_head_left_image;
	@InjectView(R.id.tv_app_head_center_content) TextView tv_app_head_center_content;
	@InjectView(R.id.rl_app_head_left) RelativeLayout rl_app_head_left;
	@InjectView(R.id.tv_app_head_left_content) TextView tv_app_head_left_content;
	
	@InjectView(R.id.iv_app_head_right_iamge) ImageView iv_app_head_right_iamge;
	@InjectView(R.id.tv_app_head_right_content) TextView tv_app_head_right_content;
	@InjectView(R.id.rl_app_head_right) RelativeLayout rl_app_head_right;
	
	@InjectView(R.id.tv_recommend_list_title) TextView tv_recommend_list_title;
	@InjectView(R.id.tv_recommend_list_another) TextView tv_recommend_list_another;
	@InjectView(R.id.lv_recommend_list_data) ListView lv_recommend_list_data;
	
	@InjectView(R.id.tv_recommend_list_count) TextView tv_recommend_list_count;
	@InjectView(R.id.tv_recommend_list_money) TextView tv_recommend_list_money;
	@InjectView(R.id.btn_recommend_list_addshelf) Button btn_recommend_list_addshelf;
	
	
	private ShelfRecommendListActivity mySelf = this;
	/**
	 * Backing list shared with the adapter. It is changed in place and followed by
	 * notifyDataSetChanged, never replaced, so the adapter always sees the same list.
	 */
	private ArrayList<Entity> datas = new ArrayList<Entity>();
	private double sumMoney = 0;
	/**
	 * Comma-terminated id list built by indexHandler. For example, ids 12 and 7 give "12,7,", and
	 * the add button strips the last character so it sends "12,7".
	 */
	private String goodsIds = "";
	private String brandIds;
	private String count;
	
	/**
	 * Price bounds read from the extras and sent unchanged with each request, both in requstDatas
	 * and in the repeat inside sendHandler's failure path.
	 */
	private int maxValue;
	private int minValue;
	
	
	private ClassifyMerchandiseListAdapter classifyMerchandiseListAdapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.shelf_recommend_list;
	}

	@Override
	public void initView() {
		tv_app_head_center_content.setText("快捷推荐");
		tv_app_head_right_content.setText("重设条件");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		
		// Built once here. The click handler and both response handlers call notifyDataSetChanged
		// on it, so this must run before any of them.
		classifyMerchandiseListAdapter = new ClassifyMerchandiseListAdapter(mySelf, datas, R.layout.classify_merchandise_listitem);
		lv_recommend_list_data.setAdapter(classifyMerchandiseListAdapter);
		
		rl_app_head_left.setOnClickListener(this);
		rl_app_head_right.setOnClickListener(this);
		tv_recommend_list_another.setOnClickListener(this);
		btn_recommend_list_addshelf.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_left:
		// Both header areas only finish this activity. The right one also does nothing more,
		// despite its reset label.
		case R.id.rl_app_head_right:
			mySelf.finish();
			break;
		case R.id.tv_recommend_list_another:
			if(datas!=null){
				datas.clear();
			}
			// The reset is needed because indexHandler appends and accumulates. Without it, a
			// second batch would be added to the first in the list, the total and the id string.
			goodsIds = "";
			sumMoney = 0;
			classifyMerchandiseListAdapter.notifyDataSetChanged();
			requstDatas();
			break;
		case R.id.btn_recommend_list_addshelf:
			loadingDialog.show();
			RequestParams sendData = new RequestParams();
			// Sends every listed goods id in one parameter. The substring drops the trailing comma
			// left by the loop in indexHandler.
			sendData.put("goodsId", goodsIds.substring(0, goodsIds.length()-1));
			ShouYiApi.addGoodsToShelf(sendHandler, sendData);
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		// The dialog is created here, before requstDatas shows it, so initData has to run before
		// any request is made.
		loadingDialog = new LoadingDialog(mySelf, "加载中...");
		goodsIds = "";
		if(datas!=null){
			datas.clear();
		}
		Bundle bundle = getIntent().getExtras();
		brandIds = XmlUtils.GetBundleString(bundle, "brands");
		count = XmlUtils.GetBundleString(bundle, "count");
		// The bounds are read and sent as ints, while brands and count stay strings as received.
		maxValue = XmlUtils.GetBundleInt(bundle, "maxValue");
		minValue = XmlUtils.GetBundleInt(bundle, "minValue");
		tv_recommend_list_title.setText(XmlUtils.GetBundleString(bundle, "title"));
		
		requstDatas();
	}

	/**
	 * 按品牌、数量和价格区间请求推荐商品
	 */
	public void requstDatas(){
		// The dialog stays up until indexHandler dismisses it, in either its success or its
		// failure path.
		loadingDialog.show();
		RequestParams sendData = new RequestParams();
		sendData.put("brands", brandIds);
		sendData.put("count",count);
		sendData.put("minValue", minValue);
		sendData.put("maxValue", maxValue);
		ShouYiApi.getRecommendGoods(indexHandler, sendData);
	}
	
	private final AsyncHttpResponseHandler indexHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			loadingDialog.dismiss();
			String data = StringUtils.byteToString(responseBody);
			TLog.i("devlog----data", data);
			try {
				JSONObject json = new JSONObject(data);
				// checkHttpCode decides from the parsed body whether the server accepted the
				// request. When it did not, only the message is logged and datas keeps its earlier
				// contents.
				if (XmlUtils.checkHttpCode(mySelf, json)) {
					JSONArray jsonArray = json.getJSONArray("data");
					JSONObject firstJson;
					for (int i = 0; i < jsonArray.length(); i++) {
						firstJson = jsonArray.getJSONObject(i);
						Entity entity = new Entity();
						entity.setId(XmlUtils.GetJosnInt(firstJson, "goods_id"));
						entity.setJson(firstJson);
						datas.add(entity);
						// Prices are added as doubles. For example, 3.5 plus 2 shows as "合计：￥5.5".
						// The sum also carries any earlier items that were not cleared first.
						sumMoney = sumMoney + XmlUtils.GetJosnDouble(firstJson, "price");
						goodsIds += XmlUtils.GetJosnString(firstJson, "goods_id")+",";
					}
				}else{
					logDispaly(XmlUtils.GetJosnString(json, "msg"));
				}
				// Labels and button state are refreshed whether or not the server accepted the
				// request.
				tv_recommend_list_count.setText(datas.size()+"件");
				tv_recommend_list_money.setText("合计："+"￥"+sumMoney);
				// With nothing listed, the "another" link is hidden and the add button is disabled
				// and greyed, so the add button cannot be pressed while the id list is empty.
				if (datas.size() == 0) {
					tv_recommend_list_another.setVisibility(View.GONE);
					btn_recommend_list_addshelf.setEnabled(false);
					btn_recommend_list_addshelf.setTextColor(getResources().getColor(R.color.color_4A4A4A));
				} else {
					tv_recommend_list_another.setVisibility(View.VISIBLE);
					btn_recommend_list_addshelf.setEnabled(true);
					btn_recommend_list_addshelf.setTextColor(getResources().getColor(R.color.white));
				}
				classifyMerchandiseListAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				// A malformed body is handled as a network failure, which dismisses the dialog
				// again and disables the add button.
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			// Failure changes only the add button. The list, the total and the "another" link keep
			// their previous state.
			logError(error.toString());
			btn_recommend_list_addshelf.setEnabled(false);
			btn_recommend_list_addshelf.setTextColor(getResources().getColor(R.color.color_4A4A4A));
		}
	};

	private final AsyncHttpResponseHandler sendHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// The timestamps tagged "++" and "--" mark in the log which callback of the add
			// request ran.
			TLog.i(new Date().getTime()+"++");
			loadingDialog.dismiss();
			String data = StringUtils.byteToString(responseBody);
			TLog.i("devlog----data", data);
			try {
				JSONObject json = new JSONObject(data);
				if (XmlUtils.checkHttpCode(mySelf, json)) {
					AppContext.showToastShort(XmlUtils.GetJosnString(json, "msg"));
					// Tells MainActivity, through its static state and the app context flag, to
					// show the shelf when control returns there, then closes this screen.
					MainActivity.SHOW_STATE = MainActivity.SHOW_SHELF;
					AppContext.getInstance().setMainReturn(true);
					mySelf.finish();
				}else{
					AppContext.showToastShort(XmlUtils.GetJosnString(json, "msg"));
					logDispaly(XmlUtils.GetJosnString(json, "msg"));
				}
				// Runs after a rejection as well, even though the add path itself does not change
				// datas.
				classifyMerchandiseListAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// A failed add discards the current batch and repeats the request that requstDatas
			// makes, so the user gets a new recommendation rather than a retry of the old one. The
			// dialog shown by the add click stays up until indexHandler dismisses it.
			TLog.i(new Date().getTime()+"--");
			logError(error.toString());
			if(datas!=null){
				datas.clear();
			}
			goodsIds = "";
			sumMoney = 0;
			classifyMerchandiseListAdapter.notifyDataSetChanged();
			RequestParams sendData = new RequestParams();
			sendData.put("brands", brandIds);
			sendData.put("count",count);
			sendData.put("minValue", minValue);
			sendData.put("maxValue", maxValue);
			ShouYiApi.getRecommendGoods(indexHandler, sendData);
		}
	};
}
