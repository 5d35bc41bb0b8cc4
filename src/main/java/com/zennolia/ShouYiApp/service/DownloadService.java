/*
 * Downloads the new app package in the background and mirrors its progress in one status-bar
 * notification. onCreate builds the notification with a custom progress layout, then starts a
 * worker thread that calls HttpDownloader.download with the URL from Global and the handler below.
 * The downloader reports back through handler messages: PREPARE sets the total length, LOADING
 * moves the bar and percentage, DONE points the notification at the package installer, and ERROR
 * shows a network hint. The branches edit the same mNotification and repost it under one notify
 * id, so each update replaces the previous one.
 */
package com.zennolia.ShouYiApp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.DownloadMsgConst;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpDownloader;

import java.io.File;

public class DownloadService extends Service {
	
	private HttpDownloader downloader;
	private Notification mNotification = null;
	private NotificationManager mNotifyManager = null;
	/**
	 * Total length from the PREPARE message; it stays 0 until then, and LOADING then shows 0%
	 * instead of dividing by zero.
	 */
	int downPbMaxLength = 0;
	
	
	/**
	 * Returns null so the service cannot be bound; it runs only as a started service.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}
	public void onCreate() {
		super.onCreate();
		mNotification = new Notification();
		mNotification.icon = R.drawable.sml_icon;
		mNotification.tickerText = "下载新版"+getString(R.string.app_name)+"客户端";				
		mNotifyManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);// 获得通知管理器
		mNotification.contentView = new RemoteViews(this.getPackageName(), R.layout.download_notify);
		// Placeholder scale of 0 to 100 until the PREPARE message supplies the real length.
		mNotification.contentView.setProgressBar(R.id.down_pb, 100, 0, false);
		new Thread(new downloadRunable()).start();
	}
	
	public void onDestroy() {
		super.onDestroy();
	}
	
	//--------------------handle--------------------------------------
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			// Reset on every message to a PendingIntent for an empty Intent; only the DONE branch
			// for an apk replaces it with the install target.
			mNotification.contentIntent = PendingIntent.getActivity(DownloadService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);								
			switch(msg.what){
				case DownloadMsgConst.DOWNLOAD_LOADING://下载中更新进度条
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;
					// The percentage uses integer arithmetic on the received count: with arg1 512
					// and downPbMaxLength 2048, 512*100/2048 gives 25%.
					mNotification.contentView.setTextViewText(R.id.down_tv, "新版" + getString(R.string.app_name)+"下载中("+(downPbMaxLength > 0 ? msg.arg1*100/downPbMaxLength : 0)+"%)");
					mNotification.contentView.setProgressBar(R.id.down_pb, downPbMaxLength, msg.arg1, false);
					mNotifyManager.notify(Const.UPGRADE_DOWNLOADING_MESSAGE_NOTIFY_ID, mNotification);
					break;
				case DownloadMsgConst.DOWNLOAD_DONE://下载完成，提示安装
					mNotification.contentView.setTextViewText(R.id.down_tv, "下载完成,点击安装!");
					mNotification.contentView.setProgressBar(R.id.down_pb, downPbMaxLength, downPbMaxLength, false);
					// The notification is reposted only for a saved path ending in apk; for other
					// paths the text and bar change but notify is not called, so nothing new
					// appears.
					if(downloader.getSavedPath().endsWith("apk")){//apk安装包已下载
						//点击通知时打开安装界面
						Uri uri = FileProvider.getUriForFile(DownloadService.this, "com.zennolia.ShouYiApp.fileprovider", new File(downloader.getSavedPath()));
						Intent installIntent =new Intent("android.intent.action.VIEW");
						installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
						
						installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The read-grant flag lets the installer open the content URI that
						// FileProvider issued under this authority.
						installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						
						mNotification.flags = Notification.FLAG_AUTO_CANCEL;
						mNotification.contentIntent = PendingIntent.getActivity(DownloadService.this, 0, installIntent, PendingIntent.FLAG_IMMUTABLE);
						mNotifyManager.notify(Const.UPGRADE_DOWNLOADING_MESSAGE_NOTIFY_ID, mNotification);
					}
					break;
					case DownloadMsgConst.DOWNLOAD_PREPARE:
						downPbMaxLength = msg.arg1;
						mNotification.contentView.setProgressBar(R.id.down_pb, downPbMaxLength, 0, false);
						mNotifyManager.notify(Const.UPGRADE_DOWNLOADING_MESSAGE_NOTIFY_ID, mNotification);
						break;
					case DownloadMsgConst.DOWNLAOD_ERROR://下载有误
						mNotification.contentView.setTextViewText(R.id.down_tv, "新版" + getString(R.string.app_name)+"下载异常，请检查网络是否正常");
						mNotifyManager.notify(Const.UPGRADE_DOWNLOADING_MESSAGE_NOTIFY_ID, mNotification);
						break;
						
				default:
					break;
			}
			
		}
	};
	
	class downloadRunable implements Runnable{
		public void run() {
			downloader = new HttpDownloader();		
			// 调用download下载文件
			downloader.download(Global.getInstance().getNewApkUrl(),null,handler);
		}
	}
	
}
