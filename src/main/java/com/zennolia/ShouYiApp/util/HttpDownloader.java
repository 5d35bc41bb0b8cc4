/*
 * Downloads a URL into the app cache directory on the calling thread and reports to an optional
 * Handler with Messages whose what codes come from DownloadMsgConst and whose arg1 holds byte
 * counts. A successful run sends PREPARE, then periodic LOADING messages, then DONE. Any failure
 * sends ERROR and returns an empty string. Another thread can call setStop(true) to end the copy
 * loop; the partial file is then deleted and CANCEL is sent.
 */
package com.zennolia.ShouYiApp.util;

import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import com.zennolia.ShouYiApp.cc.DownloadMsgConst;

public class HttpDownloader {
	int MSG_SEND_FREQUENCY = 500;// 状循环多少次才发送一次 避免频繁处理
	int msg_send_count = 0;
	String savedPath;
	/**
	 * This is volatile so that a setStop call from another thread is seen by the copy loop.
	 */
	volatile boolean stop = false;

	public String download(String urlStr, String downloadPath, Handler handler) {
		if (!URLUtil.isNetworkUrl(urlStr)) {
			sendMsg(handler, DownloadMsgConst.DOWNLAOD_ERROR);
			return "";
		}
		String fileName = "";
		// An empty downloadPath falls back to the URL's last path segment, so ".../files/app.apk"
		// gives "app.apk". Either way the value is appended to the cache directory as a file name.
		if (downloadPath == null || downloadPath.isEmpty()) {
			fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
		} else {
			fileName = downloadPath;
		}
		try {
			savedPath = Util.getCacheDir() + fileName;
		} catch (IOException e1) {
			sendMsg(handler, DownloadMsgConst.DOWNLAOD_ERROR);
			return "";
		}
		InputStream inputStream = null;
		FileOutputStream fos = null;
		int downloadLen = 0;
		try {
			URL myURL = new URL(urlStr);

			URLConnection conn = myURL.openConnection();
			conn.connect();
			// arg1 is the reported Content-Length, which URLConnection gives as -1 when the server
			// does not send one.
			sendMsg(handler, DownloadMsgConst.DOWNLOAD_PREPARE, conn.getContentLength());
			inputStream = conn.getInputStream();
			if (inputStream == null) {
				throw new RuntimeException("Stream is null");
			}

			File myTempFile = new File(savedPath);
			if (!myTempFile.exists()) {
				myTempFile.createNewFile();
			}

			String path = myTempFile.getAbsolutePath();

			fos = new FileOutputStream(myTempFile);
			byte[] buf = new byte[128];
			do {
				int numread = inputStream.read(buf);

				if (numread <= 0) {
					break;
				}
				downloadLen += numread;
				msg_send_count++;
				// With a 128-byte buffer, 500 reads means at most 64,000 bytes between progress
				// messages. arg1 is the running total of bytes read.
				if (msg_send_count >= MSG_SEND_FREQUENCY) {
					msg_send_count = 0;
					sendMsg(handler, DownloadMsgConst.DOWNLOAD_LOADING, downloadLen);
				}
				fos.write(buf, 0, numread);
				// The chunk is written before this check, so a stop request only takes effect
				// between reads.
				if (stop) {
					break;
				}
			} while (true);

		} catch (Exception e) {
			sendMsg(handler, DownloadMsgConst.DOWNLAOD_ERROR);
			e.printStackTrace();
			return "";
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}

			} catch (Exception e) {
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
			// This runs after both streams are closed, so the partial file of a cancelled download
			// can be deleted.
			if (stop) {
				File file = new File(savedPath);
				if (file.exists()) {
					file.delete();
				}
			}
		}

		if (!stop) {
			sendMsg(handler, DownloadMsgConst.DOWNLOAD_DONE, downloadLen);
		} else {
			sendMsg(handler, DownloadMsgConst.DOWNLOAD_CANCEL, downloadLen);
		}

		return savedPath;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	public String getSavedPath() {
		return savedPath;
	}

	private void sendMsg(Handler handler, int what, int arg1) {
		if (handler != null) {
			Message m = new Message();
			m.what = what;
			m.arg1 = arg1;
			handler.sendMessage(m);
		}
	}

	private void sendMsg(Handler handler, int what) {
		sendMsg(handler, what, 0);
	}

}
