/*
 * Shows the user's marketing commission total and a paged list of info items, both loaded from the
 * market tool endpoint. initView wires the list and triggers the first load. init posts startId,
 * and dataHandler either replaces the list (empty startId) or appends to it, then updates the
 * total text and the EmptyLayout state. Pull-to-refresh resets startId to empty, while load-more
 * sets it to the last item's id, so each page is keyed by the last id already shown. A static
 * instance keeps one shared fragment until that fragment is destroyed.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.info.InformationDetailsActivity;
import com.zennolia.ShouYiApp.activity.invest.InformationWebActivity;
import com.zennolia.ShouYiApp.v2.adapter.InfoAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.TipsDialog;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销挣金
 */
public class MarketFragment extends BaseFragment implements XListView.IXListViewListener {
	/**
	 * Shared instance for getInstance. onDestroy clears it only when the fragment being destroyed
	 * is this same object, so a newer instance is not dropped.
	 */
	static MarketFragment instance;

	/**
	 * Creates the fragment on the first call and returns that same instance on later calls until it is destroyed.
	 */
	public static MarketFragment getInstance() {
		if (instance == null) {
			instance = new MarketFragment();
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
	@InjectView(R.id.listview)
	XListView listview;

	private InfoAdapter adapter;// 数据适配器

	@InjectView(R.id.month_price_txt)
	TextView month_price_txt;
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
	@InjectView(R.id.month_price_layout)
	RelativeLayout month_price_layout;
	@InjectView(R.id.look_memo_txt)
	TextView look_memo_txt;// 查看说明
	/**
	 * Backing list held by the adapter. The handler mutates it in place and calls
	 * notifyDataSetChanged rather than replacing it, because the adapter keeps this reference.
	 */
	private List<JSONObject> listNews = new ArrayList<JSONObject>();// 数据源
	/**
	 * Empty means the first page; otherwise it holds the id of the last loaded item.
	 */
	private String startId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.market_fragment_main, container, false);
		ButterKnife.inject(this, view);
		initView(view);
		return view;
	}

	@Override
	@SuppressLint("NewApi")
	public void initView(View view) {
		listview.setXListViewListener(this);
		// Kept hidden until the first non-empty page arrives; dataHandler then makes it visible.
		listview.setVisibility(View.GONE);
		listview.setPullLoadEnable(true);
		
		adapter = new InfoAdapter(getActivity(), listNews, R.layout.brand_information_list_item);
		listview.setAdapter(adapter);

		look_memo_txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TipsDialog dialog = new TipsDialog(getActivity(), "营销佣金说明",
						"1. 用户从首一分享营销商品、营销大卖团，商品被他人购买，分享人即可获得该商品对应在首一商城60天的进货收益作为营销佣金；\n2. 营销佣金在买家确认收货当天发放。");
				dialog.show();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long rowId) {
				// 列表带有下拉头部，位置需减一
				JSONObject json = listNews.get(position - 1);
				String id = XmlUtils.GetJosnString(json, "id");
				// An infor_type of 1 opens the web page at infor_url, passing id and title; any
				// other value opens the native detail screen with only the id.
				if (XmlUtils.GetJosnInt(json, "infor_type") == 1) {
					Intent intent = new Intent(getActivity(), InformationWebActivity.class);
					Bundle bundel = new Bundle();
					bundel.putString("infor_url", XmlUtils.GetJosnString(json, "infor_url"));
					bundel.putString("infoId", id);
					bundel.putString("title", XmlUtils.GetJosnString(json, "title"));
					intent.putExtras(bundel);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), InformationDetailsActivity.class);
					Bundle bundel = new Bundle();
					bundel.putString("infoId", id);
					intent.putExtras(bundel);
					startActivity(intent);
				}
			}
		});

		month_price_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// Reset so that every view creation loads from the first page.
		startId = "";
		init();
	}

	public void init() {
		RequestParams params = new RequestParams();
		params.put("startId", startId);
		ShouYiApi.getMarketTool(dataHandler, params);
	}

	private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			mErrorLayout.setException(5, error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.d("bestfirst", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(activity, jsonData)) {
					// "data" holds the amount as a string, shown after a yuan sign; "data2" holds
					// the array of list items.
					month_price_txt.setText("￥" + XmlUtils.GetJosnString(jsonData, "data"));
					JSONArray dataArray = jsonData.getJSONArray("data2");
					// An empty first page clears the items; any empty page sets the error layout
					// to type 3 and stops the pull indicators.
					if (dataArray.length() == 0) {
						if (startId.equals("")) {
							listNews.clear();
							adapter.notifyDataSetChanged();
						}
						mErrorLayout.setErrorType(3);
						onLoad();
					} else {
						// The first page replaces the list and later pages append. For example, a
						// refresh returning 10 items shows exactly those 10, and a load-more
						// returning 10 more brings the list to 20.
						if (startId.equals("")) {
							listNews.clear();
							for (int i = 0; i < dataArray.length(); i++) {
								listNews.add(dataArray.getJSONObject(i));
							}
						} else {
							for (int i = 0; i < dataArray.length(); i++) {
								listNews.add(dataArray.getJSONObject(i));
							}
						}
						adapter.notifyDataSetChanged();
						onLoad();
						listview.setVisibility(View.VISIBLE);
						mErrorLayout.setErrorType(4);
					}
				} else {
					mErrorLayout.setException(5, XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, responseBody, e);
			}
		};
	};

	@Override
	public void onRefresh() {
		startId = "";
		init();
	}

	@Override
	public void onLoadMore() {
		// An empty list has no last id to page from, so the indicators are just stopped and no
		// request is sent.
		if (listNews.size() > 0) {
			JSONObject object = listNews.get(listNews.size() - 1);
			try {
				// If the last item has no "id", a toast is shown and startId keeps its previous
				// value; init still runs afterwards.
				startId = object.getString("id").toString();
			} catch (JSONException e) {
				Toast.makeText(getActivity(), "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
			init();
		} else {
			onLoad();
		}
	}

	/**
	 * Stops both indicators, because either a refresh or a load-more may have started the request.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}
}
