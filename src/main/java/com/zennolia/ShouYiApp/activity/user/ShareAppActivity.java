/*
 * Invite-sharing screen that builds an invite URL from the current user's id and draws the same
 * URL as a QR code. It hands that URL, with a fixed title, text and image, to ShareFriends for the
 * Umeng share controller. The share button opens the share panel, and a listener registered on the
 * controller's config reports a share record through ShouYiApi when a share starts.
 * MarketingHandler logs the reply, or toasts its msg when the code check fails. Lifecycle methods
 * call Global.sendMenuViewResume and pair the Umeng analytics onResume/onPause calls.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Hashtable;

import org.apache.http.Header;
import org.json.JSONObject;

public class ShareAppActivity extends Activity{
	private LinearLayout iv_left,loginBtn;
	private ImageView datamatrixImg;
	private ShareAppActivity mySelf = this;
	private String shareUrl;

	/**
	 * One social service instance, created with the activity, is shared by the share button, the
	 * post listener and ShareFriends.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_app);
		
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		
		datamatrixImg = (ImageView) findViewById(R.id.datamatrix);
		
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});
		
		loginBtn = (LinearLayout) findViewById(R.id.login);
		loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				mController.openShare(mySelf, false);
			}
		});
		
		// 分享开始时上报分享记录
		mController.getConfig().registerListener(new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
				// Arguments are the user id, "1", "2", the endpoint name and the chosen platform's
				// string form. MarketingHandler is an instance field initialized during
				// construction, so it is set before this callback can run.
				ShouYiApi.getMarketingTool(MarketingHandler, XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "id"),"1","2","MarketingTool_shareRecordNew.do",SocializeConfig.getSelectedPlatfrom().toString());
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
			}
		});
		
		// The id is appended as the uid query value; an id of 42, for example, ends the URL with
		// uid=42.
		shareUrl = "http://wap.shop.example/Wap_index.do?uid="+ XmlUtils.GetJosnString(Global.getInstance().getUserObject(),"id");
		ShareFriends.shareFriend(mController, mySelf, shareUrl, "我发现了超能赚的应用【首一】，偷偷告诉你！", 
				"这是一家可以投资的商城，实物理财新选择，商品售出就能赚！我已经赚到咯~", "http://img.shop.example/share_logo.png", 
				"这是一家可以投资的商城，实物理财新选择，商品售出就能赚！我已经赚到咯~");
		
		// Runs after shareUrl is assigned, since the QR image encodes it.
		createQRImage();
	}
	
	
	/**
	 * Encodes shareUrl with UTF-8 into a 500 by 500 BitMatrix and maps each set module to a black
	 * pixel and each clear one to white. It then shows the result as an ARGB_8888 bitmap; a
	 * WriterException leaves the image unchanged.
	 */
	public void createQRImage() {
        try {
            // 判断URL合法性
            if (shareUrl == null || "".equals(shareUrl) || shareUrl.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(shareUrl, BarcodeFormat.QR_CODE, 500, 500, hints);
            // Row-major buffer of 250,000 pixels. For example, the pixel at x 3, y 2 sits at index
            // 2 * 500 + 3 = 1003, matching the stride of 500 given to setPixels.
            int[] pixels = new int[500 * 500];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < 500; y++) {
                for (int x = 0; x < 500; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * 500 + x] = Color.BLACK;
                    } else {
                        pixels[y * 500 + x] = Color.WHITE;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
            //显示到一个ImageView上面
            bitmap.setPixels(pixels, 0, 500, 0, 0, 500, 500);
            datamatrixImg.setImageBitmap(bitmap);
        } catch (WriterException e) {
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
	 * Parses the reply body as JSON and, when XmlUtils.checkHttpCode returns false, toasts the
	 * reply's msg. Any exception thrown while parsing or checking is passed to onFailure, which
	 * only logs it.
	 */
	private final AsyncHttpResponseHandler MarketingHandler = new AsyncHttpResponseHandler(){
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("robin----data---MarketingHandler:", dataStr);
			try {
				JSONObject checkJson = new JSONObject(dataStr);
				if(!XmlUtils.checkHttpCode(mySelf, checkJson)){
					//请求数据出错
					AppContext.showToast(XmlUtils.GetJosnString(checkJson, "msg"));
					}
			} catch (Exception e) {
				// Reuses the failure path with the original status code and headers, so parse
				// errors and network errors are logged the same way.
				onFailure(statusCode,headers,responseBody, e);
				}
			}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			TLog.e("robin--MarketingHandler--Exception:",error.toString());
		}
	};
	
}
