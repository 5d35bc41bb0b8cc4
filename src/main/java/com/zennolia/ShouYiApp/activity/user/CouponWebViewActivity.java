/*
 * Shows a coupon page in a WebView, loaded either from an HTML string passed in the intent or from
 * a URL, and connects that page to native login, logout and sharing. onCreate reads the extras,
 * wires the title bar, registers a share listener that reports each share to the server, clears
 * session cookies when no session exists, and exposes this activity to page scripts under the name
 * bestfirst. Page scripts call login, loginout and share; login and logout run background tasks
 * that update the global session, login state, stored user name and push alias, then switch the
 * title-bar label. The WebView client hides the page behind a loading indicator while each page
 * loads and sends login pages to the native login screen.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.BaseActivity;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.SYUtil;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponWebViewActivity extends Activity {
    private CouponWebViewActivity mySelf = this;
    private TextView title_txt;
    private LinearLayout iv_right;
    private WebView webView;
    private TextView applyText;
    /**
     * Helper built around this activity in onCreate; the WebView client uses it to show and hide
     * the loading indicator around each page load.
     */
    BaseActivity base;
    /**
     * Written by LoadUserTask on its background thread with the parsed account response.
     */
    JSONObject resultMap;
    Map<String, Object> detailsMap = new HashMap<String, Object>();

    /**
     * Static, so the latest instance to run onCreate overwrites it for every instance;
     * MyWebViewClient passes it to Util.keepJsBridgeOnSite as the starting address.
     */
    public static String url = "";
    String content = "";
    String title = "";
    String isshowright="";
    String state="";

    /**
     * Share service shared by both share overloads and by the listener registered in onCreate, so
     * a share opened from the page triggers that listener.
     */
    final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share", RequestType.SOCIAL);

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_main);
        SysApplication.getInstance().addActivity(this);
        Global.getInstance().sendMenuViewResume();
        base = new BaseActivity(mySelf);

        LinearLayout iv_left = (LinearLayout) findViewById(R.id.iv_left);
        ImageView iv_right_image=(ImageView)this.findViewById(R.id.iv_right_image);
        applyText = (TextView) findViewById(R.id.apply);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySelf.finish();
            }
        });
        title_txt = (TextView) findViewById(R.id.title_txt);
        iv_right = (LinearLayout) findViewById(R.id.iv_right);

        Bundle bundle = getIntent().getExtras();
        // Both extras may be absent; content is checked for null before use, and title is passed
        // to setText as it stands.
        url = bundle.getString("url");
        this.content = bundle.getString("content");
        this.title = bundle.getString("title");

        //判断标题栏是否显示右图标


        try {
            // When the extra is missing, getString returns null and equals throws, so the catch
            // below hides the icon just as a value other than "1" does.
            state = bundle.getString("state");
            if(state.equals("1")){
                iv_right_image.setVisibility(View.VISIBLE);//显示图标
            }else{
                iv_right_image.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            iv_right_image.setVisibility(View.GONE);
        }

        title_txt.setText(this.title);
        // The same label is reset to the apply text after a page-driven login and changed to the
        // login text after a page-driven logout.
        applyText.setText("申请");
        applyText.setVisibility(View.VISIBLE);

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An empty session id means the user is logged out, so the right button opens the
                // login check instead of the coupon request page.
                if (Global.getInstance().getSessionId().equals("")) {

                    Intent intent = new Intent(mySelf, CheckLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mySelf, WebActivity.class);
                    Bundle bundel = new Bundle();
                    bundel.putString("url", "https://app.coupon-host.example//Web_requestTicket.do?sessionId="
                            + Global.getInstance().getSessionId());
                    bundel.putString("content", "");
                    bundel.putString("title", "安盈品牌现金券");
                    intent.putExtras(bundel);
                    startActivity(intent);

                }
            }
        });

        //分享监听
        mController.getConfig().registerListener(new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                // Runs as a share starts and reports it with the current user's id and the
                // selected platform; the reply goes to MarketingHandler.
                ShouYiApi.getMarketingTool(MarketingHandler,
                        XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "id"), "1", "2",
                        "MarketingTool_shareRecordNew.do", mController.getConfig()
                                .getSelectedPlatfrom().toString());
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {


            }
        });

        // 判断用户是退出登录状态，清空webview的cookie
        if (Global.getInstance().getSessionId().equals("")) {
            // Clearing cookies when logged out keeps the page from reusing the session of an
            // earlier login.
            this.clearCookies(mySelf);// 清空cookie
        }
        webView = (WebView) mySelf.findViewById(R.id.web_view);
        // 注册供页面js调用的接口对象
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On versions before this level the interface is never added, so page calls to login,
            // loginout and share do nothing there.
            webView.addJavascriptInterface(this, "bestfirst");
        }
        webView.loadUrl("javascript:function()");

        // JavaScript is turned on here, before either load below, so the first page can already
        // reach the bridge.
        webView.getSettings().setJavaScriptEnabled(true);// 让webview支持js
        webView.getSettings().setUseWideViewPort(true);// 让webview支持web的布局
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        webView.getSettings().setAppCacheEnabled(true);

        // 如果有content则用content展示内容，否则就用url
        if (content != null && !content.equals("")) {
            // A null base URL loads the formatted HTML without an origin; the url extra is then
            // not loaded.
            webView.loadDataWithBaseURL(null,
                    SYUtil.formatHtmlDataForNews(content), "text/html",
                    "UTF-8", null);
        } else {
            webView.loadUrl(url);
        }

    }

    /**
     * Short form called from page scripts; it fills the description with the title and uses a
     * fixed image and summary.
     */
    @JavascriptInterface
    public void share(final String url, final String title) {

        // Bridge methods are called off the main thread, so the share dialog is built and opened
        // on the WebView's thread through post.
        webView.post(new Runnable() {
            public void run() {
                ShareFriends.shareFriend(mController, mySelf, url, title, title,
                        "http://www.coupon-site.example/ticket-share.png",
                        "安盈投资，收益分享。另送安盈品牌现金券，购物理财不手软！");
                mController.openShare(mySelf, false);
            }
        });

    }

    /**
     * Full form where the page supplies the description, image and second title passed on to
     * ShareFriends.shareFriend.
     */
    @JavascriptInterface
    public void share(final String url, final String title, final String des,
                      final String img, final String title2) {

        webView.post(new Runnable() {
            public void run() {
                ShareFriends.shareFriend(mController, mySelf, url, title, des,
                        img, title2);
                mController.openShare(mySelf, false);
            }
        });

    }

    @JavascriptInterface
    public void loginout(String value) {
        // Logout only proceeds when a session exists, so repeated calls after the first do
        // nothing.
        if (Global.getInstance().getSessionId() != null && !Global.getInstance().getSessionId().equals("")) {

            ClearTask t = new ClearTask();
            t.execute(0);
        }
    }

    @JavascriptInterface
    public void login(String sessionId) {
        // The session id is stored before LoadUserTask starts, because the account query relies on
        // the current session.
        if (sessionId != null && !sessionId.equals("")) {

            Global.getInstance().setSessionId(sessionId);
            LoadUserTask t = new LoadUserTask();
            t.execute(0);
        }
    }

    /**
     * 定义后台登出任务
     *
     */
    class ClearTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {
            // Returns "600" unconditionally, so onPostExecute always clears the local login state.
            return "600";
        }

        @Override
        protected void onPostExecute(String result) {
            if (!result.equals("0")) {
                // Resets the in-memory session, login flag, saved user name and push alias
                // together so no part still marks the user as logged in.
                Global.getInstance().setSessionId("");
                Const.LOGIN_STATE = 0;
                SharedPreferences preferences1 = mySelf
                        .getSharedPreferences("user", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = preferences1.edit();
                editor1.putString("name", "");
                editor1.commit();
                setAlias("");
                applyText.setText("登录");
                super.onPostExecute(result);
            }
        }

    }

    /**
     * 根据sessionId加载用户信息
     *
     */
    class LoadUserTask extends AsyncTask<Integer, Integer, String> {
        String msg = "";
        String code = "";

        @SuppressWarnings("unchecked")
        @Override
        protected String doInBackground(Integer... params) {
            String returnvalue = "0";
            String url = "http://app.coupon-host.example/Account_queryInfo.do";
            LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
            jl_params.put("type", "all");
            // Runs the account query synchronously, which is allowed here because doInBackground
            // is off the main thread; the response text is read from the data key of the returned
            // map.
            Map<String, Object> map = (Map<String, Object>) HttpUtils.syncRequest2(url, jl_params);
            String data = (String) map.get("data");
            try {
                resultMap = new JSONObject(data);
                code = resultMap.get("code").toString();
                // Only a "600" code stores the user object and sets login state; any other code
                // keeps returnvalue "0", so onPostExecute changes nothing.
                if (resultMap.get("code").equals("600")) {
                    String dataStr = resultMap.get("data").toString();
                    JSONObject json = new JSONObject(dataStr);
                    Global.getInstance().setUserObject(json);

                    // 是否为新手
                    Global.getInstance().setNewUser(
                            Global.getInstance().getUserObject().getString("isnew")
                                    .equals("0"));
                    // 设置登录状态
                    Const.LOGIN_STATE = 1;
                    returnvalue = "600";
                } else {
                    // 登录失败
                    msg = resultMap.get("msg").toString();
                    returnvalue = "0";
                }
            } catch (JSONException e) {
                // A parse error, including a missing code or data key, is treated like a failed
                // login.
                msg = "解析异常";
                returnvalue = "0";
            }
            return returnvalue;
        }

        @Override
        protected void onPostExecute(String result) {
            if (!result.equals("0")) {

                applyText.setText("申请");
                // After a successful load the push alias becomes the session id, so pushes target
                // this login.
                setAlias(Global.getInstance().getSessionId());
                super.onPostExecute(result);
            }
        }
    }

    /**
     * 设置极光推送的别名
     */
    private void setAlias(String alias) {
        JPushInterface.setAlias(mySelf, alias, new TagAliasCallback() {

            @Override
            public void gotResult(int code, String resultAlias, Set<String> tags) {
                // 6002为设置超时，重试一次
                if (code == 6002) {
                    // On a timeout (code 6002) the alias is set once more with a null callback, so
                    // a second timeout does not retry again.
                    JPushInterface.setAlias(mySelf, resultAlias, null);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        Global.getInstance().sendMenuViewResume();

        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Errors here are caught and logged so the analytics pause call below still runs.
            Global.getInstance().sendMenuViewResume(1);
        } catch (Exception e) {
            TLog.e(toString(), "onStop error:" + e);
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        Global.getInstance().sendMenuViewResume();
        super.onResume();
        // Pairs with MobclickAgent.onPause so analytics counts the time this screen is in front.
        MobclickAgent.onResume(this);
    }
    
    @SuppressWarnings("deprecation")
	public void clearCookies(Context context) {  
        // createInstance must come before CookieSyncManager.getInstance on older platform
        // versions; sync then writes the removal through.
        CookieSyncManager.createInstance(context);  
        CookieManager cookieManager = CookieManager.getInstance();  
        cookieManager.setAcceptCookie(true);  
        // Only session cookies are removed; persistent cookies remain.
        cookieManager.removeSessionCookie();  
        CookieSyncManager.getInstance().sync(); 
        
    }
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself after the helper is given
            // the link and the starting address.
            Util.keepJsBridgeOnSite(view, CouponWebViewActivity.this, url, CouponWebViewActivity.url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Reverses onPageStarted: the page becomes visible and the loading indicator is hidden
            // once loading ends.
            webView.setVisibility(View.VISIBLE);
            base.hideLoading();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            //判断url，如果是登录界面跳转至登录界面
            int index = url.indexOf("login.html");
            int index2 = url.indexOf("loginBuy.html");

            // Login pages open the native login check and close this screen; the lines below still
            // run, hiding the view and showing the loading indicator.
            if (index >= 0 || index2 >= 0) {
                Intent intent = new Intent(mySelf, CheckLoginActivity.class);
                startActivity(intent);
                mySelf.finish();
            }

            webView.setVisibility(View.GONE);
            base.showLoading();
            super.onPageStarted(view, url, favicon);
        }

    }
    /**
     * 请求市场营销工具
     */
    private final AsyncHttpResponseHandler MarketingHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String data = StringUtils.byteToString(responseBody);
            TLog.w("dev----data---MarketingHandler:", data);
            try {
                JSONObject checkJson = new JSONObject(data);
                // When checkHttpCode rejects the reply, its msg field is shown as a toast.
                if (!XmlUtils.checkHttpCode(mySelf, checkJson)) {
                    AppContext.showToast(XmlUtils.GetJosnString(checkJson, "msg"));
                }
            } catch (Exception e) {
                // A reply that cannot be parsed as JSON is routed to onFailure, which only logs
                // the error.
                onFailure(statusCode, headers, responseBody, e);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            TLog.e("dev--MarketingHandler--Exception:", error.toString());
        }
    };
}
