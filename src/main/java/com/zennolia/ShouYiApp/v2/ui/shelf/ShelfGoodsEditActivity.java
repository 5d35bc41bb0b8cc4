/*
 * Lets the user edit a shelf entry's agreement. It reads a ShelfBean from the launching intent,
 * shows the goods details, and lets the user pick a period of 1, 2 or 3 and an amount that the
 * minus button will not take below 1. Both values are then sent to the server. initView reads the
 * shelfBean and amount fields that initData sets. updateShow repaints the period buttons and the
 * three income markers from the period field. onClick changes period or amount and refreshes the
 * matching views. Saving goes through sendDataHandler, which closes the screen only when the reply
 * passes XmlUtils.checkHttpCode.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.ShelfBean;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/** 
  * @ClassName: ShelfGoodsEditActivity 
  * @Description: 编辑货柜分数页面 
  *  
  */
public class ShelfGoodsEditActivity extends BaseActivity {

	/**
	 * Each annotated field is filled by the generated injector, matched by id, so these fields
	 * must stay non-private.
	 */
	@InjectView(R.id.tv_shelf_goods_edit_index)
	TextView tv_shelf_goods_edit_index;
	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;
	@InjectView(R.id.tv_agree_price_first)
	TextView tv_agree_price_first;
	@InjectView(R.id.btn_shelf_goods_edit_finish)
	Button btn_shelf_goods_edit_finish;
	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;
	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;
	@InjectView(R.id.tv_shelf_goods_edit_rank)
	TextView tv_shelf_goods_edit_rank;
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;
	@InjectView(R.id.iv_shelf_goods_edit_image)
	ImageView iv_shelf_goods_edit_image;
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.tv_shelf_goods_edit_name)
	TextView tv_shelf_goods_edit_name;
	@InjectView(R.id.btn_agree_income_center)
	Button btn_agree_income_center;
	@InjectView(R.id.btn_shelf_goods_edit_first)
	Button btn_shelf_goods_edit_first;
	@InjectView(R.id.tv_agree_price_third)
	TextView tv_agree_price_third;
	@InjectView(R.id.btn_shelf_goods_edit_sub)
	Button btn_shelf_goods_edit_sub;
	@InjectView(R.id.btn_shelf_goods_edit_third)
	Button btn_shelf_goods_edit_third;
	@InjectView(R.id.btn_agree_income_right)
	Button btn_agree_income_right;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
	@InjectView(R.id.btn_agree_income_left)
	Button btn_agree_income_left;
	@InjectView(R.id.tv_shelf_goods_edit_price)
	TextView tv_shelf_goods_edit_price;
	@InjectView(R.id.tv_shelf_goods_edit_count)
	TextView tv_shelf_goods_edit_count;
	@InjectView(R.id.tv_agree_price_second)
	TextView tv_agree_price_second;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.btn_shelf_goods_edit_second)
	Button btn_shelf_goods_edit_second;
	@InjectView(R.id.btn_shelf_goods_edit_add)
	Button btn_shelf_goods_edit_add;

	/**
	 * Lets the anonymous response handler reach the activity, because inside the handler "this"
	 * means the handler itself.
	 */
	private ShelfGoodsEditActivity mySelf = this;
	
	private ShelfBean shelfBean;
	
	/**
	 * Drives updateShow: 1, 2 and 3 each select one layout, and any other value leaves the current
	 * selections as they are.
	 */
	private int period;
	
	private int amount;
	
	@Override
	protected int getLayoutId() {
		// This layout must contain every id that the injector looks up.
		return R.layout.shelf_list_item_edit;
	}

	@Override
	public void initData() {
		// The caller must put a ShelfBean under the key "bean". Any other type fails with a
		// ClassCastException, and a missing extra leaves shelfBean null for the calls below.
		shelfBean = (ShelfBean) getIntent().getSerializableExtra("bean");
		period = StringUtils.toInt(shelfBean.getPeriod(), 3);
		amount = StringUtils.toInt(shelfBean.getAmount(), 1);
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		tv_app_head_center_content.setText("编辑货架");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		ImageUtil.setImage(iv_shelf_goods_edit_image, shelfBean.getLogo_url());
		tv_shelf_goods_edit_name.setText(shelfBean.getGoodsname());
		tv_shelf_goods_edit_price.setText(shelfBean.getItem_money());
		tv_shelf_goods_edit_rank.setText(shelfBean.getRank());
		// Drops the last three characters of the year income, so "1234.00" is shown as "1234". The
		// string must be at least three characters long, or subSequence throws.
		tv_shelf_goods_edit_index.setText(
				shelfBean.getYear_income().subSequence(0, shelfBean.getYear_income().length() - 3));
		tv_shelf_goods_edit_count.setText(amount+"");
		
		// Runs before the month checks, so an empty month value below overrides the income markers
		// it has just set.
		updateShow();
		
		// The three checks run in order (first, second, third), and the last empty month decides
		// the markers. For example, if the first and third months are empty, all three markers end
		// up selected.
		if(!shelfBean.getMonth_first().equals("")){
			tv_agree_price_first.setText("￥"+shelfBean.getMonth_first());
		}else{
			tv_agree_price_first.setText("");
			btn_agree_income_left.setSelected(true);
			btn_agree_income_center.setSelected(false);
			btn_agree_income_right.setSelected(false);
		}
		
		if(!shelfBean.getMonth_second().equals("")){
			tv_agree_price_second.setText("￥"+shelfBean.getMonth_second());
		}else{
			tv_agree_price_second.setText("");
			btn_agree_income_left.setSelected(true);
			btn_agree_income_center.setSelected(true);
			btn_agree_income_right.setSelected(false);
		}
		
		if(!shelfBean.getMonth_third().equals("")){
			tv_agree_price_third.setText("￥"+shelfBean.getMonth_third());
		}else{
			tv_agree_price_third.setText("");
			btn_agree_income_left.setSelected(true);
			btn_agree_income_center.setSelected(true);
			btn_agree_income_right.setSelected(true);
		}
		
		// The activity itself handles every click. The right-hand header controls get no listener.
		btn_shelf_goods_edit_first.setOnClickListener(this);
		btn_shelf_goods_edit_second.setOnClickListener(this);
		btn_shelf_goods_edit_third.setOnClickListener(this);
		btn_shelf_goods_edit_sub.setOnClickListener(this);
		btn_shelf_goods_edit_add.setOnClickListener(this);
		btn_shelf_goods_edit_finish.setOnClickListener(this);
		rl_app_head_left.setOnClickListener(this);
	}
	
	/**
	 * Period 1 selects only the left marker and turns the first button red. Period 2 selects left
	 * and center and turns the second button red. Period 3 selects all three markers and turns the
	 * third button red. The buttons that are not chosen are greyed.
	 */
	public void updateShow(){
		switch (period) {
		case 1:
			btn_agree_income_left.setSelected(true);
			btn_agree_income_center.setSelected(false);
			btn_agree_income_right.setSelected(false);
			btn_shelf_goods_edit_first.setSelected(true);
			btn_shelf_goods_edit_second.setSelected(false);
			btn_shelf_goods_edit_third.setSelected(false);
			btn_shelf_goods_edit_first.setTextColor(mySelf.getResources().getColor(R.color.color_D1021A));
			btn_shelf_goods_edit_second.setTextColor(mySelf.getResources().getColor(R.color.color_969696));
			btn_shelf_goods_edit_third.setTextColor(mySelf.getResources().getColor(R.color.color_969696));
			break;
		case 2:
			btn_agree_income_left.setSelected(true);
			btn_agree_income_center.setSelected(true);
			btn_agree_income_right.setSelected(false);
			btn_shelf_goods_edit_first.setSelected(false);
			btn_shelf_goods_edit_second.setSelected(true);
			btn_shelf_goods_edit_third.setSelected(false);
			btn_shelf_goods_edit_first.setTextColor(mySelf.getResources().getColor(R.color.color_969696));
			btn_shelf_goods_edit_second.setTextColor(mySelf.getResources().getColor(R.color.color_D1021A));
			btn_shelf_goods_edit_third.setTextColor(mySelf.getResources().getColor(R.color.color_969696));
			break;
		case 3:
			btn_agree_income_left.setSelected(true);
			btn_agree_income_center.setSelected(true);
			btn_agree_income_right.setSelected(true);
			btn_shelf_goods_edit_first.setSelected(false);
			btn_shelf_goods_edit_second.setSelected(false);
			btn_shelf_goods_edit_third.setSelected(true);
			btn_shelf_goods_edit_first.setTextColor(mySelf.getResources().getColor(R.color.color_969696));
			btn_shelf_goods_edit_second.setTextColor(mySelf.getResources().getColor(R.color.color_969696));
			btn_shelf_goods_edit_third.setTextColor(mySelf.getResources().getColor(R.color.color_D1021A));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		case R.id.btn_shelf_goods_edit_sub:
			// Refuses to go below one portion and shows a toast instead.
			if(amount == 1){
				AppContext.showToast("分数最少为一份！");
			}else{
				amount = amount - 1;
				tv_shelf_goods_edit_count.setText(amount+"");
			}
			break;
		case R.id.btn_shelf_goods_edit_add:
			// No upper limit is applied to the amount.
			amount =  amount + 1;
			tv_shelf_goods_edit_count.setText(amount+"");
			break;
		case R.id.btn_shelf_goods_edit_first:
			// Choosing a period only changes period and repaints the period views; the amount
			// stays as it is.
			period = 1;
			updateShow();
			break;
		case R.id.btn_shelf_goods_edit_second:
			period = 2;
			updateShow();
			break;
		case R.id.btn_shelf_goods_edit_third:
			period = 3;
			updateShow();
			break;
		case R.id.btn_shelf_goods_edit_finish:
			// Sends the card id with the current amount and period. The reply arrives on
			// sendDataHandler, and the screen stays open until that reply succeeds.
			ShouYiApi.saveShelfAgreeDatas(sendDataHandler, shelfBean.getCardId(), amount, period);
			break;
		default:
			break;
		}
	};
	
	/**
	 * Created with the activity as a field, so it is ready before any click can trigger a save.
	 */
	private final AsyncHttpResponseHandler sendDataHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// The raw body is decoded and logged before parsing, so a reply that fails to parse
			// still shows up in the log.
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("robin----data:", dataStr);

			try {
				JSONObject jsonData = new JSONObject(dataStr);
				// checkHttpCode decides the outcome. Both branches show the reply's "msg" text,
				// but only the success branch closes the screen.
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData,
							"msg"));
					mySelf.finish();
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData,
							"msg"));
				}
			} catch (Exception e) {
				// A body that is not JSON, or any other exception thrown here, is passed on to
				// onFailure together with the original status and body.
				TLog.e("robin----Exception:", e.toString());
				this.onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Shows the error's text to the user. It covers both transport failures and exceptions
			// passed on from onSuccess.
			AppContext.showToast(error.toString());
		}
	};
}
