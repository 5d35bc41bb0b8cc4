/*
 * Screen that picks one image and uploads it. onCreate starts the gallery picker, and
 * onActivityResult turns the chosen Uri into a local File with toFile. upload posts it with
 * session fields to the "url" extra, and uploadHandler stores the results in Global. Every path
 * ends in finish with RESULT_OK or RESULT_CANCELED.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ApiHttpClient;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择并上传图片：打开图库选一张图片，以 multipart/form-data 上传到 extra "url"
 * （文件字段名为 extra "uploadName"，没有时为 "file"）。服务器回 {"code":"600","data":"存下的文件名"}，
 * 成功后本地图片路径放进 Global.setUploadImage（预览），文件名放进 Global.setUploadImgageNative，
 * 以 RESULT_OK 关闭；调用方在 onResume 里读取。
 */
public class SelectPictureActivity extends Activity {

	/**
	 * Request code that matches the picker result in onActivityResult.
	 */
	private static final int PICK_PICTURE = 1;

	/**
	 * Alias for this, used in Toasts and inside the response handler.
	 */
	private SelectPictureActivity mySelf = this;
	// 上传地址
	private String url;
	// 上传文件的字段名
	private String uploadName;
	// 选中的图片（本地文件）
	private File picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_picture);

		Bundle b = getIntent().getExtras();
		// Extras are required; without them getString throws NullPointerException.
		url = b.getString("url");
		uploadName = b.getString("uploadName");
		if (uploadName == null || uploadName.equals("")) {
			uploadName = "file";
		}

		// Only on first creation: after recreation the pending picker result still arrives in
		// onActivityResult, so starting again would open a second picker.
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			try {
				startActivityForResult(intent, PICK_PICTURE);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mySelf, "没有可以选择图片的应用", Toast.LENGTH_SHORT).show();
				// No setResult here, so the caller receives the default RESULT_CANCELED.
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes are ignored.
		if (requestCode != PICK_PICTURE) {
			return;
		}
		// 没选图片：直接返回
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// Kept in a field because upload and the success callback both need it.
		picture = toFile(data.getData());
		if (picture == null) {
			Toast.makeText(mySelf, "读取图片失败，请重新选择", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		upload();
	}

	/**
	 * 选中的图片转成本地文件：file:// 直接用，content:// 复制到缓存目录
	 */
	private File toFile(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			File file = new File(uri.getPath());
			// A file Uri is used directly only if the file exists.
			return file.exists() ? file : null;
		}
		String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
		// A unique name from the current millis in the cache dir; for example, "image/png" gives
		// ".png", and an unknown type gives ".jpg".
		File file = new File(getCacheDir(), "upload_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			// openInputStream can return null, which is treated as a read failure.
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			// Copies until read returns -1 at end of stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			// The file is returned only after the full copy.
			return file;
		} catch (IOException e) {
			// The caller treats null as failure and shows a Toast.
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 上传图片，会话等参数和 HttpUtils 的请求一样随表单发送
	 */
	private void upload() {
		RequestParams params = new RequestParams();
		params.put("sessionId", Global.getInstance().getSessionId());
		params.put("version", "2.133");
		params.put("sys", "android");
		params.put("machcode", AppContext.getMachineCode());
		try {
			// put with a File throws FileNotFoundException when the file is gone.
			params.put(uploadName, picture);
		} catch (FileNotFoundException e) {
			Toast.makeText(mySelf, "读取图片失败，请重新选择", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// Asynchronous; the screen stays open until uploadHandler finishes it.
		ApiHttpClient.client.post(url, params, uploadHandler);
	}

	/**
	 * A field initializer, so it exists from construction, before onCreate.
	 */
	private final AsyncHttpResponseHandler uploadHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				JSONObject json = new JSONObject(StringUtils.byteToString(responseBody));
				if (XmlUtils.checkHttpCode(mySelf, json)) {
					// Both values are stored before RESULT_OK so the caller can read them together
					// in onResume.
					Global.getInstance().setUploadImgageNative(XmlUtils.GetJosnString(json, "data"));
					Global.getInstance().setUploadImage(picture.getAbsolutePath());
					setResult(RESULT_OK);
				} else {
					// Shows the server's "msg" on rejection.
					Toast.makeText(mySelf, XmlUtils.GetJosnString(json, "msg"), Toast.LENGTH_SHORT).show();
					setResult(RESULT_CANCELED);
				}
				finish();
			} catch (JSONException e) {
				// An unparsable body is handled like a network failure.
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// Covers HTTP error codes, network errors and bad JSON alike.
			Toast.makeText(mySelf, "图片上传失败，请检查一下网络设置", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
		}
	};
}
