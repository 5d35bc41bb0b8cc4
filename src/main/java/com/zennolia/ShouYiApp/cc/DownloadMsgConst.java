/*
 * Status codes for a download: 0 prepare, 1 loading, 2 done, and negative values for error, cancel
 * and missing SD card.
 */
package com.zennolia.ShouYiApp.cc;

public class DownloadMsgConst {
	public static final int DOWNLAOD_ERROR = -1;
	public static final int DOWNLAOD_ERROR_NOSD = -101;
	public static final int DOWNLOAD_CANCEL = -2;
	public static final int DOWNLOAD_DONE = 2;
	public static final int DOWNLOAD_PREPARE = 0;
	public static final int DOWNLOAD_LOADING = 1;
}
