/*
 * Shows the message thread with one counterpart (reciver) in an XListView and lets the user post
 * new messages to that counterpart. onCreate reads the extras and decides whether the input bar
 * and the call button are shown. It then builds the adapter over listNews and starts a
 * LoadApplyTask. Each LoadApplyTask asks for 10 items from startId and either appends them or
 * replaces listNews, then chains a LoadSetTask that marks the thread read. Sending runs through
 * LoadShowTask, gated by the flag field, and a successful send calls refresh to reload from an
 * empty startId.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.MessageContextAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogTwoButtonNotitle;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageContextActivity extends Activity implements
        XListView.IXListViewListener {
    /**
     * Reference to the activity used as the Context inside anonymous listeners and inner tasks,
     * where plain this would mean the inner object.
     */
    private MessageContextActivity myself = this;
    /**
     * Paging cursor sent as startId. When it is empty, the loaded page replaces listNews, and when
     * it is set, the page is appended. onRefresh sets it to the last item's id, while refresh and
     * onLoadMore clear it.
     */
    private String startId = "";

    private String bestfirst;
    private TextView title_name;
    private XListView NewsRacesListView;
    private ProgressBar listViewPb;
    private MessageContextAdapter adapter;
    private List<JSONObject> listNews = new ArrayList<JSONObject>();
    private LinearLayout iv_left;
    private String reciver;
    /**
     * Written by LoadSetTask and LoadShowTask in their background threads; LoadApplyTask declares
     * its own field of the same name and does not touch this one.
     */
    JSONObject resultMap;
    private EditText chat_editmessageEdit;
    private LinearLayout chat_sendBtn;
    private String content;
    /**
     * True when a send may start. It is cleared on tap and set again when a send fails or when any
     * LoadApplyTask completes.
     */
    private boolean flag = true;
    private String title = "";
    private String station_type = "";
    /**
     * Read only when reciver is "1"; a value of 1 shows the call button.
     */
    private int source;
    private LinearLayout iv_right;
    private RelativeLayout rl_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        SysApplication.getInstance().addActivity(this);
        Global.getInstance().sendMenuViewResume();
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        Bundle bundle = this.getIntent().getExtras();
        // The extras must be non-null and carry "reciver", because equals is called on this value
        // below.
        reciver = bundle.getString("reciver");
        // Bundle.getInt yields 0 when the key is absent, which hides the call button.
        source = bundle.getInt("source");
        try {
            if (bundle.containsKey("station_type")) {
                station_type = bundle.getString("station_type");
            }
            // 没带 title（如从好友列表进入）时用选中人的名字
            title = bundle.getString("title", Global.getInstance().getTextName());
        } catch (Exception e) {
            // Any failure while reading the optional extras falls back to the name held by Global.
            title = Global.getInstance().getTextName();
        }
        // The input bar shows only for an empty station_type or for "1"; any other value hides it.
        if (station_type.equals("") || station_type.equals("1")) {
            rl_bottom.setVisibility(View.VISIBLE);
        } else {
            rl_bottom.setVisibility(View.GONE);
        }
        // A receiver of "1" hides the input bar whatever the station_type is. iv_right is looked
        // up and given a listener only in this branch, so for other receivers it stays null.
        if (reciver.equals("1")) {
            rl_bottom.setVisibility(View.GONE);
            iv_right = (LinearLayout) findViewById(R.id.iv_right);
            if (source == 1) {
                iv_right.setVisibility(View.VISIBLE);
            } else {
                iv_right.setVisibility(View.GONE);
            }
            iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    DialogTwoButtonNotitle.Builder builder = new DialogTwoButtonNotitle.Builder(
                            myself, R.layout.dialog_customer_service);
                    builder.setMessage("400-0000-000");
                    builder.setPositiveButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_CALL);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    Uri data = Uri.parse("tel:400-0000-000");
                                    intent.setData(data);
                                    // ACTION_CALL needs the call permission. If it is refused, the
                                    // SecurityException falls back to ACTION_DIAL, which opens the
                                    // dialer with the number filled in but does not place the
                                    // call.
                                    try {
                                        startActivity(intent);
                                    } catch (SecurityException e) {
                                        startActivity(new Intent(Intent.ACTION_DIAL, data));
                                    }
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            });
        }
        NewsRacesListView = (XListView) findViewById(R.id.listview);
        NewsRacesListView.setXListViewListener(this);
        // The list stays hidden until a LoadApplyTask succeeds and makes it visible.
        NewsRacesListView.setVisibility(View.GONE);
        // Pulling up at the bottom calls onLoadMore.
        NewsRacesListView.setPullLoadEnable(true);
        listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
        adapter = new MessageContextAdapter(myself, listNews,
                R.layout.chatting_item_msg_text_all, reciver);
        NewsRacesListView.setAdapter(adapter);
        listViewPb.setVisibility(View.GONE);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(title);
        iv_left = (LinearLayout) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Clears the flag set in Global further down in onCreate so Global knows this
                    // screen is gone; onKeyDown does the same for the hardware back key.
                    Global.getInstance().setLoadMessageContextActivity(false);
                } catch (Exception e) {
                    TLog.e(toString(), "e" + e);
                }
                myself.finish();
            }
        });
        chat_editmessageEdit = (EditText) findViewById(R.id.chat_editmessage);
        chat_sendBtn = (LinearLayout) findViewById(R.id.chat_send);
        chat_sendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Stored in a field because LoadShowTask reads content from its background thread
                // instead of taking it as a parameter.
                content = chat_editmessageEdit.getText().toString();
                // Only a completely empty field is rejected, so text made only of spaces is still
                // sent.
                if (content.equals("")) {
                    Toast.makeText(myself, "请输入内容！", Toast.LENGTH_SHORT).show();
                } else if (flag) {
                    // Cleared before the task starts, so a second tap while the request runs shows
                    // the repeat-click toast instead of posting twice.
                    flag = false;
                    LoadShowTask loadShowTask = new LoadShowTask();
                    loadShowTask.execute(new Integer[]{0});
                } else {
                    Toast.makeText(myself, "消息已发出，请不要连续点击！",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
        try {
            // Marks the thread screen as open in Global before doMessageContextResume and before
            // the first load starts.
            Global.getInstance().setLoadMessageContextActivity(true);
            Global.getInstance().doMessageContextResume(myself);
        } catch (Exception e) {
            TLog.e(toString(), "e" + e);
        }
        LoadApplyTask loadApplyTask = new LoadApplyTask();
        loadApplyTask.execute(new Integer[]{0});
    }

    /**
     * 监听back按键，finsh当前activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here instead of going to the default handler, so the Global flag is
        // cleared before the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                Global.getInstance().setLoadMessageContextActivity(false);
            } catch (Exception e) {
                TLog.e(toString(), "e:" + e);
            }
            myself.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Stops both the pull-down header and the pull-up footer animations, because either gesture
     * may have started the load that just ended.
     */
    private void onLoad() {
        NewsRacesListView.stopRefresh();
        NewsRacesListView.stopLoadMore();
    }

    /**
     * Used after a successful send. It clears startId so the next load replaces the list with the
     * first page, which includes the new message.
     */
    private void refresh() {
        listViewPb.setVisibility(View.GONE);
        startId = "";
        LoadApplyTask loadApplyTask = new LoadApplyTask();
        loadApplyTask.execute(new Integer[]{0});
    }

    @Override
    public void onRefresh() {
        listViewPb.setVisibility(View.GONE);
        // With an empty list there is no cursor, so pulling down only stops the animation and
        // sends no request.
        if (listNews.size() > 0) {
            // Takes the id of the last item as the cursor, so the response is appended after the
            // existing items. For example, ten items whose last id is "57" set startId to "57". If
            // "id" is missing, a toast appears but the request still goes out with the previous
            // startId.
            JSONObject lastObj = listNews.get(listNews.size() - 1);
            try {
                startId = lastObj.getString("id").toString();
            } catch (JSONException e) {
                Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT)
                        .show();
            }
            LoadApplyTask loadApplyTask = new LoadApplyTask();
            loadApplyTask.execute(new Integer[]{0});
        } else {
            this.onLoad();

        }
    }

    @Override
    public void onLoadMore() {
        // Pull-up reloads the first page and replaces the list instead of appending.
        startId = "";
        LoadApplyTask loadApplyTask = new LoadApplyTask();
        loadApplyTask.execute(new Integer[]{0});
    }

    /**
     * 查询消息列表
     */
    class LoadApplyTask extends AsyncTask<Integer, Integer, String> {
        /**
         * Holds the page parsed from the response "data" array before it is merged into listNews.
         */
        List<JSONObject> list;
        /**
         * Shadows the activity's resultMap, so this task's response is not overwritten by
         * LoadSetTask or LoadShowTask.
         */
        JSONObject resultMap;
        String msg = "";
        String code = "";


        @Override
        protected String doInBackground(Integer... params) {
            // The result is "600" on success and "0" for any other code or for a parse error.
            String result = "";
            LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
            jl_params.put("reciver", reciver);
            jl_params.put("startId", startId);
            // The page size of 10 matches the setSelection(10) used after a full reload.
            jl_params.put("limit", "10");
            jl_params.put("station_type", station_type);
            // The response map carries the raw body under "data". Any exception while parsing it,
            // such as a missing "code" key, ends in the catch with result "0".
            Map<String, Object> map = (Map<String, Object>) HttpUtils.syncRequest2(
                    "https://app.example/Msg_sendSomeOneMsgList.do", jl_params);
            String tempresult = (String) map.get("data");
            try {
                resultMap = new JSONObject(tempresult);
                code = resultMap.get("code").toString();
                // JSONObject.get returns the stored value unchanged, so this branch is taken only
                // when code is the JSON string "600".
                if (resultMap.get("code").equals("600")) {
                    result = "600";
                } else {
                    result = "0";
                    msg = resultMap.get("msg").toString();
                }
            } catch (Exception e) {
                TLog.e("jamie", "JSONException:" + e.toString());
                result = "0";
                msg = "解析异常";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equals("0")) {
                // The code is offered to Util.ParsHttpCode first, and the generic toast shows only
                // when that call returns false.
                if (!Util.ParsHttpCode(myself, code))
                    Toast.makeText(myself, "暂无信息", Toast.LENGTH_SHORT).show();
                onLoad();
                // Sending is re-enabled after a failed load as well.
                flag = true;
            } else {
                if (!startId.equals("")) {
                    try {
                        JSONArray jsonarray = resultMap.getJSONArray("data");
                        list = new ArrayList<JSONObject>();
                        for (int i = 0; i < jsonarray.length(); i++) {
                            list.add(jsonarray.getJSONObject(i));
                        }
                        // Appends the page when a cursor was set.
                        listNews.addAll(list);
                        adapter.notifyDataSetChanged();
                        onLoad();
                    } catch (JSONException e) {
                        Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        JSONArray jsonarray = resultMap.getJSONArray("data");
                        list = new ArrayList<JSONObject>();
                        for (int i = 0; i < jsonarray.length(); i++) {
                            list.add(jsonarray.getJSONObject(i));
                        }
                        // When there is no cursor, the list is cleared first so the new page
                        // replaces it.
                        listNews.clear();
                        listNews.addAll(list);
                        adapter.notifyDataSetChanged();
                        // Jumps to position 10, the size of one page.
                        NewsRacesListView.setSelection(10);
                        onLoad();
                    } catch (JSONException e) {
                        Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                // Marks the thread read after every successful load code, even if the "data" array
                // failed to parse above.
                LoadSetTask loadSetTask = new LoadSetTask();
                loadSetTask.execute(new Integer[]{0});
                NewsRacesListView.setVisibility(View.VISIBLE);
                listViewPb.setVisibility(View.GONE);
                flag = true;
                super.onPostExecute(result);
            }
        }

    }

    /**
     * Posts interacterId set to reciver to mark the thread as read. Its result is used only to
     * show an error.
     */
    class LoadSetTask extends AsyncTask<Integer, Integer, String> {
        String msg = "";
        String code = "";

        @Override
        protected String doInBackground(Integer... params) {
            String result = "";
            LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
            jl_params.put("interacterId", reciver);
            Map<String, Object> map = (Map<String, Object>) HttpUtils.syncRequest2(
                    "http://app.example/Msg_setMsgReaded.do", jl_params);
            String tempresult = (String) map.get("data");
            try {
                // Writes the activity-level resultMap, not a field of this task.
                resultMap = new JSONObject(tempresult);
                code = resultMap.get("code").toString();
                if (resultMap.get("code").equals("600")) {
                    result = "600";
                } else {
                    result = "0";
                    msg = resultMap.get("msg").toString();
                }
            } catch (JSONException e) {
                result = "0";
                msg = "解析异常";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equals("0")) {
                if (!Util.ParsHttpCode(myself, code))
                    Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
            } else {
                super.onPostExecute(result);
            }
        }

    }

    /**
     * Posts the typed content to reciver with receiveType "1". On success it reloads the thread,
     * and on failure it shows the server message.
     */
    class LoadShowTask extends AsyncTask<Integer, Integer, String> {
        String msg = "";
        String code = "";

        @Override
        protected String doInBackground(Integer... params) {
            String result = "";
            LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
            jl_params.put("receiveId", reciver);
            // Reads the text captured in the send button handler.
            jl_params.put("content", content);
            jl_params.put("receiveType", "1");
            jl_params.put("ispost", "true");
            Map<String, Object> map = (Map<String, Object>) HttpUtils.syncRequest2(
                    "https://app.example/Msg_post.do", jl_params);
            String tempresult = (String) map.get("data");
            try {
                resultMap = new JSONObject(tempresult);
                code = resultMap.get("code").toString();
                if (resultMap.get("code").equals("600")) {
                    result = "600";
                } else {
                    result = "0";
                    msg = resultMap.get("msg").toString();
                }
            } catch (JSONException e) {
                result = "0";
                msg = "解析异常";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equals("0")) {
                // allow the user to retry sending after a failure
                flag = true;
                if (!Util.ParsHttpCode(myself, code))
                    Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
            } else {
                // A successful send reloads the first page; flag comes back to true when that load
                // completes.
                refresh();
                // The input is cleared only on success, so the text stays in place for a retry
                // after a failure.
                chat_editmessageEdit.setText("");
                super.onPostExecute(result);
            }
        }

    }


    @Override
    protected void onStart() {
        // Global is notified on start and resume with the no-argument call, and on pause with the
        // overload that takes 1.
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
            Global.getInstance().sendMenuViewResume(1);
        } catch (Exception e) {
            TLog.e(toString(), "onStop error:" + e);
        }
        // onPause and onResume calls to MobclickAgent are paired so the analytics library can time
        // the page session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        Global.getInstance().sendMenuViewResume();
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
