/*
 * Shows a paged list of goods filtered by label set, sort type and price range. Two drop-down
 * popups under the header let the user pick a sort order, or pick tags and a price range. Setup
 * waits for the first window focus, because the popup width comes from the header layout's
 * measured width; before that, header clicks do nothing. Filter choices reach the fields label_id,
 * sort_type, price_start and price_end, partly through a Handler. Each LoadInvesterTask sends
 * those fields plus startId as request parameters, and its result replaces the list when startId
 * is 1 or appends to it otherwise.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.InvestGoingSortAdapter;
import com.zennolia.ShouYiApp.adapter.InvestSortInputTagAdapter;
import com.zennolia.ShouYiApp.adapter.InvestSortMoreAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.NonScrollGridView;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签排序
 * 
 * @const xlv_sort_more 下拉刷新、上拉加载控件
 * @const listGoods 存放label标签商品列表
 * @const handler 处理更多栏tag标签的选择数据
 * @const listViewPb 下拉加载数据时的进度条
 * @const nsgv_sort_menu 标签排序的下拉菜单
 * @const goodsAdapter 商品列表适配器
 * @const inputTagAdapter 标签列表的输入适配器
 * @const tagItem 更多选择tag标签的Item
 * @const sort_type 排序类型
 * @const label_id 标签id
 * @const startId 当设置为1时刷新，>1代表加载
 * @const price_start 价格区间start
 * @const price_end 价格区间end
 * @const inputSet 记录标签更多选择的tag标签选中状态
 * @const isHaveData 是否有数据
 * @const edt_choose_start 更多选择tag标签的价格区间start
 * @const edt_choose_end 更多选择tag标签的价格区间end
 */
public class InvestSortMoreAcitivity extends Activity implements
		IXListViewListener, Callback {
	private XListView xlv_sort_more;
	private InvestSortMoreAcitivity myself = this;
	private LinearLayout ll_left, ll_more_menu, ll_more_choose, ll_more_input,
			ll_invest_sort_nothing, ll_invest_sort_data;
	private Handler handler;
	private EditText edt_choose_start,edt_choose_end;
	private InvestSortMoreAdapter goodsAdapter;
	private InvestSortInputTagAdapter inputTagAdapter=null;
	private InvestGoingSortAdapter chooseAdapter=null;
	private Button btn_sort_cancel;
	private JSONObject resultMap;
	/**
	 * startId is the page number sent with each request: refreshes set it to 1, load-more adds
	 * one, and a failed load-more takes it back. tagItem starts at 2 and is handed to the sort
	 * adapter. pwidth is read in initWedget and used as the width of both popups.
	 */
	private int startId = 1,tagItem=2,pwidth;
	private NonScrollGridView nsgv_sort_menu;
	private ArrayList<JSONObject> inputTagList=null;
	private List<JSONObject> listGoods = new ArrayList<JSONObject>();
	private ArrayList<String> choooseTagList =null; 
	private PopupWindow inputPopupWindow=null,choosePopupWindow=null;
	private ListView chooseList=null;
	private ImageView iv_arrow;
	
	/**
	 * Holds the selected tag ids. It starts with "2" and messages with what 2 toggle its entries.
	 * When the filter button is pressed, its entries are joined with commas into label_id.
	 */
	private Set<String> inputSet=null;
	private boolean flag=false;//此处判断在oncreate()调用时无效，只能通过此属性对其进行判断，才能初始化，否则逻辑无效
	/**
	 * These defaults are what the first request sends; empty price strings are sent as they are.
	 */
	private String label_id="2",
			sort_type="3",
			price_start="",
			price_end="";
	private ProgressBar listViewPb;
	/**
	 * Becomes true once any page has returned goods. Each filter change resets it, so an empty
	 * first page after a new filter shows the nothing layout instead of being ignored.
	 */
	private boolean isHaveData=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invest_sort_more);
		// Only the layout is set here; the widgets are built later in onWindowFocusChanged, once
		// the views have been measured.
		SysApplication.getInstance().addActivity(this);
	}
	/**
	 * 初始化
	 */
	private void initWedget() {
		// The Handler calls back into handleMessage on the main thread. It must exist before
		// initPopuWindow passes it to both adapters.
		handler=new Handler(this);
		inputSet=new HashSet<String>();
		// Seeded with "2" to match the default label_id.
		inputSet.add("2");
		
		iv_arrow=(ImageView) findViewById(R.id.iv_arrow);
		ll_more_menu=(LinearLayout) findViewById(R.id.ll_more_menu);
		// Read here rather than in onCreate because a view's width is still 0 before layout.
		pwidth=ll_more_menu.getWidth();
		
		ll_invest_sort_data=(LinearLayout) findViewById(R.id.ll_invest_sort_data);
		ll_invest_sort_nothing=(LinearLayout) findViewById(R.id.ll_invest_sort_nothing);
		ll_left=(LinearLayout) findViewById(R.id.ll_left);
		ll_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
		
		ll_more_choose=(LinearLayout) findViewById(R.id.ll_more_choose);
		ll_more_choose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag) {
					choosePopupWindwShowing();
				}
			}
		});
		
		ll_more_input=(LinearLayout) findViewById(R.id.ll_more_input);
		ll_more_input.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag) {
					inputPopupWindwShowing();
				}
			}
		});
		
		xlv_sort_more=(XListView) findViewById(R.id.xlv_sort_more);
		xlv_sort_more.setXListViewListener(this);
		// The list stays hidden and the progress bar stays shown until onPostExecute swaps them
		// after the first load.
		xlv_sort_more.setVisibility(View.GONE);
		xlv_sort_more.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		
		goodsAdapter = new InvestSortMoreAdapter(myself, listGoods, R.layout.invest_sort_more_item);
		xlv_sort_more.setAdapter(goodsAdapter);
		listViewPb.setVisibility(View.VISIBLE);
		
		// refresh needs xlv_sort_more and listViewPb. initPopuWindow needs handler and pwidth, so
		// both calls come after those are set.
		refresh();
		initPopuWindow();
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The body runs at most once: flag becomes true after the first pass, so later focus
		// changes skip it.
		while (!flag) {
			initWedget();
			flag = true;
		}
	}
	/**
	 * 设置数据源
	 */
	@SuppressLint("NewApi")
	public void initDatas(){
		// These four sort labels are passed, with tagItem, to InvestGoingSortAdapter for the sort
		// popup.
		choooseTagList=new ArrayList<String>();
		choooseTagList.add("(金额) 从高到低");
		choooseTagList.add("(金额) 从低到高");
		choooseTagList.add("收益指数排序");
		choooseTagList.add("占位排序");
		
		// Six fixed tag entries, each with a label_set_id, a name and an icon file name, feed the
		// tag grid in the filter popup.
		String josn_data1="{\"label_set_id\":\"1\",\"labelSetName\":\"首笔商品\",\"labelSetIcon\":\"goods_choose_free.png\"}";
		String josn_data2="{\"label_set_id\":\"2\",\"labelSetName\":\"优质商品\",\"labelSetIcon\":\"goods_choose_better.png\"}";
		String josn_data3="{\"label_set_id\":\"10\",\"labelSetName\":\"用户发起\",\"labelSetIcon\":\"goods_choose_sponsor.png\"}";
		String josn_data4="{\"label_set_id\":\"11\",\"labelSetName\":\"特价商品\",\"labelSetIcon\":\"goods_choose_price.png\"}";
		String josn_data5="{\"label_set_id\":\"13\",\"labelSetName\":\"热卖\",\"labelSetIcon\":\"goods_choose_hot.png\"}";
		String josn_data6="{\"label_set_id\":\"15\",\"labelSetName\":\"一般销售\",\"labelSetIcon\":\"goods_choose_goods.png\"}";
		inputTagList=new ArrayList<JSONObject>();
		
		try {
			inputTagList.add(new JSONObject(josn_data1));
			inputTagList.add(new JSONObject(josn_data2));
			inputTagList.add(new JSONObject(josn_data3));
			inputTagList.add(new JSONObject(josn_data4));
			inputTagList.add(new JSONObject(josn_data5));
			inputTagList.add(new JSONObject(josn_data6));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 初始化弹出菜单
	 */
	private void initPopuWindow() {
		// Must run first so that choooseTagList and inputTagList exist when both adapters are
		// built.
		initDatas();
		View choosewindow = getLayoutInflater().inflate(R.layout.login_user_list,
				null);
		chooseList = (ListView) choosewindow.findViewById(R.id.list);
		chooseAdapter = new InvestGoingSortAdapter(myself,handler,choooseTagList,tagItem,2);
		chooseList.setAdapter(chooseAdapter);
		// The empty BitmapDrawable background is what lets outside touches dismiss the popup. This
		// popup is made non-focusable after construction, so it does not take key focus.
		choosePopupWindow = new PopupWindow(choosewindow,pwidth,LayoutParams.WRAP_CONTENT,true);
		choosePopupWindow.setOutsideTouchable(true);
		choosePopupWindow.setFocusable(false);
		choosePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Either popup's dismiss listener restores the up arrow and the grey colour of both header
		// tabs.
		choosePopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				iv_arrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_up_4a4a4a));
				ll_more_choose.setBackgroundColor(Color.parseColor("#DEDEDE"));
				ll_more_input.setBackgroundColor(Color.parseColor("#DEDEDE"));
			}
		});

		View inputwindow = getLayoutInflater().inflate(R.layout.invest_sort_menu,null);
		edt_choose_start=(EditText) inputwindow.findViewById(R.id.edt_choose_start);
		edt_choose_end=(EditText) inputwindow.findViewById(R.id.edt_choose_end);
		btn_sort_cancel=(Button) inputwindow.findViewById(R.id.btn_sort_cancel);
		btn_sort_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins the selected ids with commas, for example "2,11" or "11,2", since HashSet
				// order is not fixed. An empty set gives an empty label_id.
				String label_id_str = "";
				for (String tagStr : inputSet) {
					label_id_str = label_id_str + tagStr+",";
				}
				if (label_id_str.equals("")) {
					label_id="";
				}else {
					label_id = label_id_str.substring(0, label_id_str.length()-1);
				}
				price_start=edt_choose_start.getText().toString().trim();
				price_end=edt_choose_end.getText().toString().trim();
				// An empty price is allowed. A non-empty price that fails Util.isNumber stops here
				// with a toast; the popup stays open, while label_id and the prices have already
				// been updated.
				if(!price_start.equals("") && !Util.isNumber(price_start)){
					Toast.makeText(myself, "请输入正确金额", Toast.LENGTH_SHORT).show();
					return;
				}
				if(!price_end.equals("") && !Util.isNumber(price_end)){
					Toast.makeText(myself, "请输入正确金额", Toast.LENGTH_SHORT).show();
					return;
				}
				//通过Handler传递筛选条件
				inputSendMessage(5, sort_type, price_start, price_end, label_id);
			}
		});
		// The adapter receives label_id as it is when the popups are built.
		inputTagAdapter = new InvestSortInputTagAdapter(myself, handler,inputTagList, R.layout.invest_goods_gridview_item,label_id);
		nsgv_sort_menu = (NonScrollGridView) inputwindow.findViewById(R.id.nsgv_sort_menu);
		nsgv_sort_menu.setSelector(new ColorDrawable(Color.TRANSPARENT));// 设置点击GridView item背景色透明
		nsgv_sort_menu.setAdapter(inputTagAdapter);
		// Unlike the sort popup, this one stays focusable so its EditTexts can take keyboard
		// input. ADJUST_RESIZE makes room for the soft keyboard.
		inputPopupWindow = new PopupWindow(inputwindow, pwidth, LayoutParams.WRAP_CONTENT, true);
		inputPopupWindow.setOutsideTouchable(true);
		inputPopupWindow.setFocusable(true);
		inputPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		inputPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		inputPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				iv_arrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_up_4a4a4a));
				ll_more_choose.setBackgroundColor(Color.parseColor("#DEDEDE"));
				ll_more_input.setBackgroundColor(Color.parseColor("#DEDEDE"));
			}
		});
	}
	private void inputSendMessage(int intputtagItem, String intput_sort_type,
			String intput_price_start, String intput_price_end,
			String intput_label_id) {
		// Packs the filter into a Bundle with what = 1. handleMessage reads back only tagItem and
		// sort_type, because the prices and label_id are already stored in the fields. The filter
		// button passes 5 as tagItem.
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("tagItem", intputtagItem);data.putString("sort_type", intput_sort_type);
		data.putString("price_start", intput_price_start);data.putString("price_end", intput_price_end);
		data.putString("label_id", intput_label_id);
		msg.setData(data);msg.what = 1;
		handler.sendMessage(msg);
	}
	/**
	 * 弹出排序Popuwindow
	 */
	public void choosePopupWindwShowing(){
		ll_more_choose.setBackgroundColor(Color.parseColor("#FFFFFF"));
		// The arrow points down while the sort popup is open; the dismiss listener turns it back
		// up.
		iv_arrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_down_4a4a4a));
		choosePopupWindow.showAsDropDown(ll_more_choose,0,0);
	}
	/**
	 * 弹出查询Popuwindow
	 */
	public void inputPopupWindwShowing(){
		ll_more_input.setBackgroundColor(Color.parseColor("#FFFFFF"));
		// Anchored to ll_more_choose, the same view the sort popup uses, so both popups drop down
		// from the same place.
		inputPopupWindow.showAsDropDown(ll_more_choose,0,0);
	}
	@SuppressLint("NewApi")
	@Override
	public boolean handleMessage(Message message) {
		Bundle data=message.getData();
		switch (message.what) {
		// Applies a new sort or filter. It resets isHaveData, closes any popup and reloads from
		// page 1 using the current fields.
		case 1:
			tagItem=data.getInt("tagItem");
			sort_type = data.getString("sort_type");
			chooseAdapter.setTagItem(tagItem);
			isHaveData=false;
			dismiss();
			refresh();
			break;
		// Toggles one tag id in inputSet. Nothing reloads until a what 1 message arrives.
		case 2:
			String tagId=data.getString("tagId");
			if (!inputSet.contains(tagId)) {
				inputSet.add(tagId);
			}else {
				inputSet.remove(tagId);
			}
			isHaveData=false;
			break;
		}
		// Returning false means the Handler's own handleMessage is called as well.
		return false;
	}
	/**
	 * 关闭popuwindow
	 */
	public void dismiss(){
		// Each popup is dismissed only if it is showing; the header tabs are reset to grey in
		// either case.
		if(choosePopupWindow.isShowing()){
			choosePopupWindow.dismiss();
		}
		if(inputPopupWindow.isShowing()){
			inputPopupWindow.dismiss();
		}
		ll_more_choose.setBackgroundColor(Color.parseColor("#DEDEDE"));
		ll_more_input.setBackgroundColor(Color.parseColor("#DEDEDE"));
	}

	@Override
	protected void onResume() {
		// Reloads when the global refresh flag is set, then clears it. startId is reset to 1,
		// so the first page is fetched again and replaces the list.
		if(Global.getInstance().isRefresh()){
			startId = 1;
			LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
			loadInvesterTask.execute(0);
			Global.getInstance().setRefresh(false);
		}
		if (!Global.getInstance().isAddMenuView()) {
			Global.getInstance().sendMenuViewResume();
		}
		super.onResume();
		MobclickAgent.onResume(this);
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
			// Any exception from this call is swallowed so that MobclickAgent.onPause still runs.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}
	
	private void onLoad() {
		// Both are stopped because onLoad follows both pull-down refreshes and load-more.
		xlv_sort_more.stopRefresh();
		xlv_sort_more.stopLoadMore();
	}
	// 当设置为1时刷新，>1代表加载
	private void refresh() {
		// Unlike onRefresh, this hides the list behind the progress bar. That suits a new filter,
		// where the old rows no longer apply.
		xlv_sort_more.setVisibility(View.GONE);
		listViewPb.setVisibility(View.VISIBLE);
		startId = 1;
		LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
		loadInvesterTask.execute(0);
	}
	@Override
	public void onRefresh() {
		startId = 1;
		LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
		loadInvesterTask.execute(0);
	}

	@Override
	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		// The next page is requested only when the list has items. With an empty list, the footer
		// just stops.
		if (listGoods.size() > 0) {
			JSONObject object = listGoods.get(listGoods.size() - 1);
			startId++;
			LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
			loadInvesterTask.execute(0);
		} else {
			onLoad();
		}
	}

	/**
	 * Fetches one page using the activity's current filter fields and startId. doInBackground
	 * returns "600" when the response code equals the string "600", and "0" otherwise; msg holds
	 * the server message or a parse error. The parsed response is kept in the shared field
	 * resultMap, which onPostExecute reads again to get the goods array.
	 */
	class LoadInvesterTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			// LinkedHashMap keeps the parameters in insertion order.
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("label_set_id", label_id);
			jl_params.put("sortType",sort_type);
			jl_params.put("priceFisrst",price_start);
			jl_params.put("startId",startId + "");
			jl_params.put("priceSecond", price_end);
			
			Map map = (Map) HttpUtils
					.syncRequest2("http://app.invest-shop.example/Goods_touziGoods.do", jl_params);

			String data = (String) map.get("data");
			String status = "0";
			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				// Success needs code to equal the string "600". code is kept as text either way,
				// so onPostExecute can pass it to Util.ParsHttpCode.
				if (resultMap.get("code").equals("600")) {
					status = "600";
				} else {
					msg = resultMap.get("msg").toString();
				}
			} catch (JSONException ex) {
				// A parse failure leaves status at "0", so onPostExecute takes the failure path
				// and shows this message if Util.ParsHttpCode returns false.
				msg = "解析异常";
			}
			return status;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				// The toast is shown only when Util.ParsHttpCode returns false. A failed page is
				// asked for again by the next load-more, and the headers and progress bar stop.
				if (startId > 1) {
					startId--;
				}
				onLoad();
				xlv_sort_more.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg,Toast.LENGTH_SHORT).show();
				}
			} else {
				try {
					// 如果code为600，则说明数据已返回
					JSONArray jsonarray = resultMap.getJSONArray("data");
					// An empty load-more page after earlier data ends load-more and keeps the current
					// list. Otherwise the list is cleared and the "nothing" layout replaces it.
					if (jsonarray.length() == 0) {
						if(isHaveData && startId != 1){
							xlv_sort_more.stopLoadMore();
							return;
						}
						listGoods.clear();
						goodsAdapter.notifyDataSetChanged();
						onLoad();
						ll_invest_sort_data.setVisibility(View.GONE);
						ll_invest_sort_nothing.setVisibility(View.VISIBLE);
						return;
					} else {
						// Marks that data exists, so a later empty load-more page only stops the
						// footer.
						isHaveData=true;
						ll_invest_sort_data.setVisibility(View.VISIBLE);
						ll_invest_sort_nothing.setVisibility(View.GONE);
						// Later pages append to the list; for example, a second page of 10 after a
						// first page of 10 gives 20 rows. Page 1 replaces the list.
						if (startId != 1) {
							List<JSONObject> list = new ArrayList<JSONObject>();
							for (int i = 0; i < jsonarray.length(); i++) {
								list.add(jsonarray.getJSONObject(i));
							}
							listGoods.addAll(list);
							goodsAdapter.notifyDataSetChanged();
							onLoad();
						} else {
							List<JSONObject> list = new ArrayList<JSONObject>();
							for (int i = 0; i < jsonarray.length(); i++) {
								list.add(jsonarray.getJSONObject(i));
							}
							listGoods.clear();
							listGoods.addAll(list);
							goodsAdapter.notifyDataSetChanged();
							onLoad();
						}
					}
				} catch (JSONException e) {
					// After this toast, control still reaches the lines below that show the list
					// and hide the progress bar.
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
							Toast.LENGTH_SHORT).show();
				}
				xlv_sort_more.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}
	}
	
	class ViewHolder { 
		public LinearLayout gv_invest_goods_ll;
		public TextView gv_invest_goods_name;
		public ImageView gv_invest_goods_image,gv_invest_goods_mark;
	}
}
