/*
 * Lets the user file either a return-goods request or a refund-only request for one ordered item,
 * chosen by the isReturnGoods extra. initData parses the item JSON from the intent, and initView
 * fills the item, price and coupon views from it. Each onResume refreshes the three picture slots
 * and calls loadData. The response to loadData fills up to four credential rows, caches the reason
 * list and switches the page layout through updatePage. The reason picker answers through
 * onActivityResult, while the picture picker hands its result back through Global fields that
 * onResume reads, with submitNubmer telling it which slot to fill. Submitting sends the order ids,
 * the chosen ids and the joined picture values.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.SelectPictureActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.pop.ReturnReasonPopWindowDialog;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品订单——申请退货
 */
public class MerchandiseOrderApplyReturnActivity extends BaseActivity {

    /**
     * Each field below is assigned by the view injector before use and nulled by its reset.
     */
    @InjectView(R.id.iv_app_head_left_image)
    ImageView iv_app_head_left_image;
    @InjectView(R.id.rl_app_head_left)
    RelativeLayout rl_app_head_left;
    @InjectView(R.id.tv_app_head_center_content)
    TextView tv_app_head_center_content;
    // 状态栏
    @InjectView(R.id.tv_merchandise_orderreturn_title)
    TextView tv_merchandise_orderreturn_title;
    // 订单号
    @InjectView(R.id.tv_merchandise_orderreturn_returnnumber)
    TextView tv_merchandise_orderreturn_returnnumber;
    // 状态栏外部——显示退款金额
    @InjectView(R.id.ll_merchandise_orderreturn_totalprice)
    LinearLayout ll_merchandise_orderreturn_totalprice;
    @InjectView(R.id.tv_merchandise_orderreturn_totalprice)
    TextView tv_merchandise_orderreturn_totalprice;
    @InjectView(R.id.tv_merchandise_orderreturn_maxprice_trip)
    TextView tv_merchandise_orderreturn_maxprice_trip;
    @InjectView(R.id.et_tv_merchandise_orderreturn_maxprice)
    EditText et_tv_merchandise_orderreturn_maxprice;
    // 退款原因
    @InjectView(R.id.tv_merchandise_orderreturn_reason_trip)
    TextView tv_merchandise_orderreturn_reason_trip;
    @InjectView(R.id.rl_merchandise_orderreturn_reason)
    RelativeLayout rl_merchandise_orderreturn_reason;
    @InjectView(R.id.tv_merchandise_orderreturn_reason)
    TextView tv_merchandise_orderreturn_reason;
    // 退货原因
    @InjectView(R.id.tv_merchandise_orderreturn_returnreason_trip)
    TextView tv_merchandise_orderreturn_returnreason_trip;
    @InjectView(R.id.et_merchandise_orderreturn_returnreason)
    EditText et_merchandise_orderreturn_returnreason;
    // 证据
    @InjectView(R.id.ll_merchandise_orderreturn_evidence)
    LinearLayout ll_merchandise_orderreturn_evidence;
    //1
    @InjectView(R.id.rl_merchandise_orderreturn_haveevidence1)
    RelativeLayout rl_merchandise_orderreturn_haveevidence1;
    @InjectView(R.id.tv_merchandise_orderreturn_haveevidence1)
    TextView tv_merchandise_orderreturn_haveevidence1;
    @InjectView(R.id.tv_merchandise_orderreturn_haveevidenceid1)
    TextView tv_merchandise_orderreturn_haveevidenceid1;
    @InjectView(R.id.cb_merchandise_orderreturn_haveevidence1)
    CheckBox cb_merchandise_orderreturn_haveevidence1;
    //2
    @InjectView(R.id.rl_merchandise_orderreturn_haveevidence2)
    RelativeLayout rl_merchandise_orderreturn_haveevidence2;
    @InjectView(R.id.tv_merchandise_orderreturn_haveevidence2)
    TextView tv_merchandise_orderreturn_haveevidence2;
    @InjectView(R.id.tv_merchandise_orderreturn_haveevidenceid2)
    TextView tv_merchandise_orderreturn_haveevidenceid2;
    @InjectView(R.id.cb_merchandise_orderreturn_haveevidence2)
    CheckBox cb_merchandise_orderreturn_haveevidence2;
    //3
    @InjectView(R.id.rl_merchandise_orderreturn_haveevidence3)
    RelativeLayout rl_merchandise_orderreturn_haveevidence3;
    @InjectView(R.id.tv_merchandise_orderreturn_haveevidence3)
    TextView tv_merchandise_orderreturn_haveevidence3;
    @InjectView(R.id.tv_merchandise_orderreturn_haveevidenceid3)
    TextView tv_merchandise_orderreturn_haveevidenceid3;
    @InjectView(R.id.cb_merchandise_orderreturn_haveevidence3)
    CheckBox cb_merchandise_orderreturn_haveevidence3;
    //4
    @InjectView(R.id.rl_merchandise_orderreturn_haveevidence4)
    RelativeLayout rl_merchandise_orderreturn_haveevidence4;
    @InjectView(R.id.tv_merchandise_orderreturn_haveevidence4)
    TextView tv_merchandise_orderreturn_haveevidence4;
    @InjectView(R.id.tv_merchandise_orderreturn_haveevidenceid4)
    TextView tv_merchandise_orderreturn_haveevidenceid4;
    @InjectView(R.id.cb_merchandise_orderreturn_haveevidence4)
    CheckBox cb_merchandise_orderreturn_haveevidence4;
    //证据——图片
    @InjectView(R.id.ll_merchandise_orderreturn_loadimage)
    LinearLayout ll_merchandise_orderreturn_loadimage;
    @InjectView(R.id.rl_merchandise_orderreturn_loadimage_ione)
    RelativeLayout rl_merchandise_orderreturn_loadimage_ione;
    @InjectView(R.id.iv_merchandise_orderreturn_loadimage_ione)
    ImageView iv_merchandise_orderreturn_loadimage_ione;
    @InjectView(R.id.btn_merchandise_orderreturn_loadimage_ione_close)
    Button btn_merchandise_orderreturn_loadimage_ione_close;
    @InjectView(R.id.btn_merchandise_orderreturn_loadimage_ione_add)
    Button btn_merchandise_orderreturn_loadimage_ione_add;
    @InjectView(R.id.rl_merchandise_orderreturn_loadimage_itwo)
    RelativeLayout rl_merchandise_orderreturn_loadimage_itwo;
    @InjectView(R.id.iv_merchandise_orderreturn_loadimage_itwo)
    ImageView iv_merchandise_orderreturn_loadimage_itwo;
    @InjectView(R.id.btn_merchandise_orderreturn_loadimage_itwo_close)
    Button btn_merchandise_orderreturn_loadimage_itwo_close;
    @InjectView(R.id.btn_merchandise_orderreturn_loadimage_itwo_add)
    Button btn_merchandise_orderreturn_loadimage_itwo_add;
    @InjectView(R.id.rl_merchandise_orderreturn_loadimage_ithree)
    RelativeLayout rl_merchandise_orderreturn_loadimage_ithree;
    @InjectView(R.id.iv_merchandise_orderreturn_loadimage_ithree)
    ImageView iv_merchandise_orderreturn_loadimage_ithree;
    @InjectView(R.id.btn_merchandise_orderreturn_loadimage_ithree_close)
    Button btn_merchandise_orderreturn_loadimage_ithree_close;
    @InjectView(R.id.btn_merchandise_orderreturn_loadimage_ithree_add)
    Button btn_merchandise_orderreturn_loadimage_ithree_add;
    // 底部按钮
    @InjectView(R.id.rl_merchandise_orderreturn_bottom)
    RelativeLayout rl_merchandise_orderreturn_bottom;
    // 提交申请按钮
    @InjectView(R.id.btn_merchandise_orderreturn_bottom_submit)
    Button btn_merchandise_orderreturn_bottom_submit;
    @InjectView(R.id.btn_merchandise_orderreturn_delivery)
    Button btn_merchandise_orderreturn_delivery;
    // 退货信息
    @InjectView(R.id.ll_merchandise_orderreturn_returnway)
    LinearLayout ll_merchandise_orderreturn_returnway;
    // 要退还的商品信息
    @InjectView(R.id.ll_merchandise_orderreturn_top)
    LinearLayout ll_merchandise_orderreturn_top;
    @InjectView(R.id.iv_merichandise_confirmitem_image)
    ImageView iv_merichandise_confirmitem_image;
    @InjectView(R.id.tv_merichandise_confirmitem_name)
    TextView tv_merichandise_confirmitem_name;
    @InjectView(R.id.tv_merichandise_confirmitem_desc)
    TextView tv_merichandise_confirmitem_desc;
    @InjectView(R.id.tv_merichandise_confirmitem_price)
    TextView tv_merichandise_confirmitem_price;
    @InjectView(R.id.tv_merichandise_confirmitem_count)
    TextView tv_merichandise_confirmitem_count;
    
    @InjectView(R.id.tv_merichandise_confirmitem_frientcash_trip)
    TextView tv_merichandise_confirmitem_frientcash_trip;
    @InjectView(R.id.tv_merichandise_confirmitem_frientname)
    TextView tv_merichandise_confirmitem_frientname;
    @InjectView(R.id.iv_merichandise_confirmitem_frientimage)
    ImageView iv_merichandise_confirmitem_frientimage;
    @InjectView(R.id.rl_merichandise_confirmitem_frientcash)
    RelativeLayout rl_merichandise_confirmitem_frientcash;
    @InjectView(R.id.tv_merichandise_confirmitem_frientcash)
    TextView tv_merichandise_confirmitem_frientcash;

    @InjectView(R.id.rl_merichandise_confirmitem_ourcash)
    RelativeLayout rl_merichandise_confirmitem_ourcash;
    @InjectView(R.id.tv_merichandise_confirmitem_ourcash_trip)
    TextView tv_merichandise_confirmitem_ourcash_trip;
    @InjectView(R.id.tv_merichandise_confirmitem_ourcash)
    TextView tv_merichandise_confirmitem_ourcash;
    @InjectView(R.id.tv_tv_merchandise_orderreturn_maxprice)
    TextView tv_tv_merchandise_orderreturn_maxprice;
    
    /**
     * A named reference to the activity, used inside the anonymous response handlers where this
     * would mean the handler.
     */
    private MerchandiseOrderApplyReturnActivity mySelf = this;

    // 页面请求码
    public static final int TO_REASON = 0;
    public static final int TO_SEND = 1;
    /**
     * The request codes share one numbering space in onActivityResult, and only TO_REASON has a
     * case there.
     */
    public static final int TO_INVOICE = 2;
    // 如果是true，就是申请退货，否则就是申请退款
    private boolean isReturnGoods = true;
    // 标记三张图片的值
    private String img_one = "";
    /**
     * An empty string means the slot has no picture. showDeleteImage and saveBackOrderJson both
     * test for emptiness, so a cleared slot must be reset to "" and never to null.
     */
    private String img_two = "";
    private String img_three = "";
    // 标记三张图片的标签——控制哪张图片是哪张图片，确保是在第几块写了图片，更新就更新哪一块
    private int submitNubmer = 1;

    //找到传递过来的数据
    private JSONObject merchandise = null;
    //退款原因列表
    private String reasonList = "";
    // 底部对话框选择的退款原因
    private String reasonName;
    /**
     * -1 marks that no reason has been chosen yet, and the submit check blocks on it.
     * onActivityResult replaces it with the dialog's selectId.
     */
    private int reasonId = -1;
    //退余款方式
    private int backId;
    /**
     * Stays at the int default of 0 in the code shown, and that value is sent as backWay.
     */
    private String backName;
    // 证据类型
    private String credentialId;
    /**
     * Null until the first credentials response or a row tap. The handler fills it only while it
     * is still null, so a later reload keeps the user's choice.
     */
    private String credentialName;

    @Override
    protected int getLayoutId()
    {
        // The layout must contain every id the view injector looks up, or injection fails on the
        // first missing one.
        return R.layout.merchandise_order_applyreturn_activity;
    }

    @Override
    public void initData()
    {
        // If getExtras returns null, the next call throws inside the try. So a missing bundle, a
        // missing merchandise string and malformed JSON all end in the same toast-and-finish
        // branch.
        Bundle bundle = this.getIntent().getExtras();

        try
        {

            merchandise = new JSONObject(bundle.getString("merchandise"));

        } catch (Exception e)
        {
            TLog.e("获取数据失败！返回上层" + e.toString());
            AppContext.showToast("获取数据失败！自动返回上层");
            mySelf.finish();
            // The return skips reading isReturnGoods and creating the loading dialog, and leaves
            // merchandise null. initView checks for that null.
            return;
        }

        // Without the key, the default true applies, so the page behaves as a return-goods
        // request.
        if (bundle.containsKey("isReturnGoods"))
        {
            isReturnGoods = bundle.getBoolean("isReturnGoods");
        }

        // The dialog is shown here and is dismissed only by the credentials or save handlers once
        // a response arrives.
        loadingDialog = new LoadingDialog(mySelf, "加载中...");
        loadingDialog.show();
    }

    /**
     * Sends {"data":""} to the credentials endpoint. The reply lands in getBackCredentialsHandler,
     * which also applies updatePage. onResume calls this every time, so the rows and layout are
     * rebuilt after each return to the page.
     */
    public void loadData()
    {
        //初始化——获取退货、退款信息
        ShouYiApi.getBackCredentialsAndReason(mySelf,
                getBackCredentialsJson(), getBackCredentialsHandler);
    }

    @Override
    public void initView()
    {
        // A null merchandise means initData gave up, so every field read below is skipped.
        if (merchandise == null)
        {
            return;
        }
        // 返回按钮
        iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
        // 订单号
        tv_merchandise_orderreturn_returnnumber.setText("订单号："
                + XmlUtils.GetJosnString(merchandise, "subOrderCode"));
        // 最多可退款
        tv_merchandise_orderreturn_totalprice.setText("￥"
                + XmlUtils.GetJosnString(merchandise, "payMoney"));
        tv_tv_merchandise_orderreturn_maxprice.setText("最多可退 ￥"
                + XmlUtils.GetJosnString(merchandise, "payMoney") + "元");
        et_tv_merchandise_orderreturn_maxprice.setText(XmlUtils.GetJosnString(merchandise, "payMoney"));
        // Because the field is disabled, the refund sent always equals the full payMoney.
        et_tv_merchandise_orderreturn_maxprice.setEnabled(false);//不可编辑
        // 商品图片
        ImageUtil.setImage(iv_merichandise_confirmitem_image,
                XmlUtils.GetJosnString(merchandise, "mechandiseImgSrc"));
        // 商品名称
        tv_merichandise_confirmitem_name.setText(XmlUtils.GetJosnString(
                merchandise, "mechandiseName"));
        // 商品价格
        tv_merichandise_confirmitem_price.setText("￥"
                + XmlUtils.GetJosnString(merchandise, "unitPrice"));
        // 商品数量
        tv_merichandise_confirmitem_count.setText("x "
                + XmlUtils.GetJosnString(merchandise, "numInOrder"));

        // Builds the spec line by appending name:value; for each entry. For example, entries
        // Color/Red and Size/L give "Color:Red;Size:L;", and an empty array gives "".
        String spectDetailStr = "";
        try
        {
            // A missing spectDetail throws here, before the description or any coupon view is
            // touched. The catch then hides both coupon rows.
            JSONArray spectDetailArray = merchandise
                    .getJSONArray("spectDetail");
            for (int i = 0; i < spectDetailArray.length(); i++)
            {
                JSONObject spectDetailItem = spectDetailArray.getJSONObject(i);
                spectDetailStr += XmlUtils.GetJosnString(spectDetailItem,
                        "mechandiseSpecName")
                        + ":"
                        + XmlUtils.GetJosnString(spectDetailItem,
                                "mechandiseSpecDetailName") + ";";
            }

            tv_merichandise_confirmitem_desc.setText(spectDetailStr);


            // Only the first couponSource entry is read. A missing object or array, or an empty
            // couponSource, throws JSONException and hides both coupon rows.
            JSONArray couonInfoArray = merchandise
                    .getJSONObject("couponSourceResponseDto")
                    .getJSONArray("couponSource").getJSONObject(0)
                    .getJSONArray("couonInfo");

            // Both rows start hidden, and each is shown only if at least one matching coupon is
            // found below.
            rl_merichandise_confirmitem_ourcash.setVisibility(View.GONE);
            rl_merichandise_confirmitem_frientcash.setVisibility(View.GONE);
            for (int i = 0; i < couonInfoArray.length(); i++)
            {
                JSONObject couonInfoArrayItem = couonInfoArray.getJSONObject(i);
                String ownerCustomerId = XmlUtils.GetJosnString(
                        couonInfoArrayItem, "ownerCustomerId");
                String providerCustomerId = XmlUtils.GetJosnString(
                        couonInfoArrayItem, "providerCustomerId");
                // A coupon whose owner and provider ids match fills the own-coupon row; any other
                // coupon fills the friend row. Each row holds one coupon, so later matches
                // overwrite earlier ones. For example, two friend coupons worth 5 and 8 leave "￥8"
                // and the second owner's name and image.
                if (ownerCustomerId.equals(providerCustomerId))
                {
                    tv_merichandise_confirmitem_ourcash.setText("￥"
                            + XmlUtils.GetJosnString(couonInfoArrayItem,
                                    "couponValue"));
                    rl_merichandise_confirmitem_ourcash.setVisibility(View.VISIBLE);
                } else
                {
                    tv_merichandise_confirmitem_frientcash.setText("￥"
                            + XmlUtils.GetJosnString(couonInfoArrayItem,
                                    "couponValue"));

                    tv_merichandise_confirmitem_frientname
                            .setText(XmlUtils.GetJosnString(couonInfoArrayItem,
                                    "ownerName"));


                    ImageUtil.setImage(iv_merichandise_confirmitem_frientimage,
                            XmlUtils.GetJosnString(couonInfoArrayItem,
                                    "ownerImgSrc"));

                    rl_merichandise_confirmitem_frientcash.setVisibility(View.VISIBLE);
                }
            }

        } catch (JSONException e)
        {
            // Repeats the hiding because the exception can come from the spectDetail part, before
            // the hiding above has run.
            rl_merichandise_confirmitem_ourcash.setVisibility(View.GONE);
            rl_merichandise_confirmitem_frientcash.setVisibility(View.GONE);
        }
    }

    /**
     * 方法名称：updatePage<br>
     * 功能描述：根据申请退款or申请退货的选项，更新页面的控件<br>
     * 传递参数：无<br>
     */
    public void updatePage()
    {
        // Runs only from the credentials handler, after its response is parsed. Until then, the
        // titles and sections keep whatever the layout sets.
        if (isReturnGoods)
        {
            // 申请退货
            tv_app_head_center_content.setText("申请退货");// 顶部标题
            tv_merchandise_orderreturn_title.setText("申请退货");// 状体栏标题
            tv_merchandise_orderreturn_reason_trip.setText("退货原因");
            // A return request hides the refund-amount block and shows the evidence, return-way
            // and picture sections. The else branch does the opposite.
            ll_merchandise_orderreturn_totalprice.setVisibility(View.GONE);
            ll_merchandise_orderreturn_evidence.setVisibility(View.VISIBLE);
            ll_merchandise_orderreturn_returnway.setVisibility(View.VISIBLE);
            ll_merchandise_orderreturn_loadimage.setVisibility(View.VISIBLE);
        } else
        {
            // 申请退款
            tv_app_head_center_content.setText("申请退款");// 顶部标题
            tv_merchandise_orderreturn_title.setText("申请退款");// 状体栏标题
            tv_merchandise_orderreturn_reason_trip.setText("退款原因");
            ll_merchandise_orderreturn_totalprice.setVisibility(View.VISIBLE);
            ll_merchandise_orderreturn_evidence.setVisibility(View.GONE);
            ll_merchandise_orderreturn_returnway.setVisibility(View.GONE);
            ll_merchandise_orderreturn_loadimage.setVisibility(View.GONE);
        }
    }

    /**
     * 方法名称：showDeleteImage<br>
     * 功能描述：显示上传的图片<br>
     * 传递参数：无<br>
     */
    public void showDeleteImage()
    {
        // Each slot is handled the same way: an empty value hides the ImageView and shows that
        // slot's add button, and a set value does the reverse. The close buttons are not toggled
        // here.
        if (img_one.equals(""))
        {
            // 图片为空
            // 不显示图片
            iv_merchandise_orderreturn_loadimage_ione.setVisibility(View.GONE);
            // 显示添加button
            btn_merchandise_orderreturn_loadimage_ione_add
                    .setVisibility(View.VISIBLE);
        } else
        {
            iv_merchandise_orderreturn_loadimage_ione.setVisibility(View.VISIBLE);
            btn_merchandise_orderreturn_loadimage_ione_add
                    .setVisibility(View.GONE);
        }

        if (img_two.equals(""))
        {
            iv_merchandise_orderreturn_loadimage_itwo.setVisibility(View.GONE);
            btn_merchandise_orderreturn_loadimage_itwo_add
                    .setVisibility(View.VISIBLE);
        } else
        {
            iv_merchandise_orderreturn_loadimage_itwo.setVisibility(View.VISIBLE);
            btn_merchandise_orderreturn_loadimage_itwo_add
                    .setVisibility(View.GONE);
        }

        if (img_three.equals(""))
        {
            iv_merchandise_orderreturn_loadimage_ithree
                    .setVisibility(View.GONE);
            btn_merchandise_orderreturn_loadimage_ithree_add
                    .setVisibility(View.VISIBLE);
        } else
        {
            iv_merchandise_orderreturn_loadimage_ithree
                    .setVisibility(View.VISIBLE);
            btn_merchandise_orderreturn_loadimage_ithree_add
                    .setVisibility(View.GONE);
        }
    }

    /**
     * 方法名称：updateImage<br>
     * 功能描述：更新图片<br>
     */
    public void updateImage(String imgUrl, ImageView iv)
    {
        // Draws the picture from imgUrl and then clears the shared upload values. Without the
        // clearing, the next onResume would find the upload value still set and write the same
        // picture into whichever slot submitNubmer names at that time.
        ImageUtil.setImageSource(iv, imgUrl);// 显示图片
        // 清空全局变量
        Global.getInstance().getUploadImgageNative();
        Global.getInstance().setUploadImage("");
        Global.getInstance().setUploadImgageNative("");
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // A null or empty upload value means the picker returned nothing new, so the slots keep
        // their values.
        if (Global.getInstance().getUploadImage() != null
                && !Global.getInstance().getUploadImage().equals(""))
        {
            // 如果有图片上传成功
            switch (submitNubmer)
            {
            // The slot is chosen by submitNubmer, which onClick set just before starting the
            // picker. For example, tapping the second add button sets 2, so the returned value
            // goes into img_two and the second ImageView. Any other number is ignored.
            case 1:
                img_one = Global.getInstance().getUploadImgageNative();
                updateImage(img_one, iv_merchandise_orderreturn_loadimage_ione);
                break;
            case 2:
                img_two = Global.getInstance().getUploadImgageNative();
                updateImage(img_two, iv_merchandise_orderreturn_loadimage_itwo);
                break;
            case 3:
                img_three = Global.getInstance().getUploadImgageNative();
                updateImage(img_three,
                        iv_merchandise_orderreturn_loadimage_ithree);
                break;

            default:
                break;
            }
        }

        // Runs on every resume, not only after an upload, so the slot visibility also matches
        // state restored from earlier clears.
        showDeleteImage();
        // loadData runs on every resume, including the return from the picker or the reason
        // dialog. The credentials handler keeps the credential already chosen.
        this.loadData();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
        // Only a RESULT_OK reply changes the reason. If the dialog is cancelled, reasonId keeps
        // its previous value, which may still be -1.
        case TO_REASON:
            if (resultCode == RESULT_OK)
            {
                Bundle bundle = data.getExtras();
                reasonName = bundle.getString("selectName");
                reasonId = bundle.getInt("selectId");
                tv_merchandise_orderreturn_reason.setText(reasonName);
            }
            break;

        default:
            break;
        }
    }

    @Override
    @SuppressLint("NewApi")
    @OnClick({ R.id.rl_app_head_left, R.id.btn_merchandise_orderreturn_bottom_submit, R.id.rl_merchandise_orderreturn_reason, R.id.rl_merchandise_orderreturn_haveevidence1,R.id.rl_merchandise_orderreturn_haveevidence2,R.id.rl_merchandise_orderreturn_haveevidence3,R.id.rl_merchandise_orderreturn_haveevidence4,R.id.rl_merchandise_orderreturn_loadimage_ione,R.id.btn_merchandise_orderreturn_loadimage_ione_add, R.id.rl_merchandise_orderreturn_loadimage_itwo,R.id.btn_merchandise_orderreturn_loadimage_itwo_add, R.id.rl_merchandise_orderreturn_loadimage_ithree,R.id.btn_merchandise_orderreturn_loadimage_ithree_add, R.id.btn_merchandise_orderreturn_loadimage_ione_close, R.id.btn_merchandise_orderreturn_loadimage_itwo_close, R.id.btn_merchandise_orderreturn_loadimage_ithree_close, R.id.btn_merchandise_orderreturn_delivery })
    public void onClick(View view)
    {
        switch (view.getId())
        {
        // 返回按钮
        case R.id.rl_app_head_left:
            mySelf.finish();
            break;
        // The checks run in order: the amount first, then the reason. Because the amount field is
        // disabled and prefilled, it is empty only when the order's payMoney text was empty.
        case R.id.btn_merchandise_orderreturn_bottom_submit:
            //退款金额
            if(et_tv_merchandise_orderreturn_maxprice.getText().toString().isEmpty())
            {
                AppContext.showToast("请输入退款金额！");
            }else if (reasonId == -1)
            {
                if(isReturnGoods)
                {
                    AppContext.showToast("请选择退货原因！");
                }else{
                    AppContext.showToast("请选择退款原因！");
                }
            } else
            {
                //提交申请（退款/退货）
                btn_merchandise_orderreturn_bottom_submit.setEnabled(false);
                loadingDialog.show();
                ShouYiApi.saveBackOrder(mySelf, saveBackOrderJson(), saveBackOrderHandler);
            }
            break;
        case R.id.rl_merchandise_orderreturn_reason:
            // 弹出弹窗选择（退款原因）
            Intent intent = new Intent(mySelf, ReturnReasonPopWindowDialog.class);
            Bundle bundle = new Bundle();
            bundle.putString("deliveryConfigList", reasonList);
            intent.putExtras(bundle);
            startActivityForResult(intent, TO_REASON);
            break;

        case R.id.rl_merchandise_orderreturn_haveevidence1:
            // The hidden id text and the visible name were both written by the credentials handler
            // for this row. updateCeredential then syncs the checkboxes and the picture section to
            // the new id.
            credentialId = tv_merchandise_orderreturn_haveevidenceid1.getText().toString();
            credentialName = tv_merchandise_orderreturn_haveevidence1.getText().toString();
            updateCeredential();
            break;
        case R.id.rl_merchandise_orderreturn_haveevidence2:
            credentialId = tv_merchandise_orderreturn_haveevidenceid2.getText().toString();
            credentialName = tv_merchandise_orderreturn_haveevidence2.getText().toString();
            updateCeredential();
            break;
        case R.id.rl_merchandise_orderreturn_haveevidence3:
            credentialId = tv_merchandise_orderreturn_haveevidenceid3.getText().toString();
            credentialName = tv_merchandise_orderreturn_haveevidence3.getText().toString();
            updateCeredential();
            break;
        case R.id.rl_merchandise_orderreturn_haveevidence4:
            credentialId = tv_merchandise_orderreturn_haveevidenceid4.getText().toString();
            credentialName = tv_merchandise_orderreturn_haveevidence4.getText().toString();
            updateCeredential();
            break;
            //上传凭证图片1
        case R.id.rl_merchandise_orderreturn_loadimage_ione:
        case R.id.btn_merchandise_orderreturn_loadimage_ione_add:
            // Set before startActivity, because the picker's result is not returned here. onResume
            // reads it from Global and uses this number to pick the slot.
            submitNubmer = 1;//第一块
            Intent intent1 = new Intent(mySelf,
                    SelectPictureActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("url",
                    "http://mobile.app.example/servlet/UploadBackOrderImg");
            bundle1.putString("uploadName", "uploadDocument");
            intent1.putExtras(bundle1);
            // Started without a request code, so onActivityResult never sees this picker.
            startActivity(intent1);
            break;
            //上传凭证图片2
        case R.id.rl_merchandise_orderreturn_loadimage_itwo:
        case R.id.btn_merchandise_orderreturn_loadimage_itwo_add:
            submitNubmer = 2;//第二块
            Intent intent2 = new Intent(mySelf,
                    SelectPictureActivity.class);
            Bundle bundle2 = new Bundle();
            bundle2.putString("url",
                    "http://mobile.app.example/servlet/UploadBackOrderImg");
            bundle2.putString("uploadName", "uploadDocument");
            intent2.putExtras(bundle2);
            startActivity(intent2);
            break;
            //上传凭证图片3
        case R.id.rl_merchandise_orderreturn_loadimage_ithree:
        case R.id.btn_merchandise_orderreturn_loadimage_ithree_add:
            submitNubmer = 3;//第三块
            Intent intent3 = new Intent(mySelf,
                    SelectPictureActivity.class);
            Bundle bundle3 = new Bundle();
            bundle3.putString("url",
                    "http://mobile.app.example/servlet/UploadBackOrderImg");
            bundle3.putString("uploadName", "uploadDocument");
            intent3.putExtras(bundle3);
            startActivity(intent3);
            break;
            //删除凭证图片
        case R.id.btn_merchandise_orderreturn_loadimage_ione_close:
            // Only the stored value is cleared. The ImageView keeps its old image but is hidden by
            // showDeleteImage, and saveBackOrderJson skips the empty slot.
            img_one = "";
            showDeleteImage();
            break;
        case R.id.btn_merchandise_orderreturn_loadimage_itwo_close:
            img_two = "";
            showDeleteImage();
            break;
        case R.id.btn_merchandise_orderreturn_loadimage_ithree_close:
            img_three = "";
            showDeleteImage();
            break;

        default:
            break;
        }
    }

    //选择不同的退款凭证类型（证据更新）
    public void updateCeredential()
    {
        // Matches on the credential type id text, not on row position. For example, credentialId
        // "3" checks the third checkbox and hides the picture section, while "1", "2" and "4" show
        // it. Any other id leaves the checkboxes and section unchanged.
        switch (credentialId)
        {
            //凭证one
            case "1":
                cb_merchandise_orderreturn_haveevidence1.setChecked(true);
                cb_merchandise_orderreturn_haveevidence2.setChecked(false);
                cb_merchandise_orderreturn_haveevidence3.setChecked(false);
                cb_merchandise_orderreturn_haveevidence4.setChecked(false);
                ll_merchandise_orderreturn_loadimage.setVisibility(View.VISIBLE);
                break;
            //凭证two
            case "2":
                cb_merchandise_orderreturn_haveevidence1.setChecked(false);
                cb_merchandise_orderreturn_haveevidence2.setChecked(true);
                cb_merchandise_orderreturn_haveevidence3.setChecked(false);
                cb_merchandise_orderreturn_haveevidence4.setChecked(false);
                ll_merchandise_orderreturn_loadimage.setVisibility(View.VISIBLE);
                break;
            //凭证three
            case "3":
                cb_merchandise_orderreturn_haveevidence1.setChecked(false);
                cb_merchandise_orderreturn_haveevidence2.setChecked(false);
                cb_merchandise_orderreturn_haveevidence3.setChecked(true);
                cb_merchandise_orderreturn_haveevidence4.setChecked(false);
                ll_merchandise_orderreturn_loadimage.setVisibility(View.GONE);
                break;
            //凭证four
            case "4":
                cb_merchandise_orderreturn_haveevidence1.setChecked(false);
                cb_merchandise_orderreturn_haveevidence2.setChecked(false);
                cb_merchandise_orderreturn_haveevidence3.setChecked(false);
                cb_merchandise_orderreturn_haveevidence4.setChecked(true);
                ll_merchandise_orderreturn_loadimage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    
    @SuppressLint("NewApi")
    public JSONObject saveBackOrderJson()
    {
        // If any put throws, the log records it and the partly built object is returned. That
        // object may have no data key at all.
        JSONObject paramJson = new JSONObject();
        try
        {
            JSONObject paramDataJson = new JSONObject();

                paramDataJson.put("orderId",
                        XmlUtils.GetJosnString(merchandise, "subOrderId"));
                paramDataJson.put("orderCode",
                        XmlUtils.GetJosnString(merchandise, "subOrderCode"));
                paramDataJson.put("credentials",
                        credentialId);// 凭证
                // Sent as the field's text, not as a parsed number, so the server receives exactly
                // what initView wrote there.
                paramDataJson.put("backPrice",
                        et_tv_merchandise_orderreturn_maxprice.getText().toString());// 退款
                paramDataJson.put("backRemark",
                        et_merchandise_orderreturn_returnreason.getText().toString());// 原因
                paramDataJson.put("backReason",
                        reasonId);// 退款原因id
                paramDataJson.put("backWay",
                        backId);// 退款方式ID
                // 拼接图片
                String imgs = "";
                if (!img_one.isEmpty())
                {
                    imgs += img_one;
                }

                if (!img_two.isEmpty())
                {
                    imgs += (imgs.isEmpty() ? "" : ",") + img_two;
                }

                if (!img_three.isEmpty())
                {
                    imgs += (imgs.isEmpty() ? "" : ",") + img_three;
                }
                paramDataJson.put("imgs", imgs);
                // 1 marks a return-goods request and 2 a refund-only request.
                paramDataJson.put("isCheck", isReturnGoods?1:2);

            paramJson.put("data", paramDataJson);
        } catch (JSONException e)
        {
            TLog.e("JSON参数组合错误！！！" + e.toString());
        }
        return paramJson;
    }

    public JSONObject getBackCredentialsJson()
    {
        JSONObject paramJson = new JSONObject();
        try
        {
            // The request carries an empty data string, so the same lookup is made regardless of
            // the order.
            paramJson.put("data", "");
        } catch (JSONException e)
        {
            TLog.e("JSON参数组合错误！！！" + e.toString());
        }
        return paramJson;
    }


    /**
     * A final field is created once with the activity. Its callbacks reach the activity's views
     * and mySelf directly.
     */
    private final AsyncHttpResponseHandler saveBackOrderHandler = new AsyncHttpResponseHandler()
    {
        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3)
        {
                loadingDialog.dismiss();
                // Re-enables submit so the user can retry after a transport error or an unreadable
                // reply.
                btn_merchandise_orderreturn_bottom_submit.setEnabled(true);
                TLog.e("dev--saveOrderLogisticsHandler--Exception:", arg3.toString());
                AppContext.showToast("提交失败，请重试！");
        }

        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2)
        {
            String data = StringUtils.byteToString(arg2);
            TLog.w("dev--saveOrderLogisticsHandler--data:", data);
            loadingDialog.dismiss();
            try
            {
                JSONObject jsonData = new JSONObject(data);

                // Finishing closes the page only when the response code check passes. Any other
                // code keeps the page open and shows the server's msg text.
                if (XmlUtils.checkQianMiCode(mySelf, jsonData))
                {
                    mySelf.finish();
                } else
                {
                    btn_merchandise_orderreturn_bottom_submit.setEnabled(true);
                    AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }
            } catch (Exception e)
            {
                // A parse error is treated like a network failure: the button is re-enabled and
                // the retry toast is shown.
                onFailure(arg0, arg1, arg2, e);
            }

        }
    };
    
    
    /**
     * Runs for the request that loadData sends on every resume. It rebuilds the credential rows
     * and the reason cache each time.
     */
    private final AsyncHttpResponseHandler getBackCredentialsHandler = new AsyncHttpResponseHandler()
    {
        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3)
        {
                loadingDialog.dismiss();
                // On failure only the dialog is closed. updatePage is not called, so the titles
                // and section visibility keep their previous state.
                TLog.e("dev--getBackCredentialsHandler--Exception:", arg3.toString());
        }

        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2)
        {
            String data = StringUtils.byteToString(arg2);
            TLog.w("dev--getBackCredentialsHandler--data:", data);
            loadingDialog.dismiss();
            try
            {
                JSONObject jsonData = new JSONObject(data);

                if (XmlUtils.checkQianMiCode(mySelf, jsonData))
                {
                    // 获取到最新的数据
                    JSONObject firstData = jsonData.getJSONObject("data");
                    // 退货原因列表
                    reasonList = firstData.getJSONArray("reason").toString();
                    JSONArray credentialsArray = firstData.getJSONArray("credentials");
                    //最多显示4个退款/退货选项
                    for (int i = 0; i < credentialsArray.length(); i++)
                    {
                        Entity entity = new Entity();
                        entity.setId(XmlUtils
                                .GetJosnInt(credentialsArray.getJSONObject(i), "type"));
                        entity.setName(XmlUtils
                                .GetJosnString(credentialsArray.getJSONObject(i), "typeName"));
                        if(i==0)
                        {
                            tv_merchandise_orderreturn_haveevidence1.setText(entity.getName());
                            rl_merchandise_orderreturn_haveevidence1.setVisibility(View.VISIBLE);
                            cb_merchandise_orderreturn_haveevidence1.setChecked(true);
                            tv_merchandise_orderreturn_haveevidenceid1.setText(entity.getId()+"");
                            // 再次加载（如上传照片后回来）时保留已选的凭证
                            if (credentialId == null)
                            {
                                credentialName = entity.getName();
                                credentialId = entity.getId() + "";
                            }
                            // A first credential with type 3 hides the picture section, and any
                            // other type shows it. The updateCeredential call after the loop may
                            // then change this to match credentialId.
                            if(entity.getId()==3)
                            {
                                ll_merchandise_orderreturn_loadimage.setVisibility(View.GONE);
                            }else{
                                ll_merchandise_orderreturn_loadimage.setVisibility(View.VISIBLE);
                            }
                        }
                        if(i==1)
                        {
                            tv_merchandise_orderreturn_haveevidence2.setText(entity.getName());
                            rl_merchandise_orderreturn_haveevidence2.setVisibility(View.VISIBLE);
                            cb_merchandise_orderreturn_haveevidence2.setChecked(false);
                            tv_merchandise_orderreturn_haveevidenceid2.setText(entity.getId()+"");
                        }
                        if(i==2)
                        {
                            tv_merchandise_orderreturn_haveevidence3.setText(entity.getName());
                            rl_merchandise_orderreturn_haveevidence3.setVisibility(View.VISIBLE);
                            cb_merchandise_orderreturn_haveevidence3.setChecked(false);
                            tv_merchandise_orderreturn_haveevidenceid3.setText(entity.getId()+"");
                        }
                        if(i==3)
                        {
                            tv_merchandise_orderreturn_haveevidence4.setText(entity.getName());
                            rl_merchandise_orderreturn_haveevidence4.setVisibility(View.VISIBLE);
                            cb_merchandise_orderreturn_haveevidence4.setChecked(false);
                            tv_merchandise_orderreturn_haveevidenceid4.setText(entity.getId()+"");
                        }
                        
                    }
                    // 勾选跟随已选的凭证
                    updateCeredential();

                    
                } else
                {
                    AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }
                // Runs even when the response code check fails, so the titles and sections still
                // switch between return and refund. A parse exception skips it.
                updatePage();
            } catch (Exception e)
            {
                // An exception here can occur after some rows were already filled. Those partial
                // updates stay on screen.
                onFailure(arg0, arg1, arg2, e);
            }

        }
    };
    
}
