/*
 * Shows a list of lines next to a paged list of items for the selected line. onCreateView binds
 * the views, starts the line request in initData, then builds the adapters and listeners in
 * initView. When the lines arrive, the first line's id becomes section, and loadData requests its
 * items. chooselineHandler and dataHandler fill the lists chooseLineBeans and brandBeans, which
 * the two adapters display directly. The fields section, startId and load_type carry the request
 * state between loadData, the refresh and load-more callbacks, onLoad and dataHandler.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.BrandKindsAdapter;
import com.zennolia.ShouYiApp.v2.adapter.ChooseBrandAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.ui.choose.ChooseRankActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabChooseFragment extends BaseFragment implements View.OnClickListener,
        XListView.IXListViewListener {
    private List<Entity> chooseLineBeans = new ArrayList<Entity>();// 选货货品线
    /**
     * Items shown by brandAdapter for the current section. dataHandler replaces them for a first
     * page and appends to them for later pages.
     */
    private List<Entity> brandBeans = new ArrayList<>();
    private BrandKindsAdapter brandKindsAdapter;
    private ChooseBrandAdapter brandAdapter;
    /**
     * Id of the selected line, sent with every getChooseData request. It is set to the first
     * line's id once the lines arrive.
     */
    private int section = 0;
    /**
     * Page cursor: the id of the last item already loaded. A value of 0 asks for the first page
     * and makes dataHandler replace brandBeans instead of appending.
     */
    private int startId = 0;
    /**
     * 0 for a first load or a line change, 1 for pull-to-refresh, 2 for load-more. loadData,
     * dataHandler and onLoad each branch on it.
     */
    private int load_type = 0;
    static TabChooseFragment instance;

    @InjectView(R.id.iv_app_head_left_image)
    ImageView
            iv_app_head_left_iamge;
    @InjectView(R.id.error_layout_head)
    EmptyLayout error_layout_head;
    @InjectView(R.id.tv_app_head_left_content)
    TextView tv_app_head_left_content;
    @InjectView(R.id.lv_tab_choose_headline)
    ListView lv_tab_choose_headline;
    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    @InjectView(R.id.wdlv_tab_choose_brand)
    XListView wdlv_tab_choose_brand;
    @InjectView(R.id.tv_app_head_right_content)
    TextView
            tv_app_head_right_content;
    @InjectView(R.id.iv_app_head_right_iamge)
    ImageView
            iv_app_head_right_iamge;
    @InjectView(R.id.rl_app_head_left)
    RelativeLayout
            rl_app_head_left;
    @InjectView(R.id.tv_app_head_center_content)
    TextView
            tv_app_head_center_content;
    @InjectView(R.id.rl_app_head_right)
    RelativeLayout
            rl_app_head_right;

    // 得到实例
    public static TabChooseFragment getInstance() {
        // Created lazily and then reused until destroyed, so callers share one instance and its lists.
        if (instance == null) {
            instance = new TabChooseFragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        // Clears the static field only while it still points to this fragment, so destroying an
        // older instance does not drop a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_tab, container,
                false);
        // Binding must come first, because initData and initView both use the injected views.
        ButterKnife.inject(this, view);

        initData();
        initView(view);

        return view;
    }

    @Override
    public void initData() {
        // The head layout shows type 2 while the lines are requested. Tapping error_layout_head
        // calls initData again as a retry.
        error_layout_head.setErrorType(2);
        ShouYiApi.getChooseline(chooselineHandler);
    }

    /**
     * 获取货品线数据
     */
    private final AsyncHttpResponseHandler chooselineHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            error_layout_head.setException(
                    5, "数据加载失败，请重新加载");
            TLog.e("jamie----Exception:", error.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            String data = StringUtils.byteToString(responseBody);
            TLog.w("jamie----data:", data);
            try {
                JSONObject obj = new JSONObject(data);

                // If the code check fails, the head layout shows the response's msg text and no
                // items are loaded.
                if (XmlUtils.checkHttpCode(activity, obj) == false) {
                    error_layout_head.setException(
                            5,
                            XmlUtils.GetJosnString(obj, "msg"));
                } else {
                    JSONArray array = obj.getJSONArray("data");
                    // Clearing before the loop keeps a retried request from adding the lines
                    // twice.
                    chooseLineBeans.clear();
                    for (int i = 0; i < array.length(); i++) {
                        Entity bean = new Entity();
                        bean.setId(XmlUtils.GetJosnInt(array.getJSONObject(i),
                                "id"));
                        bean.setName(XmlUtils.GetJosnString(
                                array.getJSONObject(i), "name"));
                        bean.setJson(array.getJSONObject(i));
                        chooseLineBeans.add(bean);
                    }
                    // 刷新ListView
                    brandKindsAdapter.notifyDataSetChanged();
                    // 默认选中第一条货品线
                    section = chooseLineBeans.get(0).getId();
                    // If data is an empty array, get(0) above throws, and the catch below passes
                    // that to onFailure. startId 0 and load_type 0 make the first page replace
                    // brandBeans and show type 2 while it loads.
                    startId = 0;
                    load_type = 0;
                    error_layout_head.setErrorType(4);

                    loadData();

                }
            } catch (Exception e) {
                // Catches any Exception, not only JSONException, so both a parse problem and an
                // empty line list end in the same failure message.
                onFailure(statusCode, headers, responseBody, e);
            }

        }

    };


    /**
     * 选货诸多品的item
     */
    private void loadData() {
        // Only a first load or a line change switches mErrorLayout to type 2. Refresh and
        // load-more leave it unchanged.
        if (load_type == 0) {
            mErrorLayout.setErrorType(2);
        }

        ShouYiApi.getChooseData(dataHandler, section, startId);

    }

    private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
            // Failures, including JSON errors passed on from onSuccess, stop the indicators and
            // are shown in the list layout.
            TLog.e(error.toString());
            onLoad();
            mErrorLayout.setException(5, "数据加载失败，请重新加载");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            String data = StringUtils.byteToString(responseBody);
            TLog.i("jamie----data:", data);
            try {
                JSONObject jsonobjcet = new JSONObject(data);

                // A rejected response only stops the indicators and shows msg as a toast, and
                // brandBeans keeps its current items.
                if (XmlUtils.checkHttpCode(activity, jsonobjcet) == false) {
                    onLoad();
                    AppContext.showToast(XmlUtils.GetJosnString(jsonobjcet,
                            "msg"));
                } else {
                    JSONArray jsonArray = jsonobjcet.getJSONArray("data");
                    if (jsonArray.length() != 0) {
                        List<Entity> retList = new ArrayList<Entity>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            Entity bean = new Entity();
                            bean.setJson(jsonArray.getJSONObject(i));
                            bean.setId(XmlUtils.GetJosnInt(
                                    jsonArray.getJSONObject(i), "id"));
                            bean.setName(XmlUtils.GetJosnString(
                                    jsonArray.getJSONObject(i), "name"));
                            retList.add(bean);

                        }

                        // startId 0 marks a first page or a refresh, so the old items are
                        // replaced. Any other cursor appends the page after them.
                        if (startId != 0) {
                            brandBeans.addAll(retList);
                        } else {
                            brandBeans.clear();
                            brandBeans.addAll(retList);
                        }

                        // brandAdapter was built on brandBeans itself, so notifying it is enough
                        // to show the changed items.
                        brandAdapter.notifyDataSetChanged();
                        onLoad();

                        mErrorLayout.setErrorType(4);

                    } else {
                        // An empty page during load-more only reports that nothing is left and
                        // keeps the current list. Otherwise the list layout is switched to type 3.
                        // onLoad 先收起指示器（它会设 4），空页的状态 3 才不被盖掉
                        onLoad();
                        if (load_type == 2) {
                            AppContext.showToast("没有更多了");
                            mErrorLayout.setErrorType(4);

                        } else {
                            brandBeans.clear();
                            brandAdapter.notifyDataSetChanged();
                            mErrorLayout.setErrorType(3);

                        }
                    }
                }
            } catch (JSONException e) {
                // Only JSONException is caught here and routed to the failure display.
                onFailure(statusCode, headers, responseBody, e);
            }
        }
    };

    @Override
    public void initView(View view) {
        tv_app_head_right_content.setText("商品排行");
        tv_app_head_center_content.setText("选货");

        iv_app_head_left_iamge
                .setImageResource(R.drawable.app_head_left_image);
        rl_app_head_left.setOnClickListener(this);
        rl_app_head_right.setOnClickListener(this);

        // Retries the line request when the head layout is tapped.
        error_layout_head.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initData();
            }
        });

        // The adapter is built on chooseLineBeans itself, so chooselineHandler only needs to
        // refill the list and notify.
        brandKindsAdapter = new BrandKindsAdapter(activity, chooseLineBeans,
                R.layout.fragment_choose_list_item);
        // Position 0 matches chooselineHandler, which takes the first line's id as the default
        // section.
        brandKindsAdapter.setCurrentPosition(0);

        lv_tab_choose_headline.setAdapter(brandKindsAdapter);

        lv_tab_choose_headline
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {


                        // Marks the tapped position and resets paging, so the new line's items
                        // replace the old ones. Because load_type is 0, loadData also shows type 2
                        // while they load.
                        brandKindsAdapter.setCurrentPosition(position);
                        brandKindsAdapter.notifyDataSetChanged();
                        section = chooseLineBeans.get(position).getId();
                        startId = 0;
                        load_type = 0;
                        loadData();

                    }


                });

        // Tapping the list layout repeats the data request.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(2);
                loadData();
            }
        });

        // Built on brandBeans, which dataHandler fills in place.
        brandAdapter = new ChooseBrandAdapter(activity, brandBeans,
                R.layout.fragment_choose_data_item);

        wdlv_tab_choose_brand.setAdapter(brandAdapter);
        // This fragment receives onRefresh and onLoadMore from the list.
        wdlv_tab_choose_brand.setXListViewListener(this);
        wdlv_tab_choose_brand.setPullLoadEnable(true);

    }

    @Override
    public void onClick(View v) {
        // Only the two header areas are registered with this listener in initView. The left one
        // opens the choose screen through UIHelper, and the right one starts ChooseRankActivity.
        switch (v.getId()) {

            case R.id.rl_app_head_left:
                UIHelper.toChoooseActivity(activity);
                break;
            case R.id.rl_app_head_right:
                Intent intent = new Intent(activity, ChooseRankActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }


    // 下拉刷新
    @Override
    public void onRefresh() {

        if (brandBeans.size() > 0) {
            startId = brandBeans.get(brandBeans.size() - 1).getId();
        }
        // A refresh requests from startId 0, so dataHandler replaces brandBeans with the result.
        startId = 0;
        load_type = 1;
        loadData();

    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // Example: if the last loaded item has id 57, startId becomes 57 and the next page is
        // appended. With no items there is nothing to page from, so onLoad only stops the
        // indicator.
        load_type = 2;
        if (brandBeans.size() > 0) {
            startId = brandBeans.get(brandBeans.size() - 1).getId();
            loadData();
        } else {
            onLoad();
        }

    }

    /**
     * Stops only the indicator that matches load_type; type 0 has none to stop. It always sets
     * mErrorLayout to type 4, so a caller that needs another type must set it after calling
     * onLoad.
     */
    private void onLoad() {
        if (load_type == 1) {
            wdlv_tab_choose_brand.stopRefresh();
        } else if (load_type == 2) {
            wdlv_tab_choose_brand.stopLoadMore();
        }
        mErrorLayout.setErrorType(4);
    }


}
