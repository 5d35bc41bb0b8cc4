/*
 * Shows one brand's details and its goods, fetched with a single asynchronous request. initData
 * reads the brand id from the launching Intent and starts the request with mHandler. initView sets
 * up the header, the goods list and the click handling. On an accepted response, mHandler fills
 * the brand views, appends the parsed goods to goodsDatas through jsonDatas and refreshes the
 * list. A rejected or failed response moves mErrorLayout to another state instead.
 */
package com.zennolia.ShouYiApp.v2.ui.choose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.GoodsAgreeAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.GoodsBean;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.UIUtils;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseBrandActivity extends BaseActivity {

	@InjectView(R.id.tv_choose_brand_price)
	TextView tv_choose_brand_price;
	@InjectView(R.id.scroll_view)
	ScrollView scroll_view;
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;
	@InjectView(R.id.lv_choose_brand_goods)
	ListView lv_choose_brand_goods;
	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.iv_choose_brand_image)
	ImageView iv_choose_brand_image;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;
	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
	@InjectView(R.id.btn_list_totop)
	Button btn_list_totop;
	@InjectView(R.id.tv_choose_brand_index)
	TextView tv_choose_brand_index;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.tv_choose_brand_name)
	TextView tv_choose_brand_name;

	/**
	 * Lets the anonymous listener and the response handler refer to the activity, where this would
	 * name the inner object.
	 */
	private ChooseBrandActivity mySelf = this;
	private GoodsAgreeAdapter mAdapter;
	/**
	 * Passed to the adapter and indexed by row position in the click listener, so both must see
	 * the same order.
	 */
	private List<GoodsBean> goodsDatas = new ArrayList<GoodsBean>();
	private String brandId;
	private String brandName;

	@Override
	protected int getLayoutId() {
		return R.layout.choose_brand;
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		brandId = bundle.getString("id");
		brandName = bundle.getString("name");
		// The error layout starts in state 2 before the request; mHandler later moves it to 4, 3
		// or 5 depending on the outcome.
		mErrorLayout.setErrorType(2);
		ShouYiApi.getBrandList(mHandler, brandId);
	}

	@Override
	public void initView() {
		tv_app_head_center_content.setText("品牌商品");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		lv_choose_brand_goods.setFocusable(false);

		mAdapter = new GoodsAgreeAdapter(mySelf, goodsDatas);
		mAdapter.setShowState(GoodsAgreeAdapter.SHOW_ADD);
		lv_choose_brand_goods.setAdapter(mAdapter);
		lv_choose_brand_goods
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position is used directly as an index into goodsDatas, so it assumes the
						// adapter's rows follow that list's order.
						UIHelper.showHomeAgreementActivity(mySelf, goodsDatas
								.get(position).getGoods_id());
					}
				});

		btn_list_totop.setOnClickListener(this);
		rl_app_head_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		case R.id.btn_list_totop:
			// Scrolls the enclosing ScrollView to its top; the list itself is not moved.
			scroll_view.fullScroll(ScrollView.FOCUS_UP);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/*
	 * 获取品牌商品列表
	 */
	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// Runs for a successful HTTP status. Whether the server accepted the request is
			// decided afterwards from the JSON body by checkHttpCode.
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("jamie----data:", dataStr);
			try {
				JSONObject goodJson = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, goodJson)) {
					// residinvest is formatted with formatToMoneyInt and placed between the fixed
					// label and the trailing unit.
					tv_choose_brand_price.setText("品牌剩余上架额度:￥"+Util.formatToMoneyInt(XmlUtils.GetJosnString(
                            goodJson.getJSONObject("data"), "residinvest"))+" 元");
					// The image address is a fixed base followed by data's img value, so img is
					// expected to be a path relative to that base.
					ImageUtil.setImage(
							iv_choose_brand_image,
							"http://img.brandshop.example/"
									+ XmlUtils.GetJosnString(
											goodJson.getJSONObject("data"),
											"img"));
					tv_choose_brand_name.setText(XmlUtils.GetJosnString(
							goodJson.getJSONObject("data"), "name"));
					tv_choose_brand_index.setText(StringUtils.intRevenue(XmlUtils
							.GetJosnString(goodJson.getJSONObject("data"),
									"revenue"))
							+ "");

					// If any goods entry is not a JSON object, jsonDatas throws and the catch
					// below treats the whole response as a failure. By then the brand views above
					// have already been filled.
					jsonDatas(goodJson.getJSONObject("data").getJSONArray(
							"goods"));
					UIUtils.setListViewHeightBasedOnChildren(lv_choose_brand_goods);
					mAdapter.notifyDataSetChanged();
					mErrorLayout.setErrorType(4);
				} else {
					// A rejected response shows the body's msg as a toast and leaves the list
					// untouched.
					AppContext.showToast(XmlUtils.GetJosnString(goodJson,
							"msg"));
					mErrorLayout.setErrorType(3);
				}
			} catch (Exception e) {
				TLog.e("jamie----Exception:", e.toString());
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		// Reached both from the HTTP library on request failure and from the catch block above;
		// either way the error layout ends in state 5.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			TLog.e("jamie----Exception:", error.toString());
			mErrorLayout.setErrorType(5);
		}
	};

	/*
	 * Json解析
	 */
	public void jsonDatas(JSONArray goodsArray) throws Exception {
		// Builds one GoodsBean per array element. It copies the name, rank, price, id, img and
		// revenue strings and keeps the element itself through setJson. An empty array adds
		// nothing. New beans are appended after whatever goodsDatas already holds.
		for (int i = 0; i < goodsArray.length(); i++) {
			GoodsBean goodsBean = new GoodsBean();
			goodsBean.setGood_name(XmlUtils.GetJosnString(
					goodsArray.getJSONObject(i), "name"));
			goodsBean.setRank(XmlUtils.GetJosnString(goodsArray.getJSONObject(i),
					"rank"));
			goodsBean.setPrice(XmlUtils.GetJosnString(
					goodsArray.getJSONObject(i), "price"));
			goodsBean.setGoods_id(XmlUtils.GetJosnString(
					goodsArray.getJSONObject(i), "id"));
			goodsBean.setLogo_url(XmlUtils.GetJosnString(
					goodsArray.getJSONObject(i), "img"));
			goodsBean.setRevenue(XmlUtils.GetJosnString(
					goodsArray.getJSONObject(i), "revenue"));
			goodsBean.setJson(goodsArray.getJSONObject(i));
			goodsDatas.add(goodsBean);
		}
	}
}
