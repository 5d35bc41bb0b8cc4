/*
 * Lets the user rate one purchased item from one to five stars, write a comment, optionally post
 * anonymously, and submit it. initData parses the item JSON passed in the intent extras. initView
 * fills the header, image, name and price from that JSON, and onClick handles back, star taps and
 * submit. Star taps set merchandiseScore and redraw the stars through updateScore. Submit checks
 * the text and score, disables the button, and sends a request built from the item JSON and the
 * form state; the handler closes the screen on success and re-enables the button otherwise.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单中心-商品评价页面
 */
public class MerchandiseOrderCommentActivity extends BaseActivity {
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;

	@InjectView(R.id.iv_merchandise_ordercomment_image)
	ImageView iv_merchandise_ordercomment_image;
	@InjectView(R.id.tv_merchandise_ordercomment_name)
	TextView tv_merchandise_ordercomment_name;
	@InjectView(R.id.tv_merchandise_ordercomment_price)
	TextView tv_merchandise_ordercomment_price;
	@InjectView(R.id.iv_merchandise_ordercomment_star1)
	ImageView iv_merchandise_ordercomment_star1;
	@InjectView(R.id.iv_merchandise_ordercomment_star2)
	ImageView iv_merchandise_ordercomment_star2;
	@InjectView(R.id.iv_merchandise_ordercomment_star3)
	ImageView iv_merchandise_ordercomment_star3;
	@InjectView(R.id.iv_merchandise_ordercomment_star4)
	ImageView iv_merchandise_ordercomment_star4;
	@InjectView(R.id.iv_merchandise_ordercomment_star5)
	ImageView iv_merchandise_ordercomment_star5;
	@InjectView(R.id.et_merchandise_ordercomment_content)
	EditText et_merchandise_ordercomment_content;
	@InjectView(R.id.cb_merchandise_ordercomment_hide)
	CheckBox cb_merchandise_ordercomment_hide;
	// 底部提交按钮
	@InjectView(R.id.btn_merchandise_ordercomment_bottom_submit)
	Button btn_merchandise_ordercomment_bottom_submit;

	/**
	 * Reference to this activity, used as the Context and for finish inside the anonymous response
	 * handler.
	 */
	private MerchandiseOrderCommentActivity mySelf = this;
	// 订单信息
	private JSONObject merchandise = null;
	// 星级
	private int merchandiseScore = 5;
	// 单个还是详情
	private boolean isDetail = false;

	@Override
	protected int getLayoutId() {
		return R.layout.merchandise_order_comment_activity;
	}

	@Override
	public void initData() {
		try {
			Bundle bundle = getIntent().getExtras();
			// If the extras bundle is missing or the merchandise string is not valid JSON, this
			// throws; the catch then shows a toast and finishes the activity.
			merchandise = new JSONObject(bundle.getString("merchandise"));
			// Read only when the key is present, so isDetail stays false otherwise.
			if (bundle.containsKey("isDetail")) {
				isDetail = bundle.getBoolean("isDetail");
			}
		} catch (Exception e) {
			TLog.e("获取数据失败！返回上层" + e.toString());
			AppContext.showToast("获取数据失败！自动返回上层");
			mySelf.finish();
		}
		// The dialog is created even on the failure path, after finish has already been requested.
		loadingDialog = new LoadingDialog(mySelf, "加载中...");
	}

	@Override
	public void initView() {
		tv_app_head_center_content.setText("订单－评价");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);

		ImageUtil.setImage(iv_merchandise_ordercomment_image, XmlUtils.GetJosnString(merchandise, "mechandiseImgSrc"));
		tv_merchandise_ordercomment_name.setText(XmlUtils.GetJosnString(merchandise, "mechandiseName"));
		if (isDetail) {
			tv_merchandise_ordercomment_price.setText("￥"+XmlUtils.GetJosnString(merchandise, "allPrice"));
		} else {
			tv_merchandise_ordercomment_price.setText("￥"+XmlUtils.GetJosnString(merchandise, "unitPrice"));
		}
		cb_merchandise_ordercomment_hide.setChecked(false);
		updateScore();
	}

	@Override
	@SuppressLint("NewApi")
	@OnClick({ R.id.rl_app_head_left, R.id.btn_merchandise_ordercomment_bottom_submit, R.id.iv_merchandise_ordercomment_star1, R.id.iv_merchandise_ordercomment_star2,
			R.id.iv_merchandise_ordercomment_star3, R.id.iv_merchandise_ordercomment_star4, R.id.iv_merchandise_ordercomment_star5 })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_left: // 返回上一个页面
			mySelf.finish();
			break;
		case R.id.btn_merchandise_ordercomment_bottom_submit:
			// Checked in order: empty text is reported first, then a zero score.
			if (et_merchandise_ordercomment_content.getText().toString().isEmpty()) {
				AppContext.showToast("评论内容不能为空！");
			} else if (merchandiseScore == 0) {
				AppContext.showToast("星级不能为0！");
			} else {
				// The button stays disabled while the request is in flight, so repeated taps
				// cannot send the comment twice. The handler re-enables it on every outcome except
				// success, where the screen closes instead.
				btn_merchandise_ordercomment_bottom_submit.setEnabled(false);
				loadingDialog.show();
				ShouYiApi.createShoppingComment(mySelf, createShoppingCommentJson(), createShoppingCommentHandler);
			}
			break;
		case R.id.iv_merchandise_ordercomment_star1:
			merchandiseScore = 1;
			updateScore();
			break;
		case R.id.iv_merchandise_ordercomment_star2:
			merchandiseScore = 2;
			updateScore();
			break;
		case R.id.iv_merchandise_ordercomment_star3:
			merchandiseScore = 3;
			updateScore();
			break;
		case R.id.iv_merchandise_ordercomment_star4:
			merchandiseScore = 4;
			updateScore();
			break;
		case R.id.iv_merchandise_ordercomment_star5:
			merchandiseScore = 5;
			updateScore();
			break;
		default:
			break;
		}
	}

	/**
	 * 更新星级
	 */
	public void updateScore() {
		// Every star is reset to selected first, so moving from a higher score to a lower one
		// redraws all five stars from a known state.
		iv_merchandise_ordercomment_star1.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_comment_select));
		iv_merchandise_ordercomment_star2.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_comment_select));
		iv_merchandise_ordercomment_star3.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_comment_select));
		iv_merchandise_ordercomment_star4.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_comment_select));
		iv_merchandise_ordercomment_star5.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_comment_select));
		// 依次贯穿，把分数之后的星都设为未选中
		switch (merchandiseScore) {
		// Worked case: for score 3, case 3 unselects star4, falls into case 4 to unselect star5,
		// then breaks, so stars 1 to 3 stay selected. Score 5 hits default and leaves all five
		// selected; score 0 unselects all five.
		case 0:
			iv_merchandise_ordercomment_star1.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_comment_notselect));
		case 1:
			iv_merchandise_ordercomment_star2.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_comment_notselect));
		case 2:
			iv_merchandise_ordercomment_star3.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_comment_notselect));
		case 3:
			iv_merchandise_ordercomment_star4.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_comment_notselect));
		case 4:
			iv_merchandise_ordercomment_star5.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_comment_notselect));
			break;
		default:
			break;
		}
	}

	/**
	 * 创建评论参数
	 */
	public JSONObject createShoppingCommentJson() {
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			// The server's orderId is taken from the item's subOrderId. The other ids, the name,
			// publishTime and the nickname are copied unchanged from the passed item JSON.
			paramDataJson.put("orderId", XmlUtils.GetJosnString(merchandise, "subOrderId"));
			paramDataJson.put("mechandiseId", XmlUtils.GetJosnString(merchandise, "mechandiseId"));
			paramDataJson.put("mechandiseName", XmlUtils.GetJosnString(merchandise, "mechandiseName"));
			// The score sent is whatever the last star tap set, or the initial 5 when no star was
			// tapped.
			paramDataJson.put("commentScore", merchandiseScore);
			paramDataJson.put("commentContent", et_merchandise_ordercomment_content.getText().toString());
			// The anonymous checkbox is sent as 1 when checked and 0 when not.
			paramDataJson.put("isAnonymous", cb_merchandise_ordercomment_hide.isChecked() ? 1 : 0);
			paramDataJson.put("orderGoodsId", XmlUtils.GetJosnString(merchandise, "orderGoodsId"));
			paramDataJson.put("publishTime", XmlUtils.GetJosnString(merchandise, "publishTime"));
			paramDataJson.put("customerNickname", XmlUtils.GetJosnString(merchandise, "customerNickname"));
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！" + e.toString());
		}
		return paramJson;
	}

	private final AsyncHttpResponseHandler createShoppingCommentHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// Also reached from onSuccess when the body cannot be parsed or a lookup throws.
			// Either way the dialog closes and the button is re-enabled so the user can retry.
			loadingDialog.dismiss();
			btn_merchandise_ordercomment_bottom_submit.setEnabled(true);
			TLog.e("alex--readyCreateOrderDetailPagesHandler--Exception:", error.toString());
			AppContext.showToast("评论失败！");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("alex--readyCreateOrderDetailPagesHandler--data:", dataStr);

			loadingDialog.dismiss();
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				// When checkQianMiCode accepts the reply, the screen closes. Otherwise submit is
				// re-enabled and the failure toast is shown.
				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {
					mySelf.finish();
				} else {
					btn_merchandise_ordercomment_bottom_submit.setEnabled(true);
					AppContext.showToast("评论失败！");
				}

			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};
}
