/*
 * Runs the cash-withdrawal screen. It shows the balance and a notice from the user JSON held by
 * Global, loads bank card state from the server on each resume, lets the user pick a card, and
 * posts the amount with the password passed through Util.MD5. onResume sends the index request,
 * and indexHandler chooses between the card panel and the add-card panel. When isFrush is true,
 * indexHandler also fills bankName, bankCode and bankNumber from the server's first card.
 * onActivityResult for request 3 overwrites those fields with the picked card, and isFrush set to
 * false stops the following resume from replacing that choice. Save checks the amount and card,
 * asks for the password, and sends the request through passHandler, which opens the result web
 * page and finishes.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.activity.user.TakeMoneyWebViewActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogInputButton;
import com.zennolia.ShouYiApp.dailog.DialogSmallCancel;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.math.BigDecimal;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyTakeMoneyActivity extends BaseActivity {
	
	@InjectView(R.id.ll_bankcard_info)LinearLayout ll_bankcard_info;
	@InjectView(R.id.iv_bankcard_info_image)ImageView iv_bankcard_info_image;
	@InjectView(R.id.tv_bankcard_info_name)TextView tv_bankcard_info_name;
	@InjectView(R.id.tv_bankcard_info_number)TextView tv_bankcard_info_number;
	
	@InjectView(R.id.ll_bankcard_add)LinearLayout ll_bankcard_add;
	@InjectView(R.id.iv_bankcard_add)ImageView iv_bankcard_add;
	
	@InjectView(R.id.account)EditText account;
	@InjectView(R.id.balance)TextView balance;			//可用余额
	@InjectView(R.id.message_txt)TextView message_txt;
	
	@InjectView(R.id.tv_take_money_explain)TextView tv_take_money_explain;
	
	@InjectView(R.id.save)LinearLayout save;
	
	@InjectView(R.id.rl_app_head_left) RelativeLayout rl_app_head_left;
	@InjectView(R.id.iv_app_head_left_image) ImageView iv_app_head_left_iamge;
	@InjectView(R.id.tv_app_head_left_content) TextView tv_app_head_left_content;
	@InjectView(R.id.tv_app_head_center_content) TextView tv_app_head_center_content;
	@InjectView(R.id.rl_app_head_right) RelativeLayout rl_app_head_right;
	@InjectView(R.id.iv_app_head_right_iamge) ImageView iv_app_head_right_iamge;
	@InjectView(R.id.tv_app_head_right_content) TextView tv_app_head_right_content;
	
	/**
	 * Used as the Context inside the anonymous listeners and handlers, where `this` would be the
	 * listener object.
	 */
	private MyTakeMoneyActivity mySelf = this;
	
	private String str;
	private String bankName;
	private String bankCode;
	private String bankNumber;
	private String outValue;
	private String password;
	/**
	 * When true, the next index response refills the card fields from the server. The back and
	 * add-card buttons set it true; the card picker, save and explanation paths set it false so
	 * the chosen card survives the resume that follows.
	 */
	private boolean isFrush = true;
	/**
	 * Sent unchanged as drawType in every withdrawal request; nothing here assigns it another
	 * value.
	 */
	private String drawType = "1";
	
	@Override
	protected int getLayoutId() {
		return R.layout.take_money;
	}

	@Override
	public void initView() {
		tv_app_head_center_content.setText("现金转出");
		iv_app_head_left_iamge.setImageResource(R.drawable.arrow_left_white);
		
		// Appends the currency character to cashcount, e.g. "100.50" becomes "100.50元".
		str = XmlUtils.GetJosnString(Global.getInstance().getUserObject(),"cashcount")+"元";
		SpannableStringBuilder style=new SpannableStringBuilder(str);
		// The span runs from 0 to length-1, so for "100.50元" (length 7) it colours "100.50" and
		// leaves the final character in the default colour.
		style.setSpan(new ForegroundColorSpan(0xFFD0021B),
		0,str.length()-1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		balance.setText(style);
		
		// Shows overplus without its first character when it is non-null and non-empty, e.g.
		// "Xabc" is shown as "abc"; otherwise the notice view is hidden.
		if(XmlUtils.GetJosnString(Global.getInstance().getUserObject(),"overplus")!=null && !XmlUtils.GetJosnString(Global.getInstance().getUserObject(),"overplus").equals("")){
			String messageStr = XmlUtils.GetJosnString(Global.getInstance().getUserObject(),"overplus");
			message_txt.setText(messageStr.substring(1, messageStr.length()));
			message_txt.setVisibility(View.VISIBLE);
		}
		else
			message_txt.setVisibility(View.GONE);
		
		//返回监听
		rl_app_head_left.setOnClickListener(this);
		//验证添加银行卡
		ll_bankcard_info.setOnClickListener(this);
		//所有添加银行卡
		ll_bankcard_add.setOnClickListener(this);
		//保存
		save.setOnClickListener(this);
		//提现说明
		tv_take_money_explain.setOnClickListener(this);
	}

	/**
	 * Reads confirmState2 from the user JSON. "N" opens a prompt leading to certification with
	 * TAKEN_FROM and an empty extra, and "F" opens one leading to the certification error screen.
	 * Any other value shows nothing. In both dialogs the positive button also finishes this
	 * screen, while the negative one only dismisses and leaves the form usable.
	 */
	@Override
	public void initData() {
		//提示用户认证
		if (XmlUtils.GetJosnString(Global.getInstance().getUserObject(),
				"confirmState2").equals("N")) {
			// 为了提现安全，请先通过实名绑卡流程后，再进行提现操作！
			DialogSmallCancel.Builder builder = new DialogSmallCancel.Builder(mySelf,
					R.layout.dialog_small_cancel);
			builder.setMessage("为了提现安全，请先通过示例实名绑卡流程后，再进行提现操作！");
			builder.setTitle("提现前请先实名认证");
			builder.setShield(true);
			builder.setHidenNgative(true);
			builder.setPositiveButton("去认证",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							UIHelper.showCertificationActivity(mySelf, SettingCertificationActivity.TAKEN_FROM, "");
							mySelf.finish();
						}
					});

			builder.setNegativeButton("下次再说",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			builder.create().show();
		}
		else if (XmlUtils.GetJosnString(Global.getInstance().getUserObject(),
				"confirmState2").equals("F")) {
			// 您的帐号出现异常，请您重新完成认证
			DialogSmallCancel.Builder builder = new DialogSmallCancel.Builder(mySelf,
					R.layout.dialog_small_cancel);
			builder.setMessage("您的帐号出现异常，请您重新完成认证");
			builder.setTitle("认证异常");
			builder.setShield(true);
			builder.setHidenNgative(true);
			builder.setPositiveButton("去认证",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							UIHelper.showCertificationErrorActivity(mySelf);
							mySelf.finish();
						}
					});

			builder.setNegativeButton("下次再说",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			builder.create().show();
		}
	}
	
	/**
	 * Dispatches on view id. Each branch sets isFrush before leaving, because onResume reloads the
	 * card state when the user comes back.
	 */
	@Override 
	public void onClick(View v) { 
		switch (v.getId()) { 
		case R.id.rl_app_head_left:
			isFrush = true;
			mySelf.finish();
			break;
		case R.id.ll_bankcard_info:
			isFrush = false;
			Intent intent =new Intent(mySelf,MyTakeMoneyCardActivity.class);  
			// Request code 3 is the one onActivityResult handles to take the picked card.
			startActivityForResult(intent, 3);
			break;
		case R.id.ll_bankcard_add:
			isFrush = true;
			// Adding a card goes through certification with "bank". isFrush is true, so on return
			// the server's first card is loaded.
			UIHelper.showCertificationActivity(mySelf, SettingCertificationActivity.TAKEN_FROM,"bank");
			break;
		case R.id.save:
			isFrush = false;
			outValue = account.getText().toString();
			// Rejects an empty amount and anything below 0.1, e.g. "0.05" shows the error toast
			// while "0.1" passes.
			if(!outValue.equals("") && !(StringUtils.toDouble(outValue) < 0.1)){	
				// bankNumber is empty when the index response reports no bound card, so this asks
				// the user to pick one.
				if(bankNumber!=null && !bankNumber.equals("")){
					String moneyStr = "";
					try
					{
						// The dialog balance is amount plus investCard.available, added as
						// BigDecimal; e.g. "100.10" + "20.20" gives 120.30, shown as "120.3元"
						// after doubleValue. If either key is missing, moneyStr stays "" and the
						// dialog still opens.
						JSONObject json = Global.getInstance().getUserObject();
						JSONObject invest = json.getJSONObject("investCard");
						BigDecimal price1 = new BigDecimal(json.getString("amount"));
						BigDecimal price2 = new BigDecimal(invest.getString("available"));
						BigDecimal result = price1.add(price2);

						moneyStr = result.doubleValue() + "元";
					}
					catch (Exception e)
					{
						TLog.e(toString(), "解析JSON异常：" + e.toString());
					}
					// Final so the positive-button listener can read the typed input from the same
					// builder.
					final DialogInputButton.Builder builder = new DialogInputButton.Builder(mySelf, R.layout.dialog_input_button);
					builder.setTitle("请输入支付密码");
					builder.setContent( "账户余额：￥" + Util.formatToMoney(moneyStr));
					builder.setPositiveButton("确定",new DialogInterface.OnClickListener(){  
						@Override  
						public void onClick(DialogInterface dialog, int which) {  
							password = builder.getInput();
							// The typed password is replaced by its Util.MD5 result and sent as
							// pd.
							password = Util.MD5(password);
							
							//提交表单转出业务
							RequestParams params = new RequestParams();
							// Values are the ones held when the password dialog is confirmed: the
							// card fields from the index response or picker, and outValue from the
							// last save tap.
							params.put("drawType", drawType);
							params.put("pd", password);
							params.put("bankname", bankName);
							params.put("outValue", outValue);
							params.put("chargeSys", bankCode);
							params.put("cardNum", bankNumber);
							
							// loadingDialog is the instance created in the latest onResume;
							// passHandler dismisses it.
							loadingDialog.setMessage("数据加载中...");
							loadingDialog.show();
							ShouYiApi.getMoney(passHandler, params);
							
							dialog.dismiss();
						}  
					});  
					builder.setNegativeButton("取消",new DialogInterface.OnClickListener(){  
						@Override  
						public void onClick(DialogInterface dialog, int which) {  
							dialog.dismiss();  
						}  
					});
					builder.setCloseButton(new DialogInterface.OnClickListener(){  
						@Override  
						public void onClick(DialogInterface dialog, int which) {  
							dialog.dismiss();  
						}  
					});
					builder.create().show();
				}
				else
					Toast.makeText(mySelf, "选择提现银行卡", Toast.LENGTH_SHORT).show();
			}
			else 
				Toast.makeText(mySelf, "请输入正确的金额", Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_take_money_explain:
			isFrush = false;
			Intent intent2 =new Intent(mySelf,WebActivity.class);  
			Bundle bundel2 = new Bundle();
			// The explanation page opens in WebActivity with null content; isFrush is false, so
			// the selected card is kept on return.
			bundel2.putString("url", "http://app.finance.example//Web_drawTip.do");
			bundel2.putString("content", null);
			bundel2.putString("title", "提现说明");
			intent2.putExtras(bundel2);
			startActivity(intent2);
			break;
		} 
	}
	
	/**
	 * Handles the withdrawal response. A non-success code shows the server's msg and keeps the
	 * form open. A parse error is passed to onFailure, so it shows the same generic toast as a
	 * network failure.
	 */
	private final AsyncHttpResponseHandler passHandler = new AsyncHttpResponseHandler()
	{
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
		{
			loadingDialog.dismiss();
			logError(error.toString());
			AppContext.showToast("系统异常！");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("dev----data:", dataStr);
			try
			{
				JSONObject jsonData = new JSONObject(dataStr);
				int code = XmlUtils.GetJosnInt(jsonData, "code");
				
				if(code == Const.WS_SUCCESS_INT){
					// data carries the id of the submitted withdrawal, passed on as the id query
					// parameter.
					String id = XmlUtils.GetJosnString(jsonData, "data");
					
					Intent intent =new Intent(mySelf,TakeMoneyWebViewActivity.class);  
					Bundle bundel = new Bundle();
					// The query carries the bank name, card number, amount, returned id and
					// ispost=true.
					bundel.putString("url","https://app.finance.example/Web_finshToBank.do?bankName=" + bankName + "&bankCard=" + bankNumber + "&takeMoney=" + outValue + "&id=" + id + "&ispost=true");
					String countext = "";
					boolean firsttobank = false;
					
					// dataArray is optional; without it countext stays "" and firsttobank false,
					// and firsttobank is true only when the value is exactly 1.
					if(jsonData.has("dataArray"))
					{
						countext = XmlUtils.GetJosnString(jsonData.getJSONObject("dataArray"), "countext");
						int firsttobankInt = XmlUtils.GetJosnInt(jsonData.getJSONObject("dataArray"), "firsttobank");
						firsttobank = (firsttobankInt == 1);
					}
					
	    			bundel.putBoolean("firsttobank", firsttobank);
	    			bundel.putString("countext", countext);
	    			bundel.putString("content", "");
	    			bundel.putString("title", "提现申请");
	    			intent.putExtras(bundel);
	    			startActivity(intent);
	    			
	    			// Finishing removes this form, so going back from the result page does not
	    			// return to it.
	    			mySelf.finish();
				}
				else
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
			}
			catch(Exception e)
			{
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

	/**
	 * Handles the card index response. On failure it only logs, with no toast, and the panels keep
	 * their current visibility.
	 */
	private final AsyncHttpResponseHandler indexHandler = new AsyncHttpResponseHandler()
	{
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
		{
			loadingDialog.dismiss();
			logError(error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("dev----data:", dataStr);
			try
			{
				JSONObject jsonData = new JSONObject(dataStr);
				int code = XmlUtils.GetJosnInt(jsonData, "code");
				
				if(code == Const.WS_SUCCESS_INT){
					JSONObject data = jsonData.getJSONObject("data");
					String isbunds = XmlUtils.GetJosnString(data, "isbunds");	//验证是否绑定银行卡
					// isbunds "1" shows the card panel. Any other value clears the three card
					// fields, so save asks for a card, and shows the add panel instead.
					if(isbunds.equals("1"))
					{
						ll_bankcard_info.setVisibility(View.VISIBLE);
						ll_bankcard_add.setVisibility(View.GONE);
					}
					else
					{
						bankCode = "";
						bankName = "";
						bankNumber = "";
						
						ll_bankcard_info.setVisibility(View.GONE);
						ll_bankcard_add.setVisibility(View.VISIBLE);
					}
					
					// The visibility switch above runs every time, but the card fields are
					// refilled only when isFrush is true, so a card taken from the picker is not
					// replaced.
					if(isFrush)
					{
						if (jsonData.has("data2"))
						{
							JSONArray data2 = jsonData.getJSONArray("data2");
							// Only the first card in data2 is used; an empty array throws
							// JSONException, which goes to onFailure.
							JSONObject cardJson = data2.getJSONObject(0);
							
							ImageUtil.setImage(iv_bankcard_info_image,"http://img.finance.example/" + XmlUtils.GetJosnString(cardJson,"img_url"));
							bankName = XmlUtils.GetJosnString(cardJson, "bank_name");
							bankCode = XmlUtils.GetJosnString(cardJson, "bank_code");
							bankNumber = XmlUtils.GetJosnString(cardJson, "bankcard");
							
							tv_bankcard_info_name.setText(bankName);
							// Shows the first and last four characters, e.g. "1234567890123456"
							// becomes "1234 **** **** 3456". A number shorter than four characters
							// throws, and the catch sends that to onFailure.
							tv_bankcard_info_number.setText(bankNumber.subSequence(0, 4) + " **** **** " + bankNumber.subSequence(bankNumber.length() - 4, bankNumber.length()));
						}
					}
				}
				else
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
			}
			catch(Exception e)
			{
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

	// 请求银行信息
	@Override
	protected void onResume() {
		// Android delivers onActivityResult before onResume, so isFrush already reflects the card
		// just picked when the request below is answered.
		super.onResume();
		// A new LoadingDialog replaces the field on each resume and stays up until indexHandler
		// dismisses it; the save path reuses this instance.
		loadingDialog = new LoadingDialog(mySelf);
		loadingDialog.setMessage("数据加载中...");
		loadingDialog.show();
		ShouYiApi.getTakeMoneyIndex(indexHandler);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    switch (requestCode)
	    {
	    	// resultCode is not checked; a null data intent leaves the current card unchanged.
	    	case 3:
				if(data != null)
				{
					// cardJsonStr holds one card with the same keys the index response uses for
					// data2 entries.
					String jsonStr = data.getExtras().getString("cardJsonStr");
					
				    try
				    {
						JSONObject jsonBean = new JSONObject(jsonStr);
				    	
						ImageUtil.setImage(iv_bankcard_info_image,"http://img.finance.example/" + XmlUtils.GetJosnString(jsonBean, "img_url"));
	        			bankName = XmlUtils.GetJosnString(jsonBean, "bank_name");
	        			bankCode = XmlUtils.GetJosnString(jsonBean, "bank_code");
	        			bankNumber = XmlUtils.GetJosnString(jsonBean, "bankcard");
	        			
	        			tv_bankcard_info_name.setText(bankName);
	        			tv_bankcard_info_number.setText(bankNumber.subSequence(0, 4) + " **** **** " + bankNumber.subSequence(bankNumber.length() - 4, bankNumber.length()));
					}
					catch(Exception er)
					{
						// Fields assigned before the failing step keep their new values, e.g. if
						// masking throws, bankName and bankNumber are already updated.
						logError("获取选择银行卡异常：" + er.toString());
					}
				}
	        	break;
		}
	}
}
