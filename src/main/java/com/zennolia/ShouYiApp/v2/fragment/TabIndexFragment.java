/*
 * Shows the home tab as a web page in a WebView, exposes this fragment to that page's script so it
 * can open native screens, switch main tabs and share, and raises startup dialogs. onCreateView
 * injects the views, then initData sends two requests and initView configures and loads the
 * WebView. The SDK-switch response triggers a third request for an important-notice payload; its
 * handler stores the payload in AppActivityConst and calls showDialog, the same method onResume
 * runs. A static instance field holds one shared fragment, which onDestroy clears.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.info.InformationDetailsActivity;
import com.zennolia.ShouYiApp.activity.invest.BrandInformationActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogOneButton;
import com.zennolia.ShouYiApp.dailog.DialogOneTextButton;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppActivityConst;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.choose.ChooseSearchAcitivity;
import com.zennolia.ShouYiApp.v2.ui.choose.ClasssifyMerchandisesList;
import com.zennolia.ShouYiApp.v2.ui.home.MerchandiseDetailActivity;
import com.zennolia.ShouYiApp.v2.ui.my.ExtensionMarketActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MyAgreementActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MyMerchandiseOrderActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.web.WebTotalActivity;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description：首页
 */
public class TabIndexFragment extends BaseFragment {

    /**
     * Shared fragment handed out by getInstance; onDestroy clears it only while it still points at
     * the instance being destroyed, so a newer instance is not dropped.
     */
    static TabIndexFragment instance;
    /**
     * Loaded when the tab opens; its host also decides in isHomeHost whether jumplink adds the
     * session id.
     */
    private static final String HOME_URL = "https://app.company.example/Home_index.do";
    /**
     * Host activity captured in initData; the focus listener, the bridge methods and the share
     * panel use it, so it stays null until onCreateView has run.
     */
    private Activity mySelf = null;
    /**
     * 友盟分享
     **/
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

    /******************** UI属性 **********************/
    @InjectView(R.id.wv_fragment_index) WebView wv_fragment_index;
    /**
     * Header search bar that takes focus away from the search input once that input is focused.
     */
    @InjectView(R.id.ll_app_head_search) LinearLayout ll_app_head_search;
    /**
     * Works as a tap target rather than for typing: gaining focus opens the search screen.
     */
    @InjectView(R.id.et_search_input) EditText et_search_input;
    /**
     * Fallback layout made visible only when WebView setup throws.
     */
    @InjectView(R.id.rl_fragment_index) RelativeLayout rl_fragment_index;

    /**
     * Creates the fragment on the first call; later calls return that same object until onDestroy
     * clears it.
     */
    public static TabIndexFragment getInstance() {
        if (instance == null) {
            instance = new TabIndexFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_tab,container, false);
        // Injection has to come before initData and initView, because initView dereferences every
        // injected field.
        ButterKnife.inject(this, view);

        // initData runs first so mySelf is set before any listener or bridge method can use it;
        // the response handlers are instance fields created with the fragment, so they already
        // exist when the requests go out.
        initData();
        initView(view);

        return view;
    }

    @Override
    public void initData() {
        mySelf = getActivity();

        // Its success handler sends the important-notice request, so the notice depends on this
        // call succeeding; the two requests here are not ordered against each other.
        ShouYiApi.getSdkSwitchs(sdkswitchHandler);//获取SDK开关列表

        ShouYiApi.getQueryConfig(configHandler);//获取配置信息
    }

    @SuppressLint({ "JavascriptInterface", "NewApi" })
    @Override
    public void initView(View view){


        // When the input gains focus, focus moves to the header bar and the search screen opens;
        // because the input loses focus again, a later tap fires this listener again instead of
        // leaving the input focused.
        et_search_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_app_head_search.setFocusable(true);
                    ll_app_head_search.setFocusableInTouchMode(true);
                    ll_app_head_search.requestFocus();
                    ll_app_head_search.requestFocusFromTouch();

                    Intent intent = new Intent(mySelf, ChooseSearchAcitivity.class);
                    startActivity(intent);
                }
            }
        });

        // Any exception in this block leaves the page unloaded and swaps in the fallback layout.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Makes this fragment's @JavascriptInterface methods callable from page script
                // under the name "bestfirst"; below that API level the line is skipped and the
                // page has no bridge.
                wv_fragment_index.addJavascriptInterface(this, "bestfirst");
            }
            wv_fragment_index.loadUrl("javascript:function()");
            // Installs the client that hides the WebView while each page loads.
            wv_fragment_index.setWebViewClient(new MyWebViewClient());


            wv_fragment_index.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            wv_fragment_index.getSettings().setJavaScriptEnabled(true); // 支持js
            wv_fragment_index.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
            wv_fragment_index.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
            wv_fragment_index.getSettings().setUseWideViewPort(false); // 不使用宽视口
            wv_fragment_index.getSettings().setLoadWithOverviewMode(true);// 自适应屏幕
            wv_fragment_index.getSettings().setSavePassword(false);
            wv_fragment_index.getSettings().setSaveFormData(false);
            wv_fragment_index.getSettings().setGeolocationEnabled(true);
            wv_fragment_index.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            wv_fragment_index.getSettings().setPluginState(WebSettings.PluginState.ON);
            wv_fragment_index.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // Adds a token to the existing user agent rather than replacing it, so the server
            // receives both the stock agent and the token.
            wv_fragment_index.getSettings().setUserAgentString(wv_fragment_index.getSettings().getUserAgentString() + ";MicroMessenger/5.0.351");

            // ACTION_DOWN has no break, so it runs the ACTION_UP code too: both give the WebView
            // focus if it lacks it. Returning false leaves the touch for the WebView's own
            // handling.
            wv_fragment_index.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                        case MotionEvent.ACTION_UP:
                            if (!v.hasFocus()) {
                                v.requestFocus();
                            }
                            break;
                    }
                    return false;
                }
            });

            // Loaded last, after the client, settings and listeners are in place, so the first
            // page already uses them.
            wv_fragment_index.loadUrl(HOME_URL);
        } catch (Exception e) {
            wv_fragment_index.setVisibility(View.GONE);
            rl_fragment_index.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the WebView hidden from the start of each page load until the load finishes.
     */
    class MyWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Util receives the view, this fragment and both URLs first; returning false tells the
            // WebView to load the URL itself.
            Util.keepJsBridgeOnSite(view, TabIndexFragment.this, url, HOME_URL);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This client is installed only on wv_fragment_index, so this undoes the hiding done
            // in onPageStarted.
            wv_fragment_index.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            wv_fragment_index.setVisibility(View.GONE);
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onResume(){
        // Runs showDialog on every resume; dialogs guarded by flags that showDialog clears appear
        // once per time their flag is set.
        showDialog();
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Clears the shared field only if it is this object, so getInstance builds a new fragment
        // next time.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Covers four kinds of dialog in order: the first-invest prompt, then either the new-user
     * guide or the important notice, then the invest-encouragement prompt for logged-in users. It
     * runs from onResume and again when the notice response arrives, so it is called repeatedly
     * and leans on its flags.
     */
    private void showDialog(){

        // The flag is cleared just after this block whether or not the dialog showed.
        if (AppContext.getInstance().isShowFirstInvestDialog()) {
            final DialogOneButton.Builder builder = new DialogOneButton.Builder(activity, R.layout.dialog_one_gray);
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
        AppContext.getInstance().setShowFirstInvestDialog(false);

        // The new-user guide takes priority: while it applies, the important notice is skipped and
        // its flag stays set for a later call.
        if (Util.isFirstUser(activity)) {
            //第一次登陆新客户的引导dialog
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
        } else {
            // The notice needs the JSON stored by importantHandler and the main activity on its
            // home tab. It shows once because the flag is cleared as soon as both hold; if either
            // is missing, the flag stays set and a later call tries again.
            if (AppActivityConst.isShowImportantDialog) {//重大事项dialog
                if (AppActivityConst.importantDialogJson != null && MainActivity.SHOW_STATE == MainActivity.SHOW_HOME) {
                    AppActivityConst.isShowImportantDialog = false;

                    final DialogOneTextButton.Builder builderMoney = new DialogOneTextButton.Builder(activity, R.layout.dialog_money_short);

                    boolean showImportantDialogCloseButton;
                    // An is_force value of 0 gives the dialog a close button; any other value
                    // calls setCloseButton(false).
                    if (XmlUtils.GetJosnInt(AppActivityConst.importantDialogJson, "is_force") == 0) {//0-否 1-是
                        showImportantDialogCloseButton = true;
                    } else {
                        showImportantDialogCloseButton = false;
                    }

                    if (showImportantDialogCloseButton) {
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
                            // actioninType picks the target: 0 opens nothing, 1 opens the brand
                            // information screen with actioninfor_id, 2 opens infor_url in the
                            // in-app web screen titled with actionText, and 3 sends infor_url to
                            // another app through ACTION_VIEW. Any other value only dismisses.
                            switch (XmlUtils.GetJosnInt(AppActivityConst.importantDialogJson, "actioninType")) {
                                case 0://公告
                                    break;
                                case 1://资讯
                                    Intent intent1 = new Intent(activity, BrandInformationActivity.class);
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("brandId", XmlUtils.GetJosnString(AppActivityConst.importantDialogJson, "actioninfor_id"));
                                    bundle1.putString("title", "首一官方资讯");

                                    intent1.putExtras(bundle1);
                                    startActivity(intent1);
                                    break;
                                case 2://其它链接
                                    UIHelper.showWebActivity(activity, XmlUtils.GetJosnString(AppActivityConst.importantDialogJson, "infor_url"), "", XmlUtils.GetJosnString(AppActivityConst.importantDialogJson, "actionText"));
                                    break;
                                case 3://外部打开链接
                                    Uri uri = Uri.parse(XmlUtils.GetJosnString(AppActivityConst.importantDialogJson, "infor_url"));
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                    break;
                            }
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
            }
        }

        // Checked independently of the dialogs above, so it can show on the same pass. It needs a
        // login, a user object whose isnew is not 1 and the Util first-invest check.
        if (Global.getInstance().isLogin()) {

            if (XmlUtils.GetJosnInt(Global.getInstance().getUserObject(), "isnew") != 1) {
                //鼓励投资Dialog
                if (Util.isFirstUserInvest(activity)) {
                    final DialogOneButton.Builder builder1 = new DialogOneButton.Builder(getActivity(), R.layout.dialog_first_invest);
                    builder1.setCloseButton(true);
                    builder1.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            builder1.create().cancel();
                        }
                    });
                    builder1.setCloseButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            builder1.create().cancel();
                        }
                    });
                    builder1.create().show();
                }
            }
        }
    }

    /** JavaScript调用 **/
    @JavascriptInterface
    public void goodsBrandList(String shopBrandId) {
        // Page-called entry that opens the merchandise list in brand mode, type 2, for the given
        // brand id. The WebView calls bridge methods on a background thread, not the UI thread.
        Intent intent = new Intent(mySelf, ClasssifyMerchandisesList.class);
        Bundle bundel = new Bundle();
        bundel.putInt("type",2);
        bundel.putString("brandId", shopBrandId);
        intent.putExtras(bundel);
        startActivity(intent);
    }
    @JavascriptInterface
    public void goodsDetails(String goodsId,String mechandiseId) {
        Intent intent = new Intent(mySelf, MerchandiseDetailActivity.class);
        Bundle bundel = new Bundle();
        bundel.putString("goodsId", goodsId);
        bundel.putString("merchandiseId",mechandiseId);
        intent.putExtras(bundel);
        startActivity(intent);
    }

    @JavascriptInterface
    public void callService(){
        if (Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null) {
            UIHelper.showHuanxinChatActivity(mySelf);
        } else {
            Intent intent = new Intent(getActivity(), CheckLoginActivity.class);
            getActivity().startActivity(intent);
        }
    }
    @JavascriptInterface
    public void jumplink(String name ,String url){
        if (Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null) {

            boolean homeHost = isHomeHost(url);
            url = url+"?version="+"2.133"+"&sys=android"+"&machcode="+AppContext.getInstance().getMachineCode();
            if (homeHost) {
                url = url + "&sessionId=" + Global.getInstance().getSessionId();
            }
            Intent intent = new Intent(activity,  WebTotalActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title",name);
            bundle.putString("content", name);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), CheckLoginActivity.class);
            getActivity().startActivity(intent);
        }
    }
    /**
     * Hosts are compared ignoring case. A null URL, or one with no host such as a relative path,
     * gives false, so the session id is not added.
     */
    private static boolean isHomeHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(HOME_URL).getHost());
    }

    @JavascriptInterface
    public void myInvest(){
        if (Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null) {

            Intent intent = new Intent(getActivity(), MyAgreementActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);

            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), CheckLoginActivity.class);
            TLog.i("------------2------------");
            getActivity().startActivity(intent);
        }
    }

    @JavascriptInterface
    public void myOrder(){
        if (Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null) {

            Intent intent = new Intent(activity,  MyMerchandiseOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("orderType",99);
            bundle.putInt("evaluateflag",0);
            intent.putExtras(bundle);
            startActivity(intent);

        } else {
            Intent intent = new Intent(getActivity(), CheckLoginActivity.class);
            TLog.i("------------3------------");
            getActivity().startActivity(intent);
        }
    }

    //首页
    @JavascriptInterface
    public void home(){
        // Each of the five tab methods first writes the shared MainActivity.SHOW_STATE and then
        // asks the main activity held by Global to refresh, so the refresh reads the new state.
        MainActivity.SHOW_STATE = MainActivity.SHOW_HOME;
        Global.getInstance().getMainActivity().refreshMainActivity();
    }

    @JavascriptInterface
    public void dynamic(){
        MainActivity.SHOW_STATE = MainActivity.SHOW_DYNAMIC;
        Global.getInstance().getMainActivity().refreshMainActivity();
    }

    @JavascriptInterface
    public void myclass(){
        MainActivity.SHOW_STATE = MainActivity.SHOW_CHOOSE;
        Global.getInstance().getMainActivity().refreshMainActivity();
    }
    @JavascriptInterface
    public void cart(){
        MainActivity.SHOW_STATE = MainActivity.SHOW_SHELF;
        Global.getInstance().getMainActivity().refreshMainActivity();
    }
    @JavascriptInterface
    public void myhome(){
        MainActivity.SHOW_STATE = MainActivity.SHOW_ME;
        Global.getInstance().getMainActivity().refreshMainActivity();
    }

    @JavascriptInterface
    public void firstgoods(String name ,String url){

        Intent intent = new Intent(activity,  WebTotalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title",name);
        bundle.putString("content", name);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @JavascriptInterface
    public void share(String url, String title){
        ShareFriends.shareFriend(mController, mySelf, url, title, title,
                "http://www.company.example/ticket-share.png", "首一投资，收益分享。另送首一品牌现金券，购物理财不手软！");
        mySelf.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mController.openShare(mySelf, false);
            }
        });
    }

    @JavascriptInterface
    public void share(String url, String title, String des, String img, String title2){
        ShareFriends.shareFriend(mController, mySelf, url, title, des,
                img, title2);
        mySelf.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mController.openShare(mySelf, false);
            }
        });
    }

    /********************************************** 网络请求 ************************************************/
    /** 开关配置信息 **/
    private final AsyncHttpResponseHandler configHandler = new AsyncHttpResponseHandler(){
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            TLog.e("jamie----Exception:", error.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("jamie----data:", dataStr);
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if (XmlUtils.checkHttpCode(activity, jsonData)) {
                    Map<String, JSONObject> configs =  new HashMap<String, JSONObject>();
                    JSONArray firstArray = jsonData.getJSONArray("data");

                    for(int i=0; i<firstArray.length(); i++){
                        configs.put(XmlUtils.GetJosnString(firstArray.getJSONObject(i),"itemSpecId"), firstArray.getJSONObject(i));
                    }
                    AppContext.getInstance().setConfigs(configs);

                } else {
                    TLog.e("开关配置失败！");
                }
            } catch (Exception e) {
                // Sends JSON errors to onFailure so they are logged the same way as network
                // errors.
                this.onFailure(statusCode, headers, responseBody, e);
            }
        }
    };

    /** SDK开关 **/
    private final AsyncHttpResponseHandler sdkswitchHandler = new AsyncHttpResponseHandler(){
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            TLog.e("jamie----Exception:", error.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("jamie----data:", dataStr);
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if (XmlUtils.checkHttpCode(activity, jsonData)) {
                    Map<String, JSONObject> sdkSwitchs =  new HashMap<String, JSONObject>();
                    JSONArray firstArray = jsonData.getJSONArray("data");

                    for(int i=0; i<firstArray.length(); i++){
                        sdkSwitchs.put(XmlUtils.GetJosnString(firstArray.getJSONObject(i),"sdk_code"), firstArray.getJSONObject(i));
                    }
                    AppContext.getInstance().setSdkSwitchs(sdkSwitchs);

                    ShouYiApi.getImportantDialog(importantHandler);//获取重大事件提醒

                } else {
                    TLog.e("开关配置失败！");
                }
            } catch (Exception e) {
                this.onFailure(statusCode, headers, responseBody, e);
            }
        }
    };

    /** 重大事件 **/
    private final AsyncHttpResponseHandler importantHandler = new AsyncHttpResponseHandler(){
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            TLog.e("jamie----Exception:", error.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("jamie----data:", dataStr);
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if (XmlUtils.checkHttpCode(activity, jsonData)) {
                    if (jsonData.has("data") && !XmlUtils.GetJosnString(jsonData,"data").equals("")) {
                        AppActivityConst.importantDialogJson = jsonData.getJSONObject("data");

                        showDialog();
                    }
                } else {
                    TLog.e("开关配置失败！");
                }
            } catch (Exception e) {
                this.onFailure(statusCode, headers, responseBody, e);
            }
        }
    };
}
