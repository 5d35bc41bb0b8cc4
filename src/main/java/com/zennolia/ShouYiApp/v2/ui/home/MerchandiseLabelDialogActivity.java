/*
 * Shows a dialog listing product label entries taken from a JSON string in the "data" extra.
 * onCreate injects the views and initData reads the extra. initView then turns each element of the
 * string's "data" array into a list row through MerchandiseLabelDialogAdapter. The close button
 * finishes the dialog.
 */
package com.zennolia.ShouYiApp.v2.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.NonScrollListView;
import com.zennolia.ShouYiApp.v2.adapter.MerchandiseLabelDialogAdapter;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.widgets.SysApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件名：MerchandiseLabelDialogActivity
 * 功能描述：商品分类标识签弹出对话框
 */
public class MerchandiseLabelDialogActivity extends Activity {

    @InjectView(R.id.lv_merchandise_label_pop_list)
    NonScrollListView lv_merchandise_label_pop_list;


    @InjectView(R.id.btn_merchandise_label_pop_close)
    Button btn_merchandise_label_pop_close;

    private MerchandiseLabelDialogAdapter adapter;
    private MerchandiseLabelDialogActivity mySelf = this;

    /**
     * Rows for the adapter; null until initView reaches the copy loop.
     */
    private List<JSONObject> datas = null;
    String dataStr = "";//从上个页面传递过来的值


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_dialog_merchandise_label);
        SysApplication.getInstance().addActivity(this);
        //规定弹窗口的大小
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


        ButterKnife.inject(this);
        initData();
        initView();
    }

    @OnClick({R.id.btn_merchandise_label_pop_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_merchandise_label_pop_close:
                mySelf.finish();
                break;
        }

    }


    public void initView() {

        // On any JSON error the failure is only logged. No adapter is set, and the dialog stays
        // open with an empty list.
        try {
            JSONObject merchandiseInfoJson = new JSONObject(dataStr);
            JSONArray jDataList = merchandiseInfoJson.getJSONArray("data");
            datas = new ArrayList<JSONObject>();

            // Copies the array in order, so row positions match the array indices. An empty array
            // gives an empty list.
            for (int i = 0; i < jDataList.length(); i++) {
                JSONObject s = jDataList.getJSONObject(i);
                datas.add(s);
            }
            adapter = new MerchandiseLabelDialogAdapter(mySelf, datas, R.layout.merchandise_label_dialog_item);

            lv_merchandise_label_pop_list.setAdapter(adapter);// adapter添加到你的视图中

        } catch (JSONException e) {
            TLog.e("Json Error " + e.toString());
        }


    }

    public void initData() {
        // The launching intent must carry extras, else getExtras() is null. A missing "data" key
        // leaves dataStr empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("data")) {
            dataStr = bundle.getString("data");
        }
    }
}
