/*
 * Shows one information article, chosen by id, in a WebView and links to its comment screens.
 * initView calls initData to read infoId, configures web_view and starts LoadTask. LoadTask
 * fetches the article map off the main thread and, on success, writes an escaped title and time
 * block plus the content into the WebView. MyWebViewClient hides the page behind the error layout
 * while a page loads and shows it when loading finishes. It also sends index.php and login page
 * URLs to other activities. MyChromeViewClient moves full-screen video views into videoWrap and
 * back.
 */
package com.zennolia.ShouYiApp.v2.ui.dynamic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.SYUtil;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.util.UIHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class DynamicInformationDetailsActivity extends BaseActivity {
    /**
     * Gives anonymous listeners and inner classes a reference to the activity itself.
     */
    private DynamicInformationDetailsActivity mySelf = this;

    @InjectView(R.id.rl_app_head_left)
    RelativeLayout rl_app_head_left;
    @InjectView(R.id.iv_app_head_left_image)
    ImageView iv_app_head_left_image;
    @InjectView(R.id.web_view)
    WebView web_view;
    @InjectView(R.id.videoWrap)
    RelativeLayout videoWrap;
    @InjectView(R.id.tv_app_head_center_content)
    TextView tv_app_head_center_content;
    @InjectView(R.id.tv_go_comment_list)
    TextView tv_go_comment_list;
    @InjectView(R.id.tv_app_head_left_content)
    TextView tv_app_head_left_content;
    @InjectView(R.id.iv_app_head_right_iamge)
    ImageView iv_app_head_right_iamge;
    @InjectView(R.id.ll_do_comments)
    LinearLayout ll_do_comments;
    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    @InjectView(R.id.tv_app_head_right_content)
    TextView tv_app_head_right_content;
    @InjectView(R.id.rl_app_head_right)
    RelativeLayout rl_app_head_right;
    private WebView webView;

    /**
     * doInBackground replaces this with the data map of a successful reply on the background
     * thread, and onPostExecute reads brandId, title, publishDt and content from it on the main
     * thread.
     */
    Map<String, Object> detailsMap = new HashMap<String, Object>();
    /**
     * Must be set by initData before LoadTask starts, because it is sent as the id parameter.
     */
    private String infoId = "";
    private String brandId = "";
    /**
     * True from onShowCustomView until onHideCustomView.
     */
    boolean videoFullScreen = false;
    private WebChromeClient mChromeClient;
    BaseActivity base;

    @Override
    protected int getLayoutId() {
        return R.layout.dynamic_information_details;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void initView() {
        // Runs first so that infoId is read from the Intent before LoadTask sends it.
        initData();

        iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
        iv_app_head_right_iamge.setImageResource(R.drawable.share_btn);
        tv_app_head_center_content
                .setText(getText(R.string.dynamic_information_title));

        // Any exception during WebView setup is dropped, so the header listeners and LoadTask
        // below still run.
        try {
            // ButterKnife 注入的是 web_view，下面用的 webView 指向它
            webView = web_view;
            mChromeClient = new MyChromeViewClient();
            webView.setWebChromeClient(mChromeClient);
            // Page script can reach this activity under the name "bestfirst", registered only from
            // API 17, where only methods annotated @JavascriptInterface are callable this way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.addJavascriptInterface(this, "bestfirst");
            }
            webView.loadUrl("javascript:" + "function()");
            webView.setWebViewClient(new MyWebViewClient());

            final WebSettings settings = webView.getSettings();
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Script must be enabled for page code to call the bestfirst interface registered
            // above.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(false);
            settings.setLoadWithOverviewMode(true);
            settings.setSavePassword(false);
            settings.setSaveFormData(false);
            settings.setGeolocationEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            webView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            webView.getSettings().setUserAgentString(
                    webView.getSettings().getUserAgentString()
                            + ";MicroMessenger/5.0.351");
            // Focuses the WebView on touch down or up so page inputs can take keyboard input.
            // Returning false lets the WebView still handle the event.
            webView.setOnTouchListener(new View.OnTouchListener() {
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
        } catch (Exception ex) {

        }
        rl_app_head_left.setOnClickListener(this);
        rl_app_head_right.setOnClickListener(this);
        ll_do_comments.setOnClickListener(this);
        tv_go_comment_list.setOnClickListener(this);
        // Starts the fetch. The Integer argument is not read by doInBackground.
        new LoadTask().execute(0);
    }

    /**
     * 载入资讯内容（Info_view.do，与 activity/info/InformationDetailsActivity 相同），写入 web_view
     */
    class LoadTask extends AsyncTask<Integer, Integer, String> {

        @SuppressWarnings("unchecked")
        @Override
        protected String doInBackground(Integer... params) {
            // Runs off the main thread. The blocking syncRequest result is cast to a map with
            // code, msg and data keys.
            LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
            jl_params.put("id", infoId);
            Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest("http://app.example/Info_view.do", jl_params, Const.HTTP_TYPE_MAP, null);
            // Any code other than the string "600" returns the server's msg as the result. A "600"
            // reply stores data and returns "600" as the success marker.
            if (!"600".equals(resultDetails.get("code"))) {
                return String.valueOf(resultDetails.get("msg"));
            }
            detailsMap = (Map<String, Object>) resultDetails.get("data");
            return "600";
        }

        @Override
        protected void onPostExecute(String result) {
            // Any result but "600" is an error text. For example, a reply with code "500" and msg
            // "x" shows "x" with code 5 and leaves the WebView untouched.
            if (!result.equals("600")) {
                mErrorLayout.setException(5, result);
                return;
            }
            brandId = String.valueOf(detailsMap.get("brandId"));
            // title and publishDt are HTML-escaped, and a missing key becomes the text "null"
            // through String.valueOf. content is appended without escaping and passed through
            // SYUtil.formatHtmlDataForNews.
            String titleContent = "<div class='goods-title'><div class='title'>" + TextUtils.htmlEncode(String.valueOf(detailsMap.get("title")))
                    + "</div><div class='time'>" + TextUtils.htmlEncode(String.valueOf(detailsMap.get("publishDt"))) + "</div></div>";
            webView.loadDataWithBaseURL("", SYUtil.formatHtmlDataForNews(titleContent + detailsMap.get("content")), "text/html", "utf-8", "");
            webView.setVisibility(View.VISIBLE);
            mErrorLayout.setErrorType(4);
        }
    }

    @Override
    public void initData() {
        // Needs the launching Intent to carry extras, or getExtras returns null and this call
        // throws. A missing infoId key leaves infoId null.
        infoId = getIntent().getExtras().getString("infoId");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_app_head_left:
                // When this activity is the only one in its task, another screen is opened before
                // finishing. Otherwise the WebView is given a near-empty page before finishing.
                if (mySelf.isTaskRoot()) {
                    UIHelper.showChangePhoneActivity(mySelf);
                } else if (webView != null) {
                    webView.loadData("<a></a>", "text/html", "utf-8");
                }
                mySelf.finish();
                break;
            case R.id.rl_app_head_right:
                mySelf.finish();
                break;
            case R.id.ll_do_comments:
                // The string arguments are passed to UIHelper as they stand, and their meaning
                // lies in the called activity.
                UIHelper.showUserDiscussActivity(mySelf, infoId, DynamicUserDiscussActivity.SHOW_INFO_COMMENT, "20", "", "",
                        "40");
                break;
            case R.id.tv_go_comment_list:
                UIHelper.showSendCommentActivity(mySelf, infoId, "40", "", "");
                break;
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            webView.setVisibility(View.VISIBLE);
            mErrorLayout.setErrorType(4);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Both checks are substring searches, so any URL containing login.html or
            // loginBuy.html, in any position, counts.
            int index = url.indexOf("login.html");
            int index2 = url.indexOf("loginBuy.html");

            int indexGoodsDetails = url.indexOf("index.php");
            // A URL containing index.php opens in the web activity, and this one finishes. The
            // method then goes on to the login check and loading state below.
            if (indexGoodsDetails >= 0) {
                UIHelper.showWebActivity(mySelf, url, null,
                        getText(R.string.dynamic_information_title).toString());
                mySelf.finish();
                super.onPageStarted(view, url, favicon);
            }

            if (index >= 0 || index2 >= 0) {
                Intent intent = new Intent(mySelf, CheckLoginActivity.class);
                mySelf.startActivity(intent);
            }
            // Hides the page and sets error type 2 for every load. onPageFinished shows it again.
            webView.setVisibility(View.GONE);
            mErrorLayout.setErrorType(2);
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Swaps the WebView for full-screen video views in videoWrap. myView and myCallback record the
     * view being shown, and they are non-null only while one is up.
     */
    class MyChromeViewClient extends WebChromeClient {
        private View mVideoProgressView = null;
        private View myView = null;
        private WebChromeClient.CustomViewCallback myCallback = null;

        /**
         * A show request while a custom view is active is declined: its own callback is told the
         * view is hidden, and the new view is not shown.
         */
        @Override
        public void onShowCustomView(View view,
                                     WebChromeClient.CustomViewCallback callback) {
            if (myCallback != null) {
                callback.onCustomViewHidden();
                return;
            }
            // For example, a page video entering full screen hides the WebView, adds the video
            // view to videoWrap and records it, so onHideCustomView can remove it later.
            videoFullScreen = true;
            long tid = Thread.currentThread().getId();
            ViewGroup parent = (ViewGroup) mySelf
                    .findViewById(R.id.videoWrap);
            String classname = parent.getClass().getName();
            webView.setVisibility(View.GONE);
            parent.addView(view);
            parent.setVisibility(View.VISIBLE);
            myView = view;
            myCallback = callback;
            mChromeClient = this;
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated once on first request and reused for later videos.
            if (mVideoProgressView == null) {
                mVideoProgressView = LayoutInflater.from(mySelf).inflate(
                        R.layout.video_loading_progress, null);
            }
            return mVideoProgressView;
        }

        @Override
        public void onHideCustomView() {
            long tid = Thread.currentThread().getId();
            videoFullScreen = false;
            // A hide with no shown view only resets videoFullScreen.
            if (null == myView) {
                return;
            }
            // Tells the WebView its custom view is gone and clears the callback, so a later
            // onShowCustomView is accepted again.
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
            }
            // The parent is the videoWrap container that onShowCustomView added the view to. It is
            // hidden again once the WebView is back.
            ViewGroup parent = (ViewGroup) myView.getParent();
            parent.removeView(myView);
            webView.setVisibility(View.VISIBLE);
            parent.setVisibility(View.GONE);
            myView = null;
        }
    }

}
