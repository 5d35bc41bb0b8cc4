/*
 * Screen where the user picks brands, enters a goods count and a price range, then opens
 * ShelfRecommendListActivity with those values. The chosen brands live in the shared
 * AppActivityConst.listBeans: checkData fills it from a JSON file when it holds no brand ids,
 * finish writes it back, and the brand picker and adapter change it in between. A server call in
 * initData supplies the brand and goods limits and a description text. The submit button follows
 * one rule, at least one brand and all three fields filled, applied on text edits, on handler
 * message 1 and on return from the picker.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.util.JsonReader;
import android.util.JsonWriter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppActivityConst;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.ShelfRecommendGoodsAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.ListBeans;
import com.zennolia.ShouYiApp.v2.bean.SerialBean;
import com.zennolia.ShouYiApp.v2.util.SimpleTextWatcher;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.waterdrop.HorizontalListView;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷推荐
 */
public class ShelfRecommendGoodsActivity extends BaseActivity implements Handler.Callback {
    @InjectView(R.id.rl_app_head_left)
    RelativeLayout rl_app_head_left;
    @InjectView(R.id.iv_app_head_left_image)
    ImageView iv_app_head_left_image;
    @InjectView(R.id.tv_app_head_center_content)
    TextView tv_app_head_center_content;


    @InjectView(R.id.tv_recommend_goods_brands)
    TextView tv_recommend_goods_brands;

    @InjectView(R.id.rl_recommend_goods_add)
    RelativeLayout rl_recommend_goods_add;

    @InjectView(R.id.ll_shelf_recommend_rechoose)
    LinearLayout ll_shelf_recommend_rechoose;

    @InjectView(R.id.hl_recommend_goods_brands_list)
    HorizontalListView hl_recommend_goods_brands_list;


    @InjectView(R.id.et_recommend_goods_number)
    EditText et_recommend_goods_number;

    @InjectView(R.id.rl_recommend_goods_brands)
    RelativeLayout rl_recommend_goods_brands;

    @InjectView(R.id.et_recommend_goods_price_up)
    EditText et_recommend_goods_price_up;

    @InjectView(R.id.et_recommend_goods_price_low)
    EditText et_recommend_goods_price_low;
    @InjectView(R.id.btn_recommend_goods_invest)
    Button btn_recommend_goods_invest;
    @InjectView(R.id.rl_app_head_right)
    RelativeLayout rl_app_head_right;
    @InjectView(R.id.iv_app_head_right_iamge)
    ImageView iv_app_head_right_iamge;
    @InjectView(R.id.tv_app_head_right_content)
    TextView tv_app_head_right_content;
    @InjectView(R.id.tv_app_head_left_content)
    TextView tv_app_head_left_content;
    @InjectView(R.id.tv_recommend_goods_trip)
    TextView tv_recommend_goods_trip;

    @InjectView(R.id.rl_recommend_goods_type)
    RelativeLayout rl_recommend_goods_type;
    @InjectView(R.id.tv_recommend_goods_add)
    TextView tv_recommend_goods_add;


    @InjectView(R.id.ll_recommend_goods_number)
    LinearLayout ll_recommend_goods_number;


    @InjectView(R.id.tv_recommend_goods_type_trips)
    TextView tv_recommend_goods_type_trips;

    /**
     * The adapter is built with this activity's handler, so messages it posts arrive in
     * handleMessage.
     */
    private ShelfRecommendGoodsAdapter adapter;
    private Handler handler;
    /**
     * Sent as the count parameter in initData; nothing in this class assigns it afterwards.
     */
    private String number = "";
    /**
     * Alias for this, used as the Context or Activity inside the anonymous listeners and handlers.
     */
    private ShelfRecommendGoodsActivity mySelf = ShelfRecommendGoodsActivity.this;
    /**
     * Upper brand limit read from the FAST_REC_BRAND_COUNT entry of the server reply and passed to
     * the brand picker as "count"; it stays 0 until that reply arrives.
     */
    private int maxBrands;
    /**
     * Upper goods limit from FAST_REC_GOODS_COUNT; while it is still 0, any count of 1 or more
     * fails the maxGoods check in onClick, e.g. 3 > 0.
     */
    private int maxGoods;

    /**
     * One instance is attached to all three EditTexts and also called directly from handleMessage,
     * so it reads the fields itself and ignores its arguments, which is why passing null there
     * works.
     */
    private final TextWatcher numberWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Off when no brand is chosen or any of low price, count or high price is empty; e.g.
            // brands chosen, count "5", low "10", high "" keeps it disabled. Only emptiness is
            // checked here; the values are validated on click.
            if (AppActivityConst.listBeans.datas.size() == 0 || et_recommend_goods_price_low.getText().toString().length() == 0  || et_recommend_goods_number.getText().toString().length() == 0|| et_recommend_goods_price_up.getText().toString().length() == 0) {
                btn_recommend_goods_invest.setEnabled(false);
                btn_recommend_goods_invest.setTextColor(getResources().getColor(R.color.color_4A4A4A));
            } else {
                btn_recommend_goods_invest.setEnabled(true);
                btn_recommend_goods_invest.setTextColor(getResources().getColor(R.color.white));
            }
        }
    };


    /**
     * Hides the hint while the field has focus and restores it on blur, using the view's tag as
     * storage. The focus-gained branch must run before the focus-lost one, since the latter reads
     * the tag the former stored; it is attached only to the count field.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            EditText textView = (EditText) view;
            String text = "";
            if (b) {
                text = textView.getHint().toString();
                textView.setTag(text);
                textView.setHint("");
            } else {
                text = textView.getTag().toString();
                textView.setHint(text);
            }

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.shelf_recommend_goods;
    }

    @Override
    public void initView() {
        tv_app_head_center_content.setText("快捷推荐");
        iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
        handler = new Handler(this);
        updateShow();
        adapter = new ShelfRecommendGoodsAdapter(mySelf, handler);
        hl_recommend_goods_brands_list.setAdapter(adapter);
        et_recommend_goods_number.setOnFocusChangeListener(mOnFocusChangeListener);
        et_recommend_goods_number.addTextChangedListener(numberWatcher);
        et_recommend_goods_price_low.addTextChangedListener(numberWatcher);
        et_recommend_goods_price_up.addTextChangedListener(numberWatcher);
        rl_app_head_left.setOnClickListener(this);
        rl_recommend_goods_brands.setOnClickListener(this);
        btn_recommend_goods_invest.setOnClickListener(this);
        rl_recommend_goods_add.setOnClickListener(this);
    }

    /**
     * Switches between the empty state (add row shown, generic label) and the chosen state
     * (horizontal list, rechoose row and a count label); with 3 brands the label reads 选择推荐品牌3个.
     * Called again after each change to listBeans.datas and after the server reply.
     */
    public void updateShow() {

        if (AppActivityConst.listBeans.datas == null || AppActivityConst.listBeans.datas.size() == 0) {
            rl_recommend_goods_add.setVisibility(View.VISIBLE);
            hl_recommend_goods_brands_list.setVisibility(View.GONE);
            ll_shelf_recommend_rechoose.setVisibility(View.GONE);
            tv_recommend_goods_brands.setText("推荐品牌");

        } else {
            rl_recommend_goods_add.setVisibility(View.GONE);
            hl_recommend_goods_brands_list.setVisibility(View.VISIBLE);
            ll_shelf_recommend_rechoose.setVisibility(View.VISIBLE);
            tv_recommend_goods_brands.setText("选择推荐品牌" + AppActivityConst.listBeans.datas.size()+"个");
        }
    }


    @Override
    public void finish() {
        super.finish();
        whiteJsonData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The empty-state add row and the brand row open the same picker with request code 0,
            // which onActivityResult matches; maxBrands tells the picker how many brands may be
            // chosen.
            case R.id.rl_recommend_goods_add:
            case R.id.rl_recommend_goods_brands:
                Intent intent = new Intent(mySelf, ShelfRecommendBrandsActivity.class);
                intent.putExtra("count", maxBrands);
                this.startActivityForResult(intent, 0);
                break;
            case R.id.rl_app_head_left:
                mySelf.finish();
                break;
            case R.id.btn_recommend_goods_invest:
                // 后台限制推荐数量限制   进行本地验证
                //1、判断框价格、数量区间值  判断不能大于最大不能小于最小  或者 数量为小数
                int recommendCount = StringUtils.toInt(et_recommend_goods_number.getText().toString());
                // Counts below 1 and above maxGoods are refused with a toast; with maxGoods 20, a
                // count of 20 passes and 21 is refused.
                if (recommendCount < 1) {
                    AppContext.showToast("推荐数太少啦，再来几件，选择更多~");
                    return;
                }
                if (recommendCount > maxGoods) {
                    AppContext.showToast("嗨，推荐系统撑爆啦，" + maxGoods + "件以下，足够你选~");
                    return;
                }
                // Both prices are parsed as whole numbers; text such as "9.5" makes parseInt throw
                // and lands in the catch. Equal bounds pass, e.g. 50 to 50; only low above high is
                // refused.
                int lowPrice = 0;
                int highPrice = 0;

                try {
                    lowPrice = Integer.parseInt(et_recommend_goods_price_low.getText().toString());
                    highPrice = Integer.parseInt(et_recommend_goods_price_up.getText().toString());
                    if (lowPrice > highPrice) {
                        AppContext.showToast("最小价格不能大与最大价格！");
                        return;
                    }
                } catch (Exception e) {
                    AppContext.showToast("价格不符合规范请重新输入！");
                    return;
                }
                Intent intent1 = new Intent(mySelf, ShelfRecommendListActivity.class);
                Bundle mBundle = new Bundle();
                // Drops the last character of brandIds before passing it on. The title combines
                // the first chosen brand's name with the brand count; the count goes as the raw
                // text while both prices go as ints.
                mBundle.putString("brands", AppActivityConst.listBeans.brandIds.substring(0, AppActivityConst.listBeans.brandIds.length() - 1));
                mBundle.putString("title", "推荐商品(" + AppActivityConst.listBeans.datas.get(0).getName() + "/" + AppActivityConst.listBeans.datas.size() + "个品牌)");
                mBundle.putString("count", et_recommend_goods_number.getText().toString());
                mBundle.putInt("minValue", lowPrice);
                mBundle.putInt("maxValue", highPrice);
                intent1.putExtras(mBundle);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    // 获取本地存储数据
    @Override
    public void initData() {
        // checkData must run before the params are built, because it may load the brandIds that
        // the request then sends. The dialog shown here is dismissed by both indexHandler
        // callbacks.
        loadingDialog = new LoadingDialog(mySelf, "加载中...");
        checkData();
        RequestParams params = new RequestParams();
        params.put("brands", AppActivityConst.listBeans.brandIds);
        params.put("count", number);
        loadingDialog.show();
        ShouYiApi.getRecommendBrandsIndex(indexHandler, params);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Only message 1 is acted on. Returning false leaves the message unconsumed, so Handler's
        // own handleMessage also runs.
        switch (msg.what) {
            case 1:
                updateShow();
                // 删掉品牌后按同一规则更新按钮（删光时不能再提交）
                numberWatcher.onTextChanged(null, 0, 0, 0);
                break;
        }
        return false;
    }


    /**
     * Creates an empty ListBeans if none exists, then restores from the file only when brandIds is
     * empty, so a selection already in memory is not replaced by the saved copy.
     */
    public void checkData() {
        if (AppActivityConst.listBeans == null) {
            AppActivityConst.listBeans = new ListBeans("", new ArrayList<SerialBean>());
        }

        if (AppActivityConst.listBeans.brandIds.equals("")) {
            File file = new File(AppActivityConst.filePath);
            if (file.exists()) {
                readJsonData();
            }
        }
    }

    @SuppressLint("NewApi")
    public void readJsonData() {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(AppActivityConst.filePath);
            JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            reader.beginObject();
            while (reader.hasNext()) {
                if (reader.nextName().equals("brandIds")) {
                    AppActivityConst.listBeans.brandIds = reader.nextString();
                }

                if (reader.nextName().equals("list")) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        SerialBean bean = new SerialBean();
                        while (reader.hasNext()) {
                            String tagName = reader.nextName();
                            switch (tagName) {
                                case "id":
                                    // The id is read as a string and converted with
                                    // StringUtils.toInt.
                                    bean.setId(StringUtils.toInt(reader.nextString()));
                                    break;
                                case "name":
                                    bean.setName(reader.nextString());
                                    break;
                                case "image":
                                    // The file key image maps to the bean's image_url property.
                                    bean.setImage_url(reader.nextString());
                                    break;
                                case "state":
                                    bean.setState(reader.nextString());
                                    break;
                                case "content":
                                    bean.setContent(reader.nextString());
                                    break;
                            }
                        }

                        AppActivityConst.listBeans.datas.add(bean);
                        reader.endObject();
                    }
                    reader.endArray();
                }
            }
            reader.endObject();
            reader.close();
        } catch (Exception e) {
            logError("从文件里边读json数据" + e.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @SuppressLint("NewApi")
    public void whiteJsonData() {
        try {
            File file = new File(AppActivityConst.filePath);
            if (file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream opened this way truncates the file, so each save replaces the
            // previous content instead of appending to it.
            FileOutputStream outputStream = new FileOutputStream(AppActivityConst.filePath);
            JsonWriter writer = new JsonWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            writer.flush();
            writer.beginObject();
            writer.name("brandIds").value(AppActivityConst.listBeans.brandIds);
            writer.name("list");
            writer.beginArray();
            for (SerialBean bean : AppActivityConst.listBeans.datas) {
                writer.beginObject();
                writer.name("id").value(bean.getId());
                writer.name("name").value(bean.getName());
                writer.name("state").value(bean.getState());
                writer.name("image").value(bean.getImage_url());
                writer.name("content").value(bean.getContent());
                writer.endObject();
                writer.flush();
            }
            writer.endArray();
            writer.endObject();
            writer.flush();
            writer.close();
        } catch (Exception e) {
            logError("向文件里边写入json数据" + e.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Global.getInstance().isAddMenuView()) {
            Global.getInstance().sendMenuViewResume();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 is the brand picker; resultCode and data are ignored, so the refresh runs even
        // when the picker is cancelled.
        switch (requestCode) {
            case 0:
                // The picker changes listBeans directly, so the adapter is told to redraw before
                // the button rule and updateShow are applied.
                adapter.notifyDataSetChanged();
                if (AppActivityConst.listBeans.datas.size() == 0 || et_recommend_goods_price_low.getText().toString().length() == 0
                       || et_recommend_goods_number.getText().toString().length() == 0 || et_recommend_goods_price_up.getText().toString().length() == 0) {
                    btn_recommend_goods_invest.setEnabled(false);
                    btn_recommend_goods_invest.setTextColor(getResources().getColor(R.color.color_4A4A4A));
                } else {
                    btn_recommend_goods_invest.setEnabled(true);
                    btn_recommend_goods_invest.setTextColor(getResources().getColor(R.color.white));
                }
                updateShow();
                break;


        }
    }

    /**
     * Handles the getRecommendBrandsIndex reply: a data array of entries keyed by itemSpecId,
     * giving the description text, maxGoods (also shown as the count hint, e.g. 最多推荐20件商品) and
     * maxBrands; other keys are ignored.
     */
    private final AsyncHttpResponseHandler indexHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            loadingDialog.dismiss();
            String data = StringUtils.byteToString(responseBody);
            TLog.i("jamie----data", data);
            try {
                JSONObject obj = new JSONObject(data);
                // checkHttpCode decides whether the body counts as success; otherwise the server's
                // msg is passed to logDispaly.
                if (XmlUtils.checkHttpCode(mySelf, obj)) {
                    JSONArray array = obj.getJSONArray("data");
                    JSONObject jsonObject;
                    for (int i = 0; i < array.length(); ++i) {
                        jsonObject = array.getJSONObject(i);
                        switch (XmlUtils.GetJosnString(jsonObject, "itemSpecId")) {
                            case "FAST_REC_DESC":
                                tv_recommend_goods_trip.setText(XmlUtils.GetJosnString(jsonObject, "value"));
                                break;
                            case "FAST_REC_GOODS_COUNT":
                                maxGoods = XmlUtils.GetJosnInt(jsonObject, "value");
                                et_recommend_goods_number.setHint("最多推荐" + maxGoods + "件商品");
                                break;
                            case "FAST_REC_BRAND_COUNT":
                                maxBrands = XmlUtils.GetJosnInt(jsonObject, "value");
                                break;
                        }
                    }
                    updateShow();
                } else
                    logDispaly(XmlUtils.GetJosnString(obj, "msg"));
            } catch (JSONException e) {
                // A body that fails to parse is routed to onFailure, which dismisses the dialog
                // and logs the error.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            loadingDialog.dismiss();
            logError(error.toString());
        }
    };
}
