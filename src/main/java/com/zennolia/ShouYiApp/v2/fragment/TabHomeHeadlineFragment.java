/*
 * Builds the home headline screen: a header bar with a city chooser and a mall link, a tab strip
 * over a view pager, and an error layout that retries on tap. Loading is a chain of three
 * requests: the headline list, then the SDK switch map, then the important dialog data. Each later
 * request starts only from the previous handler's success path. Headlines fill the static
 * headLineBeans and a new pager adapter, switches go to AppContext, and dialog JSON goes to
 * AppActivityConst. A static instance field holds one lazily created fragment, released again in
 * onDestroy.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppActivityConst;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.ViewPageFragmentAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.widget.CustomViewPager;
import com.zennolia.ShouYiApp.v2.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class TabHomeHeadlineFragment extends BaseFragment {
	static TabHomeHeadlineFragment instance;

	/**
	 * Returns the cached fragment, making a new one when none exists yet or after onDestroy has
	 * cleared the reference.
	 */
	public static TabHomeHeadlineFragment getInstance() {
		if (null == instance) {
			instance = new TabHomeHeadlineFragment();
		}
		return instance;
	}


	/**
	 * Null until the first successful headline response, then replaced with a fresh list on every
	 * later success rather than appended to.
	 */
	public  static List<Entity> headLineBeans=null;

	public boolean firstIn = true;
	private RelativeLayout rl_app_head_left;
	private RelativeLayout rl_app_head_right;

	private ImageView iv_app_head_left_image;
	private TextView tv_app_head_center_content;
	private TextView tv_app_head_right_content;

	private EmptyLayout mErrorLayout;
	protected PagerSlidingTabStrip mTabStrip;
	protected CustomViewPager mViewPager;

	private ViewPageFragmentAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated with a null parent, so the root layout's own layout parameters are not applied
		// by the inflater.
		return inflater.inflate(R.layout.fragment_home_title, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		iv_app_head_left_image = (ImageView) view.findViewById(R.id.iv_app_head_left_image);
		tv_app_head_center_content = (TextView) view.findViewById(R.id.tv_app_head_center_content);
		tv_app_head_right_content= (TextView) view.findViewById(R.id.tv_app_head_right_content);

		mViewPager =(CustomViewPager) view.findViewById(R.id.pager);
		mTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabstrip);


		rl_app_head_left= (RelativeLayout) view.findViewById(R.id.rl_app_head_left);
		// The left header area opens the city chooser.
		rl_app_head_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//选择城市
				UIHelper.toChoooseActivity(activity);
			}
		});

		rl_app_head_right= (RelativeLayout) view.findViewById(R.id.rl_app_head_right);
		// Each tap builds a new mall URL with the current session id and a fresh random value from
		// Util.getRan.
		rl_app_head_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//商城
				String url = "https://m.mall.example/?sessionId="+Global.getInstance().getSessionId()
						+"&random=" + Util.getRan();
				UIHelper.showShopWebViewActivity(activity, url, "", "示例商城",2);
			}
		});

		mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		mErrorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the error layout restarts the whole chain from the headline request.
				loadData();
			}
		});
		tv_app_head_right_content.setText(getString(R.string.tab_home_right_content));
		tv_app_head_center_content.setText(getString(R.string.tab_home_conter_content));
		iv_app_head_left_image.setImageResource(R.drawable.app_head_left_image);
		
		// Runs every time the view is created, so a recreated view fetches headlines, switches and
		// dialog data again.
		loadData();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Selects the pager's second page on every resume, not only on first display.
		mViewPager.setCurrentItem(1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points to this fragment, so a newer
		// instance handed out by getInstance is kept.
		if (instance == this) {
			instance = null;
		}
	}

	public void loadData() {
		mViewPager.setCurrentItem(1);
		mErrorLayout.setErrorType(2);
		// The SDK switch and important dialog requests are made later, from this handler's success
		// path, never directly from here.
		ShouYiApi.getHeadline(headlineHandler);
	}

	private final AsyncHttpResponseHandler headlineHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			mErrorLayout.setException(5,
					"数据加载失败，请重新加载");
			TLog.e("dev----Exception:", error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			TLog.w("dev----data:", data);
			try {
				JSONObject obj = new JSONObject(data);
				if (XmlUtils.checkHttpCode(activity, obj)) {
					// Each element of the "data" array becomes one Entity with only id and name
					// set; an empty array gives an adapter with no pages.
					headLineBeans = new ArrayList<Entity>();
					JSONArray jarray = obj.getJSONArray("data");
					for (int i = 0; i < jarray.length(); i++) {
						Entity headLineBean = new Entity();
						headLineBean.setId(XmlUtils.GetJosnInt(jarray.getJSONObject(i), "id"));
						headLineBean.setName(XmlUtils.GetJosnString(jarray.getJSONObject(i), "name"));
						headLineBeans.add(headLineBean);
					}
                    mErrorLayout.setErrorType(4);
					// The pager gets a new adapter on each success, and the tab strip is bound to
					// the pager after that, so the tabs follow the latest list.
					mAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), headLineBeans);
					mViewPager.setAdapter(mAdapter);
					mTabStrip.setViewPager(mViewPager);
                    // headlines loaded, continue with the SDK switches
                    ShouYiApi.getSdkSwitchs(sdkswitchHandler);


				} else {
					// A response that fails checkHttpCode shows the server's "msg" text, and the
					// chain stops here.
					mErrorLayout.setException(5,XmlUtils.GetJosnString(obj, "msg"));
				}
			} catch (Exception e) {
				// Any parse error, such as invalid JSON or a missing "data" array, goes to
				// onFailure, which shows the reload message.
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

    /**
     * Only logs on failure, because the headlines are already on screen by the time this request
     * runs.
     */
    private final AsyncHttpResponseHandler sdkswitchHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            // headlines are already shown, keep them visible
            TLog.e("dev----Exception:", error.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            String data = StringUtils.byteToString(responseBody);
            TLog.w("dev----data:", data);
            try {
                JSONObject obj = new JSONObject(data);
                if (XmlUtils.checkHttpCode(activity, obj)) {
                    Map<String, JSONObject> mJsonMap = new HashMap<String, JSONObject>();
                    JSONArray jarray = obj.getJSONArray("data");
                    for (int i = 0; i < jarray.length(); i++) {
                        // Entries are keyed by their sdk_code, so two entries with the same code
                        // leave only the later one in the map.
                        String sdk_code = XmlUtils.GetJosnString(jarray.getJSONObject(i), "sdk_code");
                        JSONObject sdk_switch = jarray.getJSONObject(i);
                        mJsonMap.put(sdk_code, sdk_switch);
                    }

                    // The map is stored before the important dialog request starts, so that
                    // request always follows a completed switch update.
                    AppContext.getInstance().setSdkSwitchs(mJsonMap);
                    ShouYiApi.getImportantDialog(importantHandler);

                } else {
                    mErrorLayout.setException(5,XmlUtils.GetJosnString(obj, "msg"));
                }
            } catch (Exception e) {
                onFailure(statusCode, headers, responseBody, e);
            }
        }
    };

    private final AsyncHttpResponseHandler importantHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            // headlines are already shown, keep them visible
            TLog.e("dev----Exception:", error.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            String data = StringUtils.byteToString(responseBody);
            TLog.w("dev----data:", data);
            try {
                JSONObject obj = new JSONObject(data);
                if (XmlUtils.checkHttpCode(activity, obj)) {
                    // Stores the dialog data only when "data" exists and is not an empty string;
                    // otherwise any earlier importantDialogJson stays as it was.
                    if(obj.has("data") && !XmlUtils.GetJosnString(obj, "data").equals("")) {
                        // If "data" holds something other than an object, getJSONObject throws,
                        // and the catch sends it to onFailure, which only logs.
                        AppActivityConst.importantDialogJson = obj.getJSONObject("data");
                    }

                } else {
                    mErrorLayout.setException(5,XmlUtils.GetJosnString(obj, "msg"));
                }
            } catch (Exception e) {
                onFailure(statusCode, headers, responseBody, e);
            }
        }
    };
}
