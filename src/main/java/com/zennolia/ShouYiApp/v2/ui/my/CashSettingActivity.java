/*
 * Shows and changes one on/off setting held on the server. initData creates the loading dialog and
 * fetches the current state. dataHandler stores that state in isOpen, checks the toggle to match
 * and shows the returned text. Tapping the toggle posts its new checked state; setHandler then
 * either adopts it into isOpen or resets the toggle to isOpen. As a result, isOpen holds the last
 * state the server reported or accepted.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CashSettingActivity extends BaseActivity {

    @InjectView(R.id.rl_app_head_right)
    RelativeLayout rl_app_head_right;

    @InjectView(R.id.tv_app_head_center_content)
    TextView tv_app_head_center_content;

    @InjectView(R.id.tv_app_head_right_content)
    TextView tv_app_head_right_content;

    @InjectView(R.id.iv_app_head_right_iamge)
    ImageView iv_app_head_right_iamge;

    @InjectView(R.id.tv_app_head_left_content)
    TextView tv_app_head_left_content;

    @InjectView(R.id.iv_app_head_left_image)
    ImageView iv_app_head_left_image;

    @InjectView(R.id.rl_app_head_left)
    RelativeLayout rl_app_head_left;

    @InjectView(R.id.rl_cash_swich)
    RelativeLayout rl_cash_swich;

    @InjectView(R.id.tv_cash_swich)
    TextView tv_cash_swich;

    @InjectView(R.id.tv_cash_swich_trip)
    TextView tv_cash_swich_trip;

    @InjectView(R.id.tb_cash_swich)
    ToggleButton tb_cash_swich;

    /**
     * The activity itself, used as the Context and the finish target from inside the anonymous
     * handlers.
     */
    private CashSettingActivity mySelf = CashSettingActivity.this;
    /**
     * Stays false until dataHandler succeeds. A toggle that is rejected before then is therefore
     * reset to unchecked.
     */
    private boolean isOpen = false;
    /**
     * Holds the text from the state response, which is shown in tv_cash_swich_trip.
     */
    private String dialogStr = "";

    @Override
    protected int getLayoutId() {
        return R.layout.cash_setting_activity;
    }

    @Override
    public void initView() {
        tv_app_head_center_content.setText("品牌现金券");
        iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
        tb_cash_swich.setOnClickListener(this);
        rl_app_head_left.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_app_head_left:
                mySelf.finish();
                break;
            // A ToggleButton flips its checked state before the click listener runs, so isChecked
            // here is already the new value. For example, tapping an unchecked toggle sends onOff
            // 1.
            case R.id.tb_cash_swich:
                // setHandler dismisses this dialog on every path: success, rejection, parse error
                // and failure.
                loadingDialog.show();
                RequestParams params = new RequestParams();
                params.put("onOff", tb_cash_swich.isChecked() ? 1 : 0);
                ShouYiApi.cashSwitchSetting(setHandler, params);
                break;
        }
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(mySelf, "加载中...");
        // The dialog is created first because requestData shows it straight away.
        requestData();
    }

    public void requestData() {
        loadingDialog.show();

        RequestParams params = new RequestParams();
        ShouYiApi.cashSwitchState(dataHandler, params);
    }

    private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            loadingDialog.dismiss();
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("jamie----data", dataStr);
            try {

                JSONObject jsonObject = new JSONObject(dataStr);
                if (XmlUtils.checkHttpCode(mySelf, jsonObject)) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // A YesNo of 1 means on; any other value, 0 included, means off.
                    isOpen = XmlUtils.GetJosnInt(dataObject, "YesNo") == 1;
                    dialogStr = XmlUtils.GetJosnString(dataObject, "text");
                    tb_cash_swich.setChecked(isOpen);
                    tv_cash_swich_trip.setText(dialogStr);
                } else {
                    logDispaly(XmlUtils.GetJosnString(jsonObject, "msg"));
                }

            } catch (JSONException e) {
                // Routes JSON errors to this handler's onFailure, which only dismisses the dialog
                // and logs. The toggle keeps whatever state it had.
                this.onFailure(statusCode, headers, responseBody, e);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            loadingDialog.dismiss();
            logError(error.toString());
        }
    };

    /**
     * Result of a toggle post. On success the new state is kept. On a rejected code or a failure
     * the message is shown and the toggle goes back to the last known server state.
     */
    private final AsyncHttpResponseHandler setHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            loadingDialog.dismiss();
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("jamie----data", dataStr);
            try {

                JSONObject jsonObject = new JSONObject(dataStr);
                // For example, if isOpen is false and the user turns the switch on but the server
                // rejects it, the toggle is set back to unchecked.
                if (!XmlUtils.checkHttpCode(mySelf, jsonObject)) {
                    logDispaly(XmlUtils.GetJosnString(jsonObject, "msg"));
                    tb_cash_swich.setChecked(isOpen);
                } else {
                    // Once accepted, the toggle's state becomes the known state that any later
                    // revert returns to.
                    isOpen = tb_cash_swich.isChecked();
                }

            } catch (JSONException e) {
                this.onFailure(statusCode, headers, responseBody, e);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            loadingDialog.dismiss();
            // Also runs for an unparsable body through the catch above, so the toggle goes back in
            // that case too.
            tb_cash_swich.setChecked(isOpen);
            logError(error.toString());
        }
    };
}
