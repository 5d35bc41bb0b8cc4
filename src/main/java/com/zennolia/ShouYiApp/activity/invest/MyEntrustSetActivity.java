/*
 * Lets the user start an entrusted investment for an amount no larger than their investment card
 * limit. onCreate shows the card amount from the cached user JSON. save() checks the typed amount
 * and then asks for the pay password in PayInvestPasswordActivity. onActivityResult hashes the
 * returned password and runs LoadTask, which sends the entrust JSON and password in the
 * background. On success it sets the global refresh flag and replaces this screen with
 * MyEntrustInvestActivity. The cardAmout and password fields are written on the main thread before
 * the task reads them.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.PayInvestPasswordActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的委托开启
 */
@SuppressLint("NewApi")
public class MyEntrustSetActivity extends Activity{
    /**
     * Alias used inside the click listener and LoadTask, where a bare this would refer to those
     * inner objects.
     */
    private MyEntrustSetActivity mySelf = this;
    /**
     * Request code that onActivityResult matches to recognise the password screen's reply.
     */
    private static final int PAY_PASSWORD = 1;
    private String password = "";
    private TextView card_price_txt;
    /**
     * Stays "" when the card data cannot be read, and save() then skips the limit check.
     */
    private String cardAmout = "";
    private TextView price_txt;
    /**
     * Supplies the loading indicator that is shown while the request runs and hidden when it ends.
     */
    BaseActivity base;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extrust_set_main);
        SysApplication.getInstance().addActivity(this);
        Global.getInstance().sendMenuViewResume();
        base = new BaseActivity(mySelf);
        LinearLayout iv_left = (LinearLayout) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySelf.finish();
            }
        });
        card_price_txt = (TextView) findViewById(R.id.card_price_txt);
        price_txt = (TextView) findViewById(R.id.price_txt);
        
        // Any failure here, such as no user object or no investCard or amount key, is swallowed,
        // which leaves cardAmout as "" and the card label at its layout text.
        try {
            JSONObject json = Global.getInstance().getUserObject();
            JSONObject cardJosn = new JSONObject(json.getString("investCard"));
            cardAmout = cardJosn.getString("amount");
            card_price_txt.setText(cardJosn.getString("amount"));
        } catch (Exception e) {
        }
        base.hideLoading();
    }
    
    public void save(View v){        
        // A lone "." is rejected here because the BigDecimal constructor below would throw on it.
        if(price_txt.getText().toString().trim().equals("") || price_txt.getText().toString().trim().equals(".")){
            Toast.makeText(mySelf, "委托金额不能为空", Toast.LENGTH_SHORT).show();
        }else if(!cardAmout.equals("") && new BigDecimal(price_txt.getText().toString().trim()).compareTo(new BigDecimal(cardAmout)) == 1){
            Toast.makeText(mySelf, "委托金额不能大于投资卡额度", Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent(mySelf, PayInvestPasswordActivity.class);
            // The password comes back through onActivityResult with the PAY_PASSWORD request code.
            startActivityForResult(intent, PAY_PASSWORD);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case PAY_PASSWORD:
                // If the password screen is cancelled or returns no data, no request is sent.
                if (resultCode == RESULT_OK)
                {
                    if (data != null)
                    {
                        // The plain password from the "PASS" extra is replaced at once by Util.MD5
                        // of it, so only that value reaches the request as payPwd.
                        password = data.getExtras().getString("PASS");
                        password = Util.MD5(password);
                        // Shown here and hidden in onPostExecute on every path.
                        base.showLoading();
                        LoadTask task = new LoadTask();
                        task.execute(0);
                    }
                }
                break;
        }
    }
    
    /**
     * Returns "600" only when the outer response code is 600 and its data parses as JSON, and "0"
     * otherwise. The code and msg fields carry the server's outcome to onPostExecute.
     */
    class LoadTask extends AsyncTask<Integer, Integer, String>{
        /**
         * Both stay "" if building the parameters fails.
         */
        String msg = "";
        String code = "";
        protected String doInBackground(Integer... params){
            LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance(); 
                calendar.setTime(new Date()); 
                // For example, a request made on 3 May of year N sends endDt as May 3 of year
                // N+1000 in yyyy-MM-dd form.
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1000);    // 结束日期设为一千年后
                JSONObject obj = new JSONObject();
                obj.put("endDt", df.format(calendar.getTime()));
                // The amount is sent as typed, after save() has checked it.
                obj.put("entrustValue", price_txt.getText().toString().trim());
                obj.put("addBrands", new JSONArray());
                obj.put("removeBrands", new JSONArray());
                jl_params.put("entrustInvestJson", obj.toString());
                jl_params.put("payPwd", password);
            } catch (Exception e){
                msg = "取消委托拼接参数异常。";
                return "0";
            }
            Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest2("https://app.invest.example/MyInvest_entrustInvest.do", jl_params);
            // An outer "600" means the data field holds JSON with its own code and msg. Both inner
            // branches return "600", so the outcome shown depends on the inner code given to
            // Util.ParsHttpCode.
            if (resultDetails.get("code").equals("600"))
            {
                JSONObject json;
                try {
                    json = new JSONObject(resultDetails.get("data").toString());
                    if (json.getString("code").equals("600"))
                    {
                        code = json.get("code").toString();
                        msg = json.get("msg").toString();
                        return "600";
                    }else{
                        code = json.get("code").toString();
                        msg = json.get("msg").toString();
                        return "600";                      
                    }
                } catch (Exception e) {
                    // When data is not valid JSON, code keeps its earlier value and the outer msg
                    // is shown.
                    msg = resultDetails.get("msg").toString();
                    return "0";
                }
            }else {
                code = resultDetails.get("code").toString();
                msg = resultDetails.get("msg").toString();
                return "0";
            }
        }
        
        protected void onPostExecute(String result){
            base.hideLoading();
            // Success is shown only when Util.ParsHttpCode accepts code and the result is not "0".
            // Otherwise msg is shown as a toast.
            if (!Util.ParsHttpCode(mySelf, code))
            {
               Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
            }
            else if(result.equals("0")){
                Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(mySelf, "委托投资开启成功", Toast.LENGTH_SHORT).show();
                Global.getInstance().setRefrshFather(true);
                Intent intent = new Intent(mySelf, MyEntrustInvestActivity.class);
                // Finishing before starting the next screen keeps this form off the back stack.
                mySelf.finish();
                startActivity(intent);
                super.onPostExecute(result);
            }
        }
    }
    
    @Override
    protected void onStart()
    {
        Global.getInstance().sendMenuViewResume();
        super.onStart();
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
    }
    
    /**
     * 与友盟统计分析的生命周期同步
     **/
    @Override
    public void onPause()
    {
        // sendMenuViewResume(1) is wrapped so that a failure there still lets
        // MobclickAgent.onPause run, keeping it paired with onResume.
        super.onPause();
        try
        {
            Global.getInstance().sendMenuViewResume(1);
        }
        catch (Exception e)
        {
        }
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume()
    {
        Global.getInstance().sendMenuViewResume();
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
