/*
 * Shows a paged, sortable list of in-progress agreements. Widget setup waits for the first window
 * focus change, because only then is the title bar measured, and its width sizes the sort popup.
 * Picking a sort option delivers a message with what 1 to handleMessage. handleMessage maps the
 * chosen title to the static sortType and reloads from the first page. Pull-to-refresh, load-more,
 * the sort reload and onResume all run LoadInvesterTask. That task fetches 10 items after startId;
 * an empty startId replaces the list, and any other value appends to it.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.GoingAgreementAdapter;
import com.zennolia.ShouYiApp.adapter.InvestGoingSortAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//进行中协议列表
public class GoingAgreementActivity extends Activity implements XListView.IXListViewListener, Handler.Callback{

	// 上下文
	private GoingAgreementActivity myself = this;
	// 处理排序弹窗的消息
	private Handler handler;
	// 支持下拉刷新和加载更多的列表
	private XListView xListView;

	private GoingAgreementAdapter adapter;
	// 列表数据
	private List<JSONObject> listNews = new ArrayList<JSONObject>();

	// 标题栏
	private LinearLayout iv_left;
	// 标题栏
	private ImageView iv_switchlist;
	// 标题栏名字
	private TextView title_txtText, title_sort;
	
	private LinearLayout iv_center;
	private LinearLayout ll_image;
	
	
	private PopupWindow selectPopupWindow = null;
	private InvestGoingSortAdapter optionsAdapter = null;

	// 列表
	private ArrayList<String> datas = null;
	private ListView listView = null;
	private boolean flag = false;
	private int tagItem = 0;
	
	// 页面的等待条
	private ProgressBar listViewPb;
	// 最后一项Id号码
	private String startId = "";

	private RelativeLayout parent;

	private int pwidth;

	/**
	 * This field is static, so the chosen sort outlives this activity instance. Each
	 * LoadInvesterTask reads it when it builds its request, and it defaults to 3 (expiry time).
	 */
	public static int sortType = 3;	//类型 : 1.占位排名 2.预售出日期 3.到期时间
	
	/**
	 * Only the layout is set here; initWedget runs later from onWindowFocusChanged.
	 */
	protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.going_agree);
        SysApplication.getInstance().addActivity(this);
        
    }
	
	// 初始化ui界面
	private void initWedget() {
		iv_switchlist = (ImageView) findViewById(R.id.iv_switchlist);
		iv_switchlist.setBackgroundResource(R.drawable.arrow_bottom);
		
		
		// 1.标题栏,左上角和中间
		title_txtText = (TextView) findViewById(R.id.title_txt);
		title_sort = (TextView) findViewById(R.id.title_sort);
		title_txtText.setText("进行中协议");
		
		handler = new Handler(this);
		
		parent = (RelativeLayout) findViewById(R.id.title);
		// getWidth() returns 0 before layout, which is why initWedget is deferred until the window
		// has focus.
		pwidth = parent.getWidth();

		// 1.1左上角返回
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myself.finish();
			}
		});
		
		// 1.2中间点击弹出排序选择
		iv_center = (LinearLayout) findViewById(R.id.iv_center);
		iv_center.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// flag becomes true once initWedget has run, so the popup exists whenever it can
				// be shown.
				if(flag) popupWindwShowing();
			}
		});
		

		// 2.进行中的列表
		
		// 2.1XListView
		xListView = (XListView) findViewById(R.id.listview);
		// 设置xListView的监听
		xListView.setXListViewListener(this);
		xListView.setVisibility(View.GONE);
		xListView.setPullLoadEnable(true);
		

		// 2.2list_view_pb 等待动画 和 GoingAgreementAdapter
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		adapter = new GoingAgreementAdapter(myself, listNews,
				R.layout.going_agreement_item);
		xListView.setAdapter(adapter);
		listViewPb.setVisibility(View.VISIBLE);

		// 3.开始刷新
		refresh();
		
		//4.初始化pop
		initPopuWindow();
		

	}

	// 窗口首次获得焦点时初始化界面，此时标题栏宽度已确定
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This loop runs at most once, because flag is set inside it. Initialisation therefore
		// happens on the first focus change, whether focus was gained or lost.
		while(!flag) {
			initWedget();
			flag = true;
			
		}
		
	}
	
	@SuppressLint("NewApi")
	public void initDatas() {
		datas = new ArrayList<String>();
		// Row 0 is the expiry-time option, matching the initial tagItem 0 and the default sortType
		// 3.
		datas.add("到期时间");
		datas.add("占位排名");
		datas.add("预售出日期");
		
	}
	
	private void initPopuWindow() {
		initDatas();
		View loginwindow = this.getLayoutInflater().inflate(
				R.layout.login_user_list, null);
		listView = (ListView) loginwindow.findViewById(R.id.list);
		// The activity's handler goes to the adapter, and tagItem marks the selected row.
		// handleMessage expects selections as what 1 with "seltitle" and "selIndex".
		optionsAdapter = new InvestGoingSortAdapter(this, handler, datas, tagItem, 1);
		listView.setAdapter(optionsAdapter);

		// 创建PopupWindow对象，指定宽度和高度
		selectPopupWindow = new PopupWindow(loginwindow, pwidth,
				RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		
		selectPopupWindow.setOutsideTouchable(true);
		
		selectPopupWindow.setFocusable(false); 
		// 设置背景透明
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 设置PopupWindow的关闭监听
				selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
					}
				});
		
	}
	
	public void popupWindwShowing() {
		iv_switchlist.setBackgroundResource(R.drawable.icon_going_up);
		 selectPopupWindow.showAsDropDown(iv_center, 0, 0);
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean handleMessage(Message msg) {
		// For example, choosing the presale-date option sets sortType to 2, closes the popup, and
		// refresh() reloads page one sorted that way.
		Bundle data = msg.getData();
		switch (msg.what) {
		case 1:
			String title = data.getString("seltitle");
			optionsAdapter.setTagItem(data.getInt("selIndex"));
			title_sort.setText(data.getString("seltitle"));
			
			//占位排名 1, 预售出日期 2, 其他 3
			if(title.equals("占位排名"))
				sortType = 1;
			else if(title.equals("预售出日期"))
				sortType = 2;
			else 
				sortType = 3;
			
			dismiss();
			refresh();
			break;
		default:
			break;
		}
		return false;
	}
	

	public void dismiss() {
		iv_switchlist.setBackgroundResource(R.drawable.icon_going_down);
		selectPopupWindow.dismiss();
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see 生命周期
	 */
	@Override
	protected void onResume() {// 页面从后台恢复到前台时进入
		// When the global refresh flag is set, a load runs with whatever startId currently holds,
		// and the flag is cleared.
		if (Global.getInstance().isRefresh()) {
			LoadInvesterTask task = new LoadInvesterTask();
			task.execute(new Integer[] { 0 });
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

	public void onPause() {
		super.onPause();

		try {
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {

		}
		MobclickAgent.onPause(this);

	}

	// 停止刷新或者加载更多
	private void onLoad() {
		// 停止刷新或者加载更多
		xListView.stopRefresh();
		xListView.stopLoadMore();

	}

	// 开始刷新
	private void refresh() {

		// The list stays hidden behind the spinner until the task's onPostExecute shows it again.
		xListView.setVisibility(View.GONE);
		listViewPb.setVisibility(View.VISIBLE);
		// startId为空时加载第一页
		startId = "";
		LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
		loadInvesterTask.execute(new Integer[] { 0 });

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh resets the cursor so the result replaces the list, and the spinner is
		// not shown.
		startId = "";
		LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
		loadInvesterTask.execute(new Integer[] { 0 });

	}

	@Override
	public void onLoadMore() {
		// 这里是加载更多页面的动作

		listViewPb.setVisibility(View.GONE);

		// 这里需要取listNews的最后一个元素中的id
		if (listNews.size() > 0) {
			// The last item's "id" becomes the cursor, so if the last id is 57, the next request
			// sends startId 57. If reading it fails, a toast is shown and startId keeps its
			// previous value, but the load still runs. With an empty list, only the loading
			// indicators are stopped.
			JSONObject js = listNews.get(listNews.size() - 1);

			try {
				startId = js.getString("id").toString();
			} catch (JSONException e) {// 转换异常
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
						Toast.LENGTH_SHORT).show();
			}

			LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
			loadInvesterTask.execute(new Integer[] { 0 });
		} else {

			onLoad();
		}

	}

	// 进行中
	JSONObject resultMap;

	class LoadInvesterTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";
		// 本次请求使用的最后一项Id
		String taskStartId = startId;
		/**
		 * This field shadows the activity's resultMap; doInBackground and onPostExecute use this
		 * one.
		 */
		JSONObject resultMap;

		List<JSONObject> list = new ArrayList<JSONObject>();

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("brandId", "0");
			jl_params.put("goodsId", "0");
			// The page size is 10. brandId, goodsId and stateType are always sent as the fixed
			// values shown.
			jl_params.put("limit", "10");
			jl_params.put("stateType", "6");
			jl_params.put("startId", taskStartId);
			jl_params.put("sortType", sortType+"");
			
			Map<String, Object> resultAds = (Map<String, Object>) HttpUtils.syncRequest2(
					"http://api.example/MyInvest_usingagreement.do", jl_params);

			String result = "0";
			String strResult = (String) resultAds.get("data");
			try {
				resultMap = new JSONObject(strResult);
				code = resultMap.get("code").toString();
				// Success only when the JSON "code" equals the string "600"; a missing "code" or
				// "msg" ends in the parse-error message.
				if (resultMap.get("code").equals("600")) {
					result = "600";
				} else {
					msg = resultMap.get("msg").toString();
				}
			} catch (JSONException e) {
				msg = "解析异常";
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// On failure, the indicators are stopped and the list is shown again with its previous
			// contents.
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				onLoad();
				xListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
			} else {
				// A non-empty cursor means load-more, so new items are appended; an empty cursor
				// means a first load or refresh, which replaces the list.
				if (!taskStartId.equals("")) {
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				} else { // 首次加载或刷新时
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						// Clearing happens only after the whole array has parsed, so a
						// JSONException leaves the old items in place.
						listNews.clear();
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				}

				xListView.setVisibility(View.VISIBLE);

				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}

		}

	}


}
