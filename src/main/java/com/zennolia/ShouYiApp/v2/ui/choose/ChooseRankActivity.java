/*
 * Shows a ranking list with two tabs, brands and goods, sharing one ListView. onCreate wires the
 * views, reads the type and infotype extras, picks the starting tab and starts the matching
 * background task. Tapping a tab recolours the labels, attaches a fresh adapter and reloads.
 * LoadBrandTask and LoadGoodsTask each make a blocking HTTP request off the main thread. Their
 * onPostExecute then either replaces the contents of listBrand or listGoods and shows the list, or
 * toasts the server's message.
 */
package com.zennolia.ShouYiApp.v2.ui.choose;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.BaseActivity;
import com.zennolia.ShouYiApp.adapter.EarRankBrandAdapter;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChooseRankActivity extends Activity {

	/**
	 * Used inside anonymous listeners and inner tasks, where this would refer to the inner object.
	 */
	private ChooseRankActivity mySelf = this;
	private List<Map<String, Object>> listBrand=new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> listGoods=new ArrayList<Map<String, Object>>();
	private LinearLayout iv_left;
	private EarRankBrandAdapter brandAdaper,goodsAdaper;
	private Button btn_list_totop;
	private LinearLayout goods_layout,brand_layout;
	private TextView brand_txt,goods_txt;
	/**
	 * Any value other than "brand" selects the goods tab at startup and the goods list on row
	 * taps.
	 */
	private String type="brand";

	/**
	 * Holds the view of this instance.
	 */
	private ListView listView;
	/**
	 * Sent as the isfirst parameter of the goods request and used to choose the goods tab label;
	 * it defaults to "0" when the extra is absent.
	 */
	private String showInfoType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.choose_rank);

		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		// Assigned here, before any listener or task below can call showLoading or hideLoading on
		// it.
		base = new BaseActivity(mySelf);

		 iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mySelf.finish();

			}
		});
		LinearLayout iv_right = (LinearLayout) findViewById(R.id.iv_right);
		iv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		listView = (ListView) findViewById(R.id.list_view);

		// Declared final so the anonymous tab listeners can capture them.
		final int focusColor=getResources().getColor(R.color.color_D0021B);
		final int defaultColor=getResources().getColor(R.color.color_8F8F8F);

		brand_layout=(LinearLayout)findViewById(R.id.brand_layout);
		brand_txt=(TextView)findViewById(R.id.brand_txt);
		goods_layout=(LinearLayout)findViewById(R.id.goods_layout);
		goods_txt=(TextView)findViewById(R.id.goods_txt);
		btn_list_totop=(Button)findViewById(R.id.btn_list_totop);
		btn_list_totop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps to the first row of whichever adapter is currently attached.
				listView.setSelection(0);
			}
		});

		brand_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list stays hidden while loading and becomes visible only when the task
				// succeeds. On failure a toast appears and the loading indicator is hidden.
				listView.setVisibility(View.GONE);
				base.showLoading();
				brand_txt.setTextColor(focusColor);
				goods_txt.setTextColor(defaultColor);
				type="brand";
				// A new adapter is built on every tap over the same listBrand, so the old rows
				// stay in that list until LoadBrandTask replaces them on success.
				brandAdaper = new EarRankBrandAdapter(mySelf, listBrand,R.layout.good_brand_list_item
						,1);
				listView.setAdapter(brandAdaper);
				LoadBrandTask ltask=new LoadBrandTask();
				ltask.execute(0);

			}
		});
		goods_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same loading flow as the brand tab, but over listGoods, with adapter mode 2 and
				// LoadGoodsTask.
				listView.setVisibility(View.GONE);
				base.showLoading();
				goodsAdaper = new EarRankBrandAdapter(mySelf, listGoods,R.layout.good_brand_list_item
						,2);
				listView.setAdapter(goodsAdaper);
				brand_txt.setTextColor(defaultColor);
				goods_txt.setTextColor(focusColor);
				type="goods";
				LoadGoodsTask ltask=new LoadGoodsTask();
				ltask.execute(0);
			}
		});

		 Bundle bundle=getIntent().getExtras();
		 if(bundle!=null&& bundle.containsKey("type"))
			 type=bundle.get("type").toString();
		if(bundle!=null&& bundle.containsKey("infotype"))
			showInfoType=bundle.getString("infotype");
		else
			showInfoType="0";

		// Values "0" and "1" give the same label; any other infotype shows the alternative label.
		if(showInfoType.equals("1"))
			goods_txt.setText("商品排行");
		else if(showInfoType.equals("0"))
			goods_txt.setText("商品排行");
		else
			goods_txt.setText("优质投资商品");

		if(type.equals("brand"))
		{
			brand_txt.setTextColor(focusColor);
			goods_txt.setTextColor(defaultColor);
			brandAdaper = new EarRankBrandAdapter(mySelf, listBrand,R.layout.good_brand_list_item
			,1);
			listView.setAdapter(brandAdaper);
			LoadBrandTask ltask=new LoadBrandTask();
			ltask.execute(0);
		}
		else
		{
			brand_txt.setTextColor(defaultColor);
			goods_txt.setTextColor(focusColor);
			goodsAdaper = new EarRankBrandAdapter(mySelf, listGoods,R.layout.good_brand_list_item
					,2);
			listView.setAdapter(goodsAdaper);
			LoadGoodsTask ltask=new LoadGoodsTask();
			ltask.execute(0);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// type is read at tap time, so a tap always indexes the list of the tab chosen
				// last. Brand rows open the brand screen with the row's id and name; goods rows
				// open the agreement screen with the row's id.
				if(type.equals("brand"))
				{
					Map<String, Object> newMap=listBrand.get(position) ;
					UIHelper.showChoooseBrandActivity(mySelf,newMap.get("id").toString(),newMap.get("name").toString());
				}
				else
				{
					Map<String, Object> newMap=listGoods.get(position) ;
					UIHelper.showHomeAgreementActivity(mySelf,newMap.get("id").toString());
				}
			}
		});

		// The task started above cannot run onPostExecute until onCreate returns, because that
		// callback runs on the main thread. Hiding the list here therefore always happens before
		// the task can make it visible.
		listView.setVisibility(View.GONE);
		base.showLoading();

	}
	@Override
	protected void onStart() {
		// Global is notified on start and on resume; onPause sends the variant with argument 1,
		// and any exception it throws is ignored there.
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
		try{
			Global.getInstance().sendMenuViewResume(1);}catch(Exception e){}

		// Paired with MobclickAgent.onResume so the analytics library can track the session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		// When isMainReturn reports true, the activity closes itself as soon as it resumes.
		if(AppContext.getInstance().isMainReturn()==true)
		{
			mySelf.finish();
		}

		MobclickAgent.onResume(this);
	}
	BaseActivity base;

	/**
	 * A result of "0" means failure and msg is set; any other result, here "600", means success
	 * and retList is set. Both fields are written in doInBackground and read in onPostExecute,
	 * which AsyncTask runs only after doInBackground completes.
	 */
	class LoadBrandTask extends AsyncTask<Integer, Integer, String> {
		List retList = null;
		String msg = "";

		@Override
		protected String doInBackground(Integer... arg0) {

			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("type", "5");
			Map<String, Object> result = (Map<String, Object>) HttpUtils
					.syncRequest(
							"http://app.brandshop.example/Brand_list.do", jl_params,
									Const.HTTP_TYPE_LIST, null);
			// ParsHttpCode decides from the code entry whether data holds the list; otherwise msg
			// is kept for the toast.
			if (Util.ParsHttpCode(mySelf, result.get("code").toString())) {
				retList = (List<Map<String, Object>>) result.get("data");
				return "600";
			} else {
				msg = result.get("msg").toString();
				return "0";
			}
		}



		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				Toast toast = Toast.makeText(mySelf.getApplicationContext(),
						msg, Toast.LENGTH_SHORT);
				toast.show();
				base.hideLoading();
			} else {
				// Refilling the same list the brand adapter was built over and then notifying it
				// updates the rows without a new adapter. setSelectionFromTop(0,0) then puts the
				// first row at the top edge.
				listBrand.clear();
				listBrand.addAll(retList);
				brandAdaper.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				listView.setSelectionFromTop(0,0);
				base.hideLoading();
				super.onPostExecute(result);
			}
		}

	}
	/**
	 * Mirrors LoadBrandTask with the goods endpoint; the request sorts by revenue and passes
	 * showInfoType as isfirst.
	 */
	class LoadGoodsTask extends AsyncTask<Integer, Integer, String> {
		List retList = null;
		String msg = "";


		@Override
		protected String doInBackground(Integer... arg0) {

			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("sort", "revenue");//收益率排行
			jl_params.put("isfirst", showInfoType);
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils
					.syncRequest(
							"http://app.brandshop.example/Goods_list.do", jl_params, Const.HTTP_TYPE_LIST,
							null);

			if (Util.ParsHttpCode(mySelf,resultDetails.get("code").toString())) {
				retList = (List<Map<String, Object>>) resultDetails.get("data");
				return "600";
			} else {
				msg = resultDetails.get("msg").toString();
				return "0";
			}

		}



		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				Toast toast = Toast.makeText(mySelf.getApplicationContext(),
						msg, Toast.LENGTH_SHORT);
				toast.show();
				base.hideLoading();
			} else {
				listGoods.clear();
				listGoods.addAll(retList);
				goodsAdaper.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				listView.setSelectionFromTop(0,0);
				base.hideLoading();
				super.onPostExecute(result);
			}
		}

	}
}
