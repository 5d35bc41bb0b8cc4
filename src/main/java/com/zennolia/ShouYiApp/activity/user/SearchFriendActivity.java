/*
 * Looks up a user by phone number and shows a tappable result row. Pressing Enter in the input
 * field hides the keyboard, trims the text into username and starts LoadSearchTask, which posts
 * the number in the background and stores the parsed reply in resultMap. onPostExecute then either
 * hides the result row and reports the failure, or fills the row with the user's picture and
 * nickname and makes it open PersonalInfoActivity for that userId. onStop and onResume consult
 * Global's isAddMenuView before calling sendMenuViewResume.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFriendActivity extends Activity {
    private SearchFriendActivity myself = this;
    private EditText usernameEdit;
    private LinearLayout apply;
    private ImageView list_imageImg;
    private TextView list_titleText;
    private String username;
    private LinearLayout iv_left;
    private ProgressBar listViewPb;
    private LinearLayout searchinfoPlan;
    /**
     * Parsed reply from the latest search, set in doInBackground and read in onPostExecute of the
     * same task.
     */
    JSONObject resultMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.search_friend);
        SysApplication.getInstance().addActivity(this);
        Global.getInstance().sendMenuViewResume();

        iv_left = (LinearLayout) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                myself.finish();
            }
        });
        searchinfoPlan = (LinearLayout) findViewById(R.id.searchinfo);
        // The result row starts hidden and is shown only after a successful search.
        searchinfoPlan.setVisibility(LinearLayout.GONE);
        listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
        list_titleText = (TextView) findViewById(R.id.list_title);
        list_imageImg = (ImageView) findViewById(R.id.list_image);

        apply = (LinearLayout) findViewById(R.id.apply);
        // Stays hidden; no code in this class makes it visible.
        apply.setVisibility(LinearLayout.GONE);

        usernameEdit = (EditText) findViewById(R.id.username);
        // Asks the soft keyboard for a search action key on a plain single-line text field.
        usernameEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        usernameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        usernameEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only on the key-down half of Enter, so one press starts one search;
                // returning false lets the field process the key as usual. Each press starts a new
                // task.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(myself.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    username = usernameEdit.getText().toString().trim();
                    SearchFriendActivity.LoadSearchTask loadSearchTask = new SearchFriendActivity.LoadSearchTask();
                    loadSearchTask.execute(0);
                }
                return false;
            }
        });
    }

    @Override
    protected void onStop() {
        // The one-argument call is made only when isAddMenuView reports true, and any exception
        // from it is swallowed so super.onStop still runs.
        try {
            if (Global.getInstance().isAddMenuView()) {
                Global.getInstance().sendMenuViewResume(1);
            }
        } catch (Exception e) {
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!Global.getInstance().isAddMenuView()) {
            Global.getInstance().sendMenuViewResume();
        }
    }

    class LoadSearchTask extends AsyncTask<Integer, Integer, String> {
        List<JSONObject> list;
        JSONObject data;
        String msg = "";
        String code = "";

        /**
         * Sends the fixed type "1" and ispost "true" with the trimmed phone. Returns "600" only
         * when code equals the string "600"; other codes and unparsable replies give "0" with msg
         * set, and code stays empty if parsing failed first.
         */
        @Override
        protected String doInBackground(Integer... params) {
            LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
            jl_params.put("type", "1");
            jl_params.put("phone", username);
            jl_params.put("ispost", "true");
            Map map = (Map) HttpUtils.syncRequest2("https://app.invest.example/User_queryUserByPhone.do", jl_params);
            String result = (String) map.get("data");
            try {
                resultMap = new JSONObject(result);
                code = resultMap.get("code").toString();
                if (resultMap.get("code").equals("600")) {
                    return "600";
                } else {
                    msg = resultMap.get("msg").toString();
                    return "0";
                }
            } catch (JSONException e) {
                msg = "解析异常";
                return "0";
            }
        }

        /**
         * On failure the row is hidden again so an earlier result does not stay on screen, then
         * Util.ParsHttpCode decides whether the toast with msg appears.
         */
        @Override
        protected void onPostExecute(String result) {
            if (result.equals("0")) {
                searchinfoPlan.setVisibility(LinearLayout.GONE);
                if (!Util.ParsHttpCode(myself, code)) {
                    Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    searchinfoPlan.setVisibility(LinearLayout.VISIBLE);
                    data = resultMap.getJSONObject("data");

                    // An empty img falls back to the bundled default icon; otherwise the value is
                    // appended to the image host, so "a.png" becomes the host followed by "a.png".
                    if (!data.getString("img").equals("")) {
                        ImageUtil.setImageSource(list_imageImg, "http://img.invest.example/" + data.getString("img"));
                    } else {
                        list_imageImg.setImageResource(R.drawable.default_icon);
                    }

                    list_titleText.setText(data.getString("nickName"));
                    // The listener reads userId from the task's data field when tapped, not when
                    // it is set, and a fresh listener replaces the old one on each successful
                    // search.
                    searchinfoPlan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(getApplication(), PersonalInfoActivity.class);
                            Bundle bundel = new Bundle();
                            // If userId is missing the toast shows, and the activity still starts
                            // with an empty bundle.
                            try {
                                bundel.putString("userId", data.getString("userId"));
                            } catch (JSONException e) {
                                Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
                            }
                            intent.putExtras(bundel);
                            startActivity(intent);
                        }
                    });

                } catch (JSONException e) {
                    // A missing field skips the remaining steps, leaving the row visible with
                    // whatever was already filled and any earlier listener.
                    Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(result);
            }


        }
    }


}
