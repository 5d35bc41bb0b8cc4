/*
 * An activity shown as a dialog that displays one product's image, name, price and first spec
 * option, then returns the option the user picked. onCreate binds the views, after which initData
 * reads the product JSON text from the intent and initView parses it into the views. That order
 * matters because initView only sees merchandiseInfoStr after initData sets it. Tapping the option
 * stores its text in selectName, and confirm returns it to the caller with RESULT_OK.
 */
package com.zennolia.ShouYiApp.v2.ui.pop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.zdoublieimg.widget.CricleCornerImg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品点击弹出对话框
 */
public class InvoiceInfoPopWindowDialog extends Activity {
	@InjectView(R.id.tv_merchandise_classify_pop_name)
	TextView tv_merchandise_classify_pop_name;// 商品名称
	@InjectView(R.id.tv_merchandise_classify_pop_price)
	TextView tv_merchandise_classify_pop_price;// 商品价格
	@InjectView(R.id.btn_merchandise_classify_pop_mark1)
	TextView btn_merchandise_classify_pop_mark1;// 标签1
	@InjectView(R.id.tv_merchandise_classify_pop_mark1)
	TextView tv_merchandise_classify_pop_mark1;// 标签1
	@InjectView(R.id.iv_regist_userphone_clear)
	ImageView iv_regist_userphone_clear;// 关闭
	@InjectView(R.id.iv_merchandise_classify_pop_image)
	CricleCornerImg iv_merchandise_classify_pop_image;// 商品图片
    
	private InvoiceInfoPopWindowDialog mySelf = this;

	/**
	 * Stays empty if the intent has no merchandiseInfo extra. In that case new JSONObject throws
	 * and initView only logs the error.
	 */
	String merchandiseInfoStr = "";
	/**
	 * Empty until the option button is tapped, so confirming without a tap returns an empty
	 * selectName.
	 */
	String selectName = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_dialog_merchandise_classify);
		SysApplication.getInstance().addActivity(this);
		// Sizes the dialog window to the full screen width and to the height its content needs.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		ButterKnife.inject(this);
		initData();
		initView();
	}

	@OnClick({ R.id.iv_regist_userphone_clear,
			R.id.btn_merchandise_classify_pop_mark1,R.id.btn_merchandise_classify_pop_confirm })
	public void onClick(View v) {
		switch (v.getId()) {
		// The result is set only here. Closing through the clear icon finishes without setResult,
		// so the caller gets the default canceled result.
		case R.id.btn_merchandise_classify_pop_confirm:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("selectName", selectName);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			mySelf.finish();
			break;
		case R.id.btn_merchandise_classify_pop_mark1:
			selectName = btn_merchandise_classify_pop_mark1.getText().toString();
			break;
		case R.id.iv_regist_userphone_clear:
			mySelf.finish();
			break;
		}
	}

	/**
	 * 为界面数据赋值
	 */
	public void initView() {
		try {
			// A missing key or wrong type throws JSONException, which is caught below. Views
			// filled before the failing step keep their new values, and the rest keep their layout
			// text.
			JSONObject json = new JSONObject(merchandiseInfoStr);
			ImageUtil.setImage(iv_merchandise_classify_pop_image,
					json.getJSONArray("mechandiseImgSrc").getString(0));
			String merchandiseName = XmlUtils.GetJosnString(json,
					"mechandiseName");
			// Names over 60 characters are cut. For example, a 75-character name becomes its first
			// 60 characters plus "...", 63 in all.
			if (merchandiseName.length() > 60) {
				merchandiseName = merchandiseName.substring(0, 60) + "...";
			}
			tv_merchandise_classify_pop_name.setText(merchandiseName);
			tv_merchandise_classify_pop_price.setText("￥"
					+ XmlUtils.GetJosnString(json, "mechandisePrice"));
			// Only the first entry of catNameList supplies the spec label and the option button
			// text.
			JSONObject catJson = json.getJSONArray("catNameList").getJSONObject(0);
			tv_merchandise_classify_pop_mark1.setText(XmlUtils.GetJosnString(catJson,
					"spec_name"));
			btn_merchandise_classify_pop_mark1.setText(XmlUtils.GetJosnString(
					catJson, "spec_detail_name"));
		} catch (JSONException e) {
			TLog.e("Json Error " + e.toString());
		}
	}

	/**
	 * 获取初始化数据
	 */
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("merchandiseInfo")) {
			merchandiseInfoStr = bundle.getString("merchandiseInfo");
		}
	}

}
