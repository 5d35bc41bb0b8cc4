/*
 * Shows GoodsBean products as rows of fragment_home_list_item and lets a logged-in user add a
 * product to a shelf from its row. getView fills each row, uses showState to choose whether the
 * stock area and add button appear, and records the last row's goods id in lastId. A click on the
 * add button calls ShouYiApi.addGoodToShelf with mHandler. On a success code, that handler shows
 * the server message and requests the shelf count through shelfHandler, which stores the count in
 * AppContext and asks the main activity to update. A user who is not logged in is sent to
 * CheckLoginActivity instead.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.bean.GoodsBean;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIUtils;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAgreeAdapter extends BaseAdapter{

	private Context mContext;//运行上下文
	private List<GoodsBean> datas;//商品数据集合
	private int currentPosition;//记录当前点击按钮的位置
	/**
	 * Goods id of the final row, parsed with a fallback of 0. It is set only when getView draws
	 * the last position, and keeps its earlier value until then.
	 */
	private int lastId;
	/**
	 * The three constants select the row mode in getView. Any other showState value leaves both
	 * views as a recycled row last had them.
	 */
	public static final int BOTH_SHOW = 1;//即显示货号，又显示加号图标
	public static final int SHOW_ADD = 2;//只显示加号图标
	public static final int BOTN_HIDE = 3;//两个都不显示
	/**
	 * By default only the add button shows and the stock area is hidden.
	 */
	private int showState = SHOW_ADD;
	
	public int getLastId() {
		return lastId;
	}

	public int getShowState() {
		return showState;
	}

	public void setShowState(int showState) {
		this.showState = showState;
	}

	public void setLastId(int lastId) {
		this.lastId = lastId;
	}

	public GoodsAgreeAdapter(Context c, List<GoodsBean> data){
		mContext = c;
		this.datas = data;
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
	
	@Override
	public GoodsBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the bean's own id rather than the position, so the id follows the product, not the
		// row.
		return datas.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final GoodsBean goodsBean = datas.get(position);
		
		// 列表的子项布局
		ViewHolder vh = null;
		// A recycled view without a tag is inflated fresh, because a holder is needed below.
		if (convertView == null || convertView.getTag() == null) {
			// Inflated with a null parent, so the root's layout params from the XML are not
			// applied.
			convertView = View.inflate(mContext, R.layout.fragment_home_list_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) convertView.getTag();//获取标签内容
		}
	
		switch (showState) {
		case BOTH_SHOW:
			vh.rl_home_tab_item_number.setVisibility(View.VISIBLE);
			vh.btn_home_tab_item_add.setVisibility(View.VISIBLE);
			break;
		case SHOW_ADD:
			// INVISIBLE keeps the stock area's space so row contents stay aligned; BOTN_HIDE uses
			// GONE for the button, which also frees its space.
			vh.rl_home_tab_item_number.setVisibility(View.INVISIBLE);
			vh.btn_home_tab_item_add.setVisibility(View.VISIBLE);
			break;
		case BOTN_HIDE:
			vh.rl_home_tab_item_number.setVisibility(View.INVISIBLE);
			vh.btn_home_tab_item_add.setVisibility(View.GONE);
			break;
		}
		
		// Only the final position updates lastId. With 20 items, drawing position 19 stores that
		// item's parsed goods id, and rows 0 to 18 leave it untouched.
		if(position == getCount() - 1){
			lastId = StringUtils.toInt(goodsBean.getGoods_id(), 0);
		}
		
		vh.tv_home_tab_item_number.setText("仅剩"+goodsBean.getCount()+"份");
		// Names of 60 characters or more are cut to their first 60. A 75-character name shows
		// characters 0 to 59, and a 59-character name is shown whole.
		if(goodsBean.getGood_name().length() < 60){
			vh.tv_home_tab_item_name.setText(goodsBean.getGood_name());
		}else{
			vh.tv_home_tab_item_name.setText(goodsBean.getGood_name().subSequence(0, 60));
		}
		vh.tv_home_tab_item_price.setText(goodsBean.getPrice());
		vh.tv_home_tab_item_rank.setText(goodsBean.getRank());
		vh.tv_home_tab_item_index.setText(StringUtils.intRevenue(goodsBean.getRevenue()));
		// The bean's logo path is appended to a fixed image host before loading.
		ImageUtil.setImage(vh.iv_home_tab_item_image, "http://img.sample-shop.example/" + goodsBean.getLogo_url());
		
		// A new listener is set on each bind and replaces the one from the row's previous item, so
		// a click always acts on this position's bean.
		vh.btn_home_tab_item_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Clicks that UIUtils.isFastClick reports as too quick do nothing at all.
				if(!UIUtils.isFastClick()){
					if(Global.getInstance().isLogin()){
					// The reply reaches mHandler, which all rows share, so the response carries no
					// row position.
					ShouYiApi.addGoodToShelf(mHandler, StringUtils.toInt(goodsBean.getGoods_id()));
					}else{
						AppContext.showToast("您还没登录，为您跳到登录！");
						Intent intent = new Intent(mContext,CheckLoginActivity.class); 
						mContext.startActivity(intent);
					}
				}
				
			}
		});
		
		return convertView;
	}
	
	 /**
     * 控件	
     */
	static class ViewHolder {
		
		   /**
		    * Fields stay package-private and non-final so the injector class in this package can
		    * assign and clear them.
		    */
		   @InjectView(R.id.tv_home_tab_item_index)
		   TextView tv_home_tab_item_index;
		   
		   @InjectView(R.id.tv_home_tab_item_number)
		   TextView tv_home_tab_item_number;
		   
		   @InjectView(R.id.tv_home_tab_item_name)
		   TextView tv_home_tab_item_name;
		   
		   @InjectView(R.id.rl_home_tab_item_number)
		   RelativeLayout rl_home_tab_item_number;
		   
		   @InjectView(R.id.tv_home_tab_item_rank)
		   TextView tv_home_tab_item_rank;
		   
		   @InjectView(R.id.iv_home_tab_item_image)
		   ImageView iv_home_tab_item_image;
		   
		   @InjectView(R.id.tv_home_tab_item_price)
		   TextView tv_home_tab_item_price;
		   
		   @InjectView(R.id.btn_home_tab_item_add)
		   Button btn_home_tab_item_add;

        public ViewHolder(View view) {
               // Binds every annotated field from the row view. A missing id or a mismatched
               // widget type fails here, when the row is first inflated.
               ButterKnife.inject(this, view);
        }
	}
	
	/**
	 * Handles the add-to-shelf reply. The body is parsed as JSON and its code is compared with
	 * Const.WS_SUCCESS_INT.
	 */
	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			
			String data = StringUtils.byteToString(responseBody);
			try {
				TLog.i("tester----data", data);
				JSONObject jsonData = new JSONObject(data);
				
				if(XmlUtils.GetJosnInt(jsonData, "code") == Const.WS_SUCCESS_INT){
					
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "data"));
					
					// Requested only after a successful add, so the count fetched includes the new
					// item.
					ShouYiApi.getShelfNumber(shelfHandler);
				}
				else
				{
					// On any other code, the server's msg field is shown to the user as it is.
					String errMsg = XmlUtils.GetJosnString(jsonData, "msg");	
					AppContext.showToast(errMsg);
				}
				
			} catch (JSONException e) {
				// Malformed JSON goes to onFailure, so it is logged the same way as a transport
				// failure.
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			TLog.e(error.toString());
		}
	};
	
	/**
	 * Handles the shelf count reply. Only mHandler's success path requests it.
	 */
	private final AsyncHttpResponseHandler shelfHandler = new AsyncHttpResponseHandler() {
		
		@SuppressLint("NewApi")
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			
			TLog.w("tester----data:", data);
			
			try {
				JSONObject jsonData = new JSONObject(data);
				
				if(XmlUtils.GetJosnInt(jsonData, "code") == Const.WS_SUCCESS_INT){
					int shelfNumber = XmlUtils.GetJosnInt(jsonData, "data");
					// The count is kept in AppContext, and then the main activity held by Global
					// is asked to refresh its display.
					AppContext.getInstance().setShelfNumber(shelfNumber);
					
					Global.getInstance().getMainActivity().updateShow();
				}else{
					
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
				
			} catch (JSONException e) {
				// Parse errors here are only logged, while mHandler passes them to onFailure.
				TLog.i("tester",
						"获取用户信息异常" + e.toString());
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			TLog.e("tester","获取用户信息异常" + error.toString());
		}
	};

}
