/*
 * Shows the user's merchandise orders in one pull-to-refresh list with tabs for all, awaiting
 * payment, awaiting goods, awaiting comment and returns, and lets the user cancel orders, confirm
 * receipt, or select orders and pay for them. The active tab is the pair orderStatus and
 * evaluateflag. A tab click sets the pair, updateTopShow recolours the tabs and shows or hides the
 * pay bar, and onRefresh clears the list and selection before calling loadData. loadData posts the
 * paged query and passes only the newest response on to getMyOrderHandler, which appends the rows.
 * Messages on handler, which the adapter is given, trigger cancel, confirm and row selection; the
 * selection is a comma-terminated id string that judgeIsAllchoose and queryOrderInfoJson read.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.MyMerchandiseOrderAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.ui.shelf.MerchandisesOrderPayActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的商品订单
 */
public class MyMerchandiseOrderActivity extends BaseActivity
        implements XListView.IXListViewListener, Handler.Callback {

    /**
     * Alias for this, used inside the anonymous response handlers, where this would mean the
     * handler.
     */
    private MyMerchandiseOrderActivity mySelf = this;

    @InjectView(R.id.rl_app_head_left)
    RelativeLayout rl_app_head_left;

    @InjectView(R.id.iv_app_head_left_image)
    ImageView iv_app_head_left_image;

    @InjectView(R.id.tv_app_head_center_content)
    TextView tv_app_head_center_content;

    @InjectView(R.id.rl_merchandise_order_waitcomment)
    RelativeLayout rl_merchandise_order_waitcomment;

    @InjectView(R.id.rl_merchandise_order_waitpay)
    RelativeLayout rl_merchandise_order_waitpay;

    @InjectView(R.id.rl_merchandise_order_all)
    RelativeLayout rl_merchandise_order_all;

    @InjectView(R.id.rl_merchandise_order_returngoods)
    RelativeLayout rl_merchandise_order_returngoods;

    @InjectView(R.id.rl_merchandise_order_waitgoods)
    RelativeLayout rl_merchandise_order_waitgoods;

    @InjectView(R.id.rl_brandcash_fragment)
    RelativeLayout rl_brandcash_fragment;
    /******************** 上部导航控件 ********************/

    @InjectView(R.id.tv_merchandise_order_returngoods)
    TextView tv_merchandise_order_returngoods;

    @InjectView(R.id.tv_merchandise_order_waitcomment)
    TextView tv_merchandise_order_waitcomment;

    @InjectView(R.id.tv_merchandise_order_all)
    TextView tv_merchandise_order_all;

    @InjectView(R.id.tv_merchandise_order_waitpay)
    TextView tv_merchandise_order_waitpay;

    @InjectView(R.id.tv_merchandise_order_waitgoods)
    TextView tv_merchandise_order_waitgoods;

    /**
     * This one list shows the orders of whichever tab is active. initView gives it the adapter,
     * this activity as refresh listener, and rl_brandcash_fragment as its empty view.
     */
    @InjectView(R.id.xlv_merchandise_order_returngoods)
    XListView xlv_merchandise_order_returngoods;


    /**
     * Bar with select-all and pay. updateTopShow makes it visible only on the awaiting-payment
     * tab.
     */
    @InjectView(R.id.ll_merchandise_order_bottom)
    LinearLayout ll_merchandise_order_bottom;

    @InjectView(R.id.ll_merchandise_order_bottom_select)
    LinearLayout ll_merchandise_order_bottom_select;

    @InjectView(R.id.iv_merchandise_order_bottom_select)
    ImageView iv_merchandise_order_bottom_select;

    @InjectView(R.id.btn_merchandise_order_bottom_allpay)
    Button btn_merchandise_order_bottom_allpay;

    /******************** 底部布局控件 ********************/
    @Override
    protected int getLayoutId() {
        return R.layout.my_merchandise_order_activity;
    }

        /******************** Handler *********************/
    /**
     * 获取我的订单 返回
     */
    private final AsyncHttpResponseHandler getMyOrderHandler = new AsyncHttpResponseHandler() {
        // Reached only through the wrapper in loadData, so it sees only the newest request's
        // response. An empty page while rows are already shown means the end was reached: it shows
        // a toast and stops the indicators without touching the list. Otherwise each item becomes
        // an unselected Entity appended to the list. An empty first page appends nothing, and the
        // list's empty view takes over.
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            String data = StringUtils.byteToString(responseBody);
            TLog.w("robin--readyCreateOrderDetailPagesHandler--data:", data);
            try {
                JSONObject resultJson = new JSONObject(data);
                if (XmlUtils.checkQianMiCode(mySelf, resultJson)) {
                    JSONArray _orderItemArray = resultJson.getJSONArray("data");
                    if (_orderItemArray.length() == 0 && mySelf.myMerchandiseOrderList.size() > 0) {
                        AppContext.showToast("没有更多数据了！");
                        showPage();
                        return;
                    }
                    for (int i = 0; i < _orderItemArray.length(); i++) {
                        Entity entity=new Entity();
                        entity.setJson(_orderItemArray.getJSONObject(i));
                        entity.setSelect(false);
                        mySelf.myMerchandiseOrderList.add(entity);
                    }

                    mySelf.myMerchandiseOrderAdapter.notifyDataSetChanged();
                    // The all-selected state is checked again because new rows raise the count the
                    // selection is compared against. For example, with 10 of 10 rows selected,
                    // loading 10 more makes 10 >= 20 fail, so the select-all icon turns off.
                    judgeIsAllchoose();
                } else {
                    AppContext.showToast(XmlUtils.GetJosnString(resultJson, "msg"));
                }
                // This point is reached both on success and when the server rejects the request,
                // and in both cases the refresh and load-more indicators stop.
                showPage();
            } catch (Exception e) {

                // Parse and JSON errors are routed to onFailure, which logs, shows a message and
                // stops the indicators.
                this.onFailure(statusCode, headers, responseBody, e);
            }
        }

        // Also reached from onSuccess for malformed JSON, with the parse exception as e.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] arg2,
                              Throwable e) {
            TLog.e("robin--readyCreateOrderDetailPagesHandler--Exception:",
                    e.toString());
            AppContext.showToast("获取订单失败！");
            showPage();
        }
    };

    //确认收货
    private final AsyncHttpResponseHandler confirmOrderHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            String data = StringUtils.byteToString(responseBody);
            TLog.w("robin--readyCreateOrderDetailPagesHandler--data:", data);
            try {
                JSONObject resultJson = new JSONObject(data);
                // After a confirmed receipt the whole list reloads from the first page, which also
                // empties the selection.
                if (XmlUtils.checkQianMiCode(mySelf, resultJson)) {
                    mySelf.onRefresh();
                } else {
                    AppContext.showToast(XmlUtils.GetJosnString(resultJson, "msg"));
                }
                showPage();
            } catch (Exception e) {

                this.onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] arg2,
                              Throwable e) {
            TLog.e("robin--readyCreateOrderDetailPagesHandler--Exception:",
                    e.toString());
            AppContext.showToast("确实收货失败！");
        }
    };

    //订单支付
    private final AsyncHttpResponseHandler queryOrderInfoHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            String data = StringUtils.byteToString(responseBody);
            TLog.w("robin--queryOrderInfoHandler--data:", data);
            try {
                JSONObject resultJson = new JSONObject(data);
                // On acceptance, the pay screen opens with the total price and the server's order
                // id, both read from the data object. A missing data object throws, which sends
                // control to onFailure.
                if (XmlUtils.checkQianMiCode(mySelf, resultJson)) {
                    Intent intent = new Intent(mySelf, MerchandisesOrderPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putDouble("price",XmlUtils.GetJosnDouble(resultJson.getJSONObject("data"), "allOrderPrice"));
                    bundle.putString("order_id",XmlUtils.GetJosnString(resultJson.getJSONObject("data"),"shopOrderId"));
                    intent.putExtras(bundle);
                    mySelf.startActivity(intent);
                } else {
                    AppContext.showToast(XmlUtils.GetJosnString(resultJson, "msg"));
                }
            } catch (Exception e) {

                this.onFailure(statusCode, headers, responseBody, e);
            }
        }

        // A failure here is only logged; the user sees no message.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] arg2,
                              Throwable e) {
            TLog.e("robin--queryOrderInfoHandler--Exception:",
                    e.toString());
        }
    };

    //取消订单
    private final AsyncHttpResponseHandler closeOrderHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            String data = StringUtils.byteToString(responseBody);
            TLog.w("robin--readyCreateOrderDetailPagesHandler--data:", data);
            try {
                JSONObject resultJson = new JSONObject(data);
                // A successful cancel reloads the list from the first page and empties the
                // selection.
                if (XmlUtils.checkQianMiCode(mySelf, resultJson)) {
                    mySelf.onRefresh();
                } else {
                    AppContext.showToast(XmlUtils.GetJosnString(resultJson, "msg"));
                }
                showPage();
            } catch (Exception e) {

                this.onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] arg2,
                              Throwable e) {
            TLog.e("robin--readyCreateOrderDetailPagesHandler--Exception:",
                    e.toString());
            AppContext.showToast("取消订单失败！");
        }
    };


    /***************** 变量定义 *********************/

    private List<Entity> myMerchandiseOrderList = new ArrayList<Entity>();
    private MyMerchandiseOrderAdapter myMerchandiseOrderAdapter = null;
    /**
     * Offset of the first order to request: 0 on refresh, and the current list size on load-more.
     */
    private int startIndex = 0;
    /**
     * Counts the requests sent; only the response to the latest one is applied.
     */
    private int requestSeq = 0;
    /**
     * Second filter sent along with status. The value 0 selects the awaiting-comment tab, and 99
     * selects every other tab.
     */
    private int evaluateflag = 99;
    /**
     * Status code sent to the server for the active tab; it holds one of the constants below.
     */
    private int orderStatus = ALL_ORDER;
    public static final int ALL_ORDER = 99;
    /**
     * Holds the same value as ALL_ORDER, so a switch on orderStatus alone lands in the ALL_ORDER
     * case for this tab. For that reason updateTopShow checks evaluateflag first.
     */
    public static final int WAIT_COMMENT_ORDER = 99;
    public static final int WAIT_PAY_ORDER = 0;
    public static final int WAIT_GOODS_ORDER = 2;
    public static final int RETURN_GOODS_ORDER = 14;

    /**
     * Created in initView and passed to the adapter. Its messages arrive in handleMessage.
     */
    private Handler handler = null;
    /**
     * True when every row counts as selected. A select-all click flips it, and judgeIsAllchoose
     * recomputes it from selectStr.
     */
    private boolean isAllSelect=false;
    /**
     * Selected subOrderIds, each followed by a comma, for example "12,34,". An empty buffer means
     * nothing is selected.
     */
    private StringBuffer selectStr=new StringBuffer();
    @Override
    public void initData() {
        // Each extra is optional. A missing orderStatus keeps ALL_ORDER and a missing evaluateflag
        // keeps 99, which together give the all tab.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("orderStatus")) {
            orderStatus = bundle.getInt("orderStatus");
        }
        if (bundle.containsKey("evaluateflag")) {
            evaluateflag = bundle.getInt("evaluateflag");
        }
        // Only the tab colours and the pay bar are set here. The rows are loaded by onRefresh,
        // which onResume calls.
        updateTopShow();
    }

    @Override
    public void initView() {
        tv_app_head_center_content.setText("我的订单");
        iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
        handler = new Handler(this);
        // The adapter gets myMerchandiseOrderList itself, so every change made here to that list
        // appears after notifyDataSetChanged.
        myMerchandiseOrderAdapter = new MyMerchandiseOrderAdapter(mySelf, myMerchandiseOrderList,
                R.layout.my_merchandise_order_item, handler);

        xlv_merchandise_order_returngoods.setAdapter(myMerchandiseOrderAdapter);
        xlv_merchandise_order_returngoods.setXListViewListener(mySelf);
        xlv_merchandise_order_returngoods.setPullLoadEnable(true);
        // The empty view shows while the adapter has no rows, for example after a refresh that
        // returns nothing.
        xlv_merchandise_order_returngoods.setEmptyView(rl_brandcash_fragment);
    }


    @Override
    @OnClick({R.id.rl_app_head_left, R.id.rl_merchandise_order_all,
            R.id.rl_merchandise_order_waitpay, R.id.rl_merchandise_order_waitgoods,
            R.id.rl_merchandise_order_waitcomment, R.id.rl_merchandise_order_returngoods,
            R.id.ll_merchandise_order_bottom_select, R.id.btn_merchandise_order_bottom_allpay
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_app_head_left:
                mySelf.finish();
                break;
            case R.id.ll_merchandise_order_bottom_select:
                // Select-all toggles the selection. If not all rows are selected, every row is
                // marked and selectStr is rebuilt from every id, so rows 5 and 7 give "5,7,". If
                // all are selected, every row is unmarked and selectStr stays empty after the
                // delete above.
                selectStr.delete(0, selectStr.length());
                for (int i = 0; i < myMerchandiseOrderList.size(); i++) {
                    Entity _entity = myMerchandiseOrderList.get(i);
                    _entity.setSelect(isAllSelect ? false : true);
                    myMerchandiseOrderList.set(i, _entity);
                    if (!isAllSelect) {
                        selectStr.append(XmlUtils.GetJosnString(_entity.getJson(), "subOrderId") + ",");
                    }
                }
                isAllSelect = isAllSelect ? false : true;
                iv_merchandise_order_bottom_select.setSelected(isAllSelect);
                myMerchandiseOrderAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_merchandise_order_bottom_allpay:
                // An empty selectStr means nothing is selected. This check also runs before
                // queryOrderInfoJson, which cuts the last character of the string.
                if (selectStr.length() == 0) {
                    AppContext.showToast("请选择支付订单！");
                    break;
                }
                ShouYiApi.queryOrderInfo(mySelf, queryOrderInfoJson(), queryOrderInfoHandler);
                break;
            case R.id.rl_merchandise_order_all:
                // "全部" and "待评价" share the same status and differ only by evaluateflag
                if (orderStatus != ALL_ORDER || evaluateflag != 99) {
                    evaluateflag = 99;
                    orderStatus = ALL_ORDER;
                    updateTopShow();
                    onRefresh();
                }
                break;
            case R.id.rl_merchandise_order_waitpay:
                // Each tab case runs only when the tab actually changes, so clicking the active
                // tab does not reload. evaluateflag goes back to 99 because only the
                // awaiting-comment tab uses 0.
                if (orderStatus != WAIT_PAY_ORDER) {
                    evaluateflag = 99;
                    orderStatus = WAIT_PAY_ORDER;
                    updateTopShow();
                    onRefresh();
                }
                break;
            case R.id.rl_merchandise_order_waitgoods:
                if (orderStatus != WAIT_GOODS_ORDER) {
                    evaluateflag = 99;
                    orderStatus = WAIT_GOODS_ORDER;
                    updateTopShow();
                    onRefresh();
                }
                break;
            case R.id.rl_merchandise_order_waitcomment:
                // Coming from the all tab, orderStatus is already equal, so only the evaluateflag
                // test triggers the switch.
                if (orderStatus != WAIT_COMMENT_ORDER || evaluateflag != 0) {
                    evaluateflag = 0;
                    orderStatus = WAIT_COMMENT_ORDER;
                    updateTopShow();
                    onRefresh();
                }
                break;
            case R.id.rl_merchandise_order_returngoods:
                if (orderStatus != RETURN_GOODS_ORDER) {
                    evaluateflag = 99;
                    orderStatus = RETURN_GOODS_ORDER;
                    updateTopShow();
                    onRefresh();
                }
                break;
        }
    }

    public void updateTopShow() {
        // The wait-comment tab is picked by evaluateflag alone. This branch hides the bottom bar.
        if (evaluateflag == 0) {
            ll_merchandise_order_bottom.setVisibility(View.GONE);
            tv_merchandise_order_all.setTextColor(getResources().getColor(R.color.color_4C4C4C));
            tv_merchandise_order_waitpay.setTextColor(getResources().getColor(R.color.color_4C4C4C));
            tv_merchandise_order_waitgoods.setTextColor(getResources().getColor(R.color.color_4C4C4C));
            tv_merchandise_order_waitcomment.setTextColor(getResources().getColor(R.color.red));
            tv_merchandise_order_returngoods.setTextColor(getResources().getColor(R.color.color_4C4C4C));
        } else if (evaluateflag == 99) {
            // With evaluateflag at 99, the tab follows orderStatus. Any status without a case, or
            // any evaluateflag other than 0 and 99, leaves the colours and the bar as they were.
            switch (orderStatus) {
                case ALL_ORDER:
                    ll_merchandise_order_bottom.setVisibility(View.GONE);
                    tv_merchandise_order_all.setTextColor(getResources().getColor(R.color.red));
                    tv_merchandise_order_waitpay.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                    tv_merchandise_order_waitgoods.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                    tv_merchandise_order_waitcomment.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                    tv_merchandise_order_returngoods.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                    break;
                case WAIT_PAY_ORDER:
                    // Only this tab shows the select and pay bar.
                    ll_merchandise_order_bottom.setVisibility(View.VISIBLE);
                    tv_merchandise_order_all.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                    tv_merchandise_order_waitpay.setTextColor(getResources().getColor(R.color.red));
                    tv_merchandise_order_waitgoods.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                    tv_merchandise_order_waitcomment.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                    tv_merchandise_order_returngoods.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                    break;

                case WAIT_GOODS_ORDER:
                    ll_merchandise_order_bottom.setVisibility(View.GONE);
                    tv_merchandise_order_all.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                    tv_merchandise_order_waitpay.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                    tv_merchandise_order_waitgoods.setTextColor(getResources().getColor(R.color.red));
                    tv_merchandise_order_waitcomment.setTextColor(getResources().getColor(R.color.color_4C4C4C));
		    tv_merchandise_order_returngoods.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                    break;
                case RETURN_GOODS_ORDER:
                    ll_merchandise_order_bottom.setVisibility(View.GONE);
                    tv_merchandise_order_all.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                    tv_merchandise_order_waitpay.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                    tv_merchandise_order_waitgoods.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                    tv_merchandise_order_waitcomment.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                    tv_merchandise_order_returngoods.setTextColor(getResources().getColor(R.color.red));
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Starts over from the first page. The selection string is cleared here.
        myMerchandiseOrderList.clear();
        selectStr.delete(0, selectStr.length());
        startIndex = 0;
        // Called after selectStr is emptied, so the select-all icon turns off; an empty selectStr
        // always makes judgeIsAllchoose set false.
        judgeIsAllchoose();
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The next page starts after the rows already held. For example, 20 rows give startIndex
        // 20 and endIndex 30 in getMyOrderJson.
        startIndex = myMerchandiseOrderList.size();
        loadData();
    }

    private void loadData() {
        // Each call takes a new number, and a response whose number is no longer the latest is
        // dropped. For example, a refresh numbered 3 that answers after a tab switch numbered 4 is
        // ignored, so rows from the old tab never mix into the new list.
        final int seq = ++requestSeq;
        // getMyOrderJson is built at this point, so the request carries the current startIndex and
        // tab.
        ShouYiApi.getMyOrder(mySelf, getMyOrderJson(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    byte[] responseBody) {
                if (seq == requestSeq) {
                    getMyOrderHandler.onSuccess(statusCode, headers, responseBody);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    byte[] responseBody, Throwable error) {
                if (seq == requestSeq) {
                    getMyOrderHandler.onFailure(statusCode, headers, responseBody, error);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The selection is cleared and the list reloaded each time the activity comes to the
        // front, including when the user returns from the pay screen.
        selectStr.delete(0,selectStr.length());
        onRefresh();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message must carry subOrderId and position in its data bundle. what 1 cancels that
        // order, 2 confirms receipt, and 3 toggles the row's selection.
        Bundle bundle = msg.getData();
        String _subOrderId = bundle.getString("subOrderId");
        int _positon = bundle.getInt("position");
        switch (msg.what) {
            case 1:
                ShouYiApi.closeOrder(mySelf, closeOrderJson(_subOrderId), closeOrderHandler);
                break;
            case 2:
                ShouYiApi.confirmOrder(mySelf, confirmOrderJson(_subOrderId), confirmOrderHandler);
                break;
            case 3:
                // This toggles one row. Ids are stored with a trailing comma, so ",12," is searched
                // for in the selection with a comma put before it, and removal cuts exactly "12,".
                // If the row is not marked selected, or
                // its id is not found, the id is appended and the row is marked instead.
                Entity _selectItem = myMerchandiseOrderList.get(_positon);
                _subOrderId=_subOrderId+",";
                // For example, with selectStr "12,34," and id 34, ",34," is found at 3 in
                // ",12,34,". Because of the added leading comma, 3 is also where "34," starts in
                // selectStr, so cutting 3 to 6 leaves "12,".
                int selectItem = ("," + selectStr).indexOf("," + _subOrderId);
                if (_selectItem.isSelect() && selectItem != -1) {
                    selectStr.replace(selectItem, selectItem + _subOrderId.length(), "");
                    _selectItem.setSelect(false);
                } else {
                    selectStr.append(_subOrderId);
                    _selectItem.setSelect(true);
                }
                // The select-all icon follows the new number of selected ids.
                judgeIsAllchoose();
                myMerchandiseOrderList.set(_positon, _selectItem);
                myMerchandiseOrderAdapter.notifyDataSetChanged();
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which is empty for a
        // Handler built only with this callback.
        return false;
    }
    //判断是否全选
    public void judgeIsAllchoose() {
        // Ids are counted by splitting on commas. split drops the trailing empty part, so "12,34,"
        // gives 2, and 2 ids with 2 rows count as all selected. An empty selectStr is excluded
        // first, because splitting "" gives one element.
        if (selectStr.length() != 0 && selectStr.toString().split(",").length >= myMerchandiseOrderList.size()) {
            isAllSelect = true;
        } else {
            isAllSelect = false;
        }
        iv_merchandise_order_bottom_select.setSelected(isAllSelect);
    }


    /**
     * 订单支付查询参数
     *
     * @return
     */
    public JSONObject queryOrderInfoJson() {
        String paramStr=selectStr.toString();
        JSONObject paramJson = new JSONObject();
        try {
            JSONObject paramDataJson = new JSONObject();
            // The trailing comma is cut, so "12,34," is sent as orderId "12,34". An empty
            // selectStr would make the end index -1, which the pay click rules out.
            paramDataJson.put("orderId",paramStr.subSequence(0,paramStr.length() - 1));
            paramJson.put("data", paramDataJson);
        } catch (JSONException e) {
            TLog.e("JSON参数组合错误！！！" + e.toString());
        }
        return paramJson;
    }
    /**
     * 取消订单参数
     *
     * @return
     */
    public JSONObject closeOrderJson(String _subOrderId) {
        // Puts the order id in as mechandiseOrderId with state "3" inside a data object, the same
        // wrapper shape every request built here uses.
        JSONObject paramJson = new JSONObject();
        try {
            JSONObject paramDataJson = new JSONObject();
            paramDataJson.put("mechandiseOrderId", _subOrderId);
            paramDataJson.put("userId", "");
            paramDataJson.put("customerId", "");
            paramDataJson.put("state", "3");
            paramJson.put("data", paramDataJson);
        } catch (JSONException e) {
            TLog.e("JSON参数组合错误！！！" + e.toString());
        }
        return paramJson;
    }
    /**
     * 确认收货参数
     *
     * @return
     */
    public JSONObject confirmOrderJson(String _subOrderId) {
        // Builds the same fields and values as closeOrderJson. The two requests differ only in the
        // ShouYiApi call that sends them.
        JSONObject paramJson = new JSONObject();
        try {
            JSONObject paramDataJson = new JSONObject();
            paramDataJson.put("mechandiseOrderId", _subOrderId);
            paramDataJson.put("userId", "");
            paramDataJson.put("customerId", "");
            paramDataJson.put("state", "3");
            paramJson.put("data", paramDataJson);
        } catch (JSONException e) {
            TLog.e("JSON参数组合错误！！！" + e.toString());
        }
        return paramJson;
    }

    /**
     * 获取我的订单列表参数
     *
     * @return
     */
    public JSONObject getMyOrderJson() {
        JSONObject paramJson = new JSONObject();
        try {
            JSONObject paramDataJson = new JSONObject();
            // Sends the active tab as status and evaluateflag, plus a page window from startIndex
            // to startIndex + 10, for example 0 to 10 on refresh.
            paramDataJson.put("status", orderStatus);
            paramDataJson.put("evaluateflag", evaluateflag);

            JSONObject pageInfoJson = new JSONObject();
            pageInfoJson.put("startIndex", startIndex);
            pageInfoJson.put("endIndex", startIndex + 10);
            paramDataJson.put("pageInfo", pageInfoJson);
            paramJson.put("data", paramDataJson);
        } catch (JSONException e) {
            TLog.e("JSON参数组合错误！！！" + e.toString());
        }
        return paramJson;
    }

    /**
     * 刷新 加载完毕
     */
    private void showPage() {
        // Both indicators are stopped because the same response handler ends both refresh and
        // load-more.
        xlv_merchandise_order_returngoods.stopRefresh();
        xlv_merchandise_order_returngoods.stopLoadMore();
    }

}
