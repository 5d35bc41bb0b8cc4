/*
 * Shows the user's brand cash coupons in a pull-to-refresh XListView, next to a quick-send toggle
 * whose state the server stores. onCreateView injects the views, creates the loading dialog and
 * builds the adapter over brandCashList, and onResume then calls onRefresh, which clears the list
 * and sends the first page request. The record handler appends each page, takes isOpen from the
 * reply and sets haveDate, which updatePage uses to show either the list or the background.
 * Tapping the toggle flips isOpen at once and sends it to the server, and the status handler flips
 * it back if the call fails or is rejected.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.FragmentBrandCashAdapter;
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

public class CashBrandFragment extends BaseFragment implements XListView.IXListViewListener{
	
    @InjectView(R.id.lv_brandcash_fragment_list) XListView lv_brandcash_fragment_list; //品牌现金券List
    @InjectView(R.id.tv_brandcash_fragment_swith) TextView tv_brandcash_fragment_swith;   //快捷送券状态字
    @InjectView(R.id.rl_brandcash_fragment) RelativeLayout rl_brandcash_fragment;	   //品牌现金券背景图片
    @InjectView(R.id.tb_brandcash_fragment_swith) ToggleButton tb_brandcash_fragment_swith;  //快捷送券开关
    @InjectView(R.id.ll_brandcash_fragment) LinearLayout ll_brandcash_fragment;   //品牌现金券正文Layout 控制显示/隐藏
	
    /**
     * Created in initDate and dismissed by both response handlers; onClick shows it again, so a
     * toggle tap relies on onCreateView having run.
     */
    protected LoadingDialog loadingDialog = null;

	private List<Entity> brandCashList = new ArrayList<Entity>();  //储存品牌现金券数组
	private FragmentBrandCashAdapter fragmentBrandCashAdapter = null;   //适配器
	/**
	 * Set by getInstance and cleared in onDestroy only when it still points at the fragment being
	 * destroyed.
	 */
	static CashBrandFragment instance;  //静态
	/**
	 * Starts true, is replaced by the server's "isOpen" on every successful record load, and is
	 * flipped by a toggle tap before the server confirms it.
	 */
	private boolean isOpen = true;  //快捷送券开关状态
	private boolean haveDate = false;  //是否有数据
	/**
	 * Value sent as "startIndex": 0 for the first page, otherwise the investmentCouponId of the
	 * last loaded row (see onLoadMore), so it is a row id and not a count.
	 */
	private int startId = 0; 
	
	/**
	 * Returns the single instance held in the static field, creating it on the first call; later
	 * calls get the same fragment back until it is destroyed.
	 */
	public static CashBrandFragment getInstance() {
		if(instance == null){
			instance = new CashBrandFragment();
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

	public CashBrandFragment() {
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_cash_brandcash_fragment, container, false);
		ButterKnife.inject(this, view);	
		// initDate only shows the dialog and clears the list; no request goes out here, and the
		// first load comes from onResume through onRefresh.
		initDate();
		initView(view);
        return view;
    }

	private void initDate() {
        loadingDialog=new LoadingDialog(getActivity(), "加载中...");
        loadingDialog.show();
		brandCashList.clear();
	}
	
	private void loadData() {
		ShouYiApi.getPersonalActiveCouponRecord(getActivity(),getPersonalActiveCouponRecordJson(),getPersonalActiveCouponRecordHandler);
	}

	@SuppressLint("NewApi")
	@Override
	public void initView(View view) {
		fragmentBrandCashAdapter = new FragmentBrandCashAdapter(getActivity(), brandCashList,R.layout.my_cash_brandcash_fragment_item);
		lv_brandcash_fragment_list.setAdapter(fragmentBrandCashAdapter);
		lv_brandcash_fragment_list.setXListViewListener(this);
		// Turns on the pull-up footer so that XListView calls onLoadMore.
		lv_brandcash_fragment_list.setPullLoadEnable(true);
		lv_brandcash_fragment_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				Intent intent = new Intent(getActivity(),MyBrandCashActivity.class);
				Bundle bundle = new Bundle();
				// The list's first position belongs to its header, so position 1 maps to
				// brandCashList index 0; the row's JSON text is passed under "bean".
				bundle.putString("bean", brandCashList.get(position - 1).getJson().toString());
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
			
		});
		// Until a load reports the server value, this shows the default isOpen of true.
		updateSwitch();
	}
	
	/**
	 * 更新品牌现金券快捷送券状态
	 */
	public void updateSwitch() {
		
        // setChecked keeps the toggle matched to isOpen, including after a handler has reverted
        // the flag.
        tb_brandcash_fragment_swith.setChecked(isOpen);
        if (isOpen) {
			tv_brandcash_fragment_swith.setText("快捷送券：开启");
		}else{
			tv_brandcash_fragment_swith.setText("快捷送券：关闭");
		}
	}
	
	/**
	 * 更新页面 是否显示背景图片或List
	 */
	public void updatePage() {
		// Both indicators are stopped because this runs after a refresh or a load-more, whichever
		// one triggered the request.
		lv_brandcash_fragment_list.stopRefresh();
		lv_brandcash_fragment_list.stopLoadMore();
		if (haveDate) { 
			rl_brandcash_fragment.setVisibility(View.GONE);
			ll_brandcash_fragment.setVisibility(View.VISIBLE);
		} else {
			rl_brandcash_fragment.setVisibility(View.VISIBLE);
			ll_brandcash_fragment.setVisibility(View.GONE);
		}
	}

	@Override
	@OnClick({R.id.tb_brandcash_fragment_swith})
	public void onClick(View v) {
        int id = v.getId();
        switch (id) {
			//快捷送券开关按下时
			case R.id.tb_brandcash_fragment_swith:
				// The flip must come before the JSON is built, because
				// setShareAllBrandCouponStatusJson reads isOpen; flipping afterwards would send
				// the old state.
				isOpen = !isOpen;
		        loadingDialog.show();
		        ShouYiApi.setShareAllBrandCouponStatus(getActivity(),setShareAllBrandCouponStatusJson(),setShareAllBrandCouponStatusHandler);
				break;
			default:
				break;
			}
		}
	
	public JSONObject setShareAllBrandCouponStatusJson(){
        JSONObject paramJson= new JSONObject();
        JSONObject paramDataJson= null;
        try {
            paramDataJson= new JSONObject();
            // Sends 1 for on and 0 for off. If a JSONException occurs, the returned object may
            // have no "data" entry.
            paramDataJson.put("isAutoShare", isOpen ? 1:0);
            paramJson.put("data", paramDataJson);
        } catch (JSONException e) {
            TLog.e("JSON参数组合错误！！！"+e.toString());
        }
        return paramJson;
    }
	
	private final AsyncHttpResponseHandler setShareAllBrandCouponStatusHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        	loadingDialog.dismiss();
            TLog.e("lena--readyCreateOrderDetailPagesHandler--Exception:" , error.toString());
            // Undoes the flip made in onClick so that isOpen and the toggle go back to the state
            // the server still holds.
            isOpen = !isOpen;
            updateSwitch();
            AppContext.showToast("操作失败！");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr=StringUtils.byteToString(responseBody);
            TLog.w("lena--readyCreateOrderDetailPagesHandler--data:" , dataStr);
            loadingDialog.dismiss();
            try {
                JSONObject jsonData=new JSONObject(dataStr);
                // On success isOpen already holds the new value, so only the label and toggle need
                // refreshing.
                if (XmlUtils.checkQianMiCode(getActivity(), jsonData)) {
    				updateSwitch();
				}else{
					isOpen = !isOpen;
					updateSwitch();
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
            } catch (Exception e) {
                // A parse error is handled like a network failure, which reverts isOpen once.
                onFailure(statusCode,headers,responseBody,e);
            }
        }
    };

    /**
     * Builds {"data":{"startIndex":startId,"endIndex":10}}; endIndex is always 10, while
     * startIndex moves with startId.
     */
    public JSONObject getPersonalActiveCouponRecordJson(){
        JSONObject paramJson= new JSONObject();
        JSONObject paramDataJson= null;
        try {
            paramDataJson= new JSONObject();
            paramDataJson.put("startIndex", startId);
            paramDataJson.put("endIndex", 10);
            paramJson.put("data", paramDataJson);
        } catch (JSONException e) {
            TLog.e("JSON参数组合错误！！！"+e.toString());
        }
        return paramJson;
    }
	
    private final AsyncHttpResponseHandler getPersonalActiveCouponRecordHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        	loadingDialog.dismiss();
            TLog.e("lena--readyCreateOrderDetailPagesHandler--Exception:" , error.toString());
            // haveDate follows the rows already loaded, so a failed load-more keeps the list
            // visible, while a failed refresh, which has cleared the list, shows the background.
            haveDate = !brandCashList.isEmpty();
            updatePage();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr=StringUtils.byteToString(responseBody);
            TLog.w("lena--readyCreateOrderDetailPagesHandler--data:" , dataStr);
            loadingDialog.dismiss();
            try {
                JSONObject jsonData=new JSONObject(dataStr);
                if (XmlUtils.checkQianMiCode(getActivity(), jsonData)) {
                	JSONObject _jsonData = jsonData.getJSONObject("data");
                	// Only the value 1 counts as on; any other value turns the switch off.
                	isOpen = XmlUtils.GetJosnInt(_jsonData, "isOpen") == 1 ? true:false;
                	updateSwitch();
                	JSONArray couponListJson= _jsonData.getJSONArray("couponList");
                	// An empty later page after earlier data only shows "no more" and leaves haveDate
                	// true, so the list stays visible; otherwise haveDate follows whether this
                	// page had items.
                	if(haveDate && startId != 0 && couponListJson.length()==0)
                		AppContext.showToast("没有更多了！");
                	else 
        				haveDate = couponListJson.length()==0 ? false:true;
        		    // Rows are appended to the existing list rather than replacing it; only
        		    // onRefresh clears it.
        		    for (int i = 0; i < couponListJson.length(); i++) {
        		    	JSONObject couponJson= couponListJson.getJSONObject(i);
        		    	Entity bean = new Entity();
        		    	bean.setJson(couponJson);
        		    	brandCashList.add(bean);
        		    }
        	    	fragmentBrandCashAdapter.notifyDataSetChanged();
    	    		updatePage();
				}else{
					haveDate = !brandCashList.isEmpty();
					updatePage();
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
            } catch (Exception e) {
                onFailure(statusCode,headers,responseBody,e);
            }
        }
    };
	
    
	@Override
	public void onRefresh() {
		// The list is cleared and the adapter notified before the request, so old rows are not
		// shown while it runs. startId goes back to 0, and haveDate keeps its old value; the
		// startId != 0 check in the handler stops an empty refresh being treated as a finished
		// later page.
		brandCashList.clear();
		fragmentBrandCashAdapter.notifyDataSetChanged();
		startId =0;
	    loadData();
	}

	@Override
	public void onLoadMore() {
		// With no rows there is no last id to page from, so the footer is simply stopped.
		if (brandCashList.isEmpty()) {
			lv_brandcash_fragment_list.stopLoadMore();
			return;
		}
		// For example, if the last row's investmentCouponId is 57, the next request sends
		// startIndex 57 and endIndex 10.
		startId = XmlUtils.GetJosnInt(brandCashList.get(brandCashList.size()-1).getJson(), "investmentCouponId");
	    loadData();		
	}

	@Override
	public void onResume() {
		// Every resume reloads from the first page, and this is also where the first load after
		// onCreateView happens.
		onRefresh();
		super.onResume();
	}

}
