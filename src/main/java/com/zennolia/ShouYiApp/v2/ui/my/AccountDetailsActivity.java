/*
 * Shows the user's account figures (total, monthly and cumulative profit, available balance, card
 * amount and quotas) and links each one to a detail screen. Every time the screen resumes,
 * onResume asks the server for account details. dataHandler then fills some views from the reply's
 * data object and others from the cached user object in Global. initView makes the activity the
 * click listener for ten views, and onClick routes by view id, passing shown or cached values to
 * the next screen.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.InvestCardRecordActivity;
import com.zennolia.ShouYiApp.activity.user.PayActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 账户资金
 * 
 */
public class AccountDetailsActivity extends BaseActivity {
    @InjectView(R.id.rl_person_amount)
    RelativeLayout rl_person_amount; // 个人账户金额
    @InjectView(R.id.rl_now_residue)
    RelativeLayout rl_now_residue; // 当前剩余额度
    @InjectView(R.id.rl_cost_list)
    RelativeLayout rl_cost_list; // 已用额度明细
    @InjectView(R.id.ll_income_month)
    LinearLayout ll_income_month;
    @InjectView(R.id.ll_income_list)
    LinearLayout ll_income_list;
    @InjectView(R.id.ll_recharge)
    LinearLayout ll_recharge;
    @InjectView(R.id.ll_withdraw)
    LinearLayout ll_withdraw;
    @InjectView(R.id.rl_ava_money)
    RelativeLayout rl_ava_money;
    @InjectView(R.id.rl_now_cost)
    RelativeLayout rl_now_cost;

    @InjectView(R.id.tv_income_month)
    TextView tv_income_month;// 本月收益
    @InjectView(R.id.tv_income_list)
    TextView tv_income_list;// 收益详情
    @InjectView(R.id.tv_total_money)
    TextView tv_total_money;// 总额
    @InjectView(R.id.tv_now_cost)
    TextView tv_now_cost;// 已用额度
    @InjectView(R.id.tv_now_residue)
    TextView tv_now_residue;// 剩余额度

    @InjectView(R.id.tv_ava_money)
    TextView tv_ava_money;// 可用余额
    @InjectView(R.id.tv_person_amount)
    TextView tv_person_amount;// 个人账户资金
    @InjectView(R.id.tv_cost_list)
    TextView tv_cost_list;// 已用额度明细

    @InjectView(R.id.iv_left)
    LinearLayout iv_left;// 后退

    /**
     * Used inside the response handler, where this refers to the handler.
     */
    private AccountDetailsActivity mySelf = this;

    @Override
    protected int getLayoutId() {
        return R.layout.account_details_main;
    }

    @Override
    public void initView() {
        // All ten clickable views share this activity as listener; onClick tells them apart by id.
        iv_left.setOnClickListener(this);
        ll_income_month.setOnClickListener(this);
        ll_income_list.setOnClickListener(this);
        ll_withdraw.setOnClickListener(this);
        ll_recharge.setOnClickListener(this);
        rl_ava_money.setOnClickListener(this);
        rl_person_amount.setOnClickListener(this);
        rl_now_cost.setOnClickListener(this);
        rl_now_residue.setOnClickListener(this);
        rl_cost_list.setOnClickListener(this);
    }

    /**
     * Only sets the visibility of the recharge entry; the account figures are loaded in onResume.
     */
    @Override
    public void initData() {
        try {
            // Any exception here, such as a missing RECHARGE_ENTRANCE entry, falls back to showing
            // the recharge entry.
            JSONObject rechargeSwitch = AppContext.getInstance().getSdkSwitchs()
                    .get("RECHARGE_ENTRANCE");// 充值业务
            int sdk_switch = XmlUtils.GetJosnInt(rechargeSwitch, "sdk_switch");
            // Example: a switch value of 0 hides the entry, and so does any value other than 1.
            if (sdk_switch == 1) {// 充值入口(0=关闭，1=开启)
                ll_recharge.setVisibility(View.VISIBLE);
            } else {
                ll_recharge.setVisibility(View.GONE);
            }
        } catch (Exception e1) {
            ll_recharge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能：处理后台返回的数据
     */
    private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failure only shows a toast; the views keep whatever values they last held.
            Toast toast = Toast.makeText(mySelf.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT);
            toast.show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("robin----data:", dataStr);
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if (XmlUtils.checkHttpCode(mySelf, jsonData)) {

                    // Total, monthly profit, balance and the quota detail come from this reply,
                    // while cumulative profit, card amount and the current quotas come from the
                    // cached user object, as it stood at its last update.
                    JSONObject json = jsonData.getJSONObject("data");// 接收数据
                    tv_total_money.setText(XmlUtils.GetJosnString(json, "total"));
                    tv_income_month.setText(XmlUtils.GetJosnString(json, "monthProfit")); // 个人（本月）收益
                    tv_income_list.setText(XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "totalProfit")); // 个人账户总收益
                    tv_ava_money.setText(XmlUtils.GetJosnString(json, "avaBalance")); // 可用余额
                    // If the user object has no investCard or amount, the amount is shown empty.
                    JSONObject investCard = Global.getInstance().getUserObject().optJSONObject("investCard");
                    tv_person_amount.setText(investCard != null ? investCard.optString("amount") : ""); // 个人账户金额

                    tv_now_cost.setText(XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "usedQuota")); // 当期已用额度
                    tv_now_residue.setText(XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "surQuota")); // 当期剩余额度
                    // This uses the reply's usedQuota, while tv_now_cost above uses the user
                    // object's field of the same name.
                    tv_cost_list.setText(XmlUtils.GetJosnString(json, "usedQuota")); // 投资额度：已用额度
                } else {
                    Toast toast = Toast.makeText(mySelf.getApplicationContext(), XmlUtils.GetJosnString(jsonData, "msg"),
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            } catch (Exception ex) {
                // Parse errors are only logged; no toast is shown and the views are left
                // unchanged.
                ex.printStackTrace();
            }
        }
    };

    /**
     * 功能：每次显示时刷新账户数据
     */
    @Override
    protected void onResume() {
        // Sent before super.onResume on every resume, so the figures reload each time this screen
        // comes back to the front.
        ShouYiApi.getAccountDetails(dataHandler);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle b;
        switch (v.getId()) {

            case R.id.iv_left: // 后退
                mySelf.finish();
                break;

            case R.id.ll_income_list: // 收益详情
                intent = new Intent(mySelf, AccountProfitRecordActivity.class);
                b = new Bundle();
                // Passes whatever tv_income_list currently shows; before the first reply this is
                // the layout's own text.
                b.putString("money", tv_income_list.getText().toString());
                b.putString("title", "累计利润");
                b.putInt("isCumulative", 1);
                intent.putExtras(b);
                startActivity(intent);
                break;

            case R.id.ll_income_month: // 本月收益
                intent = new Intent(mySelf, AccountProfitRecordActivity.class);
                b = new Bundle();

                // Unlike the cumulative case, the amount comes from the cached user object rather
                // than from tv_income_month.
                b.putString("money", XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "monthProfit"));
                b.putString("title", "本月利润");
                b.putInt("isCumulative", 0);
                intent.putExtras(b);
                startActivity(intent);

                break;

            case R.id.rl_ava_money: // 可用余额
                intent = new Intent(mySelf, AcccountRechargeWithdrawalsActivity.class);
                b = new Bundle();
                // AcccountRechargeWithdrawalsActivity reads this avaBalance extra for its balance
                // line.
                b.putString("avaBalance", tv_ava_money.getText().toString());
                intent.putExtras(b);
                startActivity(intent);
                break;

            case R.id.rl_person_amount: // 个人账户资金
                intent = new Intent(mySelf, InvestCardRecordActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_cost_list:// 已用额度明细
                intent = new Intent(mySelf, AccountLoaningActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_withdraw: // 提现
                intent = new Intent(mySelf, MyTakeMoneyActivity.class);
                startActivity(intent);

                break;

            case R.id.ll_recharge: // 充值

                // 需要进行无卡激活
                if (XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "confirmState2").equals("F")) {
                    UIHelper.showCertificationErrorActivity(mySelf);
                    break;
                }

                try {
                    intent = new Intent(mySelf, PayActivity.class);
                    b = new Bundle();
                    // getString throws if confirmState2 is missing; the catch then skips starting
                    // PayActivity.
                    b.putString("state", Global.getInstance().getUserObject().getString("confirmState2"));
                    b.putString("str_pay_money", "");
                    intent.putExtras(b);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }
}
