/*
 * Shows the user's promotion page: referral number, avatar, broker state, referrer, share days and
 * commission. getInstance hands out one shared fragment until it is destroyed. onCreateView
 * inflates the layout, binds the fields and calls initView. initView wires click handlers that
 * open other screens, then calls init to request the page data. dataHandler receives the reply. It
 * fills the text views and, by BrokerState, shows or hides the apply button and the share and
 * commission sections. Any failure is routed to the error layout.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.activity.user.MessageContextActivity;
import com.zennolia.ShouYiApp.activity.user.NoCommissionActivity;
import com.zennolia.ShouYiApp.activity.user.ShareAppActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.TipsDialog;
import com.zdoublieimg.widget.CircularImage;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The fields below are filled by ButterKnife.inject in onCreateView and must not be used before
 * it.
 */
public class ExtensionFragment extends BaseFragment {

    /**
     * Holds the single instance handed out by getInstance(); it lives until that fragment is
     * destroyed.
     */
    static ExtensionFragment instance;

    @InjectView(R.id.extension_lay)
    LinearLayout extension_lay;// 推广区域
    @InjectView(R.id.no_pay_commision_layout)
    RelativeLayout no_pay_commision_layout;// 未发放佣金
    @InjectView(R.id.my_rec_name_txt)
    TextView my_rec_name_txt;// 上级推荐人名
    @InjectView(R.id.apply_txt)
    TextView apply_txt;
    @InjectView(R.id.rec_state_txt)
    TextView rec_state_txt;// 推荐人状态
    @InjectView(R.id.understand_txt)
    TextView understand_txt;
    @InjectView(R.id.my_rec_lay)
    LinearLayout my_rec_lay;
    @InjectView(R.id.rec_lay)
    RelativeLayout rec_lay;
    @InjectView(R.id.commission_lay)
    LinearLayout commission_lay;
    @InjectView(R.id.sum_share_txt)
    TextView sum_share_txt;
    @InjectView(R.id.help_iv)
    ImageView help_iv;
    @InjectView(R.id.month_share_lay)
    RelativeLayout month_share_lay;
    @InjectView(R.id.contact_txt)
    TextView contact_txt;
    @InjectView(R.id.commission_txt)
    TextView commission_txt;
    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    @InjectView(R.id.rec_no_txt)
    TextView rec_no_txt;// 推荐号
    @InjectView(R.id.month_share_txt)
    TextView month_share_txt;// 本月分享
    @InjectView(R.id.my_rec_desc_txt)
    TextView my_rec_desc_txt;// 上级推荐人描述
    @InjectView(R.id.head_img)
    CircularImage head_img;
    @InjectView(R.id.rec_txt)
    TextView rec_txt;// 推荐描述
    @InjectView(R.id.rl_contact)
    RelativeLayout rl_contact;
    @InjectView(R.id.commission_desc_txt)
    TextView commission_desc_txt;
    @InjectView(R.id.sum_share_lay)
    LinearLayout sum_share_lay;

    /**
     * Creates the fragment on the first call and returns that same object on later calls until it
     * is destroyed, so callers share one instance.
     */
    public static ExtensionFragment getInstance() {
        // A fragment is only created when none is held, so repeated calls return the same object.
        if (instance == null) {
            instance = new ExtensionFragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        // Clears the shared reference only when it still points to this fragment, so destroying
        // another copy cannot clear the one in use. The next getInstance call after that builds a
        // new fragment.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.extension_fragment_main, container, false);
        // Binding has to come before initView, which dereferences the injected fields straight
        // away; the other order would throw a NullPointerException.
        ButterKnife.inject(this, view);
        initView(view);
        return view;
    }

    /**
     * The BrokerState value from the last successful reply. It is null until one arrives.
     */
    String brokerState;

    @SuppressLint("NewApi")
    @Override
    public void initView(View view) {

        // The dialog's title and rules text are fixed in the code, so any change to the rules
        // means editing this string.
        help_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TipsDialog dialog = new TipsDialog(getActivity(), "客户佣金说明", "1. 推广人佣金结算到二级客户，一级推广人可以获得其所有客户每笔进货款的千分之一作为客户佣金，同时当其客户也成为推广人，一级推广人也可以获得二级推广人客户千分之一的佣金。\n"
                        + " 2. 佣金规则\n"
                        + " 2.1 推广人累计分享必须达到10天，分享天数不足，佣金清零，用户上月佣金将不可得；\n"
                        + " 2.2 用户仅限通过「营销工具」入口分享指定推广人资讯，才会计算任务值；\n"
                        + " 2.3 分享任务必须在推广人资讯推送时间起2小时内完成，天数才会累计。\n"
                        + "3. 佣金时间每月1号，系统自动发放上月客户佣金。");
                dialog.show();
            }
        });
        apply_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ApplyPersonActivity.class);
                startActivity(intent);
            }
        });
        understand_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                Bundle bundel = new Bundle();
                // WebActivity reads the url, content and title extras from this bundle; content is
                // passed explicitly as null.
                bundel.putString("url", "http://app.shop.example//MarketingTool_brokerMeans.do");
                bundel.putString("content", null);
                bundel.putString("title", "推广人说明");
                intent.putExtras(bundel);
                startActivity(intent);
            }
        });
        extension_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShareAppActivity.class);
                startActivity(intent);
            }
        });
        rec_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyCustomerActivity.class);
                startActivity(intent);
            }
        });
        month_share_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyShareHistoryActivity.class);
                startActivity(intent);
            }
        });
        rl_contact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads brokerId and brokerNickName from the global user object. Any exception
                // while building the intent is caught and printed, so on failure no screen opens.
                try {
                    Intent intent = new Intent(getActivity(), MessageContextActivity.class);
                    Bundle bun = new Bundle();
                    bun.putString("reciver", Global.getInstance().getUserObject().getString("brokerId"));
                    bun.putString("title", Global.getInstance().getUserObject().getString("brokerNickName"));
                    intent.putExtras(bun);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        no_pay_commision_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NoCommissionActivity.class);
                Bundle bun = new Bundle();
                // Sends whatever commission_txt shows right now. With commCash "12.50" that is
                // "￥12.50", shown after NoCommissionActivity's "MM月未发放总额：" label; before any
                // data arrives it is the layout's own text.
                bun.putString("nogivemoney", commission_txt.getText().toString());
                intent.putExtras(bun);
                startActivity(intent);
            }
        });
        // Each call to initView, and so each onCreateView, sends a new data request.
        init();

    }

    public void init() {
        // The error layout is put into type 2 before the request and stays that way until the
        // handler changes it.
        mErrorLayout.setErrorType(2);
        RequestParams params = new RequestParams();
        // The reply arrives in dataHandler, which updates the views.
        ShouYiApi.getSpreadIndex(dataHandler, params);
    }

    /**
     * Built when the fragment object is constructed. Its callbacks write straight into the
     * injected view fields.
     */
    private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // The message shown is the throwable's toString(); this is also where parsing errors
            // from onSuccess end up.
            mErrorLayout.setException(5, error.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.d("bestfirst", dataStr);
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                // The reply is used only when XmlUtils.checkHttpCode accepts it; otherwise the
                // reply's msg value goes to the error layout.
                if (XmlUtils.checkHttpCode(activity, jsonData)) {
                    // A reply without a data object throws here and is routed to onFailure.
                    JSONObject json = jsonData.getJSONObject("data");
                    rec_no_txt.setText("推荐号：" + XmlUtils.GetJosnString(json, "markId"));
                    ImageUtil.setImageSource(head_img, "http://img.shop.example/" + XmlUtils.GetJosnString(json, "img_url"));
                    brokerState = XmlUtils.GetJosnString(json, "BrokerState");
                    String state = "";
                    // BrokerState "S" and "A" each have their own branch; any other value,
                    // including an empty one, falls to the third branch.
                    if (brokerState.equals("S")) {
                        state = "普通用户";
                        // 普通用户可以申请成为推广人
                        apply_txt.setVisibility(View.VISIBLE);
                        month_share_lay.setVisibility(View.GONE);
                        sum_share_lay.setVisibility(View.GONE);
                        commission_lay.setVisibility(View.GONE);
                    } else if (brokerState.equals("A")) {
                        state = "正常";
                        apply_txt.setVisibility(View.GONE);
                        // Only state A shows month share and commission. apply_txt shows only
                        // for state S; sum_share_lay is hidden in every branch, although
                        // sum_share_txt is still filled in below.
                        month_share_lay.setVisibility(View.VISIBLE);
                        sum_share_lay.setVisibility(View.GONE);
                        commission_lay.setVisibility(View.VISIBLE);
                        // The server count is shown against a fixed 10 days: intMonthShare "3"
                        // becomes "3天/10天".
                        month_share_txt.setText(XmlUtils.GetJosnString(json, "intMonthShare") + "天/10天");
                        commission_desc_txt.setText(XmlUtils.GetJosnString(json, "commYesNo"));
                        commission_txt.setText("￥" + XmlUtils.GetJosnString(json, "commCash"));
                        // The green background needs an exact string match with commYesNo; any
                        // other text, including an empty one, gets the gray background.
                        if (XmlUtils.GetJosnString(json, "commYesNo").equals("满足发放条件")) {
                            commission_txt.setBackgroundResource(R.drawable.icon_extension_price_bg_green);
                        } else {
                            commission_txt.setBackgroundResource(R.drawable.icon_extension_price_bg_gray);
                        }



                    } else {
                        state = "待审核";
                        apply_txt.setVisibility(View.GONE);
                        month_share_lay.setVisibility(View.GONE);
                        sum_share_lay.setVisibility(View.GONE);
                        commission_lay.setVisibility(View.GONE);
                    }

                    // The referrer block is shown only when getRecommenderId is "A". Only in that
                    // case is recommName copied into my_rec_name_txt.
                    if (XmlUtils.GetJosnString(json, "getRecommenderId").equals("A")) {
                        my_rec_lay.setVisibility(View.VISIBLE);
                        my_rec_name_txt.setText(XmlUtils.GetJosnString(json, "recommName"));
                    } else {
                        my_rec_lay.setVisibility(View.GONE);
                    }
                    rec_state_txt.setText("推荐人状态：" + state);
                    // For example, brokeNum "5" and brokeConfigNum "2" give "推荐5人，2人实名".
                    rec_txt.setText("推荐" + XmlUtils.GetJosnString(json, "brokeNum") + "人，" + XmlUtils.GetJosnString(json, "brokeConfigNum") + "人实名");
                    sum_share_txt.setText(XmlUtils.GetJosnString(json, "shareNum"));
                    // Switched to type 4 only after every field above was set without an
                    // exception.
                    mErrorLayout.setErrorType(4);

                } else {
                    // Shows the server's msg text when checkHttpCode rejects the reply.
                    mErrorLayout.setException(5,
                            XmlUtils.GetJosnString(jsonData, "msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Sends any exception from parsing or filling the views to the same failure path
                // as a network error. Views set before the exception keep their new values.
                onFailure(statusCode, headers, responseBody, e);
            }
        }
    };
}
