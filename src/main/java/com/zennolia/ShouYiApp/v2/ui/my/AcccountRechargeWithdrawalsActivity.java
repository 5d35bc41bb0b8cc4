/*
 * Shows a paged list of account transactions that the user can filter to recharges, withdrawals or
 * all, under a balance line passed in by the caller. onCreate builds the list and the filter
 * popup, then initData sends the first request, and dataHandler handles every reply by either
 * replacing the rows or appending to them. The fields type and startId are the shared query state.
 * Filter buttons and onRefresh reset startId to empty so the next reply replaces the rows, while
 * onLoadMore sets it to the last row's id so the next reply is appended. initPopuWindow must run
 * before initData because it creates the buttons that updateShow marks.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.v2.adapter.AccountRecDrawAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户_充值提现
 * 
 */
public class AcccountRechargeWithdrawalsActivity extends Activity implements XListView.IXListViewListener {

    private LinearLayout iv_left;// 退出
    private ImageView iv_right;// 筛选

    private TextView ava_txt;// 可用余额

    private RelativeLayout rl_title;// title
    private LinearLayout ll_right;

    // ListView
    private XListView listView;
    private AccountRecDrawAdapter adapter;
    private List<JSONObject> datas = new ArrayList<JSONObject>();
    private ProgressBar listViewPb;
    /**
     * Empty asks for the first page and makes dataHandler replace the rows; otherwise it holds the
     * id of the last loaded row, and the next reply is appended after it.
     */
    private String startId = "";
    /**
     * Also picks which filter button updateShow marks as selected; a value outside 1 to 3 leaves
     * all three buttons as they were.
     */
    private int type = 3;// 1=充值，2=提现，3=全部

    private Button btn_account_all;
    private Button btn_account_withdraw;
    private Button btn_account_recharge;

    /**
     * Reference to the activity for use inside the anonymous listeners and the response handler,
     * where this would mean the inner object.
     */
    private AcccountRechargeWithdrawalsActivity mySelf = this;

    /**
     * Created once in initPopuWindow and reused for every show; its dismiss listener clears the
     * selected state of iv_right.
     */
    private PopupWindow typeWindow = null; // 筛选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_rec_draw_main); // 引入布局

        iv_left = (LinearLayout) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 后退触发事件
                mySelf.finish();
            }
        });

        // title
        iv_right = (ImageView) findViewById(R.id.iv_right);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        ll_right.setOnClickListener(new View.OnClickListener() { // 筛选触发事件
                    @Override
                    public void onClick(View v) {
                        popupWindwShowing();
                    }
                });

        // ListView 设置
        listView = (XListView) findViewById(R.id.listview);
        // Pull-down calls onRefresh and pull-up calls onLoadMore on this activity.
        listView.setXListViewListener(this); // 设置监控
        // The list stays hidden behind the progress bar until the first response arrives.
        // dataHandler swaps them.
        listView.setVisibility(View.GONE);
        listView.setPullLoadEnable(true);
        listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
        // datas is handed to the adapter, and each change to datas in this class is followed by
        // notifyDataSetChanged so the list redraws.
        adapter = new AccountRecDrawAdapter(mySelf, datas, R.layout.month_profit_item);
        listView.setAdapter(adapter);
        listViewPb.setVisibility(View.VISIBLE);

        ava_txt = (TextView) findViewById(R.id.ava_txt);
        // Without extras getExtras returns null; the resulting exception is caught and the balance
        // line keeps its layout text.
        try {
            Bundle b = this.getIntent().getExtras();
            ava_txt.setText("可用余额：" + b.getString("avaBalance") + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run before initData and before any updateShow call, because it inflates the three
        // filter buttons that updateShow touches.
        initPopuWindow();

        initData();
    }

    /**
     * 筛选框初始化
     */
    private void initPopuWindow() {

        LayoutInflater mLayoutInflater = (LayoutInflater) mySelf.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View typeView = mLayoutInflater.inflate(R.layout.account_rec_draw_main_title, null);

        btn_account_all = (Button) typeView.findViewById(R.id.btn_account_all);
        btn_account_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each filter button keeps the same order: reset startId so the reply replaces
                // rather than appends, set type, empty the list at once so rows of the old filter
                // are not shown while waiting, close the popup, mark the chosen button, then
                // request the first page.
                startId = "";
                type = 3;

                datas.clear();
                adapter.notifyDataSetChanged();
                dismiss();
                updateShow();
                initData();
            }
        });

        btn_account_withdraw = (Button) typeView.findViewById(R.id.btn_account_withdraw);
        btn_account_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startId = "";
                type = 2;

                datas.clear();
                adapter.notifyDataSetChanged();
                dismiss();
                updateShow();
                initData();
            }
        });

        btn_account_recharge = (Button) typeView.findViewById(R.id.btn_account_recharge);
        btn_account_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startId = "";
                type = 1;

                datas.clear();
                adapter.notifyDataSetChanged();
                dismiss();
                updateShow();
                initData();
            }
        });

        // Created focusable, then focus is turned off; with a background drawable set, a touch
        // outside the window dismisses it.
        typeWindow = new PopupWindow(typeView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        typeWindow.setOutsideTouchable(true);
        typeWindow.setFocusable(false);
        typeWindow.setBackgroundDrawable(new BitmapDrawable());
        typeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_right.setSelected(false);
            }
        });
        // 初始化筛选文本
        iv_right.setSelected(false);
        // type starts at 3, so the all button is shown selected on first display.
        updateShow();
    }

    /**
     * 功能：弹出筛选窗口
     */
    public void popupWindwShowing() {
        // iv_right stays selected while the popup is open; the dismiss listener clears it however
        // the popup closes.
        iv_right.setSelected(true);
        typeWindow.showAsDropDown(rl_title, 0, 0);
    }

    /**
     * 功能：销毁筛选窗口
     */
    public void dismiss() {
        typeWindow.dismiss();
    }

    /**
     * 功能：初始化页面数据
     */
    public void initData() {
        // 发送后台请求
        RequestParams params = new RequestParams();
        // Example: a pull-up with last row id 57 under the withdraw filter sends startId=57,
        // type=2 and limit=Const.DATA_LIMIT.
        params.put("startId", startId);
        params.put("type", type);
        params.put("limit", Const.DATA_LIMIT);
        // The reply arrives in dataHandler, which chooses between replace and append by looking at
        // startId.
        ShouYiApi.getAccountTransactionDetails(dataHandler, params);
    }

    /**
     * 功能：筛选项显示
     */
    public void updateShow() {
        switch (type) {
        // 充值
        case 1:
            btn_account_all.setSelected(false);
            btn_account_withdraw.setSelected(false);
            btn_account_recharge.setSelected(true);
            break;
        // 提现
        case 2:
            btn_account_all.setSelected(false);
            btn_account_withdraw.setSelected(true);
            btn_account_recharge.setSelected(false);
            break;
        // 全部
        case 3:
            btn_account_all.setSelected(true);
            btn_account_withdraw.setSelected(false);
            btn_account_recharge.setSelected(false);
            break;
        }
    }

    /**
     * 功能：处理后台返回的数据
     */
    private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A network failure shows the error text and still reveals the list, so the progress
            // bar does not stay up after a failed first load.
            Toast toast = Toast.makeText(mySelf.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT);
            toast.show();
            onLoad();
            listView.setVisibility(View.VISIBLE);
            listViewPb.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("robin----data:", dataStr);
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                // When checkHttpCode rejects the reply, the else branch shows the server's msg
                // field and leaves the rows as they are.
                if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
                    JSONArray jsonarray = jsonData.getJSONArray("data");
                    // A non-empty startId means this reply is a later page, so its rows go after
                    // the existing ones.
                    if (!startId.equals("")) {
                        try {
                            List<JSONObject> list = new ArrayList<JSONObject>();
                            for (int i = 0; i < jsonarray.length(); i++) {
                                list.add(jsonarray.getJSONObject(i));
                            }

                            datas.addAll(list);
                            adapter.notifyDataSetChanged();
                            onLoad();
                        } catch (JSONException e) {
                            Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            List<JSONObject> list = new ArrayList<JSONObject>();
                            for (int i = 0; i < jsonarray.length(); i++) {
                                list.add(jsonarray.getJSONObject(i));
                            }

                            // First page or refresh: old rows are dropped before the new ones are
                            // added, so a filter change or pull-down does not mix results.
                            datas.clear();
                            datas.addAll(list);

                            adapter.notifyDataSetChanged();
                            onLoad();
                        } catch (JSONException e) {
                            Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Revealing the list here, not in onCreate, keeps the progress bar up until
                    // the first reply is handled.
                    listView.setVisibility(View.VISIBLE);
                    listViewPb.setVisibility(View.GONE);
                } else {
                    Toast toast = Toast.makeText(mySelf.getApplicationContext(), XmlUtils.GetJosnString(jsonData, "msg"),
                            Toast.LENGTH_SHORT);
                    toast.show();
                    onLoad();
                    listView.setVisibility(View.VISIBLE);
                    listViewPb.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                // Invalid JSON or a missing data array lands here; the pull indicators are still
                // stopped and the list is shown.
                ex.printStackTrace();
                Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
                onLoad();
                listView.setVisibility(View.VISIBLE);
                listViewPb.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onRefresh() {
        // Only the paging position is reset; the current type filter stays in force for the
        // reload.
        startId = "";
        // 发送后台请求
        initData();
    }

    @Override
    public void onLoadMore() {
        listViewPb.setVisibility(View.GONE);
        // With no rows there is nothing to page after, so only the load-more indicator is stopped
        // and no request is sent.
        if (datas.size() > 0) {
            JSONObject object = datas.get(datas.size() - 1);
            try {
                // The last row's id becomes the cursor; for example rows with ids 60, 59, 57 give
                // startId 57.
                startId = object.getString("id").toString();
            } catch (JSONException e) {
                Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
            }
            // 发送后台请求
            initData();
        } else {
            onLoad();
        }
    }

    /**
     * Stops both pull indicators together, since a reply may end either a refresh or a load-more.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 统计分析
     */
    @Override
    public void onPause() {
        super.onPause();
        // Analytics session calls; the call in onResume is matched by this one in onPause.
        MobclickAgent.onPause(this);
    }

    /**
     * 统计分析
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
