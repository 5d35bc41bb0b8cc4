/*
 * Shows a commission summary screen and routes to the detail screens. onCreate inflates the
 * layout, binds views through the generated injector, registers this activity as the click
 * listener for seven views, then init starts an asynchronous request. dataHandler fills the text
 * fields from the response and switches mErrorLayout's state. onClick opens
 * CommissionRecordActivity with extras that choose its title and record type, or opens
 * NoCommissionActivity, BrandCommissionActivity or a help dialog.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.BrandCommissionActivity;
import com.zennolia.ShouYiApp.activity.user.NoCommissionActivity;
import com.zennolia.ShouYiApp.dailog.DialogOnlyClose;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONObject;

public class CommissionActivity  extends Activity implements View.OnClickListener{

	/**
	 * The injected fields are package-private and non-final because the generated injector in this
	 * package assigns them directly.
	 */
	@InjectView(R.id.sum_cust_com_lay) RelativeLayout sum_cust_com_lay;
	@InjectView(R.id.iv_left) LinearLayout iv_left;
	@InjectView(R.id.com_pro_txt) TextView com_pro_txt;//品牌佣金
	@InjectView(R.id.month_com_lay) RelativeLayout month_com_lay;
	@InjectView(R.id.error_layout) EmptyLayout mErrorLayout;
	@InjectView(R.id.com_pro_lay) RelativeLayout com_pro_lay;//品牌佣金
	@InjectView(R.id.no_com_lay) RelativeLayout no_com_lay;
	@InjectView(R.id.sum_com_lay) RelativeLayout sum_com_lay;
	@InjectView(R.id.sum_cust_com_txt) TextView sum_cust_com_txt;
	@InjectView(R.id.sum_com_txt) TextView sum_com_txt;
	@InjectView(R.id.tv_commission_data) TextView tv_commission_data;
	@InjectView(R.id.help_lay) LinearLayout help_lay;
	@InjectView(R.id.com_state_txt) TextView com_state_txt;
	@InjectView(R.id.month_com_txt) TextView month_com_txt;
	@InjectView(R.id.no_com_txt) TextView no_com_txt;
	/**
	 * Lets the anonymous handler and listeners refer to the activity, where a bare this would mean
	 * the inner object.
	 */
	private	CommissionActivity mySelf = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commission_main);
		// Must follow setContentView, since the finder looks the ids up in the activity's view
		// tree; the listener calls below need the fields it fills, or they throw
		// NullPointerException.
		ButterKnife.inject(this);
		iv_left.setOnClickListener(this);
		help_lay.setOnClickListener(this);
		month_com_lay.setOnClickListener(this);
		sum_com_lay.setOnClickListener(this);
		no_com_lay.setOnClickListener(this);
		com_pro_lay.setOnClickListener(this);
		sum_cust_com_lay.setOnClickListener(this);
		init();
	}

	
	// 加载佣金概况
	public void init(){
		// Puts the error layout into state 2 while the request runs; dataHandler later replaces it
		// with 4 on success or an exception on failure.
		mErrorLayout.setErrorType(2);
		RequestParams params = new RequestParams();
		// dataHandler is a final field set during construction, so it already exists when onCreate
		// reaches this call.
		ShouYiApi.getCommissionManager(dataHandler, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left: // 返回
			mySelf.finish(); 
			break;
		case R.id.month_com_lay:
			Calendar clCalendar=Calendar.getInstance();
			Intent intent = new Intent(mySelf,CommissionRecordActivity.class);
			Bundle bun=new Bundle();
			// Calendar.MONTH is zero-based, so March (2) gives "3月营销佣金"; the record screen shows
			// this string in its ava_txt.
			bun.putString("price", (clCalendar.get(Calendar.MONTH)+1) +"月营销佣金");
			bun.putString("title", "当月营销佣金");
			// The record screen sends type as a request parameter and passes the month flag to
			// getCommissionRecord; this row asks for type 6 limited to the current month.
			bun.putString("type", "6");
			bun.putBoolean("month", true);
			intent.putExtras(bun);
			startActivity(intent);
			break;
		case R.id.sum_com_lay:
			intent = new Intent(mySelf,CommissionRecordActivity.class);
			bun=new Bundle();
			// An empty price leaves the record screen's amount line blank for the all-time list.
			bun.putString("price", "");
			bun.putString("title", "营销佣金");
			bun.putString("type", "6");
			bun.putBoolean("month", false);
			intent.putExtras(bun);
			startActivity(intent);
			
			break;
		case R.id.help_lay:
			DialogOnlyClose.Builder builder = new DialogOnlyClose.Builder(mySelf,R.layout.dialog_only_commission);
			builder.setCloseButton(true);
			builder.setCloseButton(new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			break;
		case R.id.no_com_lay:
			 intent = new Intent(mySelf,NoCommissionActivity.class);
			bun=new Bundle();
			// Reads what no_com_txt shows at the moment of the click, so before the summary loads
			// the next screen gets the layout's initial text.
			// NoCommissionActivity shows it after its own "MM月未发放总额：" label.
			bun.putString("nogivemoney", no_com_txt.getText().toString());
			intent.putExtras(bun);
			startActivity(intent);
			break;
		case R.id.com_pro_lay:
			 intent = new Intent(mySelf,BrandCommissionActivity.class);
		    startActivity(intent);
			break;
		
		case R.id.sum_cust_com_lay:
			 intent = new Intent(mySelf,CommissionRecordActivity.class);
			bun=new Bundle();
			bun.putString("price", "");
			bun.putString("title", "客户佣金");
			// Type 4 selects the customer commission records instead of the marketing ones.
			bun.putString("type", "4");
			bun.putBoolean("month", false);
			intent.putExtras(bun);
			startActivity(intent);
			break;
		}
	}
	
	
	/**
	 * HttpHandler<br>
	 */
	private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {
		/**
		 * 错误请求
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Also reached from onSuccess's catch block, so parse errors and network errors end in
			// the same error display.
			mErrorLayout.setException(5,error.toString());
		}

		/**
		 * 成功获取 JSONObject data
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w(dataStr);
			
			try {
		
				JSONObject jsonData = new JSONObject(dataStr);
				// When checkHttpCode rejects the reply, none of the text fields change and the
				// server's "msg" is shown instead.
				if(XmlUtils.checkHttpCode(mySelf,jsonData)){
					JSONObject json = jsonData.getJSONObject("data");
					month_com_txt.setText("￥"+XmlUtils.GetJosnString(json, "ToolNum"));
					sum_com_txt.setText("￥"+XmlUtils.GetJosnString(json, "ToolMarkNum"));
					com_state_txt.setText(XmlUtils.GetJosnString(json, "commYesNo"));
					tv_commission_data.setText("佣金发放日：每月"+(XmlUtils.GetJosnString(json, "commisionDay")) +"日");
					// An empty noGiveMoney is shown as "￥0.00"; the month, total and state values
					// are shown as returned, even when empty.
					if(XmlUtils.GetJosnString(json, "noGiveMoney").equals(""))
					no_com_txt.setText("￥"+"0.00");
					else
					no_com_txt.setText("￥"+XmlUtils.GetJosnString(json, "noGiveMoney"));
					// Rounds to one decimal: "12.34" becomes 12.3 and shows "万分之12.3". An empty or
					// non-numeric value throws NumberFormatException, which goes to onFailure
					// while the fields set above keep their new text.
					com_pro_txt.setText("万分之"+roundDouble(Double.parseDouble(XmlUtils.GetJosnString(json, "avnCommission")),1));
			     	if(XmlUtils.GetJosnString(json, "sumCommision").equals(""))
			     		sum_cust_com_txt.setText("￥"+"0.00");
			     	else
					sum_cust_com_txt.setText("￥"+XmlUtils.GetJosnString(json, "sumCommision"));
					// Reached only after every field has been set without an exception.
					mErrorLayout.setErrorType(4);
						
				}else{
					mErrorLayout.setException(5,XmlUtils.GetJosnString(jsonData, "msg"));
				}

			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, responseBody, e);
			}

		}
	};
	
	
	 /**
	  * Rounds half up through floor(val·10^p + 0.5)/10^p; with precision 1, 2.25 gives 2.3 and
	  * -1.25 gives -1.2, because halves move toward positive infinity.
	  */
	 public static Double roundDouble(double val, int precision) {  
	        Double ret = null;  
	        try {  
	            double factor = Math.pow(10, precision);  
	            ret = Math.floor(val * factor + 0.5) / factor;  
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }  
	        return ret;  
	    }  
}
