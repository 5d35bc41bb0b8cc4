/*
 * Shows the signed-in user's investments in two tabs that share one row list: the pay tab loads
 * the invest list through LoadInvesterTask, and the buy tab loads the buy list through
 * LoadBuyTask. The field flag records the active tab. startId is the paging cursor: empty means a
 * first page that replaces the list, otherwise it holds the last row's id and results are
 * appended. isFrist makes the next successful load attach the matching adapter. Tab clicks,
 * pull-to-refresh, load-more, RefeshInvest/RefeshGoods and onResume (when the global refresh flag
 * is set) set these fields and start a task; creation may also show a one-time cash coupon dialog.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.TradingMarketActivity;
import com.zennolia.ShouYiApp.adapter.BuyListAdapter;
import com.zennolia.ShouYiApp.adapter.InvestListAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.CashCouponDialog;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the XListView listener so that pulling down calls onRefresh and pulling up calls
 * onLoadMore.
 */
public class MyInvestActivity extends Activity implements XListView.IXListViewListener{

	/**
	 * Alias of the activity, so anonymous listeners and tasks can pass it as a Context without
	 * writing MyInvestActivity.this.
	 */
	private MyInvestActivity myself = this ;
	private XListView NewsRacesListView;
	private InvestListAdapter adapter;
	private BuyListAdapter badapter;
	/**
	 * Backing list for both adapters; tasks either clear-and-fill it (first page) or append to it
	 * (later pages), and the list view shows it through whichever adapter is currently set.
	 */
	private List<JSONObject> listNews = new ArrayList<JSONObject>();
	private ProgressBar listViewPb;
	
	private TextView numberText;
	private TextView numbersText;
	private TextView numbersgoing;	
	
	private TextView sumText;
	private TextView nowText;
	
	private LinearLayout iv_left;
	
	private LinearLayout iv_finish;
	
	private TextView title_payBtn;
	private TextView title_buyBtn;
	private RelativeLayout planone;
	private RelativeLayout plantwo;
	private RelativeLayout investgoing;
	private RelativeLayout plantre;
	private LinearLayout plan;
	
	/**
	 * Social share controller used by the share branch of the coupon dialog in cashDialog.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	
	/**
	 * Paging cursor sent as the startId parameter; empty requests the first page, otherwise it is
	 * the brandId or id of the last loaded row.
	 */
	private String startId ="";
	
	/**
	 * true while the invest (pay) tab is active, false on the buy tab; tasks compare it in
	 * onPostExecute and drop results that belong to the other tab.
	 */
	private boolean flag = true;
	/**
	 * When true, the next successful load calls setAdapter with its tab's adapter and then clears
	 * the flag, so switching tabs swaps adapters once.
	 */
	private boolean isFrist = true;
	JSONObject resultMap ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_invest);
		
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().setMyInvestActivity(this);
		Global.getInstance().sendMenuViewResume();
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				myself.finish();
			}
		});
		NewsRacesListView = (XListView) findViewById(R.id.listview);
		NewsRacesListView.setXListViewListener(this);
		// The list stays hidden and the progress bar shows until the first task finishes; both
		// onPostExecute paths make the list visible and hide the bar.
		NewsRacesListView.setVisibility(View.GONE);
		NewsRacesListView.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		// Both adapters wrap the same listNews instance, so only the adapter set on the list view
		// reflects its contents.
		adapter = new InvestListAdapter(myself,listNews,R.layout.invest_shop_item);
		badapter = new BuyListAdapter(myself,listNews,R.layout.invest_buy_item);
		listViewPb.setVisibility(View.VISIBLE);
		sumText = (TextView)findViewById(R.id.sum);
		nowText = (TextView)findViewById(R.id.now);
		numberText = (TextView)findViewById(R.id.number);
		numbersText = (TextView)findViewById(R.id.numbers);
		numbersgoing = (TextView)findViewById(R.id.numbersgoing);
		planone = (RelativeLayout)findViewById(R.id.planone);
		planone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(myself, NoPayAgreementActivity.class);
				MyInvestActivity.this.startActivity(intent);
			}
		});
		plantwo = (RelativeLayout)findViewById(R.id.plantwo);
		plantwo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(myself, AlreadyPayAgreementActivity.class);
				MyInvestActivity.this.startActivity(intent);
			}
		});
		investgoing = (RelativeLayout)findViewById(R.id.investgoing);
		investgoing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(myself, GoingAgreementActivity.class);
				MyInvestActivity.this.startActivity(intent);
			}
		});
		plantre = (RelativeLayout)findViewById(R.id.plantre);
		plantre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(myself, CouponWebViewActivity.class);
				Bundle bundel = new Bundle();
				// The coupon page URL carries the current session id and a Util.getRan() value as
				// query parameters; the same URL is built in the dialog handler.
				String website = "https://m.brandinvest.example/index.php?m=default&c=user&a=bonus&sessionId="+Global.getInstance().getSessionId()+"&random="+Util.getRan();
				bundel.putString("url", website);
				bundel.putString("content", "");
				bundel.putString("title", "汇品品牌现金券");
				intent.putExtras(bundel);
		       	MyInvestActivity.this.startActivity(intent);
			}
		});
		// Entry to TradingMarketActivity, visible only while the buy tab is active.
		iv_finish = (LinearLayout)findViewById(R.id.iv_finish);
		
		title_payBtn = (TextView)findViewById(R.id.title_pay);
		title_payBtn.setTextColor(Color.WHITE);
		title_payBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Switches to the pay tab: restyles the titles, hides the trading entry, and
				// resets cursor, flag and isFrist so the first page replaces the list and the
				// invest adapter is set again.
				title_payBtn.setTextColor(Color.WHITE);
				title_buyBtn.setTextColor(0xff999999);
				iv_finish.setVisibility(View.GONE);
				planone.setVisibility(View.VISIBLE);
				
				startId = "";
				flag = true;
				isFrist = true;
				LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
				loadInvesterTask.execute(0);
				
			}
		});
		
		title_buyBtn = (TextView)findViewById(R.id.title_buy);
		title_buyBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				title_buyBtn.setTextColor(Color.WHITE);
				title_payBtn.setTextColor(0xff999999);
				iv_finish.setVisibility(View.VISIBLE);
				planone.setVisibility(View.GONE);
				startId = "";
				// flag is set before the task starts, so any invest task still running will
				// discard its result and this buy task's result is kept.
				flag = false;
				isFrist = true;
				LoadBuyTask loadBuyTask = new LoadBuyTask();
				loadBuyTask.execute(0);
				
			}
		});
		
		iv_finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(myself,TradingMarketActivity.class);
				startActivity(intent);	
			}
		});
		
		plan = (LinearLayout)findViewById(R.id.plan);
		
		// Initial load uses the pay tab, matching flag's default of true.
		LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
		loadInvesterTask.execute(0);
		
		cashDialog();
		
	}
	
	/**
	 * Shows the cash coupon dialog only when the global first-invest flag is set and
	 * Util.isFirstTimeInvestFirst accepts the user's phone; the handler opens the coupon page on
	 * message 1 and shares otherwise.
	 */
	public void cashDialog(){
		
		
		
		// Any exception, including a user object without "phone", skips the dialog with no
		// message.
		try {
			if(Global.getInstance().isFirstInvest() 
					&& Util.isFirstTimeInvestFirst(myself, Global.getInstance().getUserObject().getString("phone"))){
				CashCouponDialog dialog = new CashCouponDialog(myself, new Handler() {
					
					@Override
					public void handleMessage(Message msg) {
						
						// what == 1 opens the coupon web page; any other value clears the
						// first-invest flag and opens the share panel.
						if(msg.what == 1){
							
							Intent intent = new Intent(myself, CouponWebViewActivity.class);
							Bundle bundel = new Bundle();
							String website = "https://m.brandinvest.example/index.php?m=default&c=user&a=bonus&sessionId="+Global.getInstance().getSessionId()+"&random="+Util.getRan();
							bundel.putString("url", website);
							bundel.putString("content", "");
							bundel.putString("title", "汇品品牌现金券");
							intent.putExtras(bundel);
					       	MyInvestActivity.this.startActivity(intent);
				      		
						}else{
							
							try {
								// The flag is cleared before the share is built, so it stays
								// cleared even if reading the user id or sharing throws.
								Global.getInstance().setFirstInvest(false);
								String title = "汇品现金券分享让你购物手不软";
								String content = "汇品现金券分享让你购物手不软";
								String url = "http://app.brandinvest.example/Web_ticketShare.do?userId="+Global.getInstance().getUserObject().getString("id");
								String ImageUrl = "http://img.brandinvest.example/ticket_for_share.png";
								ShareFriends.shareFriend(mController, myself, url, title, content, ImageUrl,content);
								mController.openShare(myself, false);
							} catch (Exception e) {
								
							}
							
						
						}
						
					
					
						
					}
				});
				dialog.show();
				
				// The user profile is reloaded only when the dialog was actually shown.
				LoadUserTask ts = new LoadUserTask();
				ts.execute(0);
				
		}
		} catch (Exception e) {
			
		}
	}
	
	
	
	/**
	 * Public entry that reloads the pay tab's first page with the same resets as the pay title
	 * click.
	 */
	public void RefeshInvest(){
		title_payBtn.setTextColor(Color.WHITE);
		title_buyBtn.setTextColor(0xff999999);
		iv_finish.setVisibility(View.GONE);
		planone.setVisibility(View.VISIBLE);
		
		startId = "";
		flag = true;
		isFrist = true;
		LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
		loadInvesterTask.execute(0);
	}
	
	/**
	 * Public entry that reloads the buy tab's first page with the same resets as the buy title
	 * click.
	 */
	public void RefeshGoods(){
		
		title_buyBtn.setTextColor(Color.WHITE);
		title_payBtn.setTextColor(0xff999999);
		iv_finish.setVisibility(View.VISIBLE);
		planone.setVisibility(View.GONE);
		startId = "";
		flag = false;
		isFrist = true;
		LoadBuyTask loadBuyTask = new LoadBuyTask();
		loadBuyTask.execute(0);
	}
	protected void onStart() {
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	}
	
	protected void onStop() {
		super.onStop();
	}
	
	public void onPause() { 
		super.onPause();
		try {
			// Errors from the menu call are ignored so the analytics pause below still runs.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
			
		}
		// Ends the analytics session started by MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this); 
	} 
	@Override
	protected void onResume() {
		// Re-sends the menu view only when Global reports it was not added.
		if(!Global.getInstance().isAddMenuView()){
			Global.getInstance().sendMenuViewResume();
		}
		// Reloads the currently active tab only when Global's refresh flag is set; the flag is
		// cleared right after starting the task, so each request causes one reload.
		if(flag){
		
		if(Global.getInstance().isRefresh()){
			
		
			title_payBtn.setTextColor(Color.WHITE);
			title_buyBtn.setTextColor(0xff999999);
			iv_finish.setVisibility(View.GONE);
			planone.setVisibility(View.VISIBLE);
			
			startId = "";
			flag = true;
			isFrist = true;
			LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
			loadInvesterTask.execute(0);
			
			Global.getInstance().setRefresh(false);
			}
		}else{
			if(Global.getInstance().isRefresh()){
			title_buyBtn.setTextColor(Color.WHITE);
			title_payBtn.setTextColor(0xff999999);
			iv_finish.setVisibility(View.VISIBLE);
			planone.setVisibility(View.GONE);
			startId = "";
			flag = false;
			isFrist = true;
			LoadBuyTask loadBuyTask = new LoadBuyTask();
			loadBuyTask.execute(0);
			
			Global.getInstance().setRefresh(false);
			}
		}
		
		super.onResume();
		MobclickAgent.onResume(this);
}
	
	  /**
     * 停止加載
     */
    private void onLoad() {
    	// Stops both the pull-down header and load-more footer indicators; every load path calls
    	// it, including failures, so neither spinner stays visible.
    	NewsRacesListView.stopRefresh();
    	NewsRacesListView.stopLoadMore();
    }
    
    /**
     * Reloads the active tab's first page but leaves isFrist alone, so the current adapter stays
     * attached and is only notified.
     */
    private void refresh() {
    	listViewPb.setVisibility(View.GONE);
    	startId ="";
    	if(flag){
    		LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
			loadInvesterTask.execute(0);
    	}else{
    		LoadBuyTask loadBuyTask = new LoadBuyTask();
			loadBuyTask.execute(0);
    	}
 
    }
	@Override
	public void onRefresh() {
		refresh();


	}
	@Override
	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		
		// With an empty list there is no last row to page from, so only the footer indicator is
		// stopped and no request is made.
		if(listNews.size() > 0){
			JSONObject lastObj = listNews.get(listNews.size()-1); 
			if(flag){
				try {
					// Invest rows are paged by "brandId" and buy rows by "id"; if the key is
					// missing a toast is shown and the task runs with the cursor it already had.
					startId = lastObj.getString("brandId").toString();
				} catch (JSONException e) {
					Toast.makeText(myself,
							"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}			

				LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
				loadInvesterTask.execute(0);
			}else{
				try {
					startId = lastObj.getString("id").toString();
				} catch (JSONException e) {
					Toast.makeText(myself,
							"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}				

				LoadBuyTask loadBuyTask = new LoadBuyTask();
				loadBuyTask.execute(0);
			}
			}else{
	        	onLoad();
	        }

	}
	  /**
	   * Fetches one page of the buy list, parses it in the background, and on the UI thread fills
	   * or extends listNews and wires row clicks to CancelBuyActivity.
	   */
	  class LoadBuyTask extends AsyncTask<Integer, Integer, String>
		{
			List<JSONObject> list;
			JSONObject resultMap;
			String msg ="";
			String code = "";
			
			@Override
			protected String doInBackground(Integer... params)
			{
				LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
				jl_params.put("startId",startId);
				// The page size is fixed at 10 rows per request.
				jl_params.put("limit","10");
				 Map<String, Object>  map = (Map<String, Object>) HttpUtils.syncRequest2("http://app.brandinvest.example/MyInvest_want.do", jl_params);
				
				
				// The request result carries the raw response body under "data", which is parsed
				// as a JSON object here.
				String data = (String) map.get("data");
				try
				{
				 resultMap = new JSONObject(data);
				 code = resultMap.get("code").toString();
					// Only a "code" of "600" counts as success; otherwise the server's "msg" is
					// kept for the toast. A parse error also returns "0", with a fixed message.
					if (!resultMap.get("code").equals("600"))
					{
						msg =resultMap.get("msg").toString();

						return "0";
					}
				}
				catch (JSONException e)
				{
					msg = "解析异常";
					return "0";
				}
				return "600";
			}
			@Override
			protected void onPostExecute(String result)
			{
				if(flag){ // 已换到另一个标签，这次回来的列表不用了
					return;
				}
				if(result.equals("0")){
					// The toast is shown only when Util.ParsHttpCode returns false for this code.
					if (!Util.ParsHttpCode(myself, code))
						Toast.makeText(myself, msg, Toast.LENGTH_SHORT)
							.show();
					onLoad();
					NewsRacesListView.setVisibility(View.VISIBLE);
					listViewPb.setVisibility(View.GONE);
				}else{
			
				// A non-empty cursor means this was a load-more page, which is appended; an empty
				// cursor means a first page, which replaces the list.
				if(!startId.equals("")){
					
					try
					{
						JSONArray jsonarray = resultMap.getJSONArray("data");
						 list = new ArrayList<JSONObject>();
						for (int i = 0; i<jsonarray.length(); i++)
						{
							list.add(jsonarray.getJSONObject(i));
						}
							listNews.addAll(list);
						badapter.notifyDataSetChanged();
						onLoad();
					}catch (JSONException e){
						Toast.makeText(myself,
								"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
					
				}else{
					try
					{
						JSONArray jsonarray = resultMap.getJSONArray("data");
						 list = new ArrayList<JSONObject>();
						for (int i = 0; i<jsonarray.length(); i++)
						{
							list.add(jsonarray.getJSONObject(i));
						}
							listNews.clear();
							listNews.addAll(list);
						badapter.notifyDataSetChanged();
						onLoad();
					}catch (JSONException e){
						Toast.makeText(myself,
								"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}
				try
				{
					JSONArray jsonarray = resultMap.getJSONArray("data");
					// White only for an empty first page: 0 rows with startId "" gives white,
					// while 0 rows on a load-more page keeps the background transparent.
					if(jsonarray.length() > 0||!startId.equals("")){
						plan.setBackgroundColor(Color.TRANSPARENT);
					}else{
						plan.setBackgroundColor(Color.WHITE);
					}
						
					
				}catch (JSONException e){
					Toast.makeText(myself,
							"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}
				if(isFrist){
					NewsRacesListView.setAdapter(badapter);
					isFrist = false;
				}
				
				// The click listener is replaced after every load, so row clicks always open the
				// activity for the tab that loaded last.
				NewsRacesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						
						// Subtracts one to skip the header row at position 0; e.g. tapping the
						// first data row gives position 1 and listNews index 0.
						JSONObject json = listNews.get(position-1);
						try
						{
							String id = json.getString("id");
							String name = json.getString("name");
							String price = json.getString("price");
							String rank = json.getString("rank");
							String endDt = json.getString("endDt");
							// Passes id, name, price, rank and endDt to CancelBuyActivity; if any
							// key is missing a toast is shown and nothing opens.
							Intent intent = new Intent(getApplication(), CancelBuyActivity.class);
							Bundle bundel = new Bundle();
							bundel.putString("id", id);
							bundel.putString("title", name);
							bundel.putString("price",price);
							bundel.putString("rank", rank);
							bundel.putString("endDt", endDt);
							intent.putExtras(bundel);
					       	MyInvestActivity.this.startActivity(intent);
					       	
						}catch (JSONException e){
							Toast.makeText(myself,
									"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
						}
					}
				
				});
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
				}
			
			}
			
		}
		
		/**
		 * Fetches one page of the invest list from a nested "data" object holding "invsetList"; a
		 * first page also fills the summary counts and totals, while later pages are only
		 * appended.
		 */
		class LoadInvesterTask extends AsyncTask<Integer, Integer, String>
		{
			List<JSONObject> list;
			JSONObject resultMap;
			String msg ="";
			String code = "";
			
			@Override
			protected String doInBackground(Integer... params)
			{
				LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
				jl_params.put("startId",startId);
				jl_params.put("limit","10");
				 Map<String, Object>  map = (Map<String, Object>) HttpUtils.syncRequest2("http://app.brandinvest.example/MyInvest_brands.do", jl_params);
				
				
				String data = (String) map.get("data");
				try
				{
				 resultMap = new JSONObject(data);
				 code = resultMap.get("code").toString();
					if (!resultMap.get("code").equals("600"))
					{
						msg =resultMap.get("msg").toString();

						return "0";
					}
				}
				catch (JSONException e)
				{
					msg = "解析异常";
					return "0";
				}
				return "600";
			}
			@Override
			protected void onPostExecute(String result)
			{
				if(!flag){ // 已换到另一个标签，这次回来的列表不用了
					return;
				}
				if(result.equals("0")){
					if (!Util.ParsHttpCode(myself, code))
						Toast.makeText(myself, msg, Toast.LENGTH_SHORT)
							.show();
					onLoad();
					NewsRacesListView.setVisibility(View.VISIBLE);
					listViewPb.setVisibility(View.GONE);
				}else{
				
				// Load-more pages append rows and leave the summary texts unchanged.
				if(!startId.equals("")){
				
				
					try
					{
						 JSONObject data = resultMap.getJSONObject("data");
						JSONArray jsonarray = data.getJSONArray("invsetList");
						 list = new ArrayList<JSONObject>();
						for (int i = 0; i<jsonarray.length(); i++)
						{
							list.add(jsonarray.getJSONObject(i));
						}
							listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					}catch (JSONException e){
						Toast.makeText(myself,
								"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
					
				}else{
					try
					{
						JSONObject data = resultMap.getJSONObject("data");
						JSONArray jsonarray = data.getJSONArray("invsetList");
						
						// "completeCount" and "usingInvest" fall back to 0 when absent, but a
						// missing "waitPay", "allCount" or "ingCount" throws, and then the toast
						// shows and the list is not refreshed.
						numberText.setText(data.getString("waitPay")+"份投资协议");
						
						if(data.has("completeCount")){
						numbersText.setText(data.getString("completeCount")+"份投资协议");
						}else{
							numbersText.setText("0份投资协议");
						}
						if(data.has("usingInvest")){
						numbersgoing.setText(data.getString("usingInvest")+"份投资协议");
						}else{
							numbersgoing.setText("0份投资协议");
							}
						// Totals above 10000 are shown in units of ten thousand, truncated:
						// allCount 25800 divides to 2.58, intValue gives 2, shown as "￥2万元";
						// exactly 10000 takes the else branch and is shown in full.
						if(Util.GetJosnDouble(data, "allCount") > 10000){
							
							BigDecimal big = new BigDecimal(data.getString("allCount")).divide(new BigDecimal(10000));
							sumText.setText("￥"+big.intValue()+"万元");
							
						}else{
							sumText.setText("￥"+Util.formatToMoney(data.getString("allCount"))+"元");
						}
						
						nowText.setText("￥"+Util.formatToMoney(data.getString("ingCount"))+"元");

							list = new ArrayList<JSONObject>();
						for (int i = 0; i<jsonarray.length(); i++)
						{
							list.add(jsonarray.getJSONObject(i));
						}
							listNews.clear();
							listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					}catch (JSONException e){
						Toast.makeText(myself,
								"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}
				try
				{
					// 只校验列表字段存在，背景始终透明
					resultMap.getJSONObject("data").getJSONArray("invsetList");
					plan.setBackgroundColor(Color.TRANSPARENT);
				}catch (JSONException e){
					Toast.makeText(myself,
							"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}
				if(isFrist){
					NewsRacesListView.setAdapter(adapter);
					isFrist = false;
				}
				
				NewsRacesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						
						JSONObject json = listNews.get(position-1);
						try
						{
							// Opens BrandAgreementActivity with the row's brandId and name.
							String id = json.getString("brandId");
							String name = json.getString("name");
							Intent intent = new Intent(getApplication(), BrandAgreementActivity.class);
							Bundle bundel = new Bundle();
							bundel.putString("brandId", id);
							bundel.putString("title", name);
							intent.putExtras(bundel);
					       	MyInvestActivity.this.startActivity(intent);
					       	
						}catch (JSONException e){
							Toast.makeText(myself,
									"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
						}
					}
				
				});
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
				}
			
			}
			
		}
		
		/**
		 * Queries full account info, caches the avatar URL per phone in the "user" preferences,
		 * and on success replaces the global user object and new-user flag.
		 */
		class LoadUserTask extends AsyncTask<Integer, Integer, String>{
			String msg ="";
			String code = "";
			JSONObject resultMap =null;
			@Override
			protected String doInBackground(Integer... params) {
				LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
				jl_params.put("type","all");
				Map<String, Object> map = (Map<String, Object>) HttpUtils.syncRequest2("http://app.brandinvest.example/Account_queryInfo.do", jl_params);
				String data = (String) map.get("data");
				
				try
				{
				    resultMap = new JSONObject(data);
				    code = resultMap.get("code").toString();	
				    String dataStr = resultMap.get("data").toString();
				    
				    JSONObject imagMap = new JSONObject(dataStr);
				     String imagUrl = imagMap.getString("img");
				    
				    // The image URL is written under the phone number key whenever the body
				    // parses, before the code is checked; a missing "img" or "phone" throws and
				    // returns "0".
				    SharedPreferences preferences = MyInvestActivity.this.getSharedPreferences("user",
						    Activity.MODE_PRIVATE);
				    SharedPreferences.Editor editor = preferences.edit();
				    
				    editor.putString(imagMap.getString("phone"), imagUrl);
				    editor.commit();
					
				    if (!resultMap.get("code").equals("600"))
				    {
				    	msg =resultMap.get("msg").toString();

						return "0";
				    }
				}
				catch (JSONException e)
				{
					msg = "解析异常";
					return "0";
				}
				
			return "600";
		}
		
		@Override
		protected void onPostExecute(String result) {
			// On success the "data" object becomes the global user object, and the new-user flag
			// is true exactly when its "isnew" is "0".
			if(!result.equals("0")){
				try
				{
				    JSONObject data = resultMap.getJSONObject("data");
				    Global.getInstance().setUserObject(data);
				    Global.getInstance().setNewUser((Global.getInstance().getUserObject().getString("isnew").equals("0"))?true:false);
				}
				catch (JSONException e)
				{
				    Toast.makeText(MyInvestActivity.this,
				    "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}
					super.onPostExecute(result);
			}
		}
	
	}
	
}
