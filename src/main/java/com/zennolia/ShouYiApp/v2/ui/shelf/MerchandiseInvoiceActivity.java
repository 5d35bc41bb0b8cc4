/*
 * Lets the user choose whether an invoice is wanted, enter its title and pick one of four content
 * categories, then hands the choice back to the caller as an activity result. initData reads an
 * earlier choice from the launching intent and initView shows it. onClick dispatches by view id:
 * the toggle buttons set havaInvoice and redraw through changeSubmitState, the four rows set
 * invoiceContent and redraw through updateInvoiceContent, and submit validates the title and
 * returns. The result uses the four bundle keys that initData reads, so passing it back in
 * restores the choice.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.util.SimpleTextWatcher;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class MerchandiseInvoiceActivity extends BaseActivity {

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;

	@InjectView(R.id.btn_merchandise_invoice_nohave)
	Button btn_merchandise_invoice_nohave;// 不要发票
	@InjectView(R.id.btn_merchandise_invoice_have)
	Button btn_merchandise_invoice_have;// 要发票

	@InjectView(R.id.ll_merchandise_invoice_nohave)
	LinearLayout ll_merchandise_invoice_nohave;// 不要发票
	@InjectView(R.id.ll_merchandise_invoice_have)
	LinearLayout ll_merchandise_invoice_have;// 要发票

	@InjectView(R.id.et_merchandise_invoice_company)
	EditText et_merchandise_invoice_company;// 发票抬头

	@InjectView(R.id.tv_merchandise_invoice_mark1)
	TextView tv_merchandise_invoice_mark1;
	@InjectView(R.id.iv_merchandise_invoice_mark1)
	ImageView iv_merchandise_invoice_mark1;
	@InjectView(R.id.rl_merchandise_invoice_mark1)
	RelativeLayout rl_merchandise_invoice_mark1;

	@InjectView(R.id.tv_merchandise_invoice_mark2)
	TextView tv_merchandise_invoice_mark2;
	@InjectView(R.id.iv_merchandise_invoice_mark2)
	ImageView iv_merchandise_invoice_mark2;
	@InjectView(R.id.rl_merchandise_invoice_mark2)
	RelativeLayout rl_merchandise_invoice_mark2;

	@InjectView(R.id.tv_merchandise_invoice_mark3)
	TextView tv_merchandise_invoice_mark3;
	@InjectView(R.id.iv_merchandise_invoice_mark3)
	ImageView iv_merchandise_invoice_mark3;
	@InjectView(R.id.rl_merchandise_invoice_mark3)
	RelativeLayout rl_merchandise_invoice_mark3;

	@InjectView(R.id.tv_merchandise_invoice_mark4)
	TextView tv_merchandise_invoice_mark4;
	@InjectView(R.id.iv_merchandise_invoice_mark4)
	ImageView iv_merchandise_invoice_mark4;
	@InjectView(R.id.rl_merchandise_invoice_mark4)
	RelativeLayout rl_merchandise_invoice_mark4;

	@InjectView(R.id.rl_merchandise_invoice_bottom)
	RelativeLayout rl_merchandise_invoice_bottom;
	@InjectView(R.id.btn_merchandise_invoice_submit)
	Button btn_merchandise_invoice_submit;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;

	/**
	 * Alias of this, used where the inner handler needs the activity as a Context or must call
	 * finish and setResult.
	 */
	private MerchandiseInvoiceActivity mySelf = this;
	/**
	 * Starts false and may be overwritten from extras; it decides which panel changeSubmitState
	 * shows and whether submit checks the title.
	 */
	private boolean havaInvoice = false;// 是否要发票？
	private String invoiceTitle = "";// 发票抬头
	/**
	 * Defaults to the first row's string. Any value other than the four row strings falls to the
	 * default case of updateInvoiceContent, which lights row 1, yet the value is still returned
	 * unchanged on submit.
	 */
	private String invoiceContent = "商品明细";// 发票明细
	private String[] invoiceContentArray = { "商品明细", "设备耗材", "办公用品", "电脑配件"};
	/**
	 * Stays 0 when the extras lack it; it is never changed here and is returned as received.
	 */
	private int InvoiceInfoId;

	@Override
	protected int getLayoutId() {
		return R.layout.merchandise_invoice_activity;
	}

	/**
	 * Covers the same eight views that the injector wires, all routed into this one switch, so a
	 * new clickable view needs both a listener and a case.
	 */
	@OnClick({ R.id.rl_app_head_left, R.id.btn_merchandise_invoice_submit,R.id.btn_merchandise_invoice_nohave,
		R.id.btn_merchandise_invoice_have,R.id.rl_merchandise_invoice_mark1,R.id.rl_merchandise_invoice_mark2,
		R.id.rl_merchandise_invoice_mark3,R.id.rl_merchandise_invoice_mark4})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		case R.id.btn_merchandise_invoice_nohave:// 不要发票
			// Toggling only flips the flag and redraws; the EditText text is not cleared.
			havaInvoice = false;
			changeSubmitState();
			break;
		case R.id.btn_merchandise_invoice_have:// 要发票
			havaInvoice = true;
			changeSubmitState();
			break;
		case R.id.btn_merchandise_invoice_submit:// 完成并返回
		
		// Title checks apply only when an invoice is wanted. Without one, "不开发票" is returned.
		if (havaInvoice&&(et_merchandise_invoice_company.getText().toString().equals(""))) {
			AppContext.showToast("发票抬头不能为空！");
			return;
		}
		
		// Example: a 16-character title is rejected here and a 15-character one passes. length
		// counts UTF-16 units, so each common Chinese character counts as one.
		if (havaInvoice&&(et_merchandise_invoice_company.getText().toString().length()>15)) {
			AppContext.showToast("发票抬头不得超过15个字符！");
			return;
		}
		// 返回上个页面
		Intent intent = new Intent();
		// Without an invoice the title becomes the fixed placeholder, while invoiceContent and
		// InvoiceInfoId are returned either way.
		Bundle bundle = new Bundle();
		bundle.putBoolean("havaInvoice", havaInvoice);
		bundle.putString("invoiceTitle", havaInvoice ? et_merchandise_invoice_company.getText().toString() : "不开发票");
		bundle.putString("invoiceContent", invoiceContent);
		bundle.putInt("InvoiceInfoId", InvoiceInfoId);
		intent.putExtras(bundle);
		// RESULT_OK is set only on this path; leaving through the back area finishes without
		// calling setResult, so the caller gets RESULT_CANCELED.
		mySelf.setResult(Activity.RESULT_OK, intent);
		mySelf.finish();
			break;
			
			
		case R.id.rl_merchandise_invoice_mark1:
			// Each row stores its category string and relights the marks, so these strings must
			// stay identical to the cases in updateInvoiceContent.
			invoiceContent = "商品明细";
			updateInvoiceContent();
			break;
		case R.id.rl_merchandise_invoice_mark2:
			invoiceContent = "设备耗材";
			updateInvoiceContent();
			break;
		case R.id.rl_merchandise_invoice_mark3:
			invoiceContent = "办公用品";
			updateInvoiceContent();
			break;
		case R.id.rl_merchandise_invoice_mark4:
			invoiceContent = "电脑配件";
			updateInvoiceContent();
			break;
			
			default:
				break;
		}
	}



	public JSONObject getRichAgreementGoodsInfoJson() {
		return new JSONObject();
	}

	/**
	 * On success it opens AgreementPayActivity with the response's data object; on failure it
	 * dismisses loadingDialog, logs and shows a toast.
	 */
	private final AsyncHttpResponseHandler getRichAgreementGoodsInfoHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,
				Throwable arg3) {
			loadingDialog.dismiss();
			TLog.e("robin--readyCreateOrderDetailPagesHandler--Exception:",
					arg3.toString());
			AppContext.showToast("创建订单失败！");
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			String data = StringUtils.byteToString(arg2);
			TLog.w("robin--readyCreateOrderDetailPagesHandler--data:", data);
			loadingDialog.dismiss();
			try {

				JSONObject jsonData = new JSONObject(data);

				// The XmlUtils check decides success from the parsed body; when it fails, the
				// body's msg field is shown instead.
				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {
					JSONObject firstData = jsonData.getJSONObject("data");
					Intent intent = new Intent(mySelf,
							AgreementPayActivity.class);
					Bundle bundle = new Bundle();
					// The data object travels as a JSON string under the key data, so the
					// receiving screen has to parse it back.
					bundle.putString("data", firstData.toString());
					intent.putExtras(bundle);
					MerchandiseInvoiceActivity.this.startActivity(intent);
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}

			} catch (Exception e) {
				// Parse or lookup errors reuse the failure path with the same status, headers and
				// body, and that path calls dismiss on loadingDialog a second time.
				this.onFailure(arg0, arg1, arg2, e);
			}
		}
	};


	@Override
	public void initData() {
		// Each key is optional and an absent one keeps the field's default. getExtras() must not
		// be null here, so the launching intent has to carry some extras.
		Bundle extras = this.getIntent().getExtras();	
		if(extras.containsKey("havaInvoice")){
			havaInvoice = extras.getBoolean("havaInvoice");
		}
		if(extras.containsKey("invoiceTitle")){
			invoiceTitle = extras.getString("invoiceTitle");
		}
		if(extras.containsKey("invoiceContent")){
			invoiceContent = extras.getString("invoiceContent");
		}
		if(extras.containsKey("InvoiceInfoId")){
			InvoiceInfoId = extras.getInt("InvoiceInfoId");
		}
	}

	@Override
	public void initView() {
		tv_app_head_center_content.setText("选择发票");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		// 再次打开时带回已填的抬头
		if (havaInvoice) {
			et_merchandise_invoice_company.setText(invoiceTitle);
		}
		
		// The watcher is added after the restored title is set, so a saved title over 15
		// characters shows no toast on opening.
		et_merchandise_invoice_company.addTextChangedListener(inputLongWatcher);
		//init
		changeSubmitState();
	}

	
	/**
	 * Lights exactly one of the four mark images. Example: "办公用品" from extras selects mark3 only,
	 * while an unrecognised string takes the default branch and selects mark1.
	 */
	private void updateInvoiceContent(){
		//update UI
		switch (invoiceContent){
		case "商品明细":
			iv_merchandise_invoice_mark1.setSelected(true);
			iv_merchandise_invoice_mark2.setSelected(false);
			iv_merchandise_invoice_mark3.setSelected(false);
			iv_merchandise_invoice_mark4.setSelected(false);
			break;
		case "设备耗材":
			iv_merchandise_invoice_mark1.setSelected(false);
			iv_merchandise_invoice_mark2.setSelected(true);
			iv_merchandise_invoice_mark3.setSelected(false);
			iv_merchandise_invoice_mark4.setSelected(false);
			break;
		case "办公用品":
			iv_merchandise_invoice_mark1.setSelected(false);
			iv_merchandise_invoice_mark2.setSelected(false);
			iv_merchandise_invoice_mark3.setSelected(true);
			iv_merchandise_invoice_mark4.setSelected(false);
			break;
		case "电脑配件":
			iv_merchandise_invoice_mark1.setSelected(false);
			iv_merchandise_invoice_mark2.setSelected(false);
			iv_merchandise_invoice_mark3.setSelected(false);
			iv_merchandise_invoice_mark4.setSelected(true);
			break;
		default:
			iv_merchandise_invoice_mark1.setSelected(true);
			iv_merchandise_invoice_mark2.setSelected(false);
			iv_merchandise_invoice_mark3.setSelected(false);
			iv_merchandise_invoice_mark4.setSelected(false);
			break;
		}
	}
	
	/**
	 * The chosen button gets the selected state and red text, the other gets grey text, and only
	 * its panel stays visible. The marks are refreshed only in the invoice branch, the only branch
	 * that shows them.
	 */
	public void changeSubmitState() {
		if (havaInvoice) {
			ll_merchandise_invoice_nohave.setVisibility(View.GONE);
			ll_merchandise_invoice_have.setVisibility(View.VISIBLE);
			btn_merchandise_invoice_have.setSelected(true);
			btn_merchandise_invoice_nohave.setSelected(false);
			btn_merchandise_invoice_have.setTextColor(getResources().getColor(R.color.red));
			btn_merchandise_invoice_nohave.setTextColor(getResources().getColor(R.color.color_8F8F8F));
			updateInvoiceContent();
			} else {
				ll_merchandise_invoice_nohave.setVisibility(View.VISIBLE);
				ll_merchandise_invoice_have.setVisibility(View.GONE);
				btn_merchandise_invoice_have.setSelected(false);
				btn_merchandise_invoice_nohave.setSelected(true);
				btn_merchandise_invoice_have.setTextColor(getResources().getColor(R.color.color_8F8F8F));
				btn_merchandise_invoice_nohave.setTextColor(getResources().getColor(R.color.red));
			}
	}


	/**
	 * It only warns and never trims the text, so the limit is enforced at submit.
	 */
	private final SimpleTextWatcher inputLongWatcher = new SimpleTextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if (et_merchandise_invoice_company.getText().toString().length()>15) {
				AppContext.showToast("发票抬头不得超过15个字符！");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// This check sees the text before the edit. Example: typing a 17th character into a
			// 16-character title shows two toasts, and deleting from 16 down to 15 still shows
			// one.
			if (et_merchandise_invoice_company.getText().toString().length()>15) {
				AppContext.showToast("发票抬头不得超过15个字符！");
			}
		}
	};
}
