/*
 * Shows a tab with two message lists, an announcement row and a balance figure, all filled from
 * server responses. onCreateView injects the views, and initView builds the two lists with their
 * adapters, registers the click handlers and starts LoadTask, which fetches the announcement.
 * onStart sends the message request when a user is logged in, and DynamicHandler parses the reply.
 * It refills the lists in place, leaving out del_data items hidden by a stored per-type delete
 * time, and then sets the error layout's state. The lists and adapters from initView must exist
 * before any response arrives. announceJson is written by LoadTask and read by onClick and
 * onPostExecute.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.info.InformationDetailsActivity;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.activity.user.ShouYiHelpActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.ChooseRankAdapter;
import com.zennolia.ShouYiApp.v2.adapter.DynamicDelAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;
import com.zennolia.ShouYiApp.v2.bean.DynamicMessageBean;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.ui.my.ExtensionMarketActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.UIUtils;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment itself is registered as the click listener in initView, so onClick must handle each
 * id passed to setOnClickListener. rl_tab_dynamic_residue_invest is registered but falls through
 * to the default case.
 */
public class TabDynamicFragment extends BaseFragment {

    /**
     * Shared instance handed out by getInstance(). Once it is created, every caller gets this same
     * fragment until it is destroyed.
     */
    static TabDynamicFragment instance;
    /**
     * Holds the whole parsed announcement response. LoadTask assigns it from its background
     * thread.
     */
    JSONObject resultMapActivity;
    /**
     * These fields are filled by ButterKnife.inject in onCreateView and stay null until then.
     */
    @InjectView(R.id.iv_app_head_right_iamge)		ImageView 			iv_app_head_right_iamge;
    @InjectView(R.id.lv_nodel_listview)				ListView			lv_nodel_listview;
    @InjectView(R.id.error_layout)					EmptyLayout			mErrorLayout;
    @InjectView(R.id.tv_tab_dynamic_residue_invest)	TextView			tv_tab_dynamic_residue_invest;
    @InjectView(R.id.tv_app_head_center_content)	TextView			tv_app_head_center_content;

    @InjectView(R.id.tv_app_head_left_content)		TextView			tv_app_head_left_content;
    @InjectView(R.id.rl_tab_dynamic_discussion_board)LinearLayout		rl_tab_dynamic_discussion_board;
    @InjectView(R.id.iv_app_head_left_image)		ImageView			iv_app_head_left_iamge;
    @InjectView(R.id.rl_app_head_right)				RelativeLayout 		rl_app_head_right;
    @InjectView(R.id.tv_dynamic_tab_announce)		TextView 			tv_dynamic_tab_announce;
    @InjectView(R.id.rl_tab_dynamic_income_rank)	LinearLayout		rl_tab_dynamic_income_rank;
    @InjectView(R.id.lv_del_listview)				ListView			lv_del_listview;
    @InjectView(R.id.rl_dynamic_tab_announce)		RelativeLayout 		rl_dynamic_tab_announce;
    @InjectView(R.id.tv_app_head_right_content)		TextView 			tv_app_head_right_content;
    @InjectView(R.id.rl_app_head_left)				RelativeLayout 		rl_app_head_left;
    @InjectView(R.id.rl_tab_dynamic_residue_invest)	LinearLayout 		rl_tab_dynamic_residue_invest;
    /**
     * Holds the last element of the announcement array. It stays null until LoadTask finds a
     * non-empty array, and both the announcement click and onPostExecute read it.
     */
    JSONObject 							announceJson;
    /**
     * The same list objects are handed to the adapters in initView. The handler clears and adds to
     * them in place so the adapters see the changes, and replacing a list with a new object would
     * detach it from its adapter.
     */
    private List<DynamicMessageBean> 		dynamicNodels;
    private List<DynamicMessageBean> 		dynamicDels;
    private ChooseRankAdapter				dynamicNodelAdapter;
    private DynamicDelAdapter				dynamicDelAdapter;

    /**
     * Shared callback for every message request from sendRequestData and refresh. It rebuilds both
     * lists from one response and sets the error layout's type.
     */
    private final AsyncHttpResponseHandler DynamicHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            // Also reached from the catch block in onSuccess, where error is the parse exception.
            TLog.e(error.toString());
            // The null check lets a late response arrive after the views are gone without throwing
            // here.
            if (mErrorLayout != null) {
                mErrorLayout.setErrorType(5);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            // The raw body is turned into a string and logged before it is parsed.
            String data =StringUtils.byteToString(responseBody);
            TLog.w("jamie----data:",data);
            try{
                JSONObject backJson = new JSONObject(data);
                // checkHttpCode decides between filling the lists and the else branch, which shows
                // the server message.
                if(XmlUtils.checkHttpCode(activity, backJson)){
                    if(dynamicNodels != null ||dynamicDels != null){
                        // Both lists are emptied before refilling, so a repeated response replaces
                        // the rows instead of appending to them.
                        dynamicNodels.clear();
                        dynamicDels.clear();
                    }
                    JSONObject dynamicJson=backJson.getJSONObject("data");
                    // getJSONArray throws if "del_data" or "no_del_data" is missing. That
                    // exception lands in the catch block and ends in onFailure with type 5.
                    JSONArray dynamicDelArray =dynamicJson.getJSONArray("del_data");
                    JSONArray dynamicNodelArray =dynamicJson.getJSONArray("no_del_data");
                    // Every no_del_data item is shown unconditionally. Each one is copied field by
                    // field, id as an int and every other field as a string.
                    for(int i=0;i<dynamicNodelArray.length();i++){
                        DynamicMessageBean dynamicMessageBean = new DynamicMessageBean();
                        dynamicMessageBean.setId(XmlUtils.GetJosnInt(dynamicNodelArray.getJSONObject(i), "id"));
                        dynamicMessageBean.setIcon(XmlUtils.GetJosnString(dynamicNodelArray.getJSONObject(i), "icon"));
                        dynamicMessageBean.setMemo(XmlUtils.GetJosnString(dynamicNodelArray.getJSONObject(i), "memo"));
                        dynamicMessageBean.setData_type(XmlUtils.GetJosnString(dynamicNodelArray.getJSONObject(i), "data_type"));
                        dynamicMessageBean.setWeb_url(XmlUtils.GetJosnString(dynamicNodelArray.getJSONObject(i), "web_url"));
                        dynamicMessageBean.setName(XmlUtils.GetJosnString(dynamicNodelArray.getJSONObject(i), "name"));
                        dynamicMessageBean.setState(XmlUtils.GetJosnString(dynamicNodelArray.getJSONObject(i), "state"));
                        dynamicMessageBean.setIs_show_state(XmlUtils.GetJosnString(dynamicNodelArray.getJSONObject(i), "is_show_state"));
                        dynamicMessageBean.setIs_del(XmlUtils.GetJosnString(dynamicNodelArray.getJSONObject(i), "is_del"));
                        dynamicMessageBean.setObj_type(XmlUtils.GetJosnString(dynamicNodelArray.getJSONObject(i), "obj_type"));
                        dynamicMessageBean.setPush_time(XmlUtils.GetJosnString(dynamicNodelArray.getJSONObject(i), "push_time"));
                        dynamicMessageBean.setObj_id(XmlUtils.GetJosnString(dynamicNodelArray.getJSONObject(i), "obj_id"));
                        dynamicMessageBean.setUser_name(XmlUtils.GetJosnString(dynamicNodelArray.getJSONObject(i), "user_name"));
                        dynamicMessageBean.setUser_icon(XmlUtils.GetJosnString(dynamicNodelArray.getJSONObject(i), "user_icon"));
                        dynamicMessageBean.setRead_state(XmlUtils.GetJosnString(dynamicNodelArray.getJSONObject(i), "read_state"));

                        dynamicNodels.add(dynamicMessageBean);
                    }
                    // A del_data item is shown unless a delete time is stored for its obj_type.
                    // The key is the fixed prefix plus obj_type, so obj_type "3" looks up
                    // DYNAMIC_DEL_HISTORY_SAVE_KEY_3.
                    for(int i=0;i<dynamicDelArray.length();i++){
                        String dynamicDelHistoryTime ="";
                        dynamicDelHistoryTime=UIUtils.getDynamicDelHistory(getActivity(), "DYNAMIC_DEL_HISTORY_SAVE_KEY_"+XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "obj_type"));

                        // An empty stored value means nothing of this type was deleted, so the
                        // item goes to the else branch and is shown.
                        if(!dynamicDelHistoryTime.equals("")){
                            // Both times are "yyyy-MM-dd HH:mm:ss", so comparing the strings compares
                            // to the second: only an item pushed before the delete stays hidden.
                            if(dynamicDelHistoryTime.compareTo(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "push_time"))>0){
                                // deleted after this push: keep it hidden
                            }else {

                                // Builds the same field-by-field copy as the no_del loop.
                                DynamicMessageBean dynamicMessageBean = new DynamicMessageBean();
                                dynamicMessageBean.setId(XmlUtils.GetJosnInt(dynamicDelArray.getJSONObject(i), "id"));
                                dynamicMessageBean.setIcon(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "icon"));
                                dynamicMessageBean.setMemo(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "memo"));
                                dynamicMessageBean.setData_type(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "data_type"));
                                dynamicMessageBean.setWeb_url(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "web_url"));
                                dynamicMessageBean.setName(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "name"));
                                dynamicMessageBean.setState(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "state"));
                                dynamicMessageBean.setIs_show_state(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "is_show_state"));
                                dynamicMessageBean.setIs_del(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "is_del"));
                                dynamicMessageBean.setObj_type(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "obj_type"));
                                dynamicMessageBean.setPush_time(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "push_time"));
                                dynamicMessageBean.setObj_id(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "obj_id"));
                                dynamicMessageBean.setUser_name(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "user_name"));
                                dynamicMessageBean.setUser_icon(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "user_icon"));
                                dynamicMessageBean.setRead_state(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "read_state"));

                                dynamicDels.add(dynamicMessageBean);
                            }

                        }else{

                            // A type with no delete history is copied the same way and always
                            // shown.
                            DynamicMessageBean dynamicMessageBean = new DynamicMessageBean();
                            dynamicMessageBean.setId(XmlUtils.GetJosnInt(dynamicDelArray.getJSONObject(i), "id"));
                            dynamicMessageBean.setIcon(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "icon"));
                            dynamicMessageBean.setMemo(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "memo"));
                            dynamicMessageBean.setData_type(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "data_type"));
                            dynamicMessageBean.setWeb_url(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "web_url"));
                            dynamicMessageBean.setName(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "name"));
                            dynamicMessageBean.setState(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "state"));
                            dynamicMessageBean.setIs_show_state(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "is_show_state"));
                            dynamicMessageBean.setIs_del(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "is_del"));
                            dynamicMessageBean.setObj_type(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "obj_type"));
                            dynamicMessageBean.setPush_time(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "push_time"));
                            dynamicMessageBean.setObj_id(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "obj_id"));
                            dynamicMessageBean.setUser_name(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "user_name"));
                            dynamicMessageBean.setUser_icon(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "user_icon"));
                            dynamicMessageBean.setRead_state(XmlUtils.GetJosnString(dynamicDelArray.getJSONObject(i), "read_state"));

                            dynamicDels.add(dynamicMessageBean);
                        }
                    }
                    // Both lists are made non-focusable and resized to their rows by
                    // Util.setListViewHeightBasedOnChildren before the adapters are notified of
                    // the new data.
                    lv_del_listview.setFocusable(false);
                    lv_nodel_listview.setFocusable(false);
                    Util.setListViewHeightBasedOnChildren(lv_nodel_listview);
                    Util.setListViewHeightBasedOnChildren(lv_del_listview);
                    dynamicDelAdapter.notifyDataSetChanged();
                    dynamicNodelAdapter.notifyDataSetChanged();

                    try{
                        // "data2" is read as an int. If that read throws, the text falls back to
                        // platSurQuota from the global user object. Both texts start with the same
                        // fixed prefix character.
                        tv_tab_dynamic_residue_invest.setText("\uffe5"+XmlUtils.GetJosnInt(backJson, "data2"));
                    }catch(Exception e){
                        tv_tab_dynamic_residue_invest.setText("\uffe5"+XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "platSurQuota"));
                    }
                    // Type 4 is set only on this fully parsed path.
                    mErrorLayout.setErrorType(4);

                }else{
                    // The server's msg is toasted only when ParsHttpCode returns false for the
                    // response code. The layout gets type 5 either way.
                    if(!Util.ParsHttpCode(getActivity(),  XmlUtils.GetJosnString(backJson, "code"))){
                        AppContext.showToast(XmlUtils.GetJosnString(backJson, "msg"));
                    }
                    mErrorLayout.setErrorType(5);
                }

            }catch (Exception e) {
                TLog.e("jamie----Exception:",e.toString());
                e.printStackTrace();
                // Any parse or view error is routed to onFailure, so the layout ends in the same
                // type 5 state that a network failure produces.
                onFailure(statusCode, headers, responseBody, e);
            }



        }
    };






    /**
     * Fragments need a public no-argument constructor so Android can re-create them. getInstance
     * also relies on this constructor.
     */
    public TabDynamicFragment() {

    }

    /**
     * Creates the fragment lazily on the first call and returns the same object on later calls
     * until it is destroyed.
     */
    public static TabDynamicFragment getInstance() {
        if (instance == null) {
            instance = new TabDynamicFragment();
        }
        return instance;
    }

    /**
     * The static reference is cleared only if it points to this object, so a newer instance
     * created by getInstance is not dropped by an older one's destroy.
     */
    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to container. ButterKnife.inject must run
        // before initView, because initView uses the injected fields at once.
        View v = inflater.inflate(R.layout.fragment_dynamic_tab, container, false);
        ButterKnife.inject(this,v);
        initView(v, inflater);
        return v;
    }

    /**
     * 隐藏底部状态栏红点提示
     */
    private void hideDynamicRed() {
        // Clears the red-dot flag first, then asks the main activity to redraw, so the redraw
        // reads the cleared flag.
        AppContext.getInstance().setDynamicRed(false);
        Global.getInstance().getMainActivity().updateShow();
    }

    /**
     * Runs on every view creation. It clears the red dot, sets the header texts, builds fresh
     * lists and adapters, wires the clicks and starts a new LoadTask.
     */
    public void initView(View v, LayoutInflater inflater) {
        hideDynamicRed();
        tv_app_head_center_content.setText(getText(R.string.tab_dynamic_conter_content));
        tv_app_head_right_content.setText(getText(R.string.tab_dynamic_right_content));
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Tapping the error layout retries the request for a logged-in user and opens
                // CheckLoginActivity otherwise.
                if(Global.getInstance().isLogin()){
                    sendRequestData();
                }else{
                    Intent t = new Intent(getActivity(), CheckLoginActivity.class);
                    getActivity().startActivity(t);
                }

            }
        });
        // New list objects are created on each view creation. The handler always works with the
        // latest pair, which is bound to the current adapters.
        dynamicNodels= new ArrayList<DynamicMessageBean>();;
        dynamicNodelAdapter= new ChooseRankAdapter(activity,dynamicNodels, R.layout.fragment_dynamic_list_item);
        lv_nodel_listview.setAdapter(dynamicNodelAdapter);


        dynamicDels= new ArrayList<DynamicMessageBean>();;
        dynamicDelAdapter= new DynamicDelAdapter(activity,dynamicDels, R.layout.fragment_dynamic_list_item);
        lv_del_listview.setAdapter(dynamicDelAdapter);

        rl_app_head_right.setOnClickListener(this);
        rl_dynamic_tab_announce.setOnClickListener(this);
        rl_tab_dynamic_income_rank.setOnClickListener(this);
        rl_tab_dynamic_discussion_board.setOnClickListener(this);

        rl_tab_dynamic_residue_invest.setOnClickListener(this);

        // Each view creation starts one announcement fetch. doInBackground runs off the main
        // thread, and onPostExecute updates the row on the main thread.
        LoadTask lt = new LoadTask();
        lt.execute(0);

    }

    /**
     * Runs each time the fragment becomes visible. It refreshes the header's right button, then
     * either sends the request or sets type 6 without any network call for a logged-out user.
     */
    @Override
    public void onStart() {
        updataShow();
        if(Global.getInstance().isLogin()){
            sendRequestData();
        }else{
            mErrorLayout.setErrorType(6);
        }
        super.onStart();
    }
    /**
     * Empties both lists and sends the request without first setting type 2, unlike
     * sendRequestData, so the layout keeps its current state until the response arrives.
     */
    public void refresh() {
        if(dynamicNodels != null|| dynamicDels != null){
            dynamicNodels.clear();
            dynamicDels.clear();;
        }
        ShouYiApi.getDynamicMessage(DynamicHandler);
    }
    public void sendRequestData() {
        // The layout stays at type 2 until a successful response sets type 4 or a failure sets
        // the network error type.
        mErrorLayout.setErrorType(2);
        ShouYiApi.getDynamicMessage(DynamicHandler);
    }

    /**
     * The right header button is shown only for a logged-in user. It is the entry point to
     * ExtensionMarketActivity in onClick.
     */
    public void updataShow(){
        if(Global.getInstance().isLogin()){
            rl_app_head_right.setVisibility(View.VISIBLE);

        }else{
            rl_app_head_right.setVisibility(View.GONE);

        }
    }
    @Override
    public void onClick(View v) {
        Bundle b = null;
        Intent intent = null;
        // Each case matches one id registered with setOnClickListener in initView. Any other id
        // does nothing.
        switch (v.getId()) {

            case R.id.rl_app_head_right:
                intent  =new Intent(getActivity(), ExtensionMarketActivity.class);
                b = new Bundle();
                // The market screen is opened with a "type" extra of 1.
                b.putInt("type", 1);
                intent.putExtras(b);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_dynamic_tab_announce:
                // announce_type "1" opens WebActivity with the announcement's url and title. Any
                // other value opens InformationDetailsActivity with the announcement's info id.
                if (Util.GetJosnString(announceJson, "announce_type").equals("1")) {
                    //H5页面
                    intent = new Intent(getActivity(),
                            WebActivity.class);
                    b = new Bundle();
                    b.putString("url",
                            Util.GetJosnString(announceJson, "announce_url"));
                    b.putString("title", Util.GetJosnString(announceJson, "announce_title"));
                    intent.putExtras(b);
                    startActivity(intent);
                } else {
                    //资讯详细界面
                    intent = new Intent(getActivity(),
                            InformationDetailsActivity.class);
                    b = new Bundle();
                    b.putString("infoId", Util.GetJosnString(announceJson, "announce_infor_id"));
                    intent.putExtras(b);
                    startActivity(intent);
                }
                break;
            case R.id.rl_tab_dynamic_income_rank:
                UIHelper.showIncomeRankActivity(activity);
                break;
            case R.id.rl_tab_dynamic_discussion_board:
                intent = new Intent(getActivity(),
                        ShouYiHelpActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the announcement list synchronously in the background and decides the announcement
     * row's visibility on the main thread.
     */
    class LoadTask extends AsyncTask<Integer, Integer, String> {


        /**
         * msg and code are set in doInBackground and read in onPostExecute. Both stay empty
         * strings if the fetch fails before setting them.
         */
        String msg = "";

        String code = "";
        JSONArray announceArray = null;

        @Override
        protected String doInBackground(Integer... index) {
            // The request is sent with an empty parameter map.
            LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
            Map<String, Object> resultMap = (Map<String, Object>) HttpUtils
                    .syncRequest2("https://app.invest-platform.example/Ad_Announce.do",
                            jl_params);//公告信息
            // The response body is taken from the "data" entry of the map that syncRequest2
            // returns and parsed as JSON.
            String data = (String) resultMap.get("data");
            try {
                resultMapActivity = new JSONObject(data);
                code = resultMapActivity.get("code").toString();
                announceArray = (JSONArray) resultMapActivity.get("data");
                // An empty array returns "600" early and leaves announceJson unchanged.
                if (announceArray.length() == 0) {
                    return "600";
                }
                // Only the last announcement in the array is used.
                announceJson = announceArray.getJSONObject(announceArray
                        .length() - 1);
                // A code equal to "600" returns "600". Any other code stores the server's msg and
                // returns "0".
                if (resultMapActivity.get("code").equals("600")) {
                    return "600";
                } else {
                    msg = resultMapActivity.get("msg").toString();
                    return "0";
                }

            } catch (Exception e) {
                // Any exception during parsing returns "0" with a fixed message, so onPostExecute
                // toasts that message.
                msg = "解析异常";
                return "0";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            // The code check comes first, so a code rejected by ParsHttpCode toasts msg even when
            // result is "600".
            if (!Util.ParsHttpCode(getActivity(), code)) {
                AppContext.showToast(msg);
            } else if (result.equals("0")) {
                AppContext.showToast(msg);
            } else {

                // An empty array hides the row. Otherwise the row is shown with the announcement
                // title only when the last announcement's state is "1".
                if (announceArray.length() == 0) {
                    rl_dynamic_tab_announce.setVisibility(View.GONE);
                } else {
                    if (Util.GetJosnString(announceJson, "state").equals("1")) {
                        rl_dynamic_tab_announce.setVisibility(View.VISIBLE);
                        tv_dynamic_tab_announce.setText(Util.GetJosnString(announceJson, "announce_title"));
                    } else {
                        rl_dynamic_tab_announce.setVisibility(View.GONE);
                    }
                    super.onPostExecute(result);
                }

            }

        }
    }

}
