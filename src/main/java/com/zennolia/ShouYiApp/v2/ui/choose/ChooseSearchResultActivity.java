/*
 * Shows a paged list of goods matching search criteria passed in the intent extras, with headers
 * that change the sort order. initData copies the criteria into fields; initView wires the
 * listeners and starts the first request through init. init sends either a keyword search or a
 * price and label filter search, and both report to the one searchGoodHandler. The handler parses
 * the JSON "data" array into GoodsBean items in datas, which the adapter displays. sortType and
 * startId are shared by the click handlers, the refresh and load-more callbacks and the response
 * handler, which uses startId to decide whether to replace or append results.
 */
package com.zennolia.ShouYiApp.v2.ui.choose;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.GoodsAgreeAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.GoodsBean;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选品
 */
public class ChooseSearchResultActivity
        extends BaseActivity implements XListView.IXListViewListener {

    /**
     * These codes are sent unchanged as the sortType request parameter. The money header toggles
     * between 1 and 2, while the index and rank headers select 3 and 4.
     */
    public static final int SORT_HIGH_LOW = 1;
    public static final int SORT_LOW_HIGH = 2;
    public static final int SORT_INDEX = 3;
    public static final int SORT_RANK = 4;

    /**
     * Anonymous listeners and the response handler use this reference, because a plain this inside
     * them would mean the inner object rather than the activity.
     */
    private ChooseSearchResultActivity mySelf = ChooseSearchResultActivity.this;

    @InjectView(R.id.rl_app_head_left)
    RelativeLayout rl_app_head_left;

    @InjectView(R.id.tv_app_head_left_content)
    TextView tv_app_head_left_content;

    @InjectView(R.id.iv_app_head_left_image)
    ImageView iv_app_head_left_image;

    @InjectView(R.id.tv_app_head_center_content)
    TextView tv_app_head_center_content;

    @InjectView(R.id.rl_app_head_right)
    RelativeLayout rl_app_head_right;

    @InjectView(R.id.tv_app_head_right_content)
    TextView tv_app_head_right_content;

    @InjectView(R.id.iv_app_head_right_iamge)
    ImageView iv_app_head_right_iamge;

    @InjectView(R.id.wdlv_comment_list)
    XListView listView;

    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;

    @InjectView(R.id.btn_list_totop)
    Button btn_list_totop;

    @InjectView(R.id.rl_choose_search_havedata)
    RelativeLayout rl_choose_search_havedata;

    @InjectView(R.id.rl_search_result_money)
    RelativeLayout rl_search_result_money;
    @InjectView(R.id.tv_search_result_money)
    TextView tv_search_result_money;
    @InjectView(R.id.iv_search_result_money)
    ImageView iv_search_result_money;

    @InjectView(R.id.rl_search_result_rank)
    RelativeLayout rl_search_result_rank;
    @InjectView(R.id.tv_search_result_rank)
    TextView tv_search_result_rank;

    @InjectView(R.id.rl_search_result_index)
    RelativeLayout rl_search_result_index;
    @InjectView(R.id.tv_search_result_index)
    TextView tv_search_result_index;


    @InjectView(R.id.ll_choose_search_nodata)
    LinearLayout ll_choose_search_nodata;
    @InjectView(R.id.btn_choose_search_nodata)
    Button btn_choose_search_nodata;


    private GoodsAgreeAdapter mAdapter;
    /**
     * The search criteria start empty. An empty keywords string makes init use the price and label
     * filter request instead of the keyword request.
     */
    private String label_set_id = "";
    private String priceFirst = "";
    private String priceSecond = "";
    private String keywords = "";
    /**
     * Left at 0 when the priceRank extra is absent.
     */
    private int priceRank;
    private int sortType = SORT_HIGH_LOW;
    /**
     * This is the page number to request, starting at 1. A successful non-empty response for page
     * 1 replaces the list, while any higher page is appended to it.
     */
    private int startId = 1;
    /**
     * Handed to the adapter in initView. The list is cleared and appended in place, and the
     * adapter is notified after each change.
     */
    private List<GoodsBean> datas = new ArrayList<GoodsBean>();

    @Override
    protected int getLayoutId() {
        return R.layout.choose_search_result;
    }

    @Override
    public void initData() {
        // Each extra is copied only if its key is present, so an absent key leaves the field at
        // its default value.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("keyword")) {
            keywords = bundle.getString("keyword");
        }
        if (bundle.containsKey("label_set_id")) {
            label_set_id = bundle.getString("label_set_id");
        }
        if (bundle.containsKey("priceFirst")) {
            priceFirst = bundle.getString("priceFirst");
        }
        if (bundle.containsKey("priceSecond")) {
            priceSecond = bundle.getString("priceSecond");
        }
        if (bundle.containsKey("priceRank")) {
            priceRank = bundle.getInt("priceRank");
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {

        iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
        tv_app_head_center_content.setText("条件商品");

        // Tapping the error layout retries the current request when logged in: the layout is set
        // to error type 2 and the list is hidden. When not logged in, it opens the login screen
        // and sends no request.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Global.getInstance().isLogin()) {
                    mErrorLayout.setErrorType(2);
                    listView.setVisibility(View.GONE);
                    init();
                } else {
                    Intent intent = new Intent(mySelf, CheckLoginActivity.class);
                    mySelf.startActivity(intent);
                }
            }
        });
        mAdapter = new GoodsAgreeAdapter(mySelf, datas);
        listView.setXListViewListener(mySelf);
        listView.setPullLoadEnable(true);
        listView.setAdapter(mAdapter);
        listView.setVisibility(View.GONE);
        // The tapped position is reduced by one before indexing datas. If that index is out of
        // range (position 0 gives -1), the catch opens the first item instead.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // 进入商品协议详情界面
                    UIHelper.showHomeAgreementActivity(mySelf, datas.get(position - 1).getGoods_id());
                } catch (Exception e) {
                    UIHelper.showHomeAgreementActivity(mySelf, datas.get(0).getGoods_id());
                }
            }
        });

        // These views share the activity's onClick below, which switches on the view id.
        btn_list_totop.setOnClickListener(this);
        rl_app_head_left.setOnClickListener(this);

        rl_search_result_money.setOnClickListener(this);
        rl_search_result_rank.setOnClickListener(this);
        rl_search_result_index.setOnClickListener(this);
        btn_choose_search_nodata.setOnClickListener(this);

        // The first request always uses page 1 and SORT_HIGH_LOW, because those are the field
        // defaults.
        mErrorLayout.setErrorType(2);
        listView.setVisibility(View.GONE);
        init();
    }

    /**
     * Highlights the header that matches sortType in red and greys the others. For codes 1 and 2
     * the money icon switches between two arrow images, and for 3 and 4 it shows the default icon.
     * An unknown code leaves all views unchanged. This runs only after a non-empty successful
     * response, so the highlight changes once new data arrives.
     */
    private void updataShow() {
        switch (sortType) {
            case SORT_HIGH_LOW:
                tv_search_result_rank.setTextColor(getResources().getColor(R.color.color_4A4A4A));
                tv_search_result_index.setTextColor(getResources().getColor(R.color.color_4A4A4A));
                tv_search_result_money.setTextColor(getResources().getColor(R.color.color_D0021B));
                iv_search_result_money.setImageResource(R.drawable.search_result_upp);
                break;
            case SORT_LOW_HIGH:
                tv_search_result_rank.setTextColor(getResources().getColor(R.color.color_4A4A4A));
                tv_search_result_index.setTextColor(getResources().getColor(R.color.color_4A4A4A));
                tv_search_result_money.setTextColor(getResources().getColor(R.color.color_D0021B));
                iv_search_result_money.setImageResource(R.drawable.search_result_buttom);
                break;
            case SORT_INDEX:
                tv_search_result_index.setTextColor(getResources().getColor(R.color.color_D0021B));
                tv_search_result_rank.setTextColor(getResources().getColor(R.color.color_4A4A4A));
                tv_search_result_money.setTextColor(getResources().getColor(R.color.color_4A4A4A));
                iv_search_result_money.setImageResource(R.drawable.search_result_buttom_default);
                break;
            case SORT_RANK:
                tv_search_result_index.setTextColor(getResources().getColor(R.color.color_4A4A4A));
                tv_search_result_rank.setTextColor(getResources().getColor(R.color.color_D0021B));
                tv_search_result_money.setTextColor(getResources().getColor(R.color.color_4A4A4A));
                iv_search_result_money.setImageResource(R.drawable.search_result_buttom_default);
                break;

            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_app_head_left:
                mySelf.finish();
                break;
            case R.id.btn_list_totop:
                listView.setSelection(0);
                break;
            case R.id.rl_search_result_money:
                // 排序
                if (sortType == SORT_HIGH_LOW) {
                    sortType = SORT_LOW_HIGH;
                } else {
                    sortType = SORT_HIGH_LOW;
                }
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it. The list also scrolls to the top and is hidden behind error type 2 until the
                // new data arrives.
                startId = 1;
                listView.setSelection(0);
                mErrorLayout.setErrorType(2);
                listView.setVisibility(View.GONE);
                init();
                break;
            case R.id.rl_search_result_rank:
                // 排序
                if (sortType != SORT_RANK) {
                    sortType = SORT_RANK;
                    startId = 1;
                    listView.setSelection(0);
                    mErrorLayout.setErrorType(2);
                    listView.setVisibility(View.GONE);
                    init();
                }
                break;
            case R.id.rl_search_result_index:
                // 排序
                if (sortType != SORT_INDEX) {
                    sortType = SORT_INDEX;
                    startId = 1;
                    listView.setSelection(0);
                    mErrorLayout.setErrorType(2);
                    listView.setVisibility(View.GONE);
                    init();
                }
                break;
            case R.id.btn_choose_search_nodata:

                // The no-data button sets the return flag and the main screen's SHOW_STATE, then
                // refreshes the main activity and closes this one.
                AppContext.getInstance().setMainReturn(true);
                MainActivity.SHOW_STATE = MainActivity.SHOW_CHOOSE;
                Global.getInstance().getMainActivity().refreshMainActivity();
                mySelf.finish();


                break;
            default:
                break;
        }
    }

    /**
     * Each request first restores the results panel and hides the no-data panel; an empty first
     * page brings the no-data panel back. Both request types carry the current sortType and
     * startId, so callers set those fields before calling.
     */
    public void init() {
        rl_choose_search_havedata.setVisibility(View.VISIBLE);
        ll_choose_search_nodata.setVisibility(View.GONE);
        // With no keyword, the price range, priceRank and label_set_id go to searchRequireGood.
        // With a keyword, only the keyword goes to searchMarketGood, and the price filters are
        // ignored.
        if (keywords.equals("")) {
            RequestParams params = new RequestParams();
            params.put("priceRank", priceRank);
            params.put("priceFirst", priceFirst);
            params.put("priceSecond", priceSecond);
            params.put("label_set_id", label_set_id);
            params.put("sortType", sortType);
            params.put("startId", startId);
            ShouYiApi.searchRequireGood(searchGoodHandler, params);
        } else {
            RequestParams params = new RequestParams();
            params.put("keyword", keywords);
            params.put("sortType", sortType);
            params.put("startId", startId);
            ShouYiApi.searchMarketGood(searchGoodHandler, params);

        }

    }

    /**
     * Both search requests share this handler, so both responses must have the same JSON shape: a
     * "data" array of goods objects plus a "msg" used on rejection.
     */
    private final AsyncHttpResponseHandler searchGoodHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            String data = StringUtils.byteToString(arg2);
            TLog.w("dev----data:", data);
            try {
                JSONObject collecJson = new JSONObject(data);
                if (XmlUtils.checkHttpCode(mySelf, collecJson)) {

                    JSONArray goodsArray = collecJson.getJSONArray("data");
                    // For a non-empty array, page 1 clears datas and then appends, and later pages
                    // only append. For example, loading startId 2 with 10 items grows a 10-item
                    // list to 20.
                    if (goodsArray.length() != 0) {
                        if (startId == 1) {
                            datas.clear(); // 分页 ,第一页加载时清空 首页和更多时不清空
                        }

                        for (int i = 0; i < goodsArray.length(); i++) {
                            GoodsBean goodsBean = new GoodsBean();
                            goodsBean.setGood_name(XmlUtils.GetJosnString(goodsArray.getJSONObject(i), "good_name")); //商品名称
                            goodsBean.setRank(XmlUtils.GetJosnString(goodsArray.getJSONObject(i), "rank"));     //排名
                            goodsBean.setPrice(XmlUtils.GetJosnString(goodsArray.getJSONObject(i), "price"));   //价格
                            goodsBean.setCount(XmlUtils.GetJosnString(goodsArray.getJSONObject(i), "count"));   //指数
                            goodsBean.setGoods_id(XmlUtils.GetJosnString(goodsArray.getJSONObject(i), "goods_id"));
                            goodsBean.setIs_show_count(XmlUtils.GetJosnString(goodsArray.getJSONObject(i), "is_show_count"));
                            goodsBean.setLogo_url(XmlUtils.GetJosnString(goodsArray.getJSONObject(i), "logo_url"));
                            goodsBean.setRevenue(XmlUtils.GetJosnString(goodsArray.getJSONObject(i), "revenue"));
                            // The whole JSON object is also stored on the bean, next to the string
                            // fields read from it.
                            goodsBean.setJson(goodsArray.getJSONObject(i));

                            datas.add(goodsBean);
                        }
                        //需要刷新一下数据
                        mAdapter.notifyDataSetChanged();
                        updataShow();
                        onLoad();
                        // The list is shown only after the adapter has been notified and the
                        // refresh and load indicators have stopped.
                        mErrorLayout.setErrorType(4);
                        listView.setVisibility(View.VISIBLE);

                    } else {
                        // An empty page 1 shows the no-data panel. An empty later page keeps the
                        // current list and only shows a toast, and in that case startId stays at
                        // the requested page.
                        if (startId == 1) {
                            mErrorLayout.setErrorType(3);
                            rl_choose_search_havedata.setVisibility(View.GONE);
                            ll_choose_search_nodata.setVisibility(View.VISIBLE);
                            AppContext.showToast("没有查到符合要求的数据");
                        } else {
                            rl_choose_search_havedata.setVisibility(View.VISIBLE);
                            ll_choose_search_nodata.setVisibility(View.GONE);
                            AppContext.showToast("没有更多的数据了");
                        }
                        onLoad();
                    }
                } else {
                    // When checkHttpCode rejects the response, the server's msg is shown and the
                    // request ends the same way as a failed one.
                    AppContext.showToast(XmlUtils.GetJosnString(collecJson, "msg"));
                    this.onFailure(arg0, arg1, arg2, new Exception(XmlUtils.GetJosnString(collecJson, "msg")));
                }
            } catch (Exception e) {
                // Parse errors go to the failure path.
                this.onFailure(arg0, arg1, arg2, e);
            }
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            // A failed load-more rolls startId back so the next load-more asks for the same page
            // again. For example, if page 3 fails, startId returns to 2 and the next onLoadMore
            // requests 3. Page 1 is never lowered below 1.
            TLog.e("dev----Exception:", arg3.toString());
            if (startId > 1) {
                startId = startId - 1;
            }
            onLoad();
            // Error type 5 replaces the screen only when nothing has been loaded. Otherwise the
            // existing items stay visible.
            if (datas.isEmpty()) {
                mErrorLayout.setErrorType(5);
            } else {
                mErrorLayout.setErrorType(4);
                listView.setVisibility(View.VISIBLE);
            }
        }

    };

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the current sort, and the successful response
        // replaces the list. Unlike a sort change, it keeps the list visible while loading.
        startId = 1;
        init();
    }

    @Override
    public void onLoadMore() {
        // Load-more advances the page before requesting it; onFailure undoes this if the request
        // fails.
        startId = startId + 1; // 加载更多时start自动加一
        init();
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever was running. It is called on
     * every completion path of the handler so the list never stays in a loading state.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();

    }


}
