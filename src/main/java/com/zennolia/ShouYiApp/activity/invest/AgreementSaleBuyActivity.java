/*
 * Shows one agreement listing and lets a logged-in user act on it after confirming a password in
 * BuyAgreementDialog. The "type" extra picks the mode. When it is 1 the screen is a sale listing:
 * LoadTask fetches its text into the WebView, and the bottom button runs BuyTask. Any other value
 * is a wanted listing, shown at once, where an owner (isMy "Y") can run CancelTask; SaleTask runs
 * after a result with request code 1 supplies sale_agreement_inst_id. Each dialog handler stores
 * passWord before starting its task, and a successful task sets the refresh flag in Global and
 * finishes the activity.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.SYUtil;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.widgets.BuyAgreementDialog;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class AgreementSaleBuyActivity extends Activity {
	/**
	 * Explicit reference to the activity, used by the anonymous listeners, dialog handlers and
	 * inner tasks where "this" would mean the inner object.
	 */
	private AgreementSaleBuyActivity mySelf = this;
	/**
	 * Kept GONE until the agreement content is ready, so an empty page is never shown.
	 */
	private ScrollView scrollView;
	
	private TextView title_txt, bottom_txt, name_txt, price_txt, rank_txt, time_txt;
	/**
	 * Filled by LoadTask.doInBackground; onPostExecute reads its "context" entry as the HTML body.
	 */
	Map<String, Object> detailsMap = new HashMap<String, Object>();
	
	/**
	 * Helper for the full-screen loading and submit overlays shown around each request.
	 */
	BaseActivity base;
	private WebView webView;
	/**
	 * Id sent by LoadTask to fetch the agreement text; only used in sale mode.
	 */
	private String agreeInstId = "";
	/**
	 * Sent as "id" by BuyTask and CancelTask, and as "saleAgreeId" by SaleTask.
	 */
	private String saleAgreeId = ""; //出售协议ID
	private static final int SALE_TYPE = 1;
	/**
	 * Compared only against SALE_TYPE, so every value other than 1 falls into the wanted-listing
	 * branch.
	 */
	private int type = 0; // 0求购协议列表，1出售协议列表
	
	private String goodsId = "";
	private String name = "";
	private String price = "";
	private String rank = "";
	private String endDt = "";
	/**
	 * Only the exact string "Y" marks the listing as the user's own; it switches the button label
	 * and enables cancelling.
	 */
	private String isMy = ""; // 是否我的求购
	/**
	 * Written by a dialog handler just before a task starts; each task passes it through Util.MD5
	 * before sending.
	 */
	private String passWord = "";
	/**
	 * Set in onActivityResult from the chosen list row and sent by SaleTask as "agreeInstId".
	 */
	private String sale_agreement_inst_id = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.agreement_sale_buy_main);
		
		SysApplication.getInstance().addActivity(this); //退出应用
		
		Global.getInstance().sendMenuViewResume();
		
		base = new BaseActivity(mySelf);

		LinearLayout iv_left = (LinearLayout) this.findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});
		
		scrollView = (ScrollView) this.findViewById(R.id.scroll_view);
		// Hidden here so it only appears when MyWebViewClient.onPageFinished runs (sale mode) or
		// the wanted branch below reveals it.
		scrollView.setVisibility(View.GONE);
		
		title_txt = (TextView) this.findViewById(R.id.title_txt);
		bottom_txt = (TextView) this.findViewById(R.id.bottom_txt);
		
		name_txt = (TextView) this.findViewById(R.id.name_txt);
		price_txt = (TextView) this.findViewById(R.id.price_txt);
		rank_txt = (TextView) this.findViewById(R.id.rank_txt);
		time_txt = (TextView) this.findViewById(R.id.time_txt);
		
		webView = (WebView) mySelf.findViewById(R.id.web_view);
		WebSettings settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// MyWebViewClient ties the scroll view's visibility and the loading overlay to the page
		// load.
		webView.setWebViewClient(new MyWebViewClient());
		webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(false);
		

		// 获取数据
		Bundle bundle = getIntent().getExtras();
		// All listing fields come from the launching intent's extras; nothing is fetched for them
		// except the sale agreement text.
		saleAgreeId = bundle.getString("saleAgreeId");
		agreeInstId = bundle.getString("agreeInstId");
		goodsId = bundle.getString("goodsId");
		name = bundle.getString("name");
		price = bundle.getString("price");
		rank = bundle.getString("rank");
		endDt = bundle.getString("endDt");
		type = bundle.getInt("type");
		isMy = bundle.getString("isMy");
		
		// The two modes differ in labels, field formatting and whether remote text is loaded.
		if (type == SALE_TYPE) {
			//出售协议
			bottom_txt.setText("买入");			
			title_txt.setText("协议出售");			
			
			name_txt.setText(name);			
			price_txt.setText(price);			
			rank_txt.setText(rank);			
			time_txt.setText(endDt);
			
			// The scroll view stays hidden until the WebView finishes loading what this task
			// delivers.
			LoadTask task = new LoadTask();
			task.execute(new Integer[] { 0 });
		} else {
			//求购协议
			if (isMy.equals("Y")) {
				bottom_txt.setText("取消我的求购");
			} else {
				bottom_txt.setText("卖出我的");
			}			
			title_txt.setText("协议求购");
			
			name_txt.setText(name);			
			price_txt.setText(price);			
			// Wanted listings show rank and endDt as limits, so text is appended to the raw
			// values; e.g. endDt "30" is shown as "30天以上".
			rank_txt.setText(rank+"以内");				
			time_txt.setText(endDt+"天以上");
			
			// No remote content exists in this mode, so the content is revealed and the loading
			// overlay removed directly.
			scrollView.setVisibility(View.VISIBLE);
			base.hideLoading();
		}
	}
	
	/**
	 * Click handler for the bottom button. An empty session id sends the user to
	 * CheckLoginActivity instead. Otherwise sale mode opens the password dialog for BuyTask, and a
	 * wanted listing owned by the user opens it for CancelTask.
	 */
	public void do_buy_sale(View v) {
        if (Global.getInstance().getSessionId().equals("")) {
            Intent intent = new Intent(mySelf, CheckLoginActivity.class);
            startActivity(intent);
        } else {        	
        	if (type == SALE_TYPE) {
        		// 出售协议，买入
        		BuyAgreementDialog sd = new BuyAgreementDialog(mySelf, new Handler() {
                    // The dialog reports confirmation as what == 1 with the password under "pass";
                    // other messages are ignored and no task starts.
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                        	base.showSubmitLoading("协议购买中,请稍后...");
                        	Bundle bundle = msg.getData();
                        	// Stored before execute so doInBackground, which reads the field, sees
                        	// the entered password.
                        	passWord = bundle.getString("pass");
                        	
                        	BuyTask ts = new BuyTask();
                			ts.execute(new Integer[] { 0 });
                        }
                    }
                });
                sd.show();
        	} else {
        		// 列表求购协议，出售
        		if (isMy.equals("Y")) {
        			// 取消我的求购
        			BuyAgreementDialog sd = new BuyAgreementDialog(mySelf, new Handler() {
                        public void handleMessage(Message msg) {
                            if (msg.what == 1) {
                            	base.showSubmitLoading("取消我的求购,请稍后...");
                            	Bundle bundle = msg.getData();
                            	passWord = bundle.getString("pass");
                            	
                            	CancelTask ts = new CancelTask();
                    			ts.execute(new Integer[] { 0 });
                            }
                        }
                    });
                    sd.show();
        		}
        	}
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 with RESULT_OK carries "saleAgreementInstId", the extra
		// AgreementSaleOtherListActivity sets when a row is tapped. The password dialog then
		// starts SaleTask; any other code or a cancelled result does nothing.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1: {
			if (resultCode == Activity.RESULT_OK) {
				sale_agreement_inst_id = data.getExtras().getString("saleAgreementInstId");
				
				BuyAgreementDialog sd = new BuyAgreementDialog(mySelf, new Handler() {
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                        	base.showSubmitLoading("协议出售中,请稍后...");
                        	Bundle bundle = msg.getData();
                        	passWord = bundle.getString("pass");
                        	
                        	SaleTask ts = new SaleTask();
                			ts.execute(new Integer[] { 0 });
                        }
                    }
                });
                sd.show();
				
			}
			break;
		}
		}
	}

	/*
	 * 买入协议请求
	 */
	class BuyTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Written in doInBackground and read in onPostExecute, which runs after it returns; they
		 * carry the server code and the text to toast.
		 */
		String msg = "";
		String code = "";

		/**
		 * The result is "600" only when both the outer response code and the JSON code inside
		 * "data" are "600". For example, outer "600" with inner "601" gives "0", with code "601"
		 * and the server's msg. An outer failure copies the outer code and msg.
		 */
		protected String doInBackground(Integer... params) {
			String doResult = "0";
			String _url = "https://app.market.example/Trade_buyAgreement.do";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("id", mySelf.saleAgreeId);
			jl_params.put("pd", Util.MD5(mySelf.passWord));
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils
					.syncRequest2(_url, jl_params);

			if (resultDetails.get("code").equals("600")) {
				try {
					JSONObject json = new JSONObject(resultDetails.get("data")
							.toString());
					if (json.getString("code").equals("600")) {
						doResult = "600";
						code = json.getString("code");
						msg = "买入协议成功";
					} else {
						doResult = "0";
						code = json.getString("code");
						msg = json.getString("msg");
					}
				} catch (Exception e) {
					// A missing field or unparsable data ends here with code "0" and a fixed error
					// message.
					TLog.e("", "买入协议异常：" + e.toString());
					doResult = "0";
					code = "0";
					msg = "买入协议异常";
				}
			} else {
				doResult = "0";
				code = resultDetails.get("code").toString();
				msg = resultDetails.get("msg").toString();
			}
			return doResult;
		}

		/**
		 * Util.ParsHttpCode is given the code first; when it returns false the message is toasted
		 * and the result ignored. Otherwise "0" only toasts, and success refreshes, toasts and
		 * closes.
		 */
		protected void onPostExecute(String result) {
			mySelf.base.hideSubmitLoading();
			if (!Util.ParsHttpCode(mySelf, code))
		    {
            	Toast toast = Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT);
        		toast.show();
		    }
		    else
			{
				if (result.equals("0")) {
					Toast toast = Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT);
            		toast.show();
				} else {
					//刷新出售协议列表
					if (Global.getInstance().getMyInvestActivity() != null) {
						Global.getInstance().getMyInvestActivity().RefeshGoods();
					}
					
					Toast toast = Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT);
            		toast.show();
            		
            		//刷新求购协议列表
					Global.getInstance().setRefrshFather(true);
					// Static field on the market screen, set so it knows this change was a buy.
					TradingMarketBrandActivity.type = TradingMarketBrandActivity.INTNET_BUY;
					
            		mySelf.finish();
					super.onPostExecute(result);
				}
			}
		}
	}
	
	/*
	 * 卖出我的求购
	 */
	class SaleTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		/**
		 * Sends the instance picked in the list screen, the hashed password and this listing's
		 * saleAgreeId; responses are checked the same two-level way as in BuyTask.
		 */
		protected String doInBackground(Integer... params) {
			String doResult = "0";
			String _url = "https://app.market.example/Trade_saleAgreeToOthers.do";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("agreeInstId", mySelf.sale_agreement_inst_id);
			jl_params.put("pd", Util.MD5(mySelf.passWord));
			jl_params.put("saleAgreeId", mySelf.saleAgreeId);
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils
					.syncRequest2(_url, jl_params);

			if (resultDetails.get("code").equals("600")) {
				try {
					JSONObject json = new JSONObject(resultDetails.get("data")
							.toString());
					if (json.getString("code").equals("600")) {
						doResult = "600";
						code = json.getString("code");
						msg = "出售协议成功";
					} else {
						doResult = "0";
						code = json.getString("code");
						msg = json.getString("msg");
					}
				} catch (Exception e) {
					doResult = "0";
					code = "0";
					msg = "出售协议异常";
				}
			} else {
				doResult = "0";
				code = resultDetails.get("code").toString();
				msg = resultDetails.get("msg").toString();
			}
			return doResult;
		}

		protected void onPostExecute(String result) {
			mySelf.base.hideSubmitLoading();
			if (!Util.ParsHttpCode(mySelf, code))
		    {
            	Toast toast = Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT);
        		toast.show();
		    }
		    else
			{
				if (result.equals("0")) {
					Toast toast = Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT);
            		toast.show();
				} else {
					Toast toast = Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT);
            		toast.show();
            		
					Global.getInstance().setRefrshFather(true);
					
					// Marks the change for the market screen as a sale; CancelTask sets the same
					// value.
					TradingMarketBrandActivity.type = TradingMarketBrandActivity.INTENT_SALE;
            		mySelf.finish();
					super.onPostExecute(result);
				}
			}
		}
	}
	
	/*
	 * 取消我的求购
	 */
	class CancelTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		/**
		 * Cancels this listing by saleAgreeId with a fixed type "0"; here the hashed password is
		 * sent as "payPwd", not "pd" as in the other two tasks.
		 */
		protected String doInBackground(Integer... params) {
			String doResult = "0";
			String _url = "https://app.market.example/MyInvest_cancelAgreement.do";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("type", "0");
			jl_params.put("id", mySelf.saleAgreeId);
			jl_params.put("payPwd", Util.MD5(mySelf.passWord));
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils
					.syncRequest2(_url, jl_params);

			if (resultDetails.get("code").equals("600")) {
				try {
					JSONObject json = new JSONObject(resultDetails.get("data")
							.toString());
					if (json.getString("code").equals("600")) {
						doResult = "600";
						code = json.getString("code");
						msg = "取消我的求购成功";
					} else {
						doResult = "0";
						code = json.getString("code");
						msg = json.getString("msg");
					}
				} catch (Exception e) {
					doResult = "0";
					code = "0";
					msg = "取消我的求购异常";
				}
			} else {
				doResult = "0";
				code = resultDetails.get("code").toString();
				msg = resultDetails.get("msg").toString();
			}
			return doResult;
		}

		protected void onPostExecute(String result) {
			mySelf.base.hideSubmitLoading();
			// Same outcome handling as SaleTask, except there is no invest-screen refresh.
			if (!Util.ParsHttpCode(mySelf, code))
		    {
            	Toast toast = Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT);
        		toast.show();
		    }
		    else
			{
				if (result.equals("0")) {
					Toast toast = Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT);
            		toast.show();
				} else {
					Toast toast = Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT);
            		toast.show();
            		
            		//刷新求购协议列表
					Global.getInstance().setRefrshFather(true);
					TradingMarketBrandActivity.type = TradingMarketBrandActivity.INTENT_SALE;
            		mySelf.finish();
					super.onPostExecute(result);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	class LoadTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		/**
		 * Fetches the agreement text with syncRequest in map mode, and only the outer code is
		 * checked. This task keeps no code, so onPostExecute skips ParsHttpCode and shows just msg
		 * on failure.
		 */
		protected String doInBackground(Integer... params) {
			String doResult = "0";
			String _url = "http://app.market.example/Trade_agreeInstContext.do";
			
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("id", agreeInstId);

			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest(_url, map, Const.HTTP_TYPE_MAP,
					null);
			if (resultDetails.get("code").equals("600")) {
				doResult = "600";
				detailsMap = (Map<String, Object>) resultDetails.get("data");
			} else {
				doResult = "0";
				msg = resultDetails.get("msg").toString();
			}
			return doResult;
		}

		protected void onPostExecute(String result) {
			if (result.equals("0")) {
            	Toast toast = Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT);
        		toast.show();
			}
			else
			{
				// The old page is cleared before the formatted "context" HTML loads, which
				// triggers MyWebViewClient to show the loading overlay and later reveal the
				// content.
				webView.clearView();	
				webView.loadDataWithBaseURL("", SYUtil
						.formatHtmlDataForNews(detailsMap.get("context").toString()),
						"text/html", "utf-8", "");
				base.hideLoading();
				super.onPostExecute(result);
			}
		}
	}

	/** 浏览器 */
	class MyWebViewClient extends WebViewClient {

		/**
		 * Reveals the content and removes the overlay once the page has rendered; onPageStarted
		 * below does the reverse when a load begins.
		 */
		public void onPageFinished(WebView view, String url) {
			scrollView.setVisibility(View.VISIBLE);
			
			base.hideLoading();
			super.onPageFinished(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			scrollView.setVisibility(View.GONE);
			
			base.showLoading();
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	protected void onStart() {
		// Notifies Global on start, as onCreate and onResume also do.
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	public void onPause() {
		super.onPause();
		try {
			// This variant is called with 1 on pause. Any exception is caught and logged so that
			// the pause steps that follow still run.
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
		MobclickAgent.onResume(this);
	}

}
