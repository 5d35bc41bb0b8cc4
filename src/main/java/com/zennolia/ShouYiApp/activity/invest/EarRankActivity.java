/*
 * Ranking screen with two tabs, brands and goods, that share one ListView. Each tab tap swaps the
 * adapter, hides the list, shows loading and starts a fresh background load. The incoming extras
 * choose the starting tab ("type") and a goods mode ("infotype"). The goods mode sets the goods
 * tab label and is sent as the goods query's "isfirst" parameter. The type field tells the item
 * click which list to read, so it must change together with the adapter.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.EarRankBrandAdapter;
import com.zennolia.ShouYiApp.adapter.EarRankGoodsAdapter;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EarRankActivity extends Activity{
	
	private EarRankActivity mySelf=this;
	private EarRankBrandAdapter brandAdaper;
	private EarRankGoodsAdapter goodsAdaper;	
	BaseActivity base;
	
	private LinearLayout iv_left,brand_layout,goods_layout;	
	private ListView listView;
	private TextView brand_txt,goods_txt;
	/**
	 * Each tab keeps its own list across switches; a rebuilt adapter wraps the same list, and a
	 * load replaces its contents in place.
	 */
	private List<Map<String,Object>> listBrand=new ArrayList<Map<String,Object>>();
	private List<Map<String,Object>> listGoods=new ArrayList<Map<String,Object>>();
	/**
	 * Only the exact value "brand" selects the brand tab; every other value is treated as goods.
	 */
	private String type="brand";
	/**
	 * Default "0"; "1" and "0" have their own goods labels, and every other value gets the third
	 * label.
	 */
	private String showInfoType;;
			
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.ear_rank_main);
		SysApplication.getInstance().addActivity(this); 
		Global.getInstance().sendMenuViewResume();	
		base=new BaseActivity(mySelf);
		
		//返回
		iv_left=(LinearLayout)findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {			
				mySelf.finish();
			}						
		});	
		LinearLayout iv_right=(LinearLayout)findViewById(R.id.iv_right);
		iv_right.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {			
				Intent intent=new Intent(mySelf,BrandInvestActivity.class);
				startActivity(intent);		
			}						
		});	
		
		listView = (ListView) findViewById(R.id.list_view);	
		
		// Colours for the selected and the unselected tab text.
		final int focusColor=getResources().getColor(R.color.DEFAULT_MAIN_COLOR);
		final int defaultColor=getResources().getColor(R.color.DEFAULT_TEXT_COLOR);
	    brand_layout= (LinearLayout) findViewById(R.id.brand_layout);
	    brand_txt= (TextView) findViewById(R.id.brand_txt);
	    goods_layout= (LinearLayout) findViewById(R.id.goods_layout);
	    goods_txt=(TextView) findViewById(R.id.goods_txt);
	    //品牌切换
	    brand_layout.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hidden until the new load finishes, so rows from the other tab are not shown
				// under the new tab.
				listView.setVisibility(View.GONE);
				base.showLoading();
				brand_txt.setTextColor(focusColor);
				goods_txt.setTextColor(defaultColor);
				type="brand";
				brandAdaper=new EarRankBrandAdapter(mySelf,listBrand,R.layout.brand_list_item,1);
				listView.setAdapter(brandAdaper);
				// Each tap starts a new request, and each result replaces the tab's list contents.
				LoadBrandTask task=new LoadBrandTask();
				task.execute(0);
			}
		});	
	    //商品推荐切换
	    goods_layout.setOnClickListener( new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				listView.setVisibility(View.GONE);
				base.showLoading();
				goodsAdaper=new EarRankGoodsAdapter(mySelf,listGoods,R.layout.goods_list_item);
				listView.setAdapter(goodsAdaper);
				brand_txt.setTextColor(defaultColor);
				goods_txt.setTextColor(focusColor);	
				type="goods";
				LoadGoodsTask task=new LoadGoodsTask();
				task.execute(0);
			}
		});
	    //读取传入参数
        Bundle bundle=this.getIntent().getExtras();
        // With no extras or no "type" key, the screen opens on the brand tab.
        if(bundle!=null&&bundle.containsKey("type"))
        		type=bundle.get("type").toString();
        if(bundle!=null && bundle.containsKey("infotype")){
        	showInfoType=bundle.getString("infotype");
        }else{
        	 showInfoType="0";
        }
        // For example, infotype "1" gives the first label, a missing infotype becomes "0" and
        // gives the second, and "2" gives the third.
        if(showInfoType.equals("1")){
        	goods_txt.setText("商品排行");
        }else if(showInfoType.equals("0")){
        	goods_txt.setText("推荐投资商品");
        }else{
        	goods_txt.setText("优质投资商品");
        }
        if(type.equals("brand")){
	        //加载品牌
			brand_txt.setTextColor(focusColor);
			goods_txt.setTextColor(defaultColor);
			brandAdaper=new EarRankBrandAdapter(mySelf,listBrand,R.layout.brand_list_item,1);
			listView.setAdapter(brandAdaper);
			LoadBrandTask task=new LoadBrandTask();
			task.execute(0);
        }else{
        	brand_txt.setTextColor(defaultColor);
        	goods_txt.setTextColor(focusColor);	
        	//加载商品
        	goodsAdaper=new EarRankGoodsAdapter(mySelf,listGoods,R.layout.goods_list_item);
	    	listView.setAdapter(goodsAdaper);
	    	LoadGoodsTask task=new LoadGoodsTask();
			task.execute(0);
	    }
				
		//点击响应
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The tab handlers set type and the adapter together, so the position always
				// indexes the list behind the shown adapter.
				if(type.equals("brand")){
					Map<String,Object> map=listBrand.get(position);				
					Intent intent=new Intent(mySelf,InvestBrandMainActivity.class);
					Bundle b=new Bundle();
					b.putString("brandId",map.get("id").toString());	
					b.putString("brandName",map.get("name").toString());
					intent.putExtras(b);
					startActivity(intent);		
				}else{
					Map<String,Object> map=listGoods.get(position);				
					Intent intent=new Intent(mySelf,InvestGoodsMainActivity.class);
					Bundle b=new Bundle();
					// Goods detail needs only the id, while brand detail also takes the name.
					b.putString("goodsId",map.get("id").toString());	
					intent.putExtras(b);
					startActivity(intent);		
				}
			}		
		});
		// onPostExecute cannot run before onCreate returns, so these calls always precede the
		// loaded state.
		listView.setVisibility(View.GONE);
		base.showLoading();
	}
	
	protected void onStart() {
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	}
	protected void onStop() {
		super.onStop();
	}
	@Override
	public void onPause(){
		super.onPause();
		try{
			Global.getInstance().sendMenuViewResume(1);
		}catch(Exception e){
			
		}
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	};
	
	//加载品牌线程
	class LoadBrandTask extends AsyncTask<Integer,Integer,String>{
		List retList=null;
		String msg="";
		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(Integer... params) {	
			String ret="";
			LinkedHashMap<String,String> jl_params=new LinkedHashMap<String,String>();
			// The brand ranking sends only type "5", with no keywords or paging values.
			jl_params.put("type","5");
			Map<String, Object> result= (Map<String, Object>) HttpUtils.syncRequest("http://api.example/Brand_list.do",jl_params,Const.HTTP_TYPE_LIST,null);
			if(result.get("code").equals("600")){				
				ret="600";
				retList=(List)result.get("data");
			}else{	
				ret="0";
				msg=result.get("msg").toString();
			}
			return ret;
		}	
		
		@Override
		protected void onPostExecute(String result) {
			// On failure the list is shown anyway, with whatever it held before.
			if(result.equals("0")){
				Toast toast = Toast.makeText(mySelf.getApplicationContext(),msg,Toast.LENGTH_SHORT);
				toast.show();
				listView.setVisibility(View.VISIBLE);
				base.hideLoading();
			}else{
				listBrand.clear();
				// Fails if the response has no "data", because retList stays null.
				listBrand.addAll(retList);
				brandAdaper.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				listView.setSelectionFromTop(0,0);
				base.hideLoading();
				super.onPostExecute(result);
			}
		}
	}
	//加载商品线程
		class LoadGoodsTask extends AsyncTask<Integer,Integer,String>{
			List retList=null;
			String msg="";
			@SuppressWarnings("unchecked")
			@Override
			protected String doInBackground(Integer... params) {	
				String ret="";
				LinkedHashMap<String,String> jl_params=new LinkedHashMap<String,String>();
				// Goods are requested sorted by "revenue".
				jl_params.put("sort","revenue");
				// Set in onCreate before any task starts, so the background thread sees the final
				// value.
				jl_params.put("isfirst", showInfoType);
				Map<String, Object> resultDetails= (Map<String, Object>) HttpUtils.syncRequest("http://api.example/Goods_list.do",jl_params,Const.HTTP_TYPE_LIST,null);
				if(resultDetails.get("code").equals("600")){				
					ret="600";
					retList=(List)resultDetails.get("data");
				}else{	
					ret="0";
					msg=resultDetails.get("msg").toString();
				}		
				return ret;
			}	
			
			@Override
			protected void onPostExecute(String result) {
				if(result.equals("0")){
					Toast toast = Toast.makeText(mySelf.getApplicationContext(),msg,Toast.LENGTH_SHORT);
					toast.show();
					listView.setVisibility(View.VISIBLE);
					base.hideLoading();
				}else{
					listGoods.clear();
					// Fails if the response has no "data", because retList stays null.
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
