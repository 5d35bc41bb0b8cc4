/*
 * Handles JPush broadcasts. Registration, custom-message and rich-push events are only logged. For
 * a received notification it reads the extras "type" and then either marks the red dot and
 * refreshes a loaded message screen, shows a logout dialog, or clears the saved session, depending
 * on whether an app task is running. For an opened notification it routes by type to the message,
 * attention, information or web screen. When no app task is running it cold-starts through
 * MessageActivity or LoadingActivity. isRunning scans up to 100 running tasks for the app package.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.zennolia.ShouYiApp.activity.info.InformationDetailsActivity;
import com.zennolia.ShouYiApp.activity.user.AttentionOtherActivity;
import com.zennolia.ShouYiApp.activity.user.MessageActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.ui.LoadingActivity;
import com.zennolia.ShouYiApp.v2.util.TLog;

import java.util.List;

import org.json.JSONObject;

/**
 * 自定义推送接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		// printBundle iterates this bundle before any action check, so a broadcast with no extras
		// throws there.
		Bundle bundle = intent.getExtras();
		TLog.d(TAG, "1onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			TLog.d(TAG, "2、接收Registration Id : " + regId);
			} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			TLog.d(TAG, "3、接收UnRegistration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			TLog.d(TAG, "4、接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			try{
				// processCustomMessage returns "" for unparsable extras, which matches no type.
				String type=processCustomMessage(context, bundle);
				// Order matters: the message-context screen is checked before the message screen,
				// so when both flags are set only sendMessageContextResume runs.
				if (isRunning(context) && Global.getInstance().isLoadMessageContextActivity() && type.toLowerCase().equals("msg")) {
					try {
						// The red-dot update has its own try, so a failure there still lets the
						// resume call below run.
						AppContext.getInstance().setDynamicRed(true);
						Global.getInstance().getMainActivity().updateShow();
					} catch (Exception e) {
						TLog.e(toString(), "推送消息红点显示异常");
					}
					Global.getInstance().sendMessageContextResume();
				}else if (isRunning(context) && Global.getInstance().isLoadMessageActivity() && type.toLowerCase().equals("msg")) {
					try {
						AppContext.getInstance().setDynamicRed(true);
						Global.getInstance().getMainActivity().updateShow();	
					} catch (Exception e) {
						TLog.e(toString(), "推送消息红点显示异常");
					}
					Global.getInstance().sendMessageActivityResume();
				}else if (isRunning(context) && type.toLowerCase().equals("logout")) {
					TLog.e(context.toString());
					Intent intent2 = new Intent(context,LoginOutTipsDialogActivity.class);
			        // A receiver context is not an activity, so starting an activity from it
			        // requires FLAG_ACTIVITY_NEW_TASK.
			        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        Bundle bb = new Bundle();
			        // The notification's alert text is passed to the dialog as "msg".
			        bb.putString("msg", bundle.getString(JPushInterface.EXTRA_ALERT));
			        intent2.putExtras(bb);
			        context.startActivity(intent2);
				}else if(type.toLowerCase().equals("logout")){
					AppContext.getInstance().Logout(context);
					Global.getInstance().setSessionId("");
					SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("name", "");
					// commit writes synchronously, so the cleared name is saved before the
					// receiver returns.
					editor.commit();
				}
			}catch(Exception e){
				 TLog.e(TAG, "异常："+e);
			}

			// These run whatever the type handling did, because the try above catches every
			// exception.
			TLog.d(TAG, "5、接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			TLog.d(TAG, "6、接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			TLog.d(TAG, "7用户点击打开了通知");
			String type=processCustomMessage(context, bundle);
			if (isRunning(context)) {
				if (type.toLowerCase().equals("msg")) {
					//打开自定义的Activity
					try {
						// A message screen that is already loaded is refreshed instead of being
						// opened a second time.
						if(Global.getInstance().isLoadMessageActivity()){
							Global.getInstance().sendMessageActivityResume();
						}else{
							Intent i = new Intent(context, MessageActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("bestfirst", "0");
							context.startActivity(i);
						}
					}catch (Exception e) {
						TLog.e(TAG, "Push msg 异常："+e);
					}
				} else if (type.toLowerCase().equals("logout")) {
					TLog.e(context.toString());
					Intent intent2 = new Intent(context,LoginOutTipsDialogActivity.class);
			        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        Bundle bb = new Bundle();
			        bb.putString("msg", bundle.getString(JPushInterface.EXTRA_ALERT));
			        intent2.putExtras(bb);
			        context.startActivity(intent2);
				}else if (type.toLowerCase().equals("attention")) {
					try {
						if (Global.getInstance().isLoadAttentionOtherActivity()) {
								Global.getInstance().sendAttentionOtherActivityResume();
						} else {
							Intent i = new Intent(context, AttentionOtherActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Bundle bb = new Bundle();
			                // The attention screen is opened with flag "4" when no instance is
			                // loaded.
			                bb.putString("flag", "4");
			                i.putExtras(bb);
							context.startActivity(i);
						}
					} catch (Exception e) {
						TLog.e(TAG, "Push attention 异常：" + e);
					}
				} else if (type.toLowerCase().equals("info")) {
					try {
						// For info pushes, objId from the extras becomes the infoId. For web
						// pushes below it becomes the url and objName the title.
						String ex = bundle.getString(JPushInterface.EXTRA_EXTRA);
						JSONObject extrasJson = new JSONObject(ex);
						Intent i = new Intent(context, InformationDetailsActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bb = new Bundle();
						bb.putString("infoId", extrasJson.optString("objId"));
						i.putExtras(bb);
						context.startActivity(i);
					} catch (Exception e){
						TLog.e("", e.getMessage());
					}
				}else if (type.toLowerCase().equals("web")) {
					try {
						String ex = bundle.getString(JPushInterface.EXTRA_EXTRA);
						JSONObject extrasJson = new JSONObject(ex);
						Intent i = new Intent(context, WebActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bb = new Bundle();
						bb.putString("url", extrasJson.optString("objId"));
						bb.putString("content", "");
						bb.putString("title",extrasJson.optString("objName"));
						i.putExtras(bb);
						context.startActivity(i);
					} catch (Exception e){
						TLog.e("", e.getMessage());
					}
				}
			}else{
				// With no app task running, info and web open their screens as above. msg depends
				// on the saved session, and every other type, including "", logout and attention,
				// starts LoadingActivity.
				if (type.toLowerCase().equals("info")) {
					try {
						String ex = bundle.getString(JPushInterface.EXTRA_EXTRA);
						JSONObject extrasJson = new JSONObject(ex);
						Intent i = new Intent(context, InformationDetailsActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bb = new Bundle();
						bb.putString("infoId", extrasJson.optString("objId"));
						i.putExtras(bb);
						context.startActivity(i);
					} catch (Exception e){
						TLog.e("", e.getMessage());
					}
				}else if (type.toLowerCase().equals("web")) {
					try {
						String ex = bundle.getString(JPushInterface.EXTRA_EXTRA);
						JSONObject extrasJson = new JSONObject(ex);
						Intent i = new Intent(context, WebActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bb = new Bundle();
						bb.putString("url", extrasJson.optString("objId"));
						bb.putString("content", "");
						bb.putString("title",extrasJson.optString("objName"));
						i.putExtras(bb);
						context.startActivity(i);
					} catch (Exception e){
						TLog.e("", e.getMessage());
					}
				} else if (type.toLowerCase().equals("msg")) {
					// Restores the session id from the "user" preferences into Global before
					// checking it. An empty name sends the user to LoadingActivity instead of the
					// message list.
					String sessionId = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("name", "");
					Global.getInstance().setSessionId(sessionId);
					if(!Global.getInstance().getSessionId().equals("")){
						Intent i = new Intent(context, MessageActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);
					}else{
						Intent i = new Intent(context, LoadingActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);
					}
				}else{
					Intent i = new Intent(context, LoadingActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			TLog.d(TAG, "8用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else {
			TLog.d(TAG, "9Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id is stored as an int, so it is read with getInt. Other keys are
			// read as strings, and Bundle.getString gives null for a value of another type.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else{
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	// 取出推送附加字段中的 type，解析失败时返回 ""（打开通知的分支不在 try 里，null 会崩溃）
	private String processCustomMessage(Context context, Bundle bundle) {
		String extras =bundle.getString(JPushInterface.EXTRA_EXTRA);
		String type="";
		try {
			JSONObject extrasJson = new JSONObject(extras);
			// optString gives "" when the "type" key is missing.
			type = extrasJson.optString("type");
		} catch (Exception e) {
			TLog.e("MyReceiver", "Unexpected: extras is not a valid json"+e.toString());
		}
		return type;
	}
	
	/** 
	 * 判断本应用是否在运行中的任务里. 
	 * @param context 
	 * @return true 在运行 false 不在运行 
	 */ 
	private boolean isRunning(Context context) { 
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
		boolean isAppRunning = false;
		String MY_PKG_NAME = "com.zennolia.ShouYiApp";
		for (ActivityManager.RunningTaskInfo info : list) {
			TLog.d("MyReceiver", "packageName == " + info.topActivity.getPackageName());
		    // A task counts as the app's if either its top or its base activity belongs to the
		    // package, and the scan stops at the first match.
		    if (info.topActivity.getPackageName().equals(MY_PKG_NAME) || info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
		        isAppRunning = true;
		        break;
		    }
		}
		return isAppRunning;
	}
	 
}
