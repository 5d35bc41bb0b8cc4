/*
 * Lets the user change their bound phone number in two steps: first ask the server to send a
 * verification code to the entered number, then submit the number together with that code. The
 * check button validates the number with Util.checkMobilePhone. On the first valid press it sends
 * the request directly through LoadReTestTask. On later presses it opens SelectCheckCodeActivity,
 * and the "CheckCode" that comes back becomes the type of the resend. Each press also starts
 * ClassCut, a 60-second countdown that hides the button until it ends. The finish button runs
 * LoadUpdatePhoneTestTask, which, on server code "600", stores the new number in the global user
 * object and closes the screen.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号
 *
 */
public class ChangePhoneActivity extends Activity {

    /**
     * Reference to the activity that the anonymous listeners and inner tasks use as their Context
     * for toasts and to call finish.
     */
    private ChangePhoneActivity myself = this;

    private TextView change_time;
    private LinearLayout check;
    private LinearLayout iv_finishBtn;
    private LinearLayout iv_left;
    private ProgressBar list_view_pb;

    private EditText my_phoneEdit;
    private EditText my_checkEdit;
    private String my_phone;
    private String my_check;

    /**
     * Created when the activity is constructed on the main thread, so runnables that ClassCut
     * posts here run where the views may be changed.
     */
    private Handler mHandler = new Handler();
    /**
     * Stays false until the first valid check press; from then on, check presses go through the
     * code-type chooser instead of requesting immediately.
     */
    private boolean flag = false;

    /**
     * Sent as the "type" parameter of the code request; it starts as "0" and is replaced by the
     * chooser's result.
     */
    private String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_phone);

        Global.getInstance().sendMenuViewResume();
        SysApplication.getInstance().addActivity(this);

        list_view_pb = (ProgressBar) findViewById(R.id.list_view_pb);
        change_time = (TextView) findViewById(R.id.change_time);
        check = (LinearLayout) findViewById(R.id.check);

        iv_left = (LinearLayout) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myself.finish();
            }
        });

        my_phoneEdit = (EditText) findViewById(R.id.my_phone);
        my_checkEdit = (EditText) findViewById(R.id.my_check);

        check = (LinearLayout) findViewById(R.id.check);
        check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The number is read at click time into the field that the background tasks later
                // send.
                my_phone = my_phoneEdit.getText().toString();
                if (my_phone.equals("")) {
                    Toast.makeText(myself, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (Util.checkMobilePhone(my_phone)) {
                    if (flag) {
                        // In this branch the countdown starts before the chooser opens, and the
                        // request itself is only sent from onActivityResult.
                        new Thread(new ClassCut()).start();
                        check.setVisibility(View.GONE);

                        Intent intent = new Intent(ChangePhoneActivity.this, SelectCheckCodeActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        flag = true;
                        new Thread(new ClassCut()).start();

                        LoadReTestTask loadReTestTask = new LoadReTestTask();
                        loadReTestTask.execute(0);
                        check.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(myself, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
            }
        });

        iv_finishBtn = (LinearLayout) findViewById(R.id.iv_finish);
        iv_finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the phone number is validated here; whatever is in the code field, even
                // empty text, goes to the server.
                my_phone = my_phoneEdit.getText().toString();
                if (my_phone.equals("")) {
                    Toast.makeText(myself, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (Util.checkMobilePhone(my_phone)) {
                    my_check = my_checkEdit.getText().toString();
                    // The progress bar is hidden again in onPostExecute on both the failure and
                    // the success path.
                    list_view_pb.setVisibility(View.VISIBLE);
                    LoadUpdatePhoneTestTask loadUpdatePhoneTestTask = new LoadUpdatePhoneTestTask();
                    loadUpdatePhoneTestTask.execute(0);
                } else {
                    Toast.makeText(myself, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 从选择验证码回调
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request code 0 matches the chooser launched from the check button; null data, as when
        // the chooser is left without a result, sends nothing.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    type = data.getExtras().getString("CheckCode");
                    LoadReTestTask loadReTestTask = new LoadReTestTask();
                    loadReTestTask.execute(0);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        Global.getInstance().sendMenuViewResume();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Any exception from this call is swallowed so that the pause handling and analytics
            // still run.
            Global.getInstance().sendMenuViewResume(1);
        } catch (Exception e) {
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        Global.getInstance().sendMenuViewResume();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Background countdown: it decrements i once per second and posts a label update for each
     * tick. Starting from 60, the first tick shows "稍等59秒", but a posted runnable reads i when it
     * runs, so it may show a later value. When i reaches 0, the button reappears and i is reset to
     * 60 so the next countdown is full length.
     */
    class ClassCut implements Runnable {
        @Override
        public void run() {
            while (i > 0) {
                i--;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        change_time.setText("稍等" + i + "秒");
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    change_time.setText("重新获取");
                    check.setVisibility(View.VISIBLE);
                }
            });
            i = 60;
        }
    }

    /**
     * Remaining seconds, shared by the ClassCut thread and the runnables it posts to the main
     * thread.
     */
    int i = 60;

    /**
     * Asks the server to send a verification code to my_phone, using the current type.
     */
    class LoadReTestTask extends AsyncTask<Integer, Integer, String> {

        String msg = "";
        String code = "";

        protected String doInBackground(Integer... params) {
            // Stays "0" unless the server's code is "600"; onPostExecute branches only on this
            // value.
            String result = "0";
            LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
            jl_params.put("phone", my_phone);
            jl_params.put("type", type);
            // The "data" entry of the returned map holds the JSON text of the response, which is
            // parsed below.
            Map httpResult = (Map) HttpUtils.syncRequest2("http://app.sample-service.example/User_preReg.do", jl_params);
            Object dataObject = httpResult.get("data");
            String jsonData = dataObject.toString();

            try {
                resultMap = new JSONObject(jsonData);
                code = resultMap.get("code").toString();

                // Success needs the raw "code" value to equal the string "600". The code field
                // keeps its text form for ParsHttpCode.
                if (!resultMap.get("code").equals("600")) {
                    msg = resultMap.get("msg").toString();
                } else {
                    result = "600";
                }
            } catch (JSONException e) {
                // On a parse failure, result stays "0" and code may still be empty, so
                // ParsHttpCode sees "" and this message is the fallback toast.
                msg = "解析异常";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equals("0")) {
                // Util.ParsHttpCode handles the code first; the server's msg is shown only when it
                // returns false.
                if (!Util.ParsHttpCode(myself, code)) {
                    Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(myself, "验证码已发出请稍后.....", Toast.LENGTH_SHORT).show();
                Toast.makeText(myself, "验证码已发出请稍后.....", Toast.LENGTH_SHORT).show();
                // Keeps the button hidden, since the countdown started on the click owns showing
                // it again.
                check.setVisibility(View.GONE);

                super.onPostExecute(result);
            }
        }
    }

    /**
     * Submits the new number with the code the user typed; on success it updates the cached user
     * and leaves the screen.
     */
    class LoadUpdatePhoneTestTask extends AsyncTask<Integer, Integer, String> {

        String msg = "";
        String code = "";

        protected String doInBackground(Integer... params) {
            String result = "0";
            LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
            jl_params.put("phone", my_phone);
            jl_params.put("msgCheckCode", my_check);
            Map httpResult = (Map) HttpUtils.syncRequest2("http://app.sample-service.example/User_updatePhone.do", jl_params);
            Object dataObject = httpResult.get("data");
            String jsonData = dataObject.toString();

            try {
                resultMap = new JSONObject(jsonData);
                code = resultMap.get("code").toString();

                if (!resultMap.get("code").equals("600")) {
                    msg = resultMap.get("msg").toString();
                } else {
                    result = "600";
                }
            } catch (JSONException e) {
                msg = "解析异常";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equals("0")) {
                // The spinner is hidden here because this path stays on screen for another try.
                list_view_pb.setVisibility(View.GONE);
                if (!Util.ParsHttpCode(myself, code)) {
                    Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(myself, "修改成功", Toast.LENGTH_SHORT).show();
                // 账户安全页在 onResume 时从用户对象读手机号
                try {
                    Global.getInstance().getUserObject().put("phone", my_phone);
                } catch (JSONException e) {
                }
                list_view_pb.setVisibility(View.GONE);
                // The activity is closed only after the new number is written to the global user
                // object.
                myself.finish();
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Parsed response, written by the doInBackground of both tasks.
     */
    JSONObject resultMap;
}
