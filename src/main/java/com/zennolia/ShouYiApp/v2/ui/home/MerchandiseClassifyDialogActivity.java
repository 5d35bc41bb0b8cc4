/*
 * Shows a product option dialog filled from a JSON string passed in the "merchandiseInfo" extra,
 * and returns the chosen option to the caller. onCreate injects the views before initData reads
 * the extra and initView parses it, because initView writes into those views. Tapping the option
 * button remembers its text, and confirm sends that text back as "selectName" with RESULT_OK.
 */
package com.zennolia.ShouYiApp.v2.ui.home;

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
 * 文件名：MerchandiseClassifyDialogActivity
 * 功能描述：商品分类弹出对话框
 */
public class MerchandiseClassifyDialogActivity extends Activity {

    @InjectView(R.id.tv_merchandise_classify_pop_price)
    TextView tv_merchandise_classify_pop_price;
    @InjectView(R.id.iv_merchandise_classify_pop_image)
    CricleCornerImg iv_merchandise_classify_pop_image;
    @InjectView(R.id.iv_regist_userphone_clear)
    ImageView iv_regist_userphone_clear;
    @InjectView(R.id.tv_merchandise_classify_pop_mark1)
    TextView tv_merchandise_classify_pop_mark1;
    @InjectView(R.id.btn_merchandise_classify_pop_mark1)
    TextView btn_merchandise_classify_pop_mark1;
    @InjectView(R.id.tv_merchandise_classify_pop_name)
    TextView tv_merchandise_classify_pop_name;

    private MerchandiseClassifyDialogActivity mySelf = this;

    /**
     * Raw JSON text from the intent; it stays empty if the extra is absent.
     */
    String merchandiseInfoStr = "";
    /**
     * Option text picked so far. It stays empty until the option button is tapped and is returned
     * as is on confirm.
     */
    String selectName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_dialog_merchandise_classify);
        SysApplication.getInstance().addActivity(this);
        //规定弹窗口的大小
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


        ButterKnife.inject(this);
        initData();
        initView();

    }

    @OnClick({R.id.iv_regist_userphone_clear, R.id.btn_merchandise_classify_pop_mark1, R.id.btn_merchandise_classify_pop_confirm})
    public void onClick(View v) {
        // Close finishes without setResult, so the caller sees the default cancelled result.
        // Confirm returns selectName even when no option was tapped.
        switch (v.getId()) {
            case R.id.iv_regist_userphone_clear:
                mySelf.finish();
                break;
            case R.id.btn_merchandise_classify_pop_mark1:
                selectName = btn_merchandise_classify_pop_mark1.getText().toString();
                break;
            case R.id.btn_merchandise_classify_pop_confirm:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("selectName", selectName);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                mySelf.finish();
                break;
        }

    }


    public void initView() {

        try {
            JSONObject merchandiseInfoJson = new JSONObject(merchandiseInfoStr);

            //默认图片
            ImageUtil.setImage(iv_merchandise_classify_pop_image, merchandiseInfoJson.getJSONArray("mechandiseImgSrc").optString(0));

            String merchandiseName = XmlUtils.GetJosnString(merchandiseInfoJson, "mechandiseName");
            // Names longer than 60 characters are cut to their first 60 and get "..." appended;
            // for example, a 75-character name shows as 63 characters.
            if (merchandiseName.length() > 60) {
                merchandiseName = merchandiseName.substring(0, 60) + "...";
            }

            tv_merchandise_classify_pop_name.setText(merchandiseName);
            tv_merchandise_classify_pop_price.setText("￥" + XmlUtils.GetJosnString(merchandiseInfoJson, "mechandisePrice"));

            // Only the first entry of catNameList fills the label and button. An empty or missing
            // list throws and closes the dialog.
            JSONObject catNameJson = merchandiseInfoJson.getJSONArray("catNameList").getJSONObject(0);

            tv_merchandise_classify_pop_mark1.setText(XmlUtils.GetJosnString(catNameJson, "spec_name"));
            btn_merchandise_classify_pop_mark1.setText(XmlUtils.GetJosnString(catNameJson, "spec_detail_name"));

        } catch (JSONException e) {
            // Any JSON problem, including text that does not parse, logs the error and closes the
            // dialog without setting a result.
            TLog.e("Json Error " + e.toString());
            mySelf.finish();
        }

    }

    public void initData() {

        // getExtras() returns null when no extras were sent, so callers must pass a bundle. The
        // key check only guards against a missing "merchandiseInfo".
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("merchandiseInfo")) {
            merchandiseInfoStr = bundle.getString("merchandiseInfo");
        }
    }
}
