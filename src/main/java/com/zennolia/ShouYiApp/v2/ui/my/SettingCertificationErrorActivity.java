/*
 * Lets a user view and resubmit real-name certification, which consists of three card photos plus
 * a name and an ID number. On start, initData creates a loading dialog and fetches the current
 * record. getHandler fills the state, the text fields and three image paths, and switches the form
 * between an editable mode (state "N") and a locked error mode. Tapping a photo slot records its
 * number in submitNubmer and opens SelectPictureActivity; when the activity resumes, onResume
 * takes the uploaded path from the shared Global instance into that slot. Submit validates the
 * photos and text, sends them through ShouYiApi, and sendHandler shows the outcome.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.SelectPictureActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogOneButton;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.widget.HPEditText;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证件异常界面
 */
public class SettingCertificationErrorActivity extends BaseActivity {

    /**
     * Filled by the ViewInjector's inject from these layout ids. Each field here needs a lookup
     * there with the same type.
     */
    @InjectView(R.id.iv_app_head_left_image)
    ImageView iv_app_head_left_image;
    @InjectView(R.id.rl_app_head_left)
    RelativeLayout rl_app_head_left;
    @InjectView(R.id.tv_app_head_left_content)
    TextView tv_app_head_left_content;

    @InjectView(R.id.rl_app_head_right)
    RelativeLayout rl_app_head_right;
    @InjectView(R.id.tv_app_head_center_content)
    TextView tv_app_head_center_content;
    @InjectView(R.id.iv_app_head_right_iamge)
    ImageView iv_app_head_right_iamge;
    @InjectView(R.id.tv_app_head_right_content)
    TextView tv_app_head_right_content;
    @InjectView(R.id.rl_certificationimage_ione)
    RelativeLayout rl_certificationimage_ione;
    @InjectView(R.id.iv_certificationimage_ione)
    ImageView iv_certificationimage_ione;
    @InjectView(R.id.btn_certificationimage_ione_add)
    Button btn_certificationimage_ione_add;
    @InjectView(R.id.rl_certificationimage_itwo)
    RelativeLayout rl_certificationimage_itwo;
    @InjectView(R.id.iv_certificationimage_itwo)
    ImageView iv_certificationimage_itwo;
    @InjectView(R.id.btn_certificationimage_itwo_add)
    Button btn_certificationimage_itwo_add;
    @InjectView(R.id.rl_certificationimage_ithree)
    RelativeLayout rl_certificationimage_ithree;
    @InjectView(R.id.iv_certificationimage_ithree)
    ImageView iv_certificationimage_ithree;
    @InjectView(R.id.btn_certificationimage_ithree_add)
    Button btn_certificationimage_ithree_add;
    @InjectView(R.id.tv_certificationimage_trip)
    TextView tv_certificationimage_trip;

    @InjectView(R.id.tv_certificationimage_passport)
    TextView tv_certificationimage_passport;

    @InjectView(R.id.et_certificationimage_username)
    EditText et_certificationimage_username;

    @InjectView(R.id.et_certificationimage_passport)
    HPEditText et_certificationimage_passport;

    @InjectView(R.id.tv_certificationimage_trip_bottnom)
    TextView tv_certificationimage_trip_bottnom;

    @InjectView(R.id.btn_setting_certification_submit)
    Button btn_setting_certification_submit;

    /**
     * Certification state from the last fetch, and null until getHandler succeeds. Submit treats
     * null like "N" and reads the ID number from the input only in those two cases.
     */
    private String state;
    /**
     * ID number sent as id_card. In error mode it keeps the fetched value, because the input then
     * shows status text instead.
     */
    private String passport;

    private String username;
    /**
     * Lets the anonymous handlers and listeners reach the activity, since this inside them names
     * the inner object.
     */
    private SettingCertificationErrorActivity mySelf = this;

    /**
     * Relative server paths of the three photos. An empty string means the slot has no image, and
     * both the submit check and showDeleteImage rely on that.
     */
    private String img_one = "";
    private String img_two = "";
    private String img_three = "";

    /**
     * Which photo slot, 1 to 3, the next upload result belongs to. It is set just before the
     * picker opens and read in onResume; any other value leaves all slots unchanged.
     */
    private int submitNubmer = 1;

    /**
     * Handles the submit response. The loading dialog is dismissed first so that it closes on
     * every outcome.
     */
    private final AsyncHttpResponseHandler sendHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {

            loadingDialog.dismiss();
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("alex----data", dataStr);
            try {
                JSONObject jsonObject = new JSONObject(dataStr);
                // When checkHttpCode accepts the reply, a one-button dialog shows the server's
                // data text. Otherwise the msg text is toasted and logged.
                if (XmlUtils.checkHttpCode(mySelf, jsonObject)) {
                    DialogOneButton.Builder builder = new DialogOneButton.Builder(
                            mySelf, R.layout.dialog_one_gray);
                    builder.setCloseButton(true);
                    builder.setTitle("申请成功");
                    builder.setMessage(XmlUtils.GetJosnString(jsonObject,
                            "data"));
                    // Confirm finishes the activity, while the close button below only dismisses
                    // the dialog and leaves the form open.
                    builder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    mySelf.finish();
                                    dialog.dismiss();
                                }
                            });
                    builder.setCloseButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                } else {

                    AppContext.showToastShort(XmlUtils.GetJosnString(jsonObject, "msg"));
                    logDispaly(XmlUtils.GetJosnString(jsonObject, "msg"));

                }
            } catch (JSONException e) {
                // Malformed JSON is routed to onFailure with the JSONException as error, so
                // dismissal and error logging go through one path.
                onFailure(statusCode, headers, responseBody, e);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            // Also reached from the JSONException catch in onSuccess, after that method has
            // already dismissed the dialog.
            loadingDialog.dismiss();
            logError(error.toString());
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.setting_certificationerror;
    }

    /**
     * Registers this activity as the click listener for the back area, for each slot's container
     * and add button, and for submit. onClick tells these apart by view id.
     */
    @SuppressLint("NewApi")
    @Override
    public void initView() {
        //上面
        tv_app_head_center_content.setText("实名认证");
        iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
        rl_app_head_left.setOnClickListener(this);//头部
        rl_certificationimage_ione.setOnClickListener(this);
        btn_certificationimage_ione_add.setOnClickListener(this);
        rl_certificationimage_itwo.setOnClickListener(this);
        btn_certificationimage_itwo_add.setOnClickListener(this);
        rl_certificationimage_ithree.setOnClickListener(this);
        btn_certificationimage_ithree_add.setOnClickListener(this);
        btn_setting_certification_submit.setOnClickListener(this);//提交按钮
    }

    /**
     * A slot's container and its add button share one case, so tapping either one picks a photo
     * for that slot.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_app_head_left:
                mySelf.finish();
                break;

            case R.id.btn_setting_certification_submit:

                // All three photos are required before the text fields are even read. Example: if
                // img_one and img_two are set but img_three is empty, a prompt is shown and
                // nothing is sent.
                if (img_one.equals("") || img_two.equals("") || img_three.equals("")) {
                    AppContext.showToast("请将照片补充完整!");
                } else {
                    username = et_certificationimage_username.getText().toString();

                    // In editable mode the typed ID number, with spaces removed by cancelSpace,
                    // replaces any fetched one. Otherwise passport keeps the value from
                    // getHandler, because the input then displays a status word.
                    if (state == null || state.equals("N")) {
                        passport = StringUtils.cancelSpace(et_certificationimage_passport.getText().toString());
                    }

                    if (username.equals("")) {
                        AppContext.showToast("请输入您的姓名！");
                    } else if (passport.equals("")) {
                        AppContext.showToast("请正确的输入您的身份证号码！");
                    } else {
                        // The dialog shown here is dismissed by sendHandler on both success and
                        // failure.
                        loadingDialog.show();
                        RequestParams params = new RequestParams();
                        params.put("img1", img_one);
                        params.put("img2", img_two);
                        params.put("img3", img_three);
                        params.put("name", username);
                        params.put("id_card", passport);
                        ShouYiApi.CertificationErrorSendData(sendHandler,
                                params);
                    }
                }
                break;

            case R.id.rl_certificationimage_ione:
            case R.id.btn_certificationimage_ione_add:
                // The slot number is stored before launching the picker, because the result
                // arrives only through Global when this activity resumes, not as an activity
                // result.
                submitNubmer = 1;
                Intent intent = new Intent(mySelf, SelectPictureActivity.class);
                Bundle bundel = new Bundle();
                // The picker receives the upload endpoint under the key url. All three slots use
                // the same endpoint; only submitNubmer differs between them.
                bundel.putString("url", "https://app.sample-host.example/servlet/UploadCardImg");
                intent.putExtras(bundel);
                startActivity(intent);
                break;

            case R.id.rl_certificationimage_itwo:
            case R.id.btn_certificationimage_itwo_add:
                submitNubmer = 2;
                Intent intent2 = new Intent(mySelf, SelectPictureActivity.class);
                Bundle bundel2 = new Bundle();
                bundel2.putString("url", "https://app.sample-host.example/servlet/UploadCardImg");
                intent2.putExtras(bundel2);
                startActivity(intent2);
                break;

            case R.id.rl_certificationimage_ithree:
            case R.id.btn_certificationimage_ithree_add:
                submitNubmer = 3;
                Intent intent3 = new Intent(mySelf, SelectPictureActivity.class);
                Bundle bundel3 = new Bundle();
                bundel3.putString("url", "https://app.sample-host.example/servlet/UploadCardImg");
                intent3.putExtras(bundel3);
                startActivity(intent3);
                break;
        }
    }

    /**
     * 检测按钮的显示与隐藏
     */
    public void showDeleteImage() {
        // For each slot, an empty path hides the preview and shows the add button, and a non-empty
        // path does the reverse. Exactly one of the two views is therefore visible per slot.
        if (img_one.equals("")) {
            iv_certificationimage_ione.setVisibility(View.GONE);
            btn_certificationimage_ione_add.setVisibility(View.VISIBLE);
        } else {
            iv_certificationimage_ione.setVisibility(View.VISIBLE);
            btn_certificationimage_ione_add.setVisibility(View.GONE);
        }

        if (img_two.equals("")) {
            iv_certificationimage_itwo.setVisibility(View.GONE);
            btn_certificationimage_itwo_add.setVisibility(View.VISIBLE);
        } else {
            iv_certificationimage_itwo.setVisibility(View.VISIBLE);
            btn_certificationimage_itwo_add.setVisibility(View.GONE);
        }

        if (img_three.equals("")) {
            iv_certificationimage_ithree.setVisibility(View.GONE);
            btn_certificationimage_ithree_add.setVisibility(View.VISIBLE);
        } else {
            iv_certificationimage_ithree.setVisibility(View.VISIBLE);
            btn_certificationimage_ithree_add.setVisibility(View.GONE);
        }
    }

    public void updateImage(String imageUrl, ImageView iv) {

        // The full image address is the image host prefix followed by the relative path.
        ImageUtil.setImageSource(iv, "https://img.sample-host.example/" + imageUrl);

        Global.getInstance().getUploadImgageNative();
        // Clearing the shared upload values keeps the next onResume from applying the same upload
        // again. Example: after slot 2 gets its path, a later resume finds the upload value empty
        // and only refreshes visibility.
        Global.getInstance().setUploadImage("");
        Global.getInstance().setUploadImgageNative("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the picker. A non-empty upload value in
        // Global means a new photo is waiting. The path copied into the slot comes from the native
        // getter, not from the value checked here.
        if (Global.getInstance().getUploadImage() != null
                && !Global.getInstance().getUploadImage().equals("")) {

            switch (submitNubmer) {
                case 1:
                    img_one = Global.getInstance().getUploadImgageNative();
                    updateImage(img_one, iv_certificationimage_ione);
                    break;
                case 2:
                    img_two = Global.getInstance().getUploadImgageNative();
                    updateImage(img_two, iv_certificationimage_itwo);
                    break;
                case 3:
                    img_three = Global.getInstance().getUploadImgageNative();
                    updateImage(img_three, iv_certificationimage_ithree);
                    break;
            }
        }

        // Called even when nothing was uploaded, so slot visibility always matches the current
        // paths.
        showDeleteImage();
    }

    @Override
    public void initData() {
        // The dialog must exist before requestData runs, since requestData and both handlers call
        // show or dismiss on it.
        loadingDialog = new LoadingDialog(mySelf, "加载中...");
        requestData();
    }

    public void requestData() {
        loadingDialog.show();
        RequestParams params = new RequestParams();
        // Sends an empty parameter set; the response fills the form through getHandler.
        ShouYiApi.CertificationErrorGetData(getHandler, params);
    }

    private final AsyncHttpResponseHandler getHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {

            loadingDialog.dismiss();
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("alex----data", dataStr);
            try {
                JSONObject jsonObject = new JSONObject(dataStr);
                if (XmlUtils.checkHttpCode(mySelf, jsonObject)) {
                    // getJSONObject throws JSONException when data is missing or is not an object,
                    // and that case lands in onFailure.
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    state = XmlUtils.GetJosnString(jsonData, "state");
                    passport = XmlUtils.GetJosnString(jsonData, "id_card");
                    username = XmlUtils.GetJosnString(jsonData, "name");
                    img_one = XmlUtils.GetJosnString(jsonData, "img1");
                    img_two = XmlUtils.GetJosnString(jsonData, "img2");
                    img_three = XmlUtils.GetJosnString(jsonData, "img3");

                    // State N makes the name and ID inputs editable. Any other state locks both
                    // inputs, shows the fetched name, and reuses the ID input to display a status
                    // word, which is why submit then does not read it.
                    if (state.equals("N")) {
                        tv_app_head_center_content.setText("实名认证");
                        tv_certificationimage_passport.setText("身份证号");
                        et_certificationimage_username.setEnabled(true);
                        et_certificationimage_passport.setEnabled(true);
                    } else {
                        tv_app_head_center_content.setText("认证异常");
                        et_certificationimage_username.setText(username);
                        tv_certificationimage_passport.setText("状态");
                        et_certificationimage_passport.setText("异常");

                        et_certificationimage_username.setEnabled(false);
                        et_certificationimage_passport.setEnabled(false);

                    }

                    // Only non-empty paths load a preview. Empty slots are handled by
                    // showDeleteImage below, which hides the preview and shows the add button.
                    if (!img_one.equals("")) {
                        ImageUtil.setImageSource(iv_certificationimage_ione,
                                "https://img.sample-host.example/" + img_one);
                    }
                    if (!img_two.equals("")) {
                        ImageUtil.setImageSource(iv_certificationimage_itwo,
                                "https://img.sample-host.example/" + img_two);
                    }
                    if (!img_three.equals("")) {
                        ImageUtil.setImageSource(iv_certificationimage_ithree,
                                "https://img.sample-host.example/" + img_three);
                    }
                    showDeleteImage();
                } else {
                    // On a rejected reply the msg is only logged here, whereas sendHandler also
                    // toasts it.
                    logDispaly(XmlUtils.GetJosnString(jsonObject, "msg"));
                }
            } catch (JSONException e) {
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            // After a failure the form keeps its defaults: empty image paths and a null state, so
            // submit treats the form as editable.
            loadingDialog.dismiss();
            logError(error.toString());
        }
    };


}
