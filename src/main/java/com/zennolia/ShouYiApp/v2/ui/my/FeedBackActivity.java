/*
 * Lets the user type feedback text, optionally attach one image picked in a separate screen, and
 * post both to the server. The image comes back through the shared Global singleton rather than an
 * activity result: onResume reads the picker's fields, shows a preview, and then clears them.
 * While a request is running the submit control is disabled. mHandler re-enables it on any failure
 * or rejection, and closes the screen when the server accepts the feedback.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.SelectPictureActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题反馈
 *
 */
public class FeedBackActivity extends Activity {

	private FeedBackActivity mySelf = this;
	private EditText context_txt;
	private TextView save_txt;// 保存
	private ImageView del_iv;// 删除图片
	private Button select_img_btn;// 上传图片
	private LinearLayout iv_left;// 返回键

	/**
	 * Value sent as img_url; empty means no image. It is filled from Global's native upload field
	 * in onResume and reset to empty by the delete icon.
	 */
	public String image_url = "";
	private ImageView bg_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back_main);

		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});

		save_txt = (TextView) findViewById(R.id.save_txt);
		context_txt = (EditText) findViewById(R.id.context_txt);
		select_img_btn = (Button) findViewById(R.id.select_img_btn);
		bg_iv = (ImageView) findViewById(R.id.bg_iv);
		del_iv = (ImageView) findViewById(R.id.del_iv);

		del_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bg_iv.setVisibility(View.GONE);
				del_iv.setVisibility(View.GONE);
				// 删掉图片后不再随反馈提交
				image_url = "";
			}
		});

		select_img_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mySelf, SelectPictureActivity.class);
				Bundle b = new Bundle();
				// The picker is started with plain startActivity and the feedback image upload
				// endpoint as "url", so its result is picked up from Global in onResume instead of
				// through a result callback.
				b.putString("url", "http://app.upload.example/servlet/UploadFeedBackImg");
				intent.putExtras(b);
				startActivity(intent);
			}

		});

		save_txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Whitespace-only input counts as empty: "   " trims to "" and only shows a toast,
				// so no request is sent.
				if (context_txt.getText().toString().trim().equals("")) {
					AppContext.showToast("反馈内容不能为空");
				} else {
					RequestParams params = new RequestParams();
					params.put("img_url", image_url);
					params.put("content", context_txt.getText().toString().trim());
					// Disabled before sending so repeated taps cannot post the same feedback
					// twice; mHandler turns it back on when the post fails or is rejected.
					save_txt.setEnabled(false);
					ShouYiApi.feedback(mHandler, params);
				}
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause(); // 统计时长
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on every resume, including the first start; only a non-empty display image left by
		// the picker shows the preview.
		if ((Global.getInstance().getUploadImage() != null) && (!Global.getInstance().getUploadImage().equals(""))) {
			del_iv.setVisibility(View.VISIBLE);
			bg_iv.setVisibility(View.VISIBLE);
			// Two separate Global fields are used: getUploadImage is the source shown in the
			// preview, getUploadImgageNative is the value submitted with the feedback.
			ImageUtil.setImageSource(bg_iv, Global.getInstance().getUploadImage());
			image_url =  Global.getInstance().getUploadImgageNative();
			// Clearing both fields consumes the result, so a later resume does not bring back an
			// image the user has since deleted.
			Global.getInstance().setUploadImage("");
			Global.getInstance().setUploadImgageNative("");
		}

	}

	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				// checkHttpCode judges acceptance from the JSON body. Acceptance closes the
				// screen; rejection keeps it open and shows the server's msg.
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					AppContext.showToast("反馈成功，感谢您的反馈，请耐心等待回复~");
					mySelf.finish();
				} else {
					save_txt.setEnabled(true);
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (JSONException e) {
				// An unparseable body is passed to onFailure, so the button is re-enabled and the
				// exception text is shown as for a network error.
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			save_txt.setEnabled(true);
			AppContext.showToast(error.toString());
		}
	};
}
