/*
 * Opens a chat screen with one fixed peer, whose id comes from the current user object, and shows
 * it in an EaseChatFragment. onCreate first starts an asynchronous login to the chat server, then
 * attaches the fragment without waiting for the login. If login fails, a background thread tries
 * to register the account. onDestroy logs out, so the chat session lasts only as long as this
 * screen. onResume and onPause report the page to MobclickAgent.
 */
package com.zennolia.ShouYiApp.v2.huanxin;

import android.content.Intent;
import android.os.Bundle;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.ui.EaseBaseActivity;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.exceptions.EaseMobException;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 聊天页面
 * 
 */
public class DynamicChatActivity extends EaseBaseActivity {

    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy so it does not
     * outlive the activity.
     */
    public static DynamicChatActivity activityInstance;
    private EaseChatFragment chatFragment;
    /**
     * Peer id read in onCreate; onNewIntent compares incoming intents against it, so it must be
     * set before any new intent arrives.
     */
    String toChatUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        // Login runs asynchronously and is not awaited, so the fragment is added whether or not
        // login succeeds.
        loginHuanxin();
        activityInstance = this;
        chatFragment = new EaseChatFragment();
        // 传入参数
        Bundle args = new Bundle();
        args.putInt("chatType", 1);
        // The peer is the user object's EaseMobServer_Name value, shown in the fragment under the
        // fixed display name 客服.
        toChatUsername = XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "EaseMobServer_Name");
        args.putString("userId", toChatUsername);
        args.putString("userName","客服");
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logging out here pairs with loginHuanxin in onCreate.
        EMChatManager.getInstance().logout();
        activityInstance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // A different or null userId fails this check, so the page finishes and restarts with the
        // new intent, keeping only one chat page open.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    /**
     * 登录环信
     */
    public void loginHuanxin() {
        // The account name is a fixed prefix followed by the user object's id field; for example,
        // id 42 gives the prefix plus "42".
        final String huanXinId = "s1best" + XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "id");
        // Every user gets the same password, produced by Util.MD5 from a fixed string.
        final String huanXinPassAndroid = Util.MD5("123456");
        TLog.i("huanxin", "环信-----username：" + huanXinId);
        EMChatManager.getInstance().login(huanXinId, huanXinPassAndroid, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The group and conversation loading and the success log are posted through
                // runOnUiThread, so they run on the main thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        TLog.i("huanxin", "登录环信成功-----username：" + huanXinId);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                TLog.i("huanxin", "登录环信失败-----code：" + code + "-----message:" + message);
                // Only code -1005 triggers a second login with the unhashed password. That retry's
                // callbacks act only on success.
                if (code == -1005) {// 用未经md5加密的原密码重试
                    EMChatManager.getInstance().login(huanXinId, "123456", new EMCallBack() {

                        @Override
                        public void onSuccess() {

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    EMGroupManager.getInstance().loadAllGroups();
                                    EMChatManager.getInstance().loadAllConversations();
                                    TLog.i("huanxin", "登录环信成功-----username：" + huanXinId);
                                }
                            });
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {

                        }
                    });
                }
                // This runs for any error code, including -1005, alongside the retry.
                // createAccountOnServer is a synchronous call that throws EaseMobException, so it
                // is kept off the calling thread.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            EMChatManager.getInstance().createAccountOnServer(huanXinId, huanXinPassAndroid);
                            TLog.e("huanxin", "注册环信成功-----username：" + huanXinId);
                        } catch (EaseMobException e) {
                            String errorStr = "";
                            int errorCode = e.getErrorCode();
                            // Three known codes map to readable messages, and -1015 means the
                            // account already exists. Every outcome is only logged.
                            if (errorCode == -1001) {
                                errorStr = "网络异常，请检查网络！";
                            } else if (errorCode == -1015) {
                                errorStr = "用户已存在！";
                            } else if (errorCode == -1021) {
                                errorStr = "注册失败，无权限！";
                            } else {
                                errorStr = "注册失败:" + e.getMessage();
                            }
                            TLog.e("huanxin----error", errorStr);
                        }
                    }
                }).start();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent calls in onResume and onPause are a pair that bracket this page's
        // visible time.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
