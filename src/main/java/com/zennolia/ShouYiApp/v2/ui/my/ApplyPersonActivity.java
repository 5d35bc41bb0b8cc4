/*
 * Runs the promoter application screen. onCreate binds the views and wires the back, apply and
 * agreement-link clicks. It then puts the status layout in its loading state and calls initData,
 * whose response reaches dataHandler. dataHandler fills the count and day labels, and offers the
 * checkbox and apply button only when the server's Apply value is "A". Tapping apply with the box
 * checked shows loadingDialog and posts the request, and becomeBrokerHandler closes that dialog
 * and reports the outcome.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONObject;

public class ApplyPersonActivity extends Activity 
{
	/**
	 * Kept so the anonymous listeners and handlers can use the activity as a Context.
	 */
	private ApplyPersonActivity mySelf = this;
	/**
	 * Assigned only when a checked apply tap sends a request, and dismissed by becomeBrokerHandler
	 * on both success and failure.
	 */
	private LoadingDialog loadingDialog = null;
	@InjectView(R.id.tips_txt) TextView tips_txt;  
	@InjectView(R.id.radio) CheckBox radio; 
	@InjectView(R.id.web_txt) TextView web_txt;
	@InjectView(R.id.apply_btn) Button apply_btn;
	@InjectView(R.id.day_txt) TextView day_txt;
	@InjectView(R.id.error_layout) EmptyLayout mErrorLayout;
	@InjectView(R.id.rec_txt) TextView rec_txt;
	
	/**
	 * Looked up with findViewById in onCreate rather than injected.
	 */
	private LinearLayout iv_left;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
        setContentView(R.layout.apply_person_main);
        // Must follow setContentView, because the @InjectView fields are filled from the inflated
        // layout and stay null until this call.
        ButterKnife.inject(this);
        
        iv_left=(LinearLayout)findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});
		
		apply_btn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {			
				// With the box unchecked, only a toast appears and no request is sent.
				if (!radio.isChecked()) {
					AppContext.showToast("请同意推广人协议");
				}
				else {		
					// Each accepted tap builds a new dialog and overwrites the field.
					loadingDialog = new LoadingDialog(mySelf, "正在提交申请...");
					loadingDialog.show();
					RequestParams params = new RequestParams();
					params.put("agreeId", "1");	
					ShouYiApi.becomeBroker(becomeBrokerHandler, params);
				}			
			}
		});
		
		web_txt.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mySelf, WebActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("url", "http://app.broker-portal.example/MarketingTool_brokerAgreement.do");
				// WebActivity receives only the agreement url and title. The content extra is
				// explicitly null.
				bundel.putString("content", null);				
				bundel.putString("title", "推广人协议");
				intent.putExtras(bundel);			
			    startActivity(intent);
			}
		});
		
		// Type 2 stays until dataHandler parses a successful response, which switches it to type
		// 4, or meets a network failure or a parse exception, which switch it to type 5.
		mErrorLayout.setErrorType(2);
        initData();
	}
	
	
	public void initData() {	
		RequestParams params = new RequestParams();
	    // No parameters are sent, and the reply is handled by dataHandler.
	    ShouYiApi.getSpreadApply(dataHandler, params);  
	}
	
    private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() 
    {
		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
			// The layout goes to type 5 and the Throwable's text is shown.
			mErrorLayout.setErrorType(5);
			Toast toast = Toast.makeText(mySelf.getApplicationContext(), arg3.toString(), Toast.LENGTH_SHORT);
			toast.show();			
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {	
			String dataStr = StringUtils.byteToString(arg2);
			TLog.w("devuser----data:", dataStr);	
			
			try {	
				JSONObject jsonData = new JSONObject(dataStr);	
				
				// When checkHttpCode rejects the reply, the server's msg is toasted and the layout
				// keeps type 2.
				if (XmlUtils.checkHttpCode(mySelf, jsonData) ) {
					JSONObject json = jsonData.getJSONObject("data");
					
					// For example, a brokeConfigNum of "12" is shown as "12人".
					rec_txt.setText(XmlUtils.GetJosnString(json, "brokeConfigNum") + "人");	
					day_txt.setText(XmlUtils.GetJosnString(json, "shareNum") + "天");	
					
				    // Only "A" shows the checkbox and enables apply. Any other value hides the box
				    // and disables the button.
				    if ( XmlUtils.GetJosnString(json, "Apply").equals("A") ) {
				    	radio.setVisibility(View.VISIBLE);	
				    	apply_btn.setEnabled(true);	
				    }
				    else {
				    	radio.setVisibility(View.GONE);
				    	apply_btn.setEnabled(false);
				    }
					
					mErrorLayout.setErrorType(4);
		        }
				else {
					Toast toast = Toast.makeText(mySelf.getApplicationContext(), XmlUtils.GetJosnString(jsonData, "msg"), Toast.LENGTH_SHORT);
			        toast.show();
				}
			}
		    catch (Exception e) {
                // A JSON error, such as a missing data object, ends here and sets the layout to
                // type 5.
                e.printStackTrace();
                mErrorLayout.setErrorType(5);
                Toast.makeText(mySelf.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
            }
		}   	
    };
    
    
    private final AsyncHttpResponseHandler becomeBrokerHandler = new AsyncHttpResponseHandler() 
    {	
		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {			
			// The dialog is dismissed first so it closes whatever the outcome.
			loadingDialog.dismiss();
			Toast toast = Toast.makeText(mySelf.getApplicationContext(), arg3.toString(), Toast.LENGTH_SHORT);
			toast.show();				
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(arg2);		
			TLog.w("devuser----data:", dataStr);
			
			try {	
				JSONObject jsonData = new JSONObject(dataStr);	
				
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					// After a successful application the button is disabled, so this screen cannot
					// send it again.
					apply_btn.setEnabled(false);
					AppContext.showToast("申请成功");		
				}
				else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			}
			catch (Exception e) {
                e.printStackTrace();
                // A reply that cannot be parsed is reported with a fixed failure message.
                AppContext.showToast("申请失败");
            }		
		}
    };
    
    
    @Override
   	public void onPause() {
   		super.onPause();  
   		// The Umeng analytics pause and resume calls are paired with the activity's own lifecycle.
   		MobclickAgent.onPause(this);
   	}
    	
    @Override
   	protected void onResume() {
   		super.onResume(); 
   		MobclickAgent.onResume(this);
   	}
	
}
