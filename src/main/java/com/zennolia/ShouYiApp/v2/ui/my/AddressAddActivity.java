/*
 * Address form with two modes chosen once in initData. A parseable "bean" extra pre-fills the form
 * from that JSON and later sends an edit; otherwise the form sends an add. BaseActivity runs
 * initData before initView, so editJson and the area names are ready when the views are filled.
 * The area comes from a SelectArea popup that reports back through areaHandler. save checks the
 * fields, wraps the address under "data" and posts it. saveHandler closes the screen only when
 * XmlUtils.checkQianMiCode accepts the response.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.SelectArea;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增/编辑收货地址界面：没有 extra 时新增，extra "bean"（地址 JSON 字符串）时编辑该地址。
 * 保存成功后关闭，地址管理界面在 onResume 里重新加载列表。
 */
public class AddressAddActivity extends BaseActivity {

	/**
	 * Used inside the anonymous handlers, where this would mean the handler itself.
	 */
	private AddressAddActivity mySelf = this;

	RelativeLayout rl_app_head_left;// 头部返回
	ImageView iv_app_head_left_image;// 返回箭头
	TextView tv_app_head_center_content;// 头部标题

	EditText et_add_address_name;// 收货人
	EditText et_add_address_phone;// 手机号
	LinearLayout ll_add_address_address;// 所在地区（点击选择）
	TextView tv_add_address_address;// 已选地区
	EditText et_add_address_detail;// 详细地址
	LinearLayout ll_add_address_setdefault;// 设为默认
	CheckBox cb_add_address_setdefault;
	Button btn_add_address_save;// 保存

	/** 编辑时的原地址，新增时为 null */
	private JSONObject editJson = null;

	/** 已选的省、市、区县名称 */
	private String province = "";
	/**
	 * These start as "", so a new address fails save's area check until a region is picked.
	 */
	private String city = "";
	private String district = "";

	/**
	 * Created on the first tap and reused on later taps.
	 */
	private SelectArea selectArea = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_address_add;
	}

	@Override
	public void initData() {
		// Only a "bean" extra switches to edit mode; other extras are ignored.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("bean")) {
			try {
				editJson = new JSONObject(bundle.getString("bean"));
				province = XmlUtils.GetJosnString(editJson, "province");
				city = XmlUtils.GetJosnString(editJson, "city");
				district = XmlUtils.GetJosnString(editJson, "district");
			} catch (JSONException e) {
				// 地址解析不了时按新增处理
				editJson = null;
				TLog.e("地址JSON解析错误！！！" + e.toString());
			}
		}
	}

	@Override
	public void initView() {
		rl_app_head_left = (RelativeLayout) findViewById(R.id.rl_app_head_left);
		iv_app_head_left_image = (ImageView) findViewById(R.id.iv_app_head_left_image);
		tv_app_head_center_content = (TextView) findViewById(R.id.tv_app_head_center_content);
		et_add_address_name = (EditText) findViewById(R.id.et_add_address_name);
		et_add_address_phone = (EditText) findViewById(R.id.et_add_address_phone);
		ll_add_address_address = (LinearLayout) findViewById(R.id.ll_add_address_address);
		tv_add_address_address = (TextView) findViewById(R.id.tv_add_address_address);
		et_add_address_detail = (EditText) findViewById(R.id.et_add_address_detail);
		ll_add_address_setdefault = (LinearLayout) findViewById(R.id.ll_add_address_setdefault);
		cb_add_address_setdefault = (CheckBox) findViewById(R.id.cb_add_address_setdefault);
		btn_add_address_save = (Button) findViewById(R.id.btn_add_address_save);

		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		rl_app_head_left.setOnClickListener(this);
		ll_add_address_address.setOnClickListener(this);
		ll_add_address_setdefault.setOnClickListener(this);
		btn_add_address_save.setOnClickListener(this);

		if (editJson == null) {
			tv_app_head_center_content.setText(R.string.add_address_title_add);
		} else {
			tv_app_head_center_content.setText(R.string.add_address_title_edit);
			et_add_address_name.setText(XmlUtils.GetJosnString(editJson, "recieverName"));
			et_add_address_phone.setText(XmlUtils.GetJosnString(editJson, "recieverMobile"));
			et_add_address_detail.setText(XmlUtils.GetJosnString(editJson, "detailAddress"));
			// isDefault is read as 1 for checked; any other value leaves the box unchecked.
			cb_add_address_setdefault.setChecked(XmlUtils.GetJosnInt(editJson, "isDefault") == 1);
			// Shows the area read in initData, e.g. province "P", city "C", district "D" gives "P
			// C D".
			showArea();
		}
		// Created here because save shows it and BaseActivity does not create it.
		loadingDialog = new LoadingDialog(mySelf, "加载中...");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_left:// 返回
			mySelf.finish();
			break;
		case R.id.ll_add_address_address:// 选择地区
			// The keyboard is hidden first so it does not cover the popup shown at the bottom.
			hideKeyboard(v);
			if (selectArea == null) {
				selectArea = new SelectArea(mySelf, areaHandler);
			}
			// Anchored to the window's decor view at the bottom edge with no offset.
			selectArea.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.ll_add_address_setdefault:// 设为默认
			// The whole row toggles the box, so taps beside the small checkbox also count.
			cb_add_address_setdefault.setChecked(!cb_add_address_setdefault.isChecked());
			break;
		case R.id.btn_add_address_save:// 保存
			save();
			break;
		default:
			break;
		}
	}

	/**
	 * 选择地区的回调：what 为 1 时带省、市、区县名称
	 */
	private Handler areaHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Other what values are ignored and leave the chosen area unchanged.
			if (msg.what == 1) {
				Bundle data = msg.getData();
				province = data.getString("provinceName");
				city = data.getString("cityName");
				district = data.getString("areaName");
				// Only refreshes the label; save reads the three fields, not the label text.
				showArea();
			}
		}
	};

	private void showArea() {
		// Empty parts keep their separators, so a province "P" alone shows "P" followed by two
		// spaces.
		tv_add_address_address.setText(province + " " + city + " " + district);
	}

	private void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 校验后提交：新增调用 addDeliveryAddress，编辑调用 editSeliveryaddress
	 */
	private void save() {
		String name = et_add_address_name.getText().toString().trim();
		String phone = et_add_address_phone.getText().toString().trim();
		String detail = et_add_address_detail.getText().toString().trim();
		// The checks run in screen order and stop at the first failure, so only one toast shows.
		if ("".equals(name)) {
			AppContext.showToast(R.string.add_address_name_empty);
			return;
		}
		if (!StringUtils.checkMobilePhone(phone)) {
			AppContext.showToast(R.string.phone_no_normal);
			return;
		}
		// Only the province is required; city and district are sent as the picker gave them, even
		// if empty.
		if ("".equals(province.trim())) {
			AppContext.showToast(R.string.add_address_area_empty);
			return;
		}
		if ("".equals(detail)) {
			AppContext.showToast(R.string.add_address_detail_empty);
			return;
		}

		JSONObject paramJson = new JSONObject();
		try {
			// 编辑时在原地址上改，deliveryAddressId 等原有字段一并带上
			JSONObject jsonobj = editJson == null ? new JSONObject() : new JSONObject(editJson.toString());
			// Copying through toString leaves editJson unchanged, so a failed request can be
			// retried from the original; the keys set here overwrite the copy's old values.
			jsonobj.put("recieverName", name);
			jsonobj.put("recieverMobile", phone);
			jsonobj.put("province", province);
			jsonobj.put("city", city);
			jsonobj.put("district", district);
			jsonobj.put("detailAddress", detail);
			// Sent as 1 or 0, the same form initView reads back for isDefault.
			jsonobj.put("isDefault", cb_add_address_setdefault.isChecked() ? 1 : 0);
			paramJson.put("data", jsonobj);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！" + e.toString());
			// Returns before the dialog is shown, so there is nothing to dismiss.
			return;
		}

		// saveHandler dismisses it in both onSuccess and onFailure.
		loadingDialog.show();
		// editJson alone decides between add and edit; the field values play no part.
		if (editJson == null) {
			ShouYiApi.addDeliveryAddress(mySelf, paramJson, saveHandler);
		} else {
			ShouYiApi.editSeliveryaddress(mySelf, paramJson, saveHandler);
		}
	}

	/**
	 * 保存地址 回调
	 */
	private final AsyncHttpResponseHandler saveHandler = new AsyncHttpResponseHandler() {

		// 失败
		@Override
		public void onFailure(int arg0, Header[] paramArrayOfHeader,
				byte[] arg1, Throwable arg2) {
			loadingDialog.dismiss();
			// Shows a generic message; the cause goes only to the log.
			AppContext.showToast("操作失败！");
			TLog.e("saveHandler--Exception:", arg2.toString());
		}

		// 成功
		@Override
		public void onSuccess(int arg0, Header[] paramArrayOfHeader, byte[] arg1) {
			loadingDialog.dismiss();
			String data = StringUtils.byteToString(arg1);
			TLog.w("saveHandler--data:", data);
			try {
				JSONObject jsonObject = new JSONObject(data);
				if (XmlUtils.checkQianMiCode(mySelf, jsonObject)) {// 成功操作
					// Ends the screen without setting a result.
					mySelf.finish();
				} else {// 失败操作
					// Shows the server's own msg text and keeps the form open for another try.
					AppContext.showToast(XmlUtils.GetJosnString(jsonObject, "msg"));
				}
			} catch (Exception e) {
				// Parsing errors reuse onFailure for the same toast and log, which calls dismiss a
				// second time.
				onFailure(arg0, paramArrayOfHeader, arg1, e);
			}
		}
	};

}
