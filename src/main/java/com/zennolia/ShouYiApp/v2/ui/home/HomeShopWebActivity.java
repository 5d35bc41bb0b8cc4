/*
 * Hosts a web shop page in a WebView under a header bar whose right side shows either a login
 * label or an icon, depending on Global's login state. Page script calls back through a JavaScript
 * bridge named "bestfirst": share opens the share panel, unionpay hands a payment number plus the
 * remembered orderId to ShopPayActivity, and login/loginout start AsyncTasks that load or clear
 * the user and then set the push alias. MyWebViewClient inspects each starting URL to pick out an
 * order number and to open CheckLoginActivity for login pages. Global, Const.LOGIN_STATE and the
 * "user" SharedPreferences are the shared state these paths write.
 */
package com.zennolia.ShouYiApp.v2.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.activity.user.ShopPayActivity;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件名：HomeShopWebActivity
 * 功能描述：首享网址activity
 */
@SuppressLint("NewApi")
public class HomeShopWebActivity extends BaseActivity {
    /**
     * These header views and webView are filled by HomeShopWebActivity$$ViewInjector.inject and
     * set back to null by its reset.
     */
    @InjectView(R.id.tv_app_head_left_content)
    TextView tv_app_head_left_content;
    @InjectView(R.id.rl_app_head_right)
    RelativeLayout rl_app_head_right;
    @InjectView(R.id.iv_app_head_right_iamge)
    ImageView iv_app_head_right_iamge;
    @InjectView(R.id.rl_app_head_left)
    RelativeLayout rl_app_head_left;
    @InjectView(R.id.tv_app_head_center_content)
    TextView tv_app_head_center_content;
    @InjectView(R.id.iv_app_head_left_image)
    ImageView iv_app_head_left_image;
    @InjectView(R.id.tv_app_head_right_content)
    TextView tv_app_head_right_content;

    @InjectView(R.id.web_view)
    WebView webView;

    private WebChromeClient mChromeClient;
    /**
     * Alias for this, used inside the inner tasks, clients and runnables where a bare this would
     * mean the inner object.
     */
    private HomeShopWebActivity mySelf = this;
    /**
     * Share controller handed to ShareFriends.shareFriend and then used to open the share panel in
     * share().
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
    /**
     * Last parsed account response; LoadUserTask writes it from its background thread.
     */
    JSONObject resultMap;
    private String web_url = "";
    /**
     * Empty until MyWebViewClient.onPageStarted finds a numeric order number in a page URL. Once
     * set it is not replaced, and unionpay sends it to ShopPayActivity.
     */
    private String orderId = "";//订单ID
    /**
     * Page title read from the launching intent in initData and shown in the header by initView.
     */
    private String title_name = "";
    boolean videoFullScreen = false;

    @Override
    protected int getLayoutId() {
        return R.layout.home_good_share;
    }

    @Override
    public void initView() {

        // Shows title_name, which stays an empty string unless initData has already filled it.
        tv_app_head_center_content.setText(title_name);

        iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
        tv_app_head_right_content.setText("登录");


        // When logged in, the right-hand icon is shown and the login label hidden; when logged
        // out, the reverse. onClick opens the login screen only in the logged-out case.
        if (Global.getInstance().isLogin()) {
            iv_app_head_right_iamge.setVisibility(View.VISIBLE);
            tv_app_head_right_content.setVisibility(View.GONE);
        } else {
            iv_app_head_right_iamge.setVisibility(View.GONE);
            tv_app_head_right_content.setVisibility(View.VISIBLE);
        }


        // Both header areas route to onClick below, which switches on the view id.
        rl_app_head_left.setOnClickListener(this);
        rl_app_head_right.setOnClickListener(this);


        WebSettings settings = webView.getSettings();
        // JavaScript must be on for page script to call the bridge methods registered below.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);


        // Exposes this activity's @JavascriptInterface methods (share, unionpay, login, loginout)
        // to page script under the name bestfirst.
        webView.addJavascriptInterface(this, "bestfirst");
        webView.loadUrl("javascript:function()");

    }


    @Override
    public void initData() {

        //获取参数
        Intent intent = getIntent();
        // getExtras() is null when the intent carries no extras, so the launcher must supply a
        // bundle. A missing title_name key yields null.
        title_name = intent.getExtras().getString("title_name");

    }

    @Override
    public void onClick(View v) {
        // The left area closes the page. The right area opens CheckLoginActivity only when Global
        // reports no login, and otherwise does nothing.
        switch (v.getId()) {
            case R.id.rl_app_head_left:
                mySelf.finish();
                break;
            case R.id.rl_app_head_right:
                if (!Global.getInstance().isLogin()) {
                    Intent intent0 = new Intent(mySelf, CheckLoginActivity.class);
                    mySelf.startActivity(intent0);
                }
                break;
        }
    }


    /**
     * Page script calls this on a WebView-owned thread, so the share work is posted to the WebView
     * to run on the UI thread. ShareFriends first fills mController with the url, titles,
     * description and image, then the panel opens.
     */
    @JavascriptInterface
    public void share(final String url, final String title, final String des, final String img, final String title2) {
        webView.post(new Runnable() {

            @Override
            public void run() {
                ShareFriends.shareFriend(mController, mySelf, url, title, des, img, title2);
                mController.openShare(mySelf, false);
            }
        });
    }


    /**
     * 银联支付
     */
    @JavascriptInterface
    public void unionpay(String tn) {

        // Passes the payment number from the page together with orderId. If no order URL has been
        // seen yet, orderId goes out as an empty string.
        Intent intent = new Intent(mySelf, ShopPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tn", tn);
        bundle.putString("orderId", orderId);
        intent.putExtras(bundle);
        mySelf.startActivity(intent);
    }


    /**
     * 绑定用户，获取登录信息
     */
    @JavascriptInterface
    public void login(String sessionID) {
        // Ignores null or empty ids. Otherwise it stores the session id in Global before
        // LoadUserTask runs, so the alias set in the task's onPostExecute uses it.
        if (sessionID != null && !sessionID.equals("")) {
            Global.getInstance().setSessionId(sessionID);
            LoadUserTask task = new LoadUserTask();
            task.execute(0);
        }
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void loginout(String sessionID) {
        // The sessionID argument is not read. Clearing runs only while Global still holds a
        // non-empty session id, so a repeated logout call does nothing.
        if (Global.getInstance().getSessionId() != null && !Global.getInstance().getSessionId().equals("")) {
            ClearTask task = new ClearTask();
            task.execute(0);
        }
    }

    /**
     * 清除登录信息
     */
    class ClearTask extends AsyncTask<Integer, Integer, String> {
        /**
         * doInBackground does no work and returns "600", so onPostExecute takes the clearing
         * branch each time.
         */
        @Override
        protected String doInBackground(Integer... params) {

            return "600";
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equals("0")) {

            } else {
                // Clears state in this order: the Global session id, the LOGIN_STATE flag, the
                // cached user name, then the push alias, which is set to empty.
                Global.getInstance().setSessionId("");//退出登录
                Const.LOGIN_STATE = 0;

                //首选清除cache中的用户信息
                SharedPreferences userSP = mySelf.getSharedPreferences("user", MODE_PRIVATE);
                SharedPreferences.Editor edit = userSP.edit();
                edit.putString("name", "");
                edit.commit();

                //解除极光推送绑定
                setAlias("");

                super.onPostExecute(result);
            }
        }
    }


    /**
     * 下载用户需要查询的信息
     */
    class LoadUserTask extends AsyncTask<Integer, Integer, String> {
        String msg = "";
        String code = "";

        @Override
        protected String doInBackground(Integer... params) {
            // Result protocol shared with onPostExecute: "600" means the user was loaded, and "0"
            // means the code was not accepted or the reply did not parse.
            String bestfirstResult = "600";
            // 下载用户信息
            LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
            jl_params.put("type", "all");
            // This is a blocking request on the AsyncTask worker thread. The reply text is
            // expected under the "data" key of the returned map.
            LinkedHashMap<String, Object> map2 = (LinkedHashMap<String, Object>) HttpUtils.syncRequest2("http://app.shopapp.example/Account_queryInfo.do", jl_params);
            String data = (String) map2.get("data");
            try {
                resultMap = new JSONObject(data);
                code = resultMap.get("code").toString();//key的Code值
                // Util.ParsHttpCode decides whether the code counts as success. On success, the
                // inner "data" object becomes Global's user object.
                if (Util.ParsHttpCode(mySelf, resultMap.get("code").toString())) {
                    String dataStr = resultMap.get("data").toString();//key的data里面的值
                    JSONObject json = new JSONObject(dataStr);
                    Global.getInstance().setUserObject(json);

                    //保存是否为新用户
                    Global.getInstance().setNewUser(Global.getInstance().getUserObject().getString("isnew").equals("0") ? true : false);

                    Const.LOGIN_STATE = 1;
                    bestfirstResult = "600";
                } else {
                    msg = resultMap.get("msg").toString();
                    bestfirstResult = "0";
                }
            } catch (JSONException e) {
                // Any parse failure, including a missing code, msg or data key, is reported as "0"
                // with a fixed message.
                msg = "解析异常";
                bestfirstResult = "0";
            }
            return bestfirstResult;
        }

        @Override
        protected void onPostExecute(String result) {
            // Only a successful load binds the push alias to the current session id; a "0" result
            // changes nothing.
            if (result.equals("0")) {
            } else {
                //绑定用户到极光推送，用sessionId来标识用户
                setAlias(Global.getInstance().getSessionId());
                super.onPostExecute(result);
            }
        }
    }

    /**
     * 设置alias
     */
    private void setAlias(String alias) {
        // Requests the alias. When the callback reports code 6002, the same alias is requested
        // once more with no callback, so there is at most one retry.
        JPushInterface.setAlias(mySelf, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                if (responseCode == 6002) { //如果没有成功的去调用设置
                    JPushInterface.setAlias(mySelf, alias, null);
                }
            }
        });
    }


    /**
     * Hides the WebView when a page starts and shows it again when the page finishes. It also
     * checks each starting URL for an order number and for login pages.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defers to the base WebViewClient's decision for every URL.
            return super.shouldOverrideUrlLoading(view, url);


        }

        @Override
        public void onPageFinished(WebView view, String url) {
            webView.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Example: for a URL ending in order-20481.html, start points at "order-" and end at
            // ".html". The text between start+6 and end is "20481", which is numeric, so it
            // becomes orderId if none is set yet.
            if (url.contains("order-")) {
                if (orderId.equals("")) {
                    int start = url.indexOf("order-");
                    int end = url.indexOf(".html", start);
                    // If ".html" is missing, end is -1, the guard fails and s is empty, so
                    // substring is never called with a bad range.
                    String s = end >= start + 6 ? url.substring(start + 6, end) : "";//截取到要得到的订单号
                    if (Util.isNumber(s.trim())) {
                        orderId = s;
                    }
                }
            }
            // This second pattern needs all three markers. For a URL that also contains
            // "-orderpay", a segment member-7731-orderdetail.html yields "7731", the text between
            // "member-" (7 characters) and "-orderdetail.html". Because the first check runs
            // before this one, an id it found wins.
            if (url.contains("member-") && url.contains("-orderdetail") && url.contains("-orderpay")) {
                if (orderId.equals("")) {
                    int start = url.indexOf("member-");
                    int end = url.indexOf("-orderdetail.html", start);
                    String s = end >= start + 7 ? url.substring(start + 7, end) : "";//截取到要得到的订单号
                    if (Util.isNumber(s.trim())) {
                        orderId = s;
                    }
                }
            }


            // Either login page opens CheckLoginActivity when Global's session id is empty, and
            // records view id 5 in Global.
            int indexLogin = url.indexOf("login.html");
            int indexLoginBuy = url.indexOf("loginBuy.html");
            if (indexLogin >= 0 || indexLoginBuy >= 0) {
                if (Global.getInstance().getSessionId().equals("")) {
                    Intent intent = new Intent(mySelf, CheckLoginActivity.class);
                    mySelf.startActivity(intent);
                    Global.getInstance().setBestFirstViewId(5);
                }
            }

            // The WebView stays hidden until onPageFinished makes it visible again.
            webView.setVisibility(View.GONE);
            super.onPageStarted(view, url, favicon);
        }
    }


    /**
     * 清除Cookies
     */
    public void clearCookies(Context context) {
        // CookieSyncManager.getInstance() throws if no instance has been created yet
        @SuppressWarnings("unused")
        CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
        // Turns cookie acceptance on, drops session cookies, then syncs; persistent cookies are
        // kept.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }


    /**
     * 设置Cookie
     */
    public void setCookies(Context mContext, String url) {
        // CookieSyncManager.getInstance() throws if no instance has been created yet
        @SuppressWarnings("unused")
        CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        // After session cookies are removed, the session id string from Global is stored as the
        // cookie for url, so the id must already be set there.
        cookieManager.setCookie(url, Global.getInstance().getSessionId());
        CookieSyncManager.getInstance().sync();
    }


}
