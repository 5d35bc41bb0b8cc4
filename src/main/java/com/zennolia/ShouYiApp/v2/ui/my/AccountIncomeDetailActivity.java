/*
 * Shows a detail screen for one account income entry: a header bar with a centred title and a back
 * arrow, plus fields for the entry's result, remark, price, card, code, time and similar values.
 * initView sets up only the header and sends clicks on its left container to onClick, which closes
 * the screen. The class also holds a response handler. When the server's check passes, that
 * handler closes the screen and logs the user out through AppContext; otherwise it shows the
 * server's message.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountIncomeDetailActivity extends BaseActivity {
    /**
     * Gives the anonymous handler below a direct reference to the activity, for finish and as the
     * Context that XmlUtils and AppContext receive.
     */
    private AccountIncomeDetailActivity mySelf = this;
    private LoadingDialog loadingDialog = null;
    @InjectView(R.id.tv_account_detail_result)
    TextView tv_account_detail_result;
    @InjectView(R.id.tv_account_detail_remark)
    TextView tv_account_detail_remark;
    @InjectView(R.id.tv_account_detail_dec)
    TextView tv_account_detail_dec;
    @InjectView(R.id.iv_app_head_left_image)
    ImageView iv_app_head_left_image;
    @InjectView(R.id.tv_app_head_right_content)
    TextView tv_app_head_right_content;
    @InjectView(R.id.iv_app_head_right_iamge)
    ImageView iv_app_head_right_iamge;
    @InjectView(R.id.tv_account_detail_card)
    TextView tv_account_detail_card;
    @InjectView(R.id.ll_account_detail_card)
    LinearLayout ll_account_detail_card;
    @InjectView(R.id.tv_account_detail_code)
    TextView tv_account_detail_code;
    @InjectView(R.id.tv_account_detail_title)
    TextView tv_account_detail_title;
    @InjectView(R.id.tv_account_detail_time)
    TextView tv_account_detail_time;
    @InjectView(R.id.tv_app_head_left_content)
    TextView tv_app_head_left_content;
    @InjectView(R.id.rl_app_head_left)
    RelativeLayout ll_app_head_left;
    @InjectView(R.id.ll_account_detail_code)
    LinearLayout ll_account_detail_code;
    @InjectView(R.id.tv_account_detail_price)
    TextView tv_account_detail_price;
    @InjectView(R.id.rl_app_head_right)
    RelativeLayout ll_app_head_right;
    @InjectView(R.id.tv_account_detail_number)
    TextView tv_account_detail_number;
    @InjectView(R.id.tv_app_head_center_content)
    TextView tv_app_head_center_content;

    /**
     * Sets the centred title and the left arrow, and registers this activity as the click listener
     * of the left header container. The right header widgets keep whatever the layout defines.
     */
    @SuppressLint("NewApi")
    @Override
    public void initView() {
        tv_app_head_center_content.setText("详情记录");
        iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
        ll_app_head_left.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        // The layout returned here must contain every id that
        // AccountIncomeDetailActivity$$ViewInjector requires, otherwise the binding fails.
        return R.layout.setting_activity;
    }

    @Override
    public void onClick(View v) {
        // Only the left header container is handled. Its id rl_app_head_left is the one bound to
        // ll_app_head_left. Clicks on any other view fall through and are ignored.
        int id = v.getId();
        switch (id) {
            case R.id.rl_app_head_left:
                mySelf.finish();
                break;
            default:
                break;
        }
    }

    /**
     * On success the body is decoded to a string and parsed as JSON. If XmlUtils.checkHttpCode
     * accepts it, the screen finishes, AppContext's main-return flag is set to true, the user is
     * logged out, and MainActivity.SHOW_STATE is set to SHOW_HOME. Otherwise the response's msg
     * field is shown as a toast. A JSONException is passed on to onFailure, which only logs the
     * error text.
     */
    private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            loadingDialog.dismiss();
            String data = StringUtils.byteToString(responseBody);
            TLog.w("jamie----data", data);
            try {
                JSONObject jsonData = new JSONObject(data);
                if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
                    mySelf.finish();
                    AppContext.getInstance().setMainReturn(true);
                    AppContext.getInstance().Logout(mySelf);
                    MainActivity.SHOW_STATE = MainActivity.SHOW_HOME;
                } else {
                    AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }

            } catch (JSONException e) {
                loadingDialog.dismiss();
                onFailure(statusCode, headers, responseBody, e);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            TLog.e("jamie----Exception:", error.toString());
        }
    };
}
