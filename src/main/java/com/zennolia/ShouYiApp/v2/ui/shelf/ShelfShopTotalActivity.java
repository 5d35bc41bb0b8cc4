/*
 * Shows the total price of goods being put on the shelf and, when the user pays, sends the goods
 * list carried in the intent to the server. initData reads totalMoney and the goods list, as a
 * JSON string, from the extras, and initView shows the total. The pay click parses that string and
 * passes it to the request answered by sendDataHandler. On an accepted response, the raw response
 * goes to the payment screen and is also returned to the caller with RESULT_OK under "dataStr".
 * Any failure shows a toast and closes the screen.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class ShelfShopTotalActivity extends BaseActivity {
	
	@InjectView(R.id.tv_shelf_shop_total_price) TextView tv_shelf_shop_total_price;
	@InjectView(R.id.btn_shelf_shop_total_close) Button btn_shelf_shop_total_close;
	@InjectView(R.id.btn_shelf_shop_total_pay) Button btn_shelf_shop_total_pay;
	
	private ShelfShopTotalActivity mySelf = this;
	private String totalMoney;
	private String jsonArray;
	private LoadingDialog loadingDialog = null;
	private boolean topay = false;
	
	@Override
	protected int getLayoutId() {
		return R.layout.shelf_shop_total;
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		totalMoney = bundle.getString("totalMoney");
		jsonArray = bundle.getString("jsonArray");
		try {
			// getBoolean already gives false for a missing key, so the catch only keeps topay
			// false if the lookup itself throws.
			topay =bundle.getBoolean("topay");
		} catch (Exception e) {
			topay = false;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		// Sizes the window to full width and content height, so the layout shows as a panel rather
		// than a full screen.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv_shelf_shop_total_price.setText("￥"+totalMoney);		
		btn_shelf_shop_total_close.setOnClickListener(this);
		btn_shelf_shop_total_pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_shelf_shop_total_close:
			mySelf.finish();
			break;
		case R.id.btn_shelf_shop_total_pay:
			JSONArray jArray = null;
			try {
				jArray = new JSONArray(jsonArray);
			} catch (JSONException e1) {
				AppContext.showToast("数据异常！");
			}
			// A new dialog is made on every pay click and kept in the field, so the handler
			// dismisses the one currently shown.
			loadingDialog = new LoadingDialog(mySelf,"上架占位中...");
			loadingDialog.show();
			ShouYiApi.getShelfAgreeDatas(sendDataHandler, jArray);
			break;
		}
	}

	private final AsyncHttpResponseHandler sendDataHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			TLog.e("devlog----Exception:", error.toString());
			AppContext.showToast(error.toString());
			mySelf.finish();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			loadingDialog.dismiss();
			String data = StringUtils.byteToString(responseBody);
			TLog.w("devlog----data:", data);
			try {
				JSONObject jsonData = new JSONObject(data);
				// On acceptance, the payment screen opens first. This activity then sets its
				// result and finishes, so the caller receives the response as "dataStr" and can
				// refresh.
				if (XmlUtils.checkHttpCode(mySelf,jsonData)) {
					//前往支付
					UIHelper.showShelfToPayActivity(mySelf, data);
					//返回前道，进行刷新
					Intent intent = new Intent();
					Bundle bundel = new Bundle();
					bundel.putString("dataStr", data);
					intent.putExtras(bundel);
					ShelfShopTotalActivity.this.setResult(Activity.RESULT_OK, intent);
					mySelf.finish();
				}else {
					//弹出提示信息
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				// Any exception in the success path, not only a JSON error, goes to onFailure,
				// which toasts the error and closes the screen.
				onFailure(statusCode, headers, responseBody, e);
			}
		}

	};
}
