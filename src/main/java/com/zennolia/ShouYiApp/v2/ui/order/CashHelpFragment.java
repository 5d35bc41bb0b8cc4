/*
 * Lists the coupons the user got by helping friends, with a running total, in a pull-to-refresh
 * XListView. onCreateView injects the views, and initDate shows the loading dialog and sends the
 * first page request before initView builds the adapter over helpCashList. The response handler
 * appends rows, updates the total and sets haveDate, which updatePage uses to choose between the
 * list and the background. Pulling down calls onRefresh, which restarts from index 0, pulling up
 * pages from the last row's investmentCouponId, and a message with what 3 on the adapter's handler
 * also triggers a refresh.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.FragmentHelpCashAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashHelpFragment extends BaseFragment implements XListView.IXListViewListener,Handler.Callback{
	
	@InjectView(R.id.tv_helpcash_fragment_gettrip) TextView tv_helpcash_fragment_gettrip;  //帮好友获得现金券跳转文字
    @InjectView(R.id.ll_helpcash_fragment) LinearLayout ll_helpcash_fragment;   //帮好友获得现金券正文Layout
    @InjectView(R.id.rl_helpcash_fragment) RelativeLayout rl_helpcash_fragment;     //帮助好友获得现金券背景图片 
    @InjectView(R.id.tv_helpcash_fragment_get) TextView tv_helpcash_fragment_get;   //一共价值
    @InjectView(R.id.lv_helpcash_fragment_list) XListView lv_helpcash_fragment_list;   //帮好友获得现金券List

	protected LoadingDialog loadingDialog = null;

	private List<Entity> helpCashList = new ArrayList<Entity>(); //储存帮好友获得现金券数组
	private FragmentHelpCashAdapter fragmentHelpCashAdapter = null;   //适配器
	static CashHelpFragment instance;   //静态
	/**
	 * Created in initView with this fragment as its Callback and handed to the adapter, so
	 * messages it receives reach handleMessage.
	 */
	private Handler handler;
	private boolean haveDate = false;  //是否有数据
	/**
	 * Sent as "startIndex": 0 on first load and refresh, otherwise the last loaded row's
	 * investmentCouponId.
	 */
	private int startIndex =0;

	/**
	 * Returns the single instance kept in the static field, creating it on the first call and
	 * again once it is destroyed.
	 */
	public static CashHelpFragment getInstance() {
		if(instance == null){
			instance = new CashHelpFragment();
		}
		return instance;
	}

	@Override
	public void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public CashHelpFragment() {
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_cash_helpcash_fragment, container, false);
		ButterKnife.inject(this, view);	
		// The request sent by initDate is answered through a handler that uses
		// fragmentHelpCashAdapter, which initView sets.
		initDate();
		initView(view);
        return view;
    }

	private void initDate() {
        loadingDialog=new LoadingDialog(getActivity(), "加载中...");
        loadingDialog.show();
		helpCashList.clear();
        loadData();
	}
	
	private void loadData() {
		ShouYiApi.getPersonalCouponFriendUsageRecord(getActivity(),getPersonalCouponFriendUsageRecordJson(),getPersonalCouponFriendUsageRecordHandler);
	}

	@SuppressLint("NewApi")
	@Override
	public void initView(View view) {
		handler = new Handler(this);
		fragmentHelpCashAdapter = new FragmentHelpCashAdapter(getActivity(), helpCashList,R.layout.my_cash_helpcash_fragment_item,handler);
		lv_helpcash_fragment_list.setAdapter(fragmentHelpCashAdapter);
		lv_helpcash_fragment_list.setXListViewListener(this);
		lv_helpcash_fragment_list.setPullLoadEnable(true);
	}
	
	/**
	 * 更新页面 是否显示背景图片或List
	 */
	public void updatePage() {
		lv_helpcash_fragment_list.stopRefresh();
		lv_helpcash_fragment_list.stopLoadMore();
		if (haveDate) {
			rl_helpcash_fragment.setVisibility(View.GONE);
			ll_helpcash_fragment.setVisibility(View.VISIBLE);
		} else {
			rl_helpcash_fragment.setVisibility(View.VISIBLE);
			ll_helpcash_fragment.setVisibility(View.GONE);
		}
	}


	public JSONObject getPersonalCouponFriendUsageRecordJson(){
        JSONObject paramJson= new JSONObject();
        JSONObject paramDataJson= null;
        try {
            paramDataJson= new JSONObject();
            paramDataJson.put("startIndex", startIndex);
            paramDataJson.put("endIndex", 10);
            paramJson.put("data", paramDataJson);
        } catch (JSONException e) {
            TLog.e("JSON参数组合错误！！！"+e.toString());
        }
        return paramJson;
    }
	
    private final AsyncHttpResponseHandler getPersonalCouponFriendUsageRecordHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        	loadingDialog.dismiss();
            TLog.e("lena--getPersonalCouponFriendUsageRecordHandler--Exception:" , error.toString());
            haveDate = !helpCashList.isEmpty();
            updatePage();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr=StringUtils.byteToString(responseBody);
            TLog.w("lena--getPersonalCouponFriendUsageRecordHandler--data:" , dataStr);
            loadingDialog.dismiss();
            try {
                JSONObject jsonData=new JSONObject(dataStr);
                if (XmlUtils.checkQianMiCode(getActivity(), jsonData)) {
                	JSONObject _jsonData = jsonData.getJSONObject("data");
                	JSONArray couponListJson= _jsonData.getJSONArray("couponList");
                	// An empty page while rows are already shown only shows "no more" and keeps
                	// haveDate true. After onRefresh sets haveDate to false, an empty first page
                	// sets it to false and shows the background.
                	if(haveDate && couponListJson.length()==0)
                		AppContext.showToast("没有更多了！");
                	else 
        				haveDate = couponListJson.length()==0 ? false:true;
                	// The total comes from "totalMoney" as a string and is replaced on each
                	// successful page.
                	tv_helpcash_fragment_get.setText("累计获得￥"+ XmlUtils.GetJosnString(_jsonData, "totalMoney"));
        		    for (int i = 0; i < couponListJson.length(); i++) {
        		    	JSONObject couponJson= couponListJson.getJSONObject(i);
        		    	Entity bean = new Entity();
        		    	bean.setJson(couponJson);
        		    	helpCashList.add(bean);
        		    }
        	    	fragmentHelpCashAdapter.notifyDataSetChanged();
    	    		updatePage();
				}else{
					// When the server rejects the call, the page follows the rows already loaded,
					// so an earlier list stays visible.
					haveDate = !helpCashList.isEmpty();
					updatePage();
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
            } catch (Exception e) {
                // Parse errors fall back to the failure path and show the empty background if no
                // rows are loaded.
                onFailure(statusCode,headers,responseBody,e);
            }
        }
    };

	@Override
	public void onRefresh() {
		helpCashList.clear();
		fragmentHelpCashAdapter.notifyDataSetChanged();
		// Resetting haveDate makes an empty refresh result show the background instead of the "no
		// more" toast.
		haveDate = false;
		startIndex = 0;
		loadData();		
	}

	@Override
	public void onLoadMore() {
		// With no rows there is no id to page from, so the footer is just stopped.
		if (helpCashList.isEmpty()) {
			lv_helpcash_fragment_list.stopLoadMore();
			return;
		}
		// For example, a last row with investmentCouponId 120 makes the next request send
		// startIndex 120 and endIndex 10.
		startIndex = XmlUtils.GetJosnInt(helpCashList.get(helpCashList.size()-1).getJson(), "investmentCouponId");
	    loadData();			
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Code 3 reloads from the first page, and all other codes are ignored.
		case 3:
			onRefresh();
			break;

		default:
			break;
		}
		// Returning false marks the message as not handled, so the Handler's own handleMessage
		// runs as well.
		return false;
	}

	
}
