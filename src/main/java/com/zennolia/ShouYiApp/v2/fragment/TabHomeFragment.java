/*
 * A fragment for one home tab, keyed by a section entity. It loads that section's goods list, a
 * row of sub-section headings and rotating ad banners from ShouYiApi, and lets a logged-in user
 * add a good to the shelf with a flying-icon animation. initView wires the listeners, starts the
 * ad timer and sends the first request. Every load goes through sendRequestData; dataHandler
 * passes the reply to jsonData, and endLoading closes whichever loading state was opened.
 * flushType is set before each request and decides both that state and whether goods are replaced
 * or appended. onResume decides which one-off dialogs to show.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.info.InformationDetailsActivity;
import com.zennolia.ShouYiApp.activity.invest.BrandInformationActivity;
import com.zennolia.ShouYiApp.activity.web.ShareWebActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogOneButton;
import com.zennolia.ShouYiApp.dailog.DialogOneTextButton;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppActivityConst;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.GuidePageAdapter;
import com.zennolia.ShouYiApp.v2.adapter.HorizontalListViewAdapter;
import com.zennolia.ShouYiApp.v2.adapter.TabGoodsAgreeAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;
import com.zennolia.ShouYiApp.v2.bean.AdsBean;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.bean.GoodsBean;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.my.ExtensionMarketActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.UIUtils;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.waterdrop.HorizontalListView;
import com.zennolia.ShouYiApp.v2.widget.PullToRefreshLayout;
import com.zennolia.ShouYiApp.v2.widget.PullableScrollView;
import com.zennolia.ShouYiApp.widgets.ViewPagerForScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述 栏目列表
 */
public class TabHomeFragment extends BaseFragment implements Handler.Callback {

    /**
     * Set in onAttach and used to build views, adapters, intents and the overlay, so it is null
     * until the fragment is attached.
     */
    private Activity activity;
    private TabHomeFragment mySelf = this;
    /**
     * The section this tab shows. Its id goes with every home-data request and is compared with
     * the first headline in showDialog. It comes from the constructor, or from the arguments in
     * onAttach after a restore.
     */
    private Entity _headlineBean;
    /**
     * Stored on a shelf click and read only when mHandler gets a success reply, because the
     * animation waits for the server. Only the latest click's drawable and location are kept.
     */
    private Drawable addDrawable;// 加入购物车的小球
    private int[] addStartLocation;// 开始动画的坐标

    /**
     * Transparent full-window overlay made by createAnimLayout. Flying icons are placed in it so
     * they can pass over every other view. It is emptied by myHandler or onLowMemory, and removed
     * in onDestroyView.
     */
    private FrameLayout animation_viewGroup;


    @InjectView(R.id.listview)
    ListView listview;

    @InjectView(R.id.tv_home_tab_adv_title)
    TextView tv_home_tab_adv_title;
    /**
     * 标题
     */
    @InjectView(R.id.horizon_listview)
    HorizontalListView horizon_listview;
    /**
     * Shows headlineBeans. Each request path clears that list first because jsonData only appends
     * headings to it.
     */
    private HorizontalListViewAdapter hListViewAdapter;

    /**
     * 广告
     */
    @InjectView(R.id.vp_home_tab_adv_img)
    ViewPagerForScrollView vp_home_tab_adv_img;

    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;

    @InjectView(R.id.btn_list_totop)
    Button btn_list_totop;

    @InjectView(R.id.rl_home_tab_adv_bottom)
    RelativeLayout rl_home_tab_adv_bottom;
    @InjectView(R.id.rl_main_shelf)
    RelativeLayout rl_main_shelf;// 购物车
    @InjectView(R.id.ll_home_tab_list)
    LinearLayout ll_home_tab_list;
    @InjectView(R.id.prly_home_tab)
    PullToRefreshLayout prly_home_tab;
    @InjectView(R.id.psv_home_tab)
    PullableScrollView psv_home_tab;


    /**
     * Rebuilt on every reply that reaches the ads step, and null before the first one. adHandler
     * checks for null before advancing the pager.
     */
    private ArrayList<View> pageViews;// 广告视图
    @InjectView(R.id.ll_home_tab_adv_point)
    LinearLayout ll_home_tab_adv_point;
    /**
     * One indicator dot per ad page, in the same order as pageViews and adsDatas. onPageSelected
     * indexes it by page number.
     */
    private List<ImageView> guideImageList = new ArrayList<ImageView>();
    /**
     * Time of the last drag on the ad pager. adHandler skips auto-advance until adFlyInternal has
     * passed since this time.
     */
    private Date adDragTime = new Date();
    /**
     * Used three ways: as the timer's first delay, as its period, and as the quiet time required
     * after a drag.
     */
    private int adFlyInternal = 6000;// 广告轮转间隔6000毫秒
    private Timer adTimer;


    /**
     * Built without a looper argument, so its messages run on the thread that creates the
     * fragment. The Timer thread only posts here, and the pager is moved on that thread. Example:
     * with 3 pages and current item 2, newPosition 3 is not below 3, so it wraps to 0.
     */
    private Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (pageViews!=null) {//防止空指针异常（Activity销毁造成）
                Date now = new Date();
                if (vp_home_tab_adv_img != null && pageViews.size() > 0 && now.getTime() - adDragTime.getTime() > adFlyInternal) {
                    int newPosition = vp_home_tab_adv_img.getCurrentItem() + 1;
                    if (newPosition >= pageViews.size()) {
                        newPosition = 0;
                    }
                    vp_home_tab_adv_img.setCurrentItem(newPosition);
                }
            }
          
        }
    };

    /**
     * Goods adapter over goodsDatas. Its last item supplies the paging cursor for load-more.
     */
    private TabGoodsAgreeAdapter mAdapter;

    /**
     * Headings of sub-sections, filled by jsonData from sectionDatas. A tap on one of them sets
     * section.
     */
    private List<Entity> headlineBeans = new ArrayList<Entity>();


    /**
     * jsonData clears this list on every reply except load-more (flushType 3), where the new page
     * is added to the end.
     */
    private List<GoodsBean> goodsDatas = new ArrayList<>();


    /**
     * Ad data in the same index order as pageViews. onPageSelected reads each page's title from
     * here.
     */
    private List<AdsBean> adsDatas = new ArrayList<AdsBean>();


    /**
     * Empty until a heading is tapped. It is then sent with every request, and pull-to-refresh and
     * load-more keep it.
     */
    private String section = "";// 栏目ID

    /**
     * startId and publishDate form the paging cursor. Both empty means load from the start;
     * onLoadMore fills them from the adapter's last item.
     */
    private String startId = "";// 文章ID

    private String publishDate = "";// 发布时间

    /**
     * Passed to mAdapter in initView and again after every successful data reply.
     */
    private int showState = TabGoodsAgreeAdapter.SHOW_ADD;// 切换状态
    /**
     * 页面刷新方式
     */
    private int flushType = 0;

    /**
     * Milliseconds, shared by the scale, rotate and translate parts of the shelf animation.
     */
    private int AnimationDuration = 1000;

    /**
     * Count of shelf animations still running. Only when it drops back to 0 is the overlay
     * cleared.
     */
    private int number = 0;

    /**
     * True when the overlay may still hold finished icons. doAnim then empties it before adding a
     * new one.
     */
    private boolean isClean = false;


    /**
     * Section ids map to showState as follows: 1 → 3, 2 → 2, 11 and 12 → 1, anything else → 2.
     * headlineBean must be non-null, because getId is called on it at once. Both are kept in the
     * arguments, so that a fragment restored through the no-argument constructor gets them back
     * in onAttach.
     */
    public TabHomeFragment() {
    }

    public TabHomeFragment(Entity headlineBean) {
        this._headlineBean = headlineBean;
        switch (headlineBean.getId()) {
            case 1:
                showState = TabGoodsAgreeAdapter.BOTN_HIDE;
                break;
            case 2:
                showState = TabGoodsAgreeAdapter.SHOW_ADD;
                break;
            case 11:
                showState = TabGoodsAgreeAdapter.BOTH_SHOW;
                break;
            case 12:
                showState = TabGoodsAgreeAdapter.BOTH_SHOW;
                break;
            default:
                showState = TabGoodsAgreeAdapter.SHOW_ADD;
                break;
        }
        Bundle args = new Bundle();
        args.putSerializable("headlineBean", headlineBean);
        args.putInt("showState", showState);
        setArguments(args);
    }


    @Override
    public void onAttach(Activity activity) {
        // onAttach runs before onCreateView, which needs this activity to build the overlay.
        this.activity = activity;
        // A fragment recreated through the no-argument constructor arrives here with _headlineBean
        // null. It then reads both values back from the arguments, which must hold headlineBean in
        // that case.
        if (_headlineBean == null) {
            _headlineBean = (Entity) getArguments().getSerializable("headlineBean");
            showState = getArguments().getInt("showState");
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        // Must come before initView, which uses the injected fields straight away.
        ButterKnife.inject(this, view);
        // Needs the activity's window, so it must run after onAttach. onDestroyView removes the
        // overlay again.
        animation_viewGroup = createAnimLayout();
        initView(view);
        return view;
    }


    @Override
    public void onResume() {
        // Returns to the first-load mode. onResume sends no request, so this only changes how
        // endLoading finishes a reply that arrives later. The dialog checks run on every resume.
        flushType = 0;
        showDialog();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer ends the ticks to adHandler. Only another loadRecommend, from
        // initView, starts them again.
        stopTimer();
        // The overlay belongs to the activity's decor view, which outlives this fragment's views.
        // Without this removal, each onCreateView would stack one more overlay on the window.
        if (animation_viewGroup != null && animation_viewGroup.getParent() != null) {
            ((ViewGroup) animation_viewGroup.getParent()).removeView(animation_viewGroup);
        }
        super.onDestroyView();
    }

    @Override
    public void initView(View view) {

        // Every path that sends a request clears headlineBeans first, because the reply sends all
        // headings again and jsonData appends them; without the clear they would repeat.
        prly_home_tab.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                startId = "";
                publishDate = "";
                flushType = 2;
                headlineBeans.clear();
                hListViewAdapter.notifyDataSetChanged();
                sendRequestData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                startId = mAdapter.getLastId() + "";
                publishDate = mAdapter.getPublishDate();
                flushType = 3;
                headlineBeans.clear();
                hListViewAdapter.notifyDataSetChanged();
                sendRequestData();
            }
        });

        // 列表
        listview.setFocusable(false);
        hListViewAdapter = new HorizontalListViewAdapter(activity, headlineBeans);
        // Highlights the first heading before any data has arrived.
        hListViewAdapter.setSelectIndex(0);
        horizon_listview.setAdapter(hListViewAdapter);
        horizon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read before clear below, because clear empties the list this position refers to.
                section = headlineBeans.get(position).getId() + "";
                headlineBeans.clear();
                hListViewAdapter.notifyDataSetChanged();
                startId = "";
                publishDate = "";
                flushType = 1;
                hListViewAdapter.setSelectIndex(position);
                sendRequestData();
            }
        });

        // listview
        mAdapter = new TabGoodsAgreeAdapter(activity, goodsDatas);
        mAdapter.setShowState(showState);
        mAdapter.SetOnSetHolderClickListener(new TabGoodsAgreeAdapter.HolderClickListener() {
            @Override
            public void onHolderClick(Drawable drawable, int[] start_location, int position) {
                // A tap that UIUtils.isFastClick treats as too quick after the previous one is
                // dropped.
                if (!UIUtils.isFastClick()) {
                    if (Global.getInstance().isLogin()) {
                        // Kept for mHandler, which starts the animation only after the server
                        // accepts the add.
                        addDrawable = drawable;
                        addStartLocation = start_location;
                        // 商品加入购物车
                        ShouYiApi.addGoodToShelf(mHandler, StringUtils.toInt(goodsDatas.get(position).getGoods_id()));
                    } else {
                        // Users who are not logged in get a toast and go to the login screen, and
                        // no request is sent.
                        AppContext.showToast("您还没登录，为您跳到登录！");
                        Intent intent = new Intent(getActivity(), CheckLoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        listview.setAdapter(mAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//进入产品详情
                // The position indexes goodsDatas directly, which works because no header views
                // are added to this list here.
                UIHelper.showHomeAgreementActivity(activity, goodsDatas.get(position).getGoods_id());
            }
        });
        // Clicks on the top button go to onClick below.
        btn_list_totop.setOnClickListener(this);

        // flushType is still 0 here, so this first request runs in first-load mode.
        loadRecommend();
        sendRequestData();
    }

    /**
     * 请求首页数据
     */
    private void sendRequestData() {
        // Modes 0 and 1 open a loading state on the page itself; modes 2 and 3 rely on the pull
        // layout's own indicator. endLoading closes each of these states.
        if (flushType == 0) {
            ll_home_tab_list.setVisibility(View.GONE);
            mErrorLayout.setErrorType(2);
        } else if (flushType == 1) {
            ll_home_tab_list.setVisibility(View.VISIBLE);
            mErrorLayout.setErrorType(4);
        }

        // The request carries the tab's own id plus the section and paging cursor, which are empty
        // for an unfiltered first page.
        ShouYiApi.getHomeData(dataHandler, _headlineBean.getId(), section, startId, publishDate);
    }

    // 商品加入购物车的回调，成功后执行动画并刷新购物车数字
    private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String data = StringUtils.byteToString(responseBody);
            TLog.i("devlog----data", data);
            try {


                JSONObject jsonData = new JSONObject(data);

                // Only a success code starts the animation and refreshes the shelf count; any
                // other code only shows the server's msg.
                if (XmlUtils.GetJosnInt(jsonData, "code") == Const.WS_SUCCESS_INT) {

                    doAnim(addDrawable, addStartLocation);// 开启动画

                    AppContext.showToast(XmlUtils.GetJosnString(jsonData, "data"));

                    //刷新数字
                    ShouYiApi.getShelfNumber(shelfHandler);
                } else {
                    AppContext
                            .showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON goes to onFailure, which only logs it.
                onFailure(statusCode, headers, responseBody, e);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {

            TLog.e(error.toString());
        }
    };

    private final AsyncHttpResponseHandler shelfHandler = new AsyncHttpResponseHandler() {
        @Override
        @SuppressLint("NewApi")
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            String data = StringUtils.byteToString(responseBody);
            TLog.w("devlog----data:", data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                // On success the count is stored in AppContext first, then MainActivity is told to
                // redraw, so updateShow reads the new value.
                if (XmlUtils.GetJosnInt(jsonObject, "code") == Const.WS_SUCCESS_INT) {
                    AppContext.getInstance().setShelfNumber(
                            XmlUtils.GetJosnInt(jsonObject, "data"));
                    // 触发购物车更新显示
                    Global.getInstance().getMainActivity().updateShow();
                } else {
                    AppContext
                            .showToast(XmlUtils.GetJosnString(jsonObject, "msg"));
                }
            } catch (JSONException e) {
                TLog.i("devlog", "获取用户信息异常" + e.toString());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            TLog.w("devlog", "获取用户信息异常" + error.toString());
        }

    };
    private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            TLog.e(error.toString());
            endLoading();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            String data = StringUtils.byteToString(responseBody);
            TLog.i("devlog----data:", data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                // checkHttpCode decides whether the reply counts as success. On success jsonData
                // calls endLoading itself, so only the other branches call it here.
                if (XmlUtils.checkHttpCode(activity, jsonObject)) {

                    jsonData(jsonObject.getJSONObject("data"));
                    UIUtils.setListViewHeightBasedOnChildren(listview);

                    hListViewAdapter.notifyDataSetChanged();
                    mAdapter.setShowState(showState);
                    mAdapter.notifyDataSetChanged();
                } else {
                    AppContext.showToast(XmlUtils.GetJosnString(jsonObject, "msg"));
                    endLoading();
                }
            } catch (JSONException e) {
                // Parse errors take the same path as network failures, which also closes the
                // loading state.
                onFailure(statusCode, headers, responseBody, e);
            }
        }
    };

    /**
     * json数据解析
     */
    @SuppressLint("NewApi")
    public void jsonData(JSONObject dataObject) {
        // Goods are replaced for every mode except load-more, which adds the next page after the
        // goods already shown.
        if (flushType != 3) {
            if (goodsDatas != null)
                goodsDatas.clear();
        }

        // 栏目
        try {
            // Headings, goods and ads each sit in their own try, so a reply missing one array
            // still fills the other two.
            JSONArray sectionArray = dataObject.getJSONArray("sectionDatas");
            for (int i = 0; i < sectionArray.length(); i++) {
                Entity headlineBean = new Entity();
                headlineBean.setId(XmlUtils.GetJosnInt(sectionArray.getJSONObject(i), "id"));
                headlineBean.setName(XmlUtils.GetJosnString(sectionArray.getJSONObject(i), "name"));
                headlineBeans.add(headlineBean);
            }
        } catch (JSONException e) {
            logDispalyError(e.toString());
        }
        // 数据
        try {
            JSONArray goodsArray = dataObject.getJSONArray("goods");
            for (int i = 0; i < goodsArray.length(); i++) {
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.setGood_name(XmlUtils.GetJosnString(goodsArray.getJSONObject(i), "good_name"));
                goodsBean.setRank(XmlUtils.GetJosnString(goodsArray.getJSONObject(i), "rank"));
                goodsBean.setPrice(XmlUtils.GetJosnString(goodsArray.getJSONObject(i), "price"));
                goodsBean.setCount(XmlUtils.GetJosnString(goodsArray.getJSONObject(i), "count"));
                goodsBean.setGoods_id(XmlUtils.GetJosnString(goodsArray.getJSONObject(i), "goods_id"));
                goodsBean.setIs_show_count(XmlUtils.GetJosnString(goodsArray.getJSONObject(i), "is_show_count"));
                goodsBean.setLogo_url(XmlUtils.GetJosnString(goodsArray.getJSONObject(i), "logo_url"));
                goodsBean.setRevenue(XmlUtils.GetJosnString(goodsArray.getJSONObject(i), "revenue"));
                // The full JSON object is kept on the bean along with the parsed fields.
                goodsBean.setJson(goodsArray.getJSONObject(i));

                goodsDatas.add(goodsBean);
            }
        } catch (JSONException e) {
            logDispalyError(e.toString());
        }


        // 广告
        try {
            // A fresh list is built, so pages from an earlier reply are not reused; adsDatas is
            // cleared alongside it to keep both lists aligned by index.
            pageViews = new ArrayList<View>();
            // 标题与广告视图按下标对应，需与 pageViews 一起重建
            adsDatas.clear();
            JSONArray adsArray = dataObject.getJSONArray("ads");
            for (int i = 0; i < adsArray.length(); i++) {
                AdsBean adsBean = new AdsBean();

                // Every "_s" in the returned path becomes "_b" before the fixed host prefix is
                // added. For example, the path pic/a_s.jpg becomes pic/a_b.jpg.
                adsBean.setImg_url("http://img.appserver.example/" + XmlUtils.GetJosnString(adsArray.getJSONObject(i), "img_url").replace("_s", "_b"));
                adsBean.setOBJ_ID(XmlUtils.GetJosnString(adsArray.getJSONObject(i), "OBJ_ID"));
                adsBean.setWeb_url(XmlUtils.GetJosnString(adsArray.getJSONObject(i), "web_url"));
                adsBean.setOBJ_TYPE(XmlUtils.GetJosnString(adsArray.getJSONObject(i), "OBJ_TYPE"));
                adsBean.setTITLE(XmlUtils.GetJosnString(adsArray.getJSONObject(i), "TITLE"));

                adsDatas.add(adsBean);

                ImageView iv = new ImageView(activity);
                ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setLayoutParams(lp);
                // The tag holds the image address, which the loading loop below reads back through
                // getTag.
                iv.setTag(adsBean.getImg_url());
                iv.setTag(adsBean.getImg_url());
                // A final copy, so the anonymous click listener can capture this item's data.
                final AdsBean adsBean2 = adsBean;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//点击广告
                        // Compared as strings. "11" and any value not listed do nothing. "40" and
                        // "50" build their intents here, and the other cases go through UIHelper.
                        switch (adsBean2.getOBJ_TYPE()) {
                            case "10":
                                UIHelper.showChoooseBrandActivity(activity, adsBean2.getOBJ_ID(), adsBean2.getTITLE());
                                break;
                            case "11":
                                break;
                            case "20":
                                UIHelper.showHomeAgreementActivity(activity, adsBean2.getOBJ_ID());
                                break;
                            case "21":
                                UIHelper.showHomeShareWebActivity(activity, adsBean2.getOBJ_ID());
                                break;
                            case "40":
                                Intent intent = new Intent(activity, InformationDetailsActivity.class);
                                Bundle b = new Bundle();
                                b.putString("infoId", adsBean2.getOBJ_ID());
                                intent.putExtras(b);
                                activity.startActivity(intent);
                                break;
                            case "50":
                                Intent intent1 = new Intent(activity, ShareWebActivity.class);
                                Bundle bundel = new Bundle();
                                String share_url = adsBean2.getWeb_url();
                                bundel.putString("url", share_url);
                                bundel.putString("content", null);
                                bundel.putString("title", adsBean2.getTITLE());
                                intent1.putExtras(bundel);
                                activity.startActivity(intent1);
                                break;
                        }
                    }
                });
                pageViews.add(iv);

            }
            // Only a reply with at least one ad rebuilds the dots and the pager. With no ads, the
            // banner area keeps whatever it showed before.
            if (pageViews != null && pageViews.size() > 0) {
                // The old dots are removed from both the list and the layout, so there is exactly
                // one dot per new page.
                guideImageList.clear();
                ll_home_tab_adv_point.removeAllViews();// 清空点

                for (View iv : pageViews) {
                    ImageUtil.setImage((ImageView) iv, iv.getTag().toString());
                    ImageView guideIv = new ImageView(activity);
                    guideIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The dots are 25 by 25 raw pixels with 5-pixel side margins, not
                    // density-scaled.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            new ViewGroup.LayoutParams(25, 25));
                    layoutParams.leftMargin = 5;
                    layoutParams.rightMargin = 5;
                    guideIv.setLayoutParams(layoutParams);
                    guideIv.setImageResource(R.drawable.page_indicator);

                    guideImageList.add(guideIv);
                    ll_home_tab_adv_point.addView(guideIv);
                }

                if (guideImageList.size() > 0) {
                    // The first dot starts focused; initViewPager calls onPageSelected(0) as well,
                    // which also sets the first title.
                    guideImageList.get(0).setImageResource(R.drawable.page_indicator_focused);
                }
                mySelf.initViewPager();

                GuidePageAdapter guidePageAdapter = new GuidePageAdapter(pageViews);
                vp_home_tab_adv_img.setAdapter(guidePageAdapter);
                // Alpha 150 out of 255 makes the title bar behind the ad text partly see-through.
                rl_home_tab_adv_bottom.getBackground().setAlpha(150);// 设置背景透明度
                rl_home_tab_adv_bottom.setVisibility(View.VISIBLE);
                tv_home_tab_adv_title.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            logDispalyError(e.toString());
        }

        // Runs even when some arrays were missing, so the loading state opened for this request
        // always ends.
        endLoading();
    }

    private void endLoading() {
        // For example, a heading tap (mode 1) hides ll_home_tab_list again, which sendRequestData
        // made visible. Mode 0 moves the error layout from state 2 to state 4.
        switch (flushType) {
            case 0:
                mErrorLayout.setErrorType(4);
                break;
            case 1:
                ll_home_tab_list.setVisibility(View.GONE);
                break;
            case 2:
                prly_home_tab.refreshFinish(0);
                break;
            case 3:
                prly_home_tab.loadmoreFinish(0);
                break;
            default:
                break;
        }
    }

//***********************************************购物车动画*******************************************************

    /**
     * 商品掉入购物车动画
     *
     * @param drawable
     * @param start_location
     */
    private void doAnim(Drawable drawable, int[] start_location) {

        // With nothing left over, the icon is added straight away. Otherwise the overlay is
        // emptied first. The finally block leaves isClean true after that branch in every case, so
        // the next call empties the overlay again.
        if (isClean == false) {
            setAnim(drawable, start_location);
        } else {
            try {
                animation_viewGroup.removeAllViews();
                isClean = false;
                setAnim(drawable, start_location);

            }catch(Exception e){
                e.printStackTrace();
            }finally{
                isClean = true;
            }
        }

    }

    /**
     * @return
     */
    private FrameLayout createAnimLayout() {
        // The overlay fills the window's decor view, so icons placed by window coordinates land
        // where the tapped item and the shelf appear on screen.
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);

        return animLayout;
    }

    /**
     * 动画效果设置
     *
     * @param drawable
     * @param start_location
     */
    @SuppressLint("NewApi")
    private void setAnim(Drawable drawable, int[] start_location) {
        // The icon shrinks from 1.5 times its size to nothing, pivoting at 10% of its width and
        // height. At the same time it turns 180 degrees about its centre and moves to the shelf,
        // all over AnimationDuration.
        ScaleAnimation mScaleAnimation = new ScaleAnimation(1.5f, 0.0f,  //坐标值,原始值(该bitmap显示的宽度比例)并且缩小
                1.5f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.1f);
        mScaleAnimation.setDuration(AnimationDuration);
        // With fill-after, the icon stays in its end state, shrunk to zero at the shelf, until the
        // overlay is emptied.
        mScaleAnimation.setFillAfter(true);
        ImageView iview = new ImageView(activity);
        iview.setImageDrawable(drawable);
        final View view = addViewToAnimLayout(animation_viewGroup, iview,
                start_location);
        view.setAlpha(0.6f);// 用于设置控件的透明度(API14+)  0表示透明，1表示完全不透明.
        int[] end_location = new int[2];// 存储动画结束位置的X、Y坐标
        rl_main_shelf.getLocationInWindow(end_location);// 购物车的位置

        // 计算位移
        int endX = end_location[0] - start_location[0];
        int endY = end_location[1] - start_location[1];

        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                0f, endX, 0f, endY); // 计算控件从原始位置到运动后Y轴的增量
        RotateAnimation mRotateAnimation = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(AnimationDuration);
        mTranslateAnimation.setDuration(AnimationDuration);
        // true makes all three parts share one interpolator.
        AnimationSet mAnimationSet = new AnimationSet(true);// 用于组合动画
        mAnimationSet.setFillAfter(true); // 动画结束后保持最终状态
        mAnimationSet.addAnimation(mRotateAnimation);
        mAnimationSet.addAnimation(mScaleAnimation);
        mAnimationSet.addAnimation(mTranslateAnimation);
        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Overlapping taps raise the count. With two quick adds, number goes 1 then 2; the
                // first end leaves 1, and only the second end reaches 0 and clears the overlay.
                number++;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                number--;
                if (number == 0) {
                    isClean = true;
                    // The overlay is emptied through myHandler's message 0, not inside this
                    // callback.
                    myHandler.sendEmptyMessage(0);
                }
            }

        });
        view.startAnimation(mAnimationSet);
    }


    @Override
    public void onLowMemory() {
        // Empties the overlay of any finished icons. The catch also covers animation_viewGroup
        // still being null before onCreateView has run. isClean ends false, so the next doAnim
        // adds its icon straight away.
        isClean = true;

        try {
            animation_viewGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isClean = false;
        super.onLowMemory();
    }
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                         // Clears all icons at once, once no animation is still running, then
                         // resets isClean so the next add skips the extra clearing.
                         animation_viewGroup.removeAllViews();

                    } catch (Exception e) {
                    }
                    isClean = false;
                    break;
            }
        }
    };

    /**
     * 将布局添加到动画布局中
     *
     * @param vg
     * @param view
     * @param location
     * @return
     */
    private View addViewToAnimLayout(ViewGroup vg, View view, int[] location) {

        // The view is added first and then given 90 dp square layout parameters. Its left and top
        // margins place its corner at the given x and y inside the overlay.
        int x = location[0];
        int y = location[1];
        vg.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                UIUtils.dip2px(activity, 90), UIUtils.dip2px(activity, 90));
        lp.leftMargin = x;
        lp.topMargin = y;


        // The padding is 5 raw pixels on every side inside the 90 dp box.
        view.setPadding(5, 5, 5, 5);
        view.setLayoutParams(lp);

        return view;
    }

//**********************************************购物车动画结束**********************************************

    /**
     * 初始化广告viewpager
     */
    private void initViewPager() {
        //动画速度设置
        UIUtils.flySetViewPagerDuration(vp_home_tab_adv_img, 1000);

        vp_home_tab_adv_img.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false, so the pager still handles the drag itself; the listener only
                // records when the user moved the ads. Example: with ticks every 6 s, a drag 2 s
                // before a tick blocks that tick, and the page advances at the next one, 8 s after
                // the drag.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    adDragTime = new Date();
                }
                return false;
            }
        });
        vp_home_tab_adv_img.setOnPageChangeListener(mOnPageChangeListener);

        if (pageViews.size() > 0) {
            // No page-change callback fires for the first page, so the title and dots for page 0
            // are set here by hand.
            mOnPageChangeListener.onPageSelected(0);
        }
    }

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int index) {
            // 显示广告标题

            if (index < adsDatas.size()) {
                tv_home_tab_adv_title.setText(adsDatas.get(index).getTITLE());
            } else {
                tv_home_tab_adv_title.setText("");
            }

            if (guideImageList.size() > 0) {
                // Every dot but the selected one is set unfocused, and the selected one focused.
                // This relies on index being below guideImageList.size(), which holds while dots
                // and pages come from the same reply.
                for (int i = 0; i < guideImageList.size(); i++) {
                    if (index != i) {
                        guideImageList.get(i).setImageResource(R.drawable.page_indicator);
                        guideImageList.get(i).refreshDrawableState();
                    }
                }
                guideImageList.get(index).setImageResource(R.drawable.page_indicator_focused);
                guideImageList.get(index).refreshDrawableState();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    // 点击事件

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_list_totop:
                // Scrolls the outer scroll view to the top, which also brings the banner back into
                // view.
                psv_home_tab.fullScroll(View.FOCUS_UP);
                break;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public boolean handleMessage(Message message) {
        // Message 1 hides the back-to-top button and message 2 shows it. Returning false lets the
        // Handler's own handleMessage run as well.
        switch (message.what) {
            case 1:
                btn_list_totop.setVisibility(View.GONE);
                break;
            case 2:
                btn_list_totop.setVisibility(View.VISIBLE);
                break;
        }
        return false;
    }


    /**
     * 广告轮转开始
     */
    public void loadRecommend() {
        // The null check keeps one timer at most. stopTimer nulls the field, so a later call
        // starts a new one.
        if (adTimer == null) {
            adTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so it only posts to adHandler,
                    // which moves the pager.
                    adHandler.sendEmptyMessage(0);
                }
            };
            adTimer.schedule(timerTask, adFlyInternal, adFlyInternal);
        }
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
    }

    /**
     * 展示弹出框
     */
    private void showDialog() {

        //第一次注册完成登录
        if (AppContext.getInstance().isShowFirstInvestDialog()) {
            final DialogOneButton.Builder builder = new DialogOneButton.Builder(activity,
                    R.layout.dialog_one_gray);
            builder.setCloseButton(true);
            builder.setPositiveButton("去看看", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getActivity(), ExtensionMarketActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            });

            builder.setCloseButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    builder.create().cancel();
                }
            });
            builder.create().show();
        }
        // Cleared whether or not the dialog was shown, so it can appear on one resume at most.
        AppContext.getInstance().setShowFirstInvestDialog(false);

        if (Util.isFirstUser(activity)) {
            final DialogOneButton.Builder builder = new DialogOneButton.Builder(getActivity(), R.layout.dialog_first_login);
            builder.setCloseButton(true);
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(getActivity(), InformationDetailsActivity.class);
                    Bundle b = new Bundle();
                    b.putString("infoId", "120");
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });

            builder.setCloseButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    builder.create().cancel();
                }
            });
            builder.create().show();
        } else if (AppActivityConst.isShowImportantDialog && AppActivityConst.importantDialogJson != null
                && MainActivity.SHOW_STATE == MainActivity.SHOW_HOME) {
            // Cleared before the dialog is built, so it shows once while the static flag stays
            // false. It is only shown when the first-user dialog is not.
            AppActivityConst.isShowImportantDialog = false;
            DialogOneTextButton.Builder builderMoney = new DialogOneTextButton.Builder(
                    activity, R.layout.dialog_money_short);

            boolean showCloseButton = false;

            // is_force 0 allows closing; any other value, or a missing one, shows no close button.
            if (XmlUtils.GetJosnInt(AppActivityConst.importantDialogJson, "is_force") == 0) {
                showCloseButton = true;
            } else {
                showCloseButton = false;
            }
            if (showCloseButton) {
                builderMoney.setCloseButton(true);
            } else {
                builderMoney.setCloseButton(false);
            }
            builderMoney.setTitle(XmlUtils.GetJosnString(AppActivityConst.importantDialogJson, "actionText"));
            builderMoney.setShield(true);
            builderMoney.setMessage(XmlUtils.GetJosnString(AppActivityConst.importantDialogJson, "actionContext"));
            builderMoney.setPositiveButton("查看详请", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 1 opens the brand page, 2 the in-app web page, 3 the link in the browser, and any
                    // other value only dismisses.
                    switch (XmlUtils.GetJosnInt(AppActivityConst.importantDialogJson, "actioninType")) {
                        case 1:
                            Intent intent = new Intent(activity, BrandInformationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("brandId", XmlUtils.GetJosnString(AppActivityConst.importantDialogJson, "actioninfor_id"));
                            bundle.putString("title", "示例官方资讯");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        case 2:
                            UIHelper.showWebActivity(
                                    activity,
                                    XmlUtils.GetJosnString(AppActivityConst.importantDialogJson, "infor_url"),
                                    "", XmlUtils.GetJosnString(AppActivityConst.importantDialogJson, "actionText"));
                            break;
                        case 3://外部打开链接，同 TabIndexFragment
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(XmlUtils.GetJosnString(AppActivityConst.importantDialogJson, "infor_url"))));
                            break;
                    }
                    // Dismisses after every action; for an action type with no case, this dismiss
                    // is all that happens.
                    dialog.dismiss();
                }
            });

            builderMoney.setCloseButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builderMoney.create().show();
        }

        // The first-investment dialog needs all of these: a logged-in user whose isnew is not 1,
        // this tab being the first headline, and the first-invest check passing. Comparing with
        // headLineBeans.get(0) needs that list to be non-empty.
        if (Global.getInstance().isLogin()//登录后第一次投资
                && XmlUtils.GetJosnInt(Global.getInstance().getUserObject(), "isnew") != 1
                && _headlineBean.getId() == TabHomeHeadlineFragment.headLineBeans.get(0).getId() &&
                Util.isFirstUserInvest(activity)) {
            final DialogOneButton.Builder builder = new DialogOneButton.Builder(getActivity(), R.layout.dialog_first_invest);
            builder.setCloseButton(true);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    builder.create().cancel();
                }
            });

            builder.setCloseButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    builder.create().cancel();
                }
            });
            builder.create().show();
        }

    }
}
