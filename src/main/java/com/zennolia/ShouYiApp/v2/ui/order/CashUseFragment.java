/*
 * Shows a paged list of coupon use records in a pull-to-refresh list, and switches to an
 * empty-state layout when nothing has loaded. Creating the view binds the views, shows a loading
 * dialog, clears the list and requests the first page. Pull-down resets paging to 0 and reloads;
 * pull-up requests the page that follows the last record's investCouponId. Every reply goes to one
 * handler, which appends rows, sets haveDate and calls updatePage to choose the visible view, so
 * the list, adapter and paging fields are shared state across these callbacks.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.FragmentUseCashAdapter;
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

public class CashUseFragment extends BaseFragment implements
		XListView.IXListViewListener {
	/**
	 * Shared instance returned by getInstance. onDestroy clears it only when the fragment being
	 * destroyed is this same object, so destroying a second copy does not drop it.
	 */
	static CashUseFragment instance;
	@InjectView(R.id.lv_usecash_fragment_list)
	XListView lv_usecash_fragment_list;
	@InjectView(R.id.rl_usecash_fragment)
	RelativeLayout rl_usecash_fragment;
	protected LoadingDialog loadingDialog = null;
	
	private List<Entity> useCashList=new ArrayList<Entity>();
	private FragmentUseCashAdapter fragmentUseCashAdapter=null;
	/**
	 * Sent as startIndex in each request. It starts at 0, is set back to 0 on refresh, and on
	 * load-more becomes the last row's investCouponId.
	 */
	private int startIndex;
	/**
	 * True while at least one record is shown. updatePage uses it to pick the list or the empty
	 * layout, and the handler uses it to tell an empty page apart from "no more".
	 */
	private boolean haveDate=false;
	
	/**
	 * Created on the first call and returned unchanged until it is destroyed, so its list, startIndex and
	 * haveDate carry over between uses.
	 */
	public static CashUseFragment getInstance() {
		if (instance == null) {
			instance = new CashUseFragment();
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
	/**
	 * 将布局转化为view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_cash_usecash_fragment, container,
				false);
		ButterKnife.inject(this, view);
		// initDate clears the list and sends the request. The handler that fills the list and
		// calls notifyDataSetChanged runs later, after initView has created the adapter.
		initDate();
		initView(view);
		return view;
	}

	/**
	 * 初始化数据
	 */
	private void initDate() {
		// LoadingDialog
		loadingDialog = new LoadingDialog(getActivity(), "加载中...");
		loadingDialog.show();
		useCashList.clear();
		loadData();		
	}
	
	/**
	 * 加载数据
	 */
	private void loadData(){
		// Builds the paging JSON from the current startIndex. Every reply, success or failure, is
		// handled by getCouponRecordByCustomerIdHandler.
		ShouYiApi.getCouponRecordByCustomerId(getActivity(), getCouponRecordByCustomerIdJson(), getCouponRecordByCustomerIdHandler);
	}

	/**
	 * 初始化视图
	 */
	@Override
	@SuppressLint("NewApi")
	public void initView(View view) {
		fragmentUseCashAdapter = new FragmentUseCashAdapter(getActivity(), useCashList, R.layout.my_cash_usecash_fragment_item);
		lv_usecash_fragment_list.setAdapter(fragmentUseCashAdapter);
		// 开启拉动刷新
		lv_usecash_fragment_list.setXListViewListener(this);
		lv_usecash_fragment_list.setPullLoadEnable(true);
		lv_usecash_fragment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
			}
		});
	}
	
	/**
	 * 更新页面
	 */
	public void updatePage() {
		// Both stop calls run on every reply, so neither the pull-down nor the pull-up indicator
		// is left spinning.
		lv_usecash_fragment_list.stopRefresh();
		lv_usecash_fragment_list.stopLoadMore();
		if (haveDate) {
			rl_usecash_fragment.setVisibility(View.GONE);
			lv_usecash_fragment_list.setVisibility(View.VISIBLE);
		} else {
			rl_usecash_fragment.setVisibility(View.VISIBLE);
			lv_usecash_fragment_list.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 组合查询代金券使用记录的参数
	 */
	public JSONObject getCouponRecordByCustomerIdJson(){
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			// endIndex is always 10 while startIndex moves. For example, the first request sends
			// {"data":{"startIndex":0,"endIndex":10}}.
			paramDataJson.put("startIndex", startIndex);
			paramDataJson.put("endIndex", 10);
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！" + e.toString());
		}
		return paramJson;
	}

	@Override
	public void onRefresh() {
		// The list and haveDate are cleared before the request, so an empty first page shows the
		// empty layout rather than the "no more" toast.
		useCashList.clear();
		fragmentUseCashAdapter.notifyDataSetChanged();
		haveDate = false;
		startIndex = 0;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// With no rows there is no last investCouponId to page from, so the indicator is simply
		// stopped.
		if (useCashList.isEmpty()) {
			lv_usecash_fragment_list.stopLoadMore();
			return;
		}
		// The next page starts at the last row's investCouponId. For example, if the last loaded
		// record has investCouponId 57, the request sends startIndex 57.
		startIndex = XmlUtils.GetJosnInt(
				useCashList.get(useCashList.size() - 1).getJson(),
				"investCouponId");
		loadData();
	}
	
	private final AsyncHttpResponseHandler getCouponRecordByCustomerIdHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			loadingDialog.dismiss();
			TLog.e("alex--getCouponRecordByCustomerIdHandler--Exception:", error.toString());
			// Rows already shown are kept. The empty layout appears only when the list holds
			// nothing.
			haveDate=!useCashList.isEmpty();
			updatePage();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("alex--getCouponRecordByCustomerIdHandler--data:", dataStr);
			loadingDialog.dismiss();
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkQianMiCode(getActivity(), jsonData)) {
					JSONArray jsonArr = jsonData.getJSONObject("data").getJSONArray("couponRecordDtoList");
					// An empty page that arrives after rows were shown means load-more went past
					// the end: haveDate stays true and only a toast appears. In every other case
					// haveDate follows whether this page had rows.
					if (haveDate && jsonArr.length()==0) {
						AppContext.showToast("没有更多了！");
					}else {
						haveDate = jsonArr.length() == 0 ? false : true;
					}
					
					// Each element is wrapped in an Entity that holds the raw JSONObject and is
					// then appended. Pages accumulate until a refresh clears them.
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject jsonObject = jsonArr.getJSONObject(i);
						Entity bean = new Entity();
						bean.setJson(jsonObject);
						useCashList.add(bean);
					}
					fragmentUseCashAdapter.notifyDataSetChanged();
					updatePage();
				} else {
					// When checkQianMiCode rejects the reply, the existing rows stay and the
					// server's msg is shown.
					haveDate = !useCashList.isEmpty();
					updatePage();
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				// A parse error or missing field is handled like a network failure: the dialog is
				// dismissed and the empty view is shown if no records are loaded.
				onFailure(statusCode, headers, responseBody, e);
			}			
		}		
	};
}
