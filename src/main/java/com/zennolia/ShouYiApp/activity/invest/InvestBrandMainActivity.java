/*
 * Shows one brand's detail screen: it takes brandId and brandName from the launching intent, wires
 * the navigation clicks, and hides the scroll view behind a loading indicator while two background
 * tasks run. LoadActivityTask fetches a promotion and, when its state is "A", slides in a banner
 * whose text is split across two lines. LoadTask fetches the brand details, the goods, and the IV,
 * SP and TD sales series. Its onPostExecute formats the monthly totals and yield, draws one chart
 * from the three series using their shared max and min, fills the goods list, sets up sharing and
 * reveals the page. The tasks hand results to the UI thread through activity fields such as
 * detailsMap, listIV/listSP/listTD, consultId and resultMapActivity.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.info.InformationDetailsActivity;
import com.zennolia.ShouYiApp.adapter.GoodsAdapter;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.AnalysisHtml;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.SYUtil;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.ChartView;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class InvestBrandMainActivity extends Activity{
	
	/**
	 * Used as the Context inside anonymous listeners and inner tasks, where this would refer to
	 * those objects instead.
	 */
	private InvestBrandMainActivity mySelf=this;
	/**
	 * Backs the GoodsAdapter; it is refilled in place with clear and addAll, so the adapter keeps
	 * the same list instance.
	 */
	List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();//商品
	private ListView listView=null;
	
	/**
	 * Replaced in LoadTask.doInBackground by the response's TD entry; each map must carry a
	 * "sales" value that parses as an int.
	 */
	List<Map<String,Object>> listTD=new ArrayList<Map<String,Object>>();//交易
	private TextView invest_mall_txt=null;
	List<Map<String,Object>> listSP=new ArrayList<Map<String,Object>>();//商城
	private TextView mall_price_txt=null;
	List<Map<String,Object>> listIV=new ArrayList<Map<String,Object>>();//投资
	private TextView invset_price_txt=null;
	private TextView td_price_txt;
	/**
	 * Replaced wholesale by the response's data map on the background thread, then read only in
	 * LoadTask.onPostExecute.
	 */
	Map<String,Object> detailsMap=new HashMap<String,Object>();//详情数据
	private TextView residue_inv_txt=null;
	private ImageView brand_logo_iv;//品牌logo
	private TextView title_txt;
	private TextView year_come_txt;//年收益
	private TextView brand_name_txt;//品牌名称
	private TextView brand_pav_txt;//品牌馆
	/**
	 * Sent as the "id" request parameter and passed on to BrandPavActivity and
	 * TradingMarketBrandActivity.
	 */
	private String brandId="";
	/**
	 * Starts as the intent extra and is overwritten by the server's "name" once details load, so
	 * later clicks on goInvestMall pass the server value.
	 */
	private String brandName="";
	private GoodsAdapter adapter=null;
	
	private ImageView iv_festival_dialog;

	private ScrollView scroll_view;
	
	
	/**
	 * Share content is configured by ShareFriends.shareFriend only after LoadTask succeeds, and
	 * share() opens it.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	private ChartView myView_min;
	private ChartView myView_big;
	
	/* 屏幕宽度和高度，用于图表适配 */
	private int width = 0;
	private int height = 0;
	
	/**
	 * Chart canvas size: the full screen width by a quarter of the screen height, e.g. 1080x1920
	 * gives xl=1080 and yl=480.
	 */
	private int xl = 0;
	private int yl = 0;
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;
	private RelativeLayout rl_activity_diagol;
	private TextView tv_festival_up;
	private TextView tv_festival_down;
	private String activityTitle;
	private RelativeLayout iv_festival_close;
	private String consultId;
	/**
	 * Written in LoadActivityTask.doInBackground and read in its onPostExecute, which AsyncTask
	 * runs after the background step finishes.
	 */
	private JSONObject resultMapActivity;
	BaseActivity base;// 基础类

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invest_brand_main);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		//初始化基础类
		base=new BaseActivity(mySelf);
		//设置图表
		DisplayMetrics dm = new DisplayMetrics();  
		// Metrics must be read before xl and yl are derived from them.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.width = dm.widthPixels;
		this.height = dm.heightPixels;
		
		this.xl = width;
		this.yl = height/4;
		
		myView_min=(ChartView) this.findViewById(R.id.myView_min);
		myView_big=(ChartView) this.findViewById(R.id.myView_big);
		
		// Slides the banner in from one width of itself to the right over 1.5 seconds;
		// mHiddenAction below runs the same path in reverse.
		mShowAction = new TranslateAnimation(
			        TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
			        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			        TranslateAnimation.RELATIVE_TO_SELF, 0.0f
			        );
			    mShowAction.setDuration(1500);

			    mHiddenAction = new TranslateAnimation(
			        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			        TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
			        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			        TranslateAnimation.RELATIVE_TO_SELF, 0.0f
			        );
			    mHiddenAction.setDuration(1500);
			    //活动弹窗
			    rl_activity_diagol = (RelativeLayout) findViewById(R.id.rl_activity_diagol);
			    tv_festival_up = (TextView) findViewById(R.id.tv_festival_up);
			    tv_festival_down = (TextView) findViewById(R.id.tv_festival_down);
			    iv_festival_dialog = (ImageView) findViewById(R.id.iv_festival_dialog);
			    // Opens the news details screen with consultId as "infoId"; consultId is assigned
			    // only where LoadActivityTask shows the banner (state "A").
			    iv_festival_dialog.setOnClickListener(new View.OnClickListener() {
			    	
					@Override
					public void onClick(View v) {
						//点击跳转到活动资讯页面
						Intent intent=new Intent(mySelf,InformationDetailsActivity.class);
						Bundle b=new Bundle();
						b.putString("infoId", consultId);
						intent.putExtras(b);
						startActivity(intent);
					}
				});
			    
			    iv_festival_close = (RelativeLayout) findViewById(R.id.iv_festival_close);
			    iv_festival_close.setOnClickListener(new View.OnClickListener() {
			    	
					@Override
					public void onClick(View v) {
						// The view is set to GONE right after the slide-out animation starts,
						// rather than when it ends.
						rl_activity_diagol.startAnimation(mHiddenAction);
						rl_activity_diagol.setVisibility(View.GONE);
					}
				});
			    scroll_view = (ScrollView) findViewById(R.id.scroll_view);
			    residue_inv_txt=(TextView) this.findViewById(R.id.residue_invest);
			    title_txt=(TextView) this.findViewById(R.id.title_txt);
			    brand_logo_iv=(ImageView) this.findViewById(R.id.brand_logo_iv);
			    brand_name_txt=(TextView) this.findViewById(R.id.brand_name_txt);
			    year_come_txt=(TextView) this.findViewById(R.id.year_come_txt);
			    brand_pav_txt=(TextView) this.findViewById(R.id.brand_pav_txt);
			    invest_mall_txt=(TextView) this.findViewById(R.id.invest_mall_txt);
			    // 投资、商城、交易三项月成交额
			    invset_price_txt=(TextView) this.findViewById(R.id.invset_price_txt);
			    mall_price_txt=(TextView) this.findViewById(R.id.mall_price_txt);
			    td_price_txt=(TextView) this.findViewById(R.id.td_price_txt);
			    // The intent must carry "brandName"; if it is absent, toString on the null value
			    // throws a NullPointerException.
			    Bundle bundle=getIntent().getExtras();
			    title_txt.setText(bundle.get("brandName").toString());
			    brand_name_txt.setText(bundle.get("brandName").toString());
				brandId=bundle.getString("brandId");
				brandName=bundle.get("brandName").toString();
			    listView=(ListView) this.findViewById(R.id.list_view);
			    adapter = new GoodsAdapter(mySelf,
						list, R.layout.goods_list_item);
			    listView.setAdapter(adapter);
			    // Kept hidden until LoadTask has filled the goods list.
			    listView.setVisibility(View.GONE);
			    LinearLayout iv_left = (LinearLayout) this.findViewById(R.id.iv_left);
			    iv_left.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mySelf.finish();
					}
				});
			    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
			    	//list列表点击事件
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// Each goods map must hold "img" and "id"; the image URL is stored in
						// Global before InvestGoodsMainActivity opens with the goods id.
						Map<String,Object> map=list.get(position);
						Global.getInstance().setImageurl("http://img.brandinvest.example/"+list.get(position).get("img").toString());
						Intent intent=new Intent(mySelf,InvestGoodsMainActivity.class);
						Bundle b=new Bundle();
						b.putString("goodsId", map.get("id").toString());
						intent.putExtras(b);
						startActivity(intent);
					}
				});
			    //设置品牌馆点击事件
			    brand_pav_txt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mySelf,BrandPavActivity.class);
						Bundle b=new Bundle();
						b.putString("brandId", brandId);
						intent.putExtras(b);
						startActivity(intent);
					}
				});
			    // Performs the same navigation as goInvestMall, using brandName as it stands at
			    // click time.
			    invest_mall_txt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mySelf,TradingMarketBrandActivity.class);
						Bundle b=new Bundle();
						b.putString("brandId", brandId);
						b.putString("brandName", brandName);
						intent.putExtras(b);
						startActivity(intent);
					}
				});
			    // The page stays hidden until LoadTask succeeds; a failed load only shows a toast.
			    base.showLoading();
			    scroll_view.setVisibility(View.GONE);
			    //请求活动网络
			    LoadActivityTask loadActivityTask = new LoadActivityTask();
			    // The two tasks write separate fields, so neither depends on the other finishing
			    // first.
			    loadActivityTask.execute(new Integer[]{0});
			    //请求网络
				LoadTask task1 = new LoadTask();
			    task1.execute(new Integer[]{0});
			    
	}
	
	/**
	 * Fetches the current promotion; msg and code carry the background outcome to onPostExecute.
	 */
	class LoadActivityTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";
		@Override
		protected String doInBackground(Integer... params) {
			 LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			 // Sent with no parameters; the "data" entry of the result map holds the raw JSON text
			 // that is parsed below.
			 Map<String, Object> result=(Map<String, Object>) HttpUtils.syncRequest2("http://app.brandinvest.example/Goods_queryActivityConsult.do", jl_params);
			 String httpResult = (String) result.get("data");
				try {
					resultMapActivity=new JSONObject(httpResult);
					code = resultMapActivity.get("code").toString();
					if (!resultMapActivity.get("code").equals("600")) {
						msg = resultMapActivity.get("msg").toString();
						return "0";
					}
				} catch (JSONException e) {
					// Malformed JSON returns "0", so onPostExecute shows this message.
					msg = "解析异常";
					return "0";
				}
			return "600";
		}
		@Override
		protected void onPostExecute(String result) {
			// Checked before the result string: when Util.ParsHttpCode returns false for the code,
			// the message is toasted and the banner is left alone.
			if (!Util.ParsHttpCode(mySelf, code)) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
				return;
			}
			if(result.equals("0")){
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
				return;
			}else{
				try {
					JSONObject jsonObject = new JSONObject(resultMapActivity.get("data").toString());
					if (jsonObject.getString("state").equals("A")) {
						rl_activity_diagol.startAnimation(mShowAction);
						rl_activity_diagol.setVisibility(View.VISIBLE);
						activityTitle = jsonObject.getString("activityword");
						consultId = jsonObject.getString("consult_id");
						// Splits the title at half its length, e.g. 7 characters gives 3 on the
						// upper line and 4 on the lower, so odd lengths put the extra character
						// below.
						int titleLength = activityTitle.length();
						tv_festival_up.setText(activityTitle.substring(0, titleLength/2));
						tv_festival_down.setText(activityTitle.substring(titleLength/2, titleLength));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onPostExecute(result);
			}
		}
		
	}
	
	//请求网络部分
	class LoadTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		/**
		 * Raw goods list from the response; it must be non-null by the time onPostExecute copies
		 * it into list.
		 */
		List retList=null;
		@Override
		protected String doInBackground(Integer... params) {
			 LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			 jl_params.put("id", brandId);
			 List<String> keys=new ArrayList<String>();
			 keys.add("TD");//交易
			 keys.add("SP");//商城
			 keys.add("IV");//投资
			 keys.add("goods");//商品数据
			 keys.add("tags");// 标签数据
			 // The keys list goes with Const.HTTP_TYPE_MAP_AND_LIST, and the TD, SP, IV and goods
			 // entries read below come from the returned data map.
			 Map<String, Object> resultDetails=(Map<String, Object>) HttpUtils.syncRequest("http://app.brandinvest.example/Invest_investView.do", jl_params, Const.HTTP_TYPE_MAP_AND_LIST, keys);
			 // Only code "600" counts as success; any other code returns "0" with the server's msg
			 // for the toast.
			 if(resultDetails.get("code").equals("600")){
				 //获取品牌详情数据
				 detailsMap=(Map<String, Object>) resultDetails.get("data");
				 //获取商品List
				 retList=(List) detailsMap.get("goods");
				 //获取商城、投资、交易数据
				 listSP=(List<Map<String, Object>>) detailsMap.get("SP");
				 listIV=(List<Map<String, Object>>) detailsMap.get("IV");
				 listTD=(List<Map<String, Object>>) detailsMap.get("TD");
			 }else{
					msg = resultDetails.get("msg").toString();
					return "0";
			 }
			 return "600";
		}
		@Override
		protected void onPostExecute(String result) {
			
			if(result.equals("0")){
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
				return;
			}else{
				// Amounts strictly above 10000 are divided by 10000, rounded up to a whole number
				// and suffixed with 万 (e.g. 123456 becomes 13万); others are only rounded up (10000
				// stays 10000, 99.2 becomes 100).
				BigDecimal ps=null;
				if(detailsMap.containsKey("IVMonPrice")){
					ps=new BigDecimal(detailsMap.get("IVMonPrice").toString());
					if(ps.compareTo(new BigDecimal(10000))==1){
						ps=ps.divide(new BigDecimal(10000), 0, BigDecimal.ROUND_CEILING);
						invset_price_txt.setText("投资"+ps+"万");
					}else{
						ps=ps.divide(new BigDecimal(1), 0, BigDecimal.ROUND_CEILING);
						invset_price_txt.setText("投资"+ps);
					}						
				}else{
					invset_price_txt.setText("投资 : 0");
				}
				// Each branch below assigns ps afresh, so resetting it here does not change any
				// result.
				ps=null;
				if(detailsMap.containsKey("SPMonPrice")){
					ps=new BigDecimal(detailsMap.get("SPMonPrice").toString());
					if(ps.compareTo(new BigDecimal(10000))==1){
						ps=ps.divide(new BigDecimal(10000), 0, BigDecimal.ROUND_CEILING);
						mall_price_txt.setText("商城"+ps+"万");
					}else{
						ps=ps.divide(new BigDecimal(1), 0, BigDecimal.ROUND_CEILING);
						mall_price_txt.setText("商城"+ps);
					}
				}else{
					mall_price_txt.setText("商城 : 0");
				}
				if(detailsMap.containsKey("TDMonPrice")){
					ps=new BigDecimal(detailsMap.get("TDMonPrice").toString());
					if(ps.compareTo(new BigDecimal(10000))==1){
						ps=ps.divide(new BigDecimal(10000), 0, BigDecimal.ROUND_CEILING);
						td_price_txt.setText("交易"+ps+"万");
					}else{
						ps=ps.divide(new BigDecimal(1), 0, BigDecimal.ROUND_CEILING);
						td_price_txt.setText("交易"+ps);
					}
				}else{
					td_price_txt.setText("交易 : 0");
				}
				
				// Revenue is scaled by 100, rounded up to one decimal and then truncated by
				// intValue, e.g. 0.12345 gives 12.345, then 12.4, then 12.
				if(detailsMap.containsKey("revenue")){
					ps=new BigDecimal(detailsMap.get("revenue").toString());
					ps=ps.multiply(new BigDecimal(100));
					ps=ps.divide(new BigDecimal(1), 1, BigDecimal.ROUND_CEILING);
					year_come_txt.setText(ps.intValue()+"");
				}else{
					year_come_txt.setText("");
				}
				//设置品牌logo
				ImageUtil.setImageSource(brand_logo_iv, "http://img.brandinvest.example/"+detailsMap.get("img"));
				/* 图表纵轴采用最大最小值法 */
				String ivValue="";
				/* 用来存放投资部分各个值 */
				String[] ivValueArr = null;
				// When the IV series is missing or empty, these stay 0 and ivValueArr stays null,
				// and the zeros still enter the overall max/min below.
				int ivMax = 0;
				int ivMin = 0;
				//解析投资图表数据
				if(listIV != null && !listIV.isEmpty() && listIV.get(0).containsKey("sales")){
					//如果得到了数据
					ivMax = Integer.parseInt(listIV.get(0).get("sales").toString());
					ivMin = Integer.parseInt(listIV.get(0).get("sales").toString());
					for (int i = 0; i < listIV.size(); i++) {
						// 拼成一个个字符串,同时取最大值和最小值
						int vsales = Integer.parseInt(listIV.get(i).get("sales").toString());
						if (ivMax < vsales) {
							ivMax = vsales;
						}
						if (vsales < ivMin) {
							ivMin = vsales;
						}
						// Each value gets a trailing comma; split drops the trailing empty piece,
						// so sales 5, 9, 3 give "5,9,3," and then ["5","9","3"].
						ivValue = ivValue + vsales + ",";
					}
					ivValueArr = ivValue.split(",");
				}
				
				
				//商城数据
				String spValue="";
				// Unlike IV, the SP and TD series have no guard: an empty list throws
				// IndexOutOfBoundsException and a null one throws NullPointerException.
				int spMax = Integer.parseInt(listSP.get(0).get("sales").toString());
				int spMin = Integer.parseInt(listSP.get(0).get("sales").toString());
				for (int i = 0; i < listSP.size(); i++) {
					// 拼成一个个字符串,同时取最大值和最小值
					int vsales = Integer.parseInt(listSP.get(i).get("sales").toString());
					if (spMax < vsales) {
						spMax = vsales;
					}
					if (vsales < spMin) {
						spMin = vsales;
					}
					spValue = spValue + vsales + ",";
				}
				String[] spValueArr = spValue.split(",");
				//交易数据
				String tdValue="";
				int tdMax = Integer.parseInt(listTD.get(0).get("sales").toString());
				int tdMin = Integer.parseInt(listTD.get(0).get("sales").toString());
				for (int i = 0; i < listTD.size(); i++) {
					// 拼成一个个字符串,同时取最大值和最小值
					int vsales = Integer.parseInt(listTD.get(i).get("sales").toString());
					if (tdMax < vsales) {
						tdMax = vsales;
					}
					if (vsales < tdMin) {
						tdMin = vsales;
					}
					tdValue = tdValue + vsales + ",";
				}
				String[] tdValueArr = tdValue.split(",");
				// All three series share one axis range, e.g. maxima {40,75,60} and minima {2,0,5}
				// give max 75 and min 0.
				int maxs[]={ivMax,spMax,tdMax};
				int mins[]={ivMin,spMin,tdMin};
				Arrays.sort(maxs);
				Arrays.sort(mins);
				//顶值比顶值
				int max = maxs[maxs.length-1];
				//底值比底值
				int min = mins[0];
				// The same label array from Util.getCharViewY is passed as both label arguments to
				// SetInfo.
				String[] xvalues = Util.getCharViewY(max,min);
				// Width bands pick the chart and grid steps: up to 480 uses the small chart with
				// xl/9 and yl/5; 481 to 1079 uses the small chart with xl/8 and yl/7 (720x1280
				// gives 90 and 40); 1080 and up uses the big chart with xl/9 and yl/10 and a final
				// flag of true. Colours green, orange and blue match IV, SP and TD in that order.
				if(width<=480){
					int xs = xl/9;
					int ys = yl/5;
					myView_big.setVisibility(View.GONE);
					myView_min.setVisibility(View.VISIBLE);
					myView_min.SetInfo(xvalues,xvalues,new String[][]{ivValueArr,spValueArr,tdValueArr},"", new int[]{mySelf.getResources().getColor(R.color.chart_green),mySelf.getResources().getColor(R.color.chart_orange),mySelf.getResources().getColor(R.color.chart_blue)},
							xl, yl, xs, ys,false);
				}else if(width>480 && width<1080){
					int xs = xl/8;
					int ys = yl/7;
					
					myView_big.setVisibility(View.GONE);
					myView_min.setVisibility(View.VISIBLE);
					myView_min.SetInfo(xvalues,xvalues,new String[][]{ivValueArr,spValueArr,tdValueArr},"", new int[]{mySelf.getResources().getColor(R.color.chart_green),mySelf.getResources().getColor(R.color.chart_orange),mySelf.getResources().getColor(R.color.chart_blue)},
							xl, yl, xs, ys,false);
					
				}else{
					int xs = xl/9;
					int ys = yl/10;
					myView_min.setVisibility(View.GONE);
					myView_big.setVisibility(View.VISIBLE);
					myView_big.SetInfo(xvalues,xvalues,new String[][]{ivValueArr,spValueArr,tdValueArr},"", new int[]{mySelf.getResources().getColor(R.color.chart_green),mySelf.getResources().getColor(R.color.chart_orange),mySelf.getResources().getColor(R.color.chart_blue)},
						xl, yl, xs, ys,true);
				}
				
				
				
				
				
				// Copied in place so the adapter sees the new goods; a null retList would throw
				// here.
				list.clear();
				list.addAll(retList);
				adapter.notifyDataSetChanged();
				// Runs after notifyDataSetChanged so it works on the new items.
				SYUtil.setListViewHeightBasedOnChildren(listView);
				listView.setVisibility(View.VISIBLE);
				// Scrolls the list back to its first row after the refill.
				listView.setSelectionFromTop(0, 0);
				// The loading indicator is hidden only on this success path.
				base.hideLoading();
				scroll_view.setVisibility(View.VISIBLE);
				//分享设置
				String title="首一分享品牌："+detailsMap.get("name").toString();
				brandName=detailsMap.get("name").toString();
				brand_name_txt.setText(brandName);
				title_txt.setText(brandName);
				residue_inv_txt.setText("品牌剩余投资额:￥"+Util.formatToMoneyInt(detailsMap.get("residinvest").toString())+" 元");
				String content=AnalysisHtml.delHTMLTag(SYUtil.formatHtmlDataForNews(detailsMap.get("desc").toString()));
				// The share summary is the description with HTML removed, cut to at most 32
				// characters.
				if(content.length()>32){
					content=content.substring(0, 32);
				}
				String targetUrl="http://app.brandinvest.example/Web_brandshare.do?id="+detailsMap.get("id")+"&from=singlemessage&isappinstalled=1";
				String imgUrl="http://img.brandinvest.example/"+detailsMap.get("img");
				// The same trimmed text is passed as two of the share arguments.
				ShareFriends.shareFriend(mController, mySelf, targetUrl, title, content, imgUrl, content);
				// FirstInvestDialogActivity opens only when Util.isFirstBrandInvset returns true.
				if(Util.isFirstBrandInvset(mySelf)){
					Intent intent = new Intent(mySelf,FirstInvestDialogActivity.class);
					startActivity(intent);
				}
				super.onPostExecute(result);
			}
		}
	}
	/**
     * 分享
     */
    public void share( View v ) {
    	mController.openShare(mySelf, false);
	}
    /**
     * 达人榜
     */
    public void goEarRank(View v){
    	// Opens the ranking screen with type "brand".
    	Intent intent=new Intent(mySelf,EarRankActivity.class);
		Bundle b=new Bundle();
		b.putString("type", "brand");
		intent.putExtras(b);
		startActivity(intent);
    }
    /**
     * 品牌馆
     */
    public void goBrandPav(View v){
    	// Same navigation as the brand_pav_txt click listener.
    	Intent intent=new Intent(mySelf,BrandPavActivity.class);
		Bundle b=new Bundle();
		b.putString("brandId", brandId);
		intent.putExtras(b);
		startActivity(intent);
    }
    /**
     * gotoInvestMall
     */
    public void goInvestMall(View v){
    	// Passes the current brandName, which is the server's name once details have loaded.
    	Intent intent=new Intent(mySelf,TradingMarketBrandActivity.class);
		Bundle b=new Bundle();
		b.putString("brandId", brandId);
		b.putString("brandName", brandName);
		intent.putExtras(b);
		startActivity(intent);
    }
    

    @Override
	protected void onStart() {
    	// onStart and onResume both call the no-argument sendMenuViewResume, while onPause calls
    	// the overload with 1.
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
			// Any exception from this call is swallowed, so the analytics pause below still runs.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		// Paired with MobclickAgent.onResume in onResume so the analytics session matches the time
		// the screen is in front.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}


}
