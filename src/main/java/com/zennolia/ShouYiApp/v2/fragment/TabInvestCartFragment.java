/*
 * Shows the investment cart as brand blocks that the user can select for purchase or deletion,
 * with totals in a bottom bar. initInvestCartData turns the server reply into flat rows for each
 * brand: a header (type 0), its goods (type 1), then a promotion row (type 2). The adapter reports
 * taps through the Handler as numbered messages. These update editInvestSet in delete mode or
 * normalInvestSet otherwise, as chosen by the static ShelfActivity.isEdit. Each change runs
 * checkIsAllChoose, then updateButtom; quantity edits and deletes go to the server and then reload
 * the whole cart.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.FragmentInvestCartAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;
import com.zennolia.ShouYiApp.v2.bean.ShelfBean;
import com.zennolia.ShouYiApp.v2.event.CartTotleEvent;
import com.zennolia.ShouYiApp.v2.ui.shelf.AgreementConfirmActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabInvestCartFragment extends BaseFragment implements Handler.Callback {

	/**
	 * Created lazily on the first getInstance call and returned by every later call.
	 */
	static TabInvestCartFragment instance = null;
	
	@InjectView(R.id.rl_fragment_cartinvest_bottom_allselect)
	RelativeLayout rl_fragment_cartinvest_bottom_allselect;
	@InjectView(R.id.iv_fragment_cartinvest_bottom_allselect)
	ImageView iv_fragment_cartinvest_bottom_allselect;
	@InjectView(R.id.tv_fragment_cartinvest_bottom_getcash)
	TextView tv_fragment_cartinvest_bottom_getcash;
	@InjectView(R.id.btn_fragment_cartinvest_bottom_submit)
	Button btn_fragment_cartinvest_bottom_submit;
	@InjectView(R.id.tv_fragment_cartinvest_bottom_totalprofit)
	TextView tv_fragment_cartinvest_bottom_totalprofit;
	@InjectView(R.id.tv_fragment_cartinvest_bottom_totalprice)
	TextView tv_fragment_cartinvest_bottom_totalprice;
	@InjectView(R.id.rl_empty_activity)
	RelativeLayout rl_empty_activity;
	@InjectView(R.id.ll_fragment_cartinvest_bottom)
	LinearLayout ll_fragment_cartinvest_bottom;
	@InjectView(R.id.xlv_fragment_cartinvest_bottom_list)
	ListView xlv_fragment_cartinvest_bottom_list;
	
	private FragmentInvestCartAdapter fragmentInvestCartAdapter;
	/**
	 * Flat row list the adapter draws. Selection lives both in each bean's selected flag and in
	 * the two sets below, and the code keeps them in step.
	 */
	private List<ShelfBean> fragmentInvestCartDatas = new ArrayList<ShelfBean>();	
	/**
	 * Goods chosen in delete mode; deleteInvestmentCartInfoJson sends exactly these.
	 */
	private Set<ShelfBean> editInvestSet = new HashSet<ShelfBean>();
	/**
	 * Goods chosen in purchase mode, which createAgreementJson sends. initInvestCartData,
	 * doAllChoose, selectAllData and updateBrand leave expired goods out of it.
	 */
	private Set<ShelfBean> normalInvestSet = new HashSet<ShelfBean>();
	private LoadingDialog loadingDialog = null;
	private Handler handler = null;
	/**
	 * Starts true, so a fresh load pre-selects every row. It is forced back to true before each
	 * reload.
	 */
	private boolean isAllChoose = true;
	/**
	 * These totals and selectInvestCount are recomputed from scratch by getAllPrice for the active
	 * set only.
	 */
	private double allInvestPrice = 0.00;
	private double allInvestProfit = 0.00;
	private double allInvestCash = 0.00;
	private int selectInvestCount = 0;
	private JSONObject investJson;
	private int isAutoInvest = 0; //是否自动续约，默认是0

	public static TabInvestCartFragment getInstance(){
		if( instance == null )
			instance = new TabInvestCartFragment();
		return instance;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cartinvest_tab, container, false);
		// Injection must come before initData, because initData calls setAdapter on the injected
		// list view.
		ButterKnife.inject(this, view);
		initData();
		initView(view);
		return view;
	}
	/**
	 * 初始化控件
	 */
	@Override
	public void initView(View view) {

	}

	/**
	 * 初始化数据，和设置控件数据
	 */
	@Override
	public void initData() {
		loadingDialog = new LoadingDialog(activity, "加载中...");
		// The fragment is the Callback, so messages the adapter sends on this handler arrive in
		// handleMessage below.
		handler = new Handler(this);
		fragmentInvestCartAdapter=new FragmentInvestCartAdapter(activity,
				fragmentInvestCartDatas,
				handler,
				R.layout.fragment_investcart_list_item);
		xlv_fragment_cartinvest_bottom_list.setAdapter(fragmentInvestCartAdapter);
		// The list stays empty until getInvestmentCartInfoHandler fills it.
		sendRequestData();
	}

	private void updateButtom() {

		// Example: one selected good with investmentPrice 100 and count 2 in purchase mode shows
		// 总额：￥ with the formatted 200, and the button reads 进货赚(1).
		getAllPrice();

		tv_fragment_cartinvest_bottom_getcash.setVisibility(View.VISIBLE);
		tv_fragment_cartinvest_bottom_totalprice.setText("总额：￥"+Util.formatToDouble(allInvestPrice));
		tv_fragment_cartinvest_bottom_totalprofit.setText("¥"+Util.formatToDouble(allInvestProfit));
		tv_fragment_cartinvest_bottom_getcash.setText("可得现金券：￥"+Util.formatToDouble(allInvestCash));
		// isEdit == EDITING means delete mode; any other value is purchase mode.
		if (ShelfActivity.isEdit == ShelfActivity.EDITING)
			btn_fragment_cartinvest_bottom_submit.setText("删除" + "(" + selectInvestCount + ")");
		else
			btn_fragment_cartinvest_bottom_submit.setText("进货赚" + "(" + selectInvestCount + ")");

		// Mirrors isAllChoose onto the select-all icon. The submit button is enabled only when the
		// active set is non-empty, so an empty selection can't be sent.
		iv_fragment_cartinvest_bottom_allselect.setSelected(isAllChoose);
		if (selectInvestCount == 0)
			btn_fragment_cartinvest_bottom_submit.setEnabled(false);
		else
			btn_fragment_cartinvest_bottom_submit.setEnabled(true);

	}

	/**
	 * Select-all toggles isAllChoose and rebuilds the active set, then redraws the bar and list.
	 * Submit deletes the edit set in delete mode and otherwise requests an agreement for the
	 * purchase set.
	 */
	@OnClick({R.id.btn_fragment_cartinvest_bottom_submit,R.id.rl_fragment_cartinvest_bottom_allselect})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_fragment_cartinvest_bottom_allselect:// 全选
			isAllChoose = !isAllChoose;
			doAllChoose();
			updateButtom();
			fragmentInvestCartAdapter.notifyDataSetChanged();
			break;
		case R.id.btn_fragment_cartinvest_bottom_submit:
			if (ShelfActivity.isEdit == ShelfActivity.EDITING)
				deleteData();
			else
				submitData();
			break;
		}
	}

	/**
	 * Sums over the active set only, so the other mode's selection never affects the totals. Each
	 * good adds its JSON field times its count. Example: investmentPrice 50, profit 4,
	 * couponBrandCouponCash 1 and count 3 add 150, 12 and 3, and raise selectInvestCount by one.
	 */
	public void getAllPrice() {
		allInvestPrice = 0.00;
		allInvestProfit = 0;
		allInvestCash = 0;
		selectInvestCount = 0;
		if(ShelfActivity.isEdit==ShelfActivity.EDITING) {
			for (ShelfBean shelfBean : editInvestSet) {
				selectInvestCount++;
				allInvestPrice += XmlUtils.GetJosnDouble(shelfBean.getJson(), "investmentPrice") * shelfBean.getCount();
				allInvestProfit += XmlUtils.GetJosnDouble(shelfBean.getJson(), "profit") * shelfBean.getCount();
				allInvestCash += XmlUtils.GetJosnDouble(shelfBean.getJson(), "couponBrandCouponCash") * shelfBean.getCount();
			}
		}else{
			for (ShelfBean shelfBean : normalInvestSet) {
				selectInvestCount++;
				allInvestPrice += XmlUtils.GetJosnDouble(shelfBean.getJson(), "investmentPrice") * shelfBean.getCount();
				allInvestProfit += XmlUtils.GetJosnDouble(shelfBean.getJson(), "profit") * shelfBean.getCount();
				allInvestCash += XmlUtils.GetJosnDouble(shelfBean.getJson(), "couponBrandCouponCash") * shelfBean.getCount();
			}
		}
	}
	//切换编辑状态时，判断所有数据是否被选中
	private void selectAllData() {
		// Rebuilds the active mode's set from isAllChoose (empty when it is false); in normal mode
		// expired items are marked selected but not added.
		if(ShelfActivity.isEdit==ShelfActivity.EDITING){
			// Headers and promotion rows get the flag too, but only goods (type 1) enter the set.
			editInvestSet.clear();
			for(int i=0;i<fragmentInvestCartDatas.size();i++){
				ShelfBean firstItem=fragmentInvestCartDatas.get(i);
				firstItem.setSelected(isAllChoose);
				fragmentInvestCartDatas.set(i,firstItem);
				if(isAllChoose&&firstItem.getType()==1)editInvestSet.add(firstItem);
			}
		}else{
			normalInvestSet.clear();
			for(int i=0;i<fragmentInvestCartDatas.size();i++){
				ShelfBean firstItem=fragmentInvestCartDatas.get(i);
				firstItem.setSelected(isAllChoose);
				fragmentInvestCartDatas.set(i,firstItem);
				if(isAllChoose&&firstItem.getType()==1&&XmlUtils.GetJosnInt(firstItem.getJson(), "isexpired") == 0)normalInvestSet.add(firstItem);
			}
		}
	}
	/**
	 * Rebuilds the set for whichever mode isEdit now names from the current isAllChoose, so an
	 * earlier selection in that mode is not kept. The list and bar are then redrawn.
	 */
	public void changeEditState(){
		selectAllData();
		fragmentInvestCartAdapter.notifyDataSetChanged();
		updateButtom();
	}

	// 执行全选
	private void doAllChoose() {
		// Driven by the toggle just made in onClick. When deselecting, the set is simply cleared
		// and every row's flag is set false.
		if (ShelfActivity.isEdit == ShelfActivity.EDITING) {
			editInvestSet.clear();
			if (isAllChoose) {
				for (int i = 0; i < fragmentInvestCartDatas.size(); i++) {
					ShelfBean firstItem = fragmentInvestCartDatas.get(i);
					firstItem.setSelected(isAllChoose);
					fragmentInvestCartDatas.set(i,firstItem);
					if (firstItem.getType() == 1)
						editInvestSet.add(firstItem);
				}
			} else {
				for (int i = 0; i < fragmentInvestCartDatas.size(); i++) {
					ShelfBean firstItem = fragmentInvestCartDatas.get(i);
					firstItem.setSelected(isAllChoose);
					fragmentInvestCartDatas.set(i,firstItem);
				}
			}
		} else {
			normalInvestSet.clear();
			if (isAllChoose) {
				for (int i = 0; i < fragmentInvestCartDatas.size(); i++) {
					ShelfBean firstItem = fragmentInvestCartDatas.get(i);
					firstItem.setSelected(isAllChoose);
					fragmentInvestCartDatas.set(i,firstItem);
					if (firstItem.getType() == 1&&XmlUtils.GetJosnInt(firstItem.getJson(), "isexpired") == 0)
						normalInvestSet.add(firstItem);
				}
			} else {
				for (int i = 0; i < fragmentInvestCartDatas.size(); i++) {
					ShelfBean firstItem = fragmentInvestCartDatas.get(i);
					firstItem.setSelected(isAllChoose);
					fragmentInvestCartDatas.set(i,firstItem);
				}
			}
		}
	}
	//执行单选和取消单选时判断是否全选
	private void checkIsAllChoose() {
		// An empty set clears every row flag and isAllChoose. Otherwise each header is checked
		// against the goods that follow it up to the next non-goods row. The header is selected
		// only if all of those goods are chosen, and any partly chosen brand clears isAllChoose.
		if (ShelfActivity.isEdit == ShelfActivity.EDITING){
			if(editInvestSet.size() == 0){
				isAllChoose = false;
				for(int i=0;i<fragmentInvestCartDatas.size();i++){
					ShelfBean fragmentInvestCartDatasItem=fragmentInvestCartDatas.get(i);
					fragmentInvestCartDatasItem.setSelected(false);
				}
			}
			else{
				isAllChoose = true;
				for(int i=0;i<fragmentInvestCartDatas.size();i++){
					ShelfBean firstItem=fragmentInvestCartDatas.get(i);
					if (firstItem.getType() == 0) {
						int j=i+1;
						int selectCount=0;
						int allConut=0;
						// j stops at the row that ends the block, usually its promotion row. i=j
						// plus the loop's i++ then resumes after that row.
						for(;j<fragmentInvestCartDatas.size();j++){
							ShelfBean secondItem=fragmentInvestCartDatas.get(j);
							if (secondItem.getType() == 1){
								if(editInvestSet.contains(secondItem))selectCount++;
								allConut++;
							}
							else {
								break;
							}
						}
						if(selectCount==allConut)firstItem.setSelected(true);
						else {
							isAllChoose=false;
							firstItem.setSelected(false);
						}
						fragmentInvestCartDatas.set(i,firstItem);
						i=j;
					}
				}
			}
		}
		else{
			if(normalInvestSet.size() == 0){
				isAllChoose = false;
				for(int i=0;i<fragmentInvestCartDatas.size();i++){
					ShelfBean fragmentInvestCartDatasItem=fragmentInvestCartDatas.get(i);
					fragmentInvestCartDatasItem.setSelected(false);
				}
			}
			else{
				isAllChoose = true;
				for(int i=0;i<fragmentInvestCartDatas.size();i++){
					ShelfBean firstItem=fragmentInvestCartDatas.get(i);
					if (firstItem.getType() == 0) {
						int j=i+1;
						int selectCount=0;
						int allConut=0;
						for(;j<fragmentInvestCartDatas.size();j++){
							ShelfBean secondItem=fragmentInvestCartDatas.get(j);
							if (secondItem.getType() == 1){
								// Expired goods count as chosen here because the bulk selection
								// paths leave them out of normalInvestSet. Example: a brand with
								// three goods, one expired and two in the set, gives selectCount 3
								// of allConut 3, so its header stays selected.
								if(normalInvestSet.contains(secondItem)||XmlUtils.GetJosnInt(secondItem.getJson(), "isexpired") == 1)selectCount++;
								allConut++;
							}
							else {
								break;
							}
						}
						if(selectCount==allConut)firstItem.setSelected(true);
						else {
							isAllChoose=false;
							firstItem.setSelected(false);
						}
						fragmentInvestCartDatas.set(i,firstItem);
						i=j;
					}
				}
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean handleMessage(Message message) {
		// The adapter packs the row's bean and list position into the message data. Codes 1 and 2
		// toggle one good, 3 and 4 change its count, and 6 and 7 toggle a brand header.
		Bundle data = message.getData();
		ShelfBean editShelfBean = (ShelfBean) data
				.getSerializable("bean");
		int tempPosition = data.getInt("position");
		switch (message.what) {
		case 1:// 选中单项
			editShelfBean.setSelected(true);
			if(ShelfActivity.isEdit==ShelfActivity.EDITING)editInvestSet.add(editShelfBean);
			else normalInvestSet.add(editShelfBean);
			fragmentInvestCartDatas.set(tempPosition,editShelfBean);
			// checkIsAllChoose runs before updateButtom so that the select-all icon drawn there
			// reflects this change.
			checkIsAllChoose();
			updateButtom();
			fragmentInvestCartAdapter.notifyDataSetChanged();
			break;
		case 2:// 取消选中单项
			if(ShelfActivity.isEdit==ShelfActivity.EDITING)editInvestSet.remove(editShelfBean);
			else normalInvestSet.remove(editShelfBean);
			editShelfBean.setSelected(false);
			fragmentInvestCartDatas.set(tempPosition,editShelfBean);
			checkIsAllChoose();
			updateButtom();
			fragmentInvestCartAdapter.notifyDataSetChanged();
			break;
		case 3:// -
			int tempMulNumber = editShelfBean.getCount();
			// Equivalent to count > 1. For example, count 3 requests 2, while count 1 only shows
			// the toast.
			if (tempMulNumber >= 1 && tempMulNumber != 1) {
				tempMulNumber -=1;
				// The new count is not written to the bean. It only appears after the server
				// accepts it and editInvestmentCartInfoHandler reloads the cart.
				loadingDialog.show();
				ShouYiApi.editInvestmentCartInfo(activity,
						editInvestmentCartInfoJson(editShelfBean, tempMulNumber),editInvestmentCartInfoHandler);
			}else {
				AppContext.showToast("数量不能小于1");
			}
			break;
		case 4:// +
			tempMulNumber = editShelfBean.getCount();
			tempMulNumber +=1;
			loadingDialog.show();
			ShouYiApi.editInvestmentCartInfo(activity,
					editInvestmentCartInfoJson(editShelfBean, tempMulNumber),editInvestmentCartInfoHandler);
			break;
		case 6://选中品牌top
			editShelfBean.setSelected(true);
			fragmentInvestCartDatas.set(tempPosition,editShelfBean);
			// A header's goods start right after it, so updateBrand begins at tempPosition+1.
			updateBrand(true,tempPosition+1);
			checkIsAllChoose();
			updateButtom();
			fragmentInvestCartAdapter.notifyDataSetChanged();
			break;
		case 7://取消品牌top
			editShelfBean.setSelected(false);
			fragmentInvestCartDatas.set(tempPosition,editShelfBean);
			updateBrand(false,tempPosition+1);
			checkIsAllChoose();
			updateButtom();
			fragmentInvestCartAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// Returning false lets the Handler also run its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}
	//选中或取消品牌top时,更新品牌项
	public void updateBrand(boolean selectBrand,int brandPosition) {
		// Walks from brandPosition until the first row that is not a good. Each good is added to
		// or removed from the active set to match selectBrand, and goods already in the wanted
		// state are left alone. In purchase mode an expired good is flagged selected but not
		// added.
		for(int i=brandPosition;i<fragmentInvestCartDatas.size();i++){
			ShelfBean shelfBean=fragmentInvestCartDatas.get(i);
			if (shelfBean.getType() == 1) {
				if (ShelfActivity.isEdit == ShelfActivity.EDITING){
					if(editInvestSet.contains(shelfBean)){
						if(!selectBrand){
							editInvestSet.remove(shelfBean);
							shelfBean.setSelected(false);
							fragmentInvestCartDatas.set(i,shelfBean);
						}
					}else{
						if(selectBrand){
							shelfBean.setSelected(true);
							editInvestSet.add(shelfBean);
							fragmentInvestCartDatas.set(i,shelfBean);
						}
					}
				}
				else{
					if(normalInvestSet.contains(shelfBean)){
						if(!selectBrand){
							normalInvestSet.remove(shelfBean);
							shelfBean.setSelected(false);
							fragmentInvestCartDatas.set(i,shelfBean);
						}
					}else{
						if(selectBrand){
							shelfBean.setSelected(true);
							if(XmlUtils.GetJosnInt(shelfBean.getJson(), "isexpired") == 0)normalInvestSet.add(shelfBean);
							fragmentInvestCartDatas.set(i,shelfBean);
						}
					}
				}
			}else {
				break;
			}
		}
	}

	// 点击删除商品
	private void deleteData() {
		// The dialog stays up through the reload that follows a successful delete.
		loadingDialog.show();
		ShouYiApi.deleteInvestmentCartInfo(activity,
				deleteInvestmentCartInfoJson(), deleteInvestmentCartInfoHandler);
	}

	// 点击提交
	private void submitData() {
		loadingDialog.show();
		// A successful reply opens AgreementConfirmActivity and leaves the cart rows unchanged.
		ShouYiApi.createAgreement(activity,
				createAgreementJson(),createAgreementHandler);
	}

	// 请求进货车数据
	public void sendRequestData() {
		// 请求数据
		if(loadingDialog!=null)loadingDialog.show();
		// Reset so the reloaded rows all start selected.
		isAllChoose = true;
		ShouYiApi.getInvestmentCartInfo(activity,
				getInvestmentCartInfoJson(),getInvestmentCartInfoHandler);
	}

	// 重组数据填充到listview
	private void initInvestCartData() {
		try {
			// Both sets and the row list are rebuilt from investJson, so any earlier selection is
			// lost.
			normalInvestSet.clear();
			editInvestSet.clear();
			fragmentInvestCartDatas.clear();
			JSONArray secondArray = investJson.getJSONArray("goodsList");
			JSONArray thirdArray = investJson.getJSONArray("promotions");
			// Posts the number of goods, not of list rows.
			startEnentBus(secondArray.length());
			// Each promotion entry yields one block, found by scanning every good for a matching
			// investmentBrandId. Goods whose brand id matches no promotion are not shown.
			for (int i = 0; i < thirdArray.length(); i++) {
				JSONObject itemJson = thirdArray.getJSONObject(i);
				ShelfBean itemShelf = new ShelfBean();
				itemShelf.setId(XmlUtils.GetJosnInt(itemJson, "investmentBrandId"));
				itemShelf.setType(0);
				itemShelf.setSelected(isAllChoose);
				List<ShelfBean> tempBrandList = new ArrayList<>();
				double tempCash = 0;
				for (int j = 0; j < secondArray.length(); j++) {
					JSONObject sectionJson = secondArray.getJSONObject(j);
					if (itemShelf.getId() == XmlUtils.GetJosnInt(sectionJson, "investmentBrandId")) {
						// The header's name is set only when at least one good matches. A brand
						// with no goods still gets a header and a promotion row.
						itemShelf.setName(XmlUtils.GetJosnString(sectionJson, "investmentBrandName"));
						ShelfBean sectionShelf = new ShelfBean();
						sectionShelf.setId(XmlUtils.GetJosnInt(sectionJson, "investmentBrandId"));
						sectionShelf.setCount(XmlUtils.GetJosnInt(sectionJson, "numInCart"));
						sectionShelf.setType(1);
						sectionShelf.setJson(sectionJson);
						sectionShelf.setSelected(isAllChoose);
						// Only non-expired items are pre-selected for normal mode and counted toward the brand's
						// cash; expired ones are listed but never selectable in normal mode.
						if(XmlUtils.GetJosnInt(sectionJson, "isexpired") == 0){
							normalInvestSet.add(sectionShelf);
							int tempAgreementCount = XmlUtils.GetJosnInt(sectionJson, "numInCart");
							tempCash +=tempAgreementCount*XmlUtils.GetJosnDouble(sectionJson, "couponBrandCouponCash");
						}
						// editInvestSet takes expired goods too, so delete mode can remove them.
						if(isAllChoose)editInvestSet.add(sectionShelf);
						tempBrandList.add(sectionShelf);
					}
				}
				// Both counts start at the block's number of goods, expired ones included.
				// tempCash, stored as the header's Dprice, sums count times coupon cash over
				// non-expired goods only. For example, 2 × 5.0 plus 1 × 3.0 gives 13.0.
				itemShelf.setSelectCount(tempBrandList.size());
				itemShelf.setAllCount(tempBrandList.size());
				itemShelf.setDprice(tempCash);
				fragmentInvestCartDatas.add(itemShelf);
				fragmentInvestCartDatas.addAll(tempBrandList);
				ShelfBean activityShelf = new ShelfBean();
				activityShelf.setId(XmlUtils.GetJosnInt(itemJson, "investmentBrandId"));
				activityShelf.setContent(XmlUtils.GetJosnString(itemJson, "promotionContent"));
				// The promotion row keeps the image source in its name field.
				activityShelf.setName(XmlUtils.GetJosnString(itemJson, "promotionImgSrc"));
				activityShelf.setType(2);
				fragmentInvestCartDatas.add(activityShelf);
			}
			// An empty cart shows the empty page, as does a parse failure in the catch below. The
			// adapter, bar and dialog are refreshed in both cases.
			showEmplyPage(fragmentInvestCartDatas.size() == 0);
		} catch (JSONException e) {
			showEmplyPage(true);
			TLog.e("getShoppingCartInfoJson 参数重组出错！"
					+ e.toString());
		}
		fragmentInvestCartAdapter.notifyDataSetChanged();
		updateButtom();
		if(loadingDialog!=null)loadingDialog.dismiss();
	}

	/**
	 * Adds one entry per good in editInvestSet, marked isDeleted 1 by its goodsCartId. A
	 * JSONException is only logged, and paramJson is then returned without its data entry.
	 */
	private JSONObject deleteInvestmentCartInfoJson() {
		JSONObject paramJson = new JSONObject();

		try {
			JSONObject dataJson = new JSONObject();
			JSONArray goodsListArray = new JSONArray();
			for (ShelfBean shelfBean : editInvestSet) {
				JSONObject tempJson = new JSONObject();
				tempJson.put("goodsCartId", XmlUtils.GetJosnString(shelfBean.getJson(), "goodsCartId"));
				tempJson.put("isDeleted", 1);
				goodsListArray.put(tempJson);
			}
			dataJson.put("goodsList", goodsListArray);
			dataJson.put("customerId", "");
			dataJson.put("userId", "");
			paramJson.put("data", dataJson);
		} catch (JSONException e) {
			TLog.e("getShoppingCartInfoJson 参数重组出错！"
					+ e.toString());
		}
		return paramJson;

	}
	/**
	 * Adds one agreeOrderList entry per good in normalInvestSet, carrying agreementId, duration as
	 * period, count as amount, and goodsCartId.
	 */
	private JSONObject createAgreementJson() {
		JSONObject paramJson = new JSONObject();

		try {
			JSONObject dataJson = new JSONObject();
			JSONArray goodsListArray = new JSONArray();
			for (ShelfBean shelfBean : normalInvestSet) {
				JSONObject tempJson = new JSONObject();
				tempJson.put("agreementId", XmlUtils.GetJosnString(shelfBean.getJson(), "agreementId"));
				tempJson.put("period", XmlUtils.GetJosnString(shelfBean.getJson(), "duration"));
				tempJson.put("amount", shelfBean.getCount());
				tempJson.put("goodsCartId", XmlUtils.GetJosnString(shelfBean.getJson(), "goodsCartId"));
				goodsListArray.put(tempJson);
			}
			dataJson.put("agreeOrderList", goodsListArray);
			dataJson.put("customerId", "");
			dataJson.put("isAutoInvest", isAutoInvest);
			dataJson.put("userId", "");
			paramJson.put("data", dataJson);
		} catch (JSONException e) {
			TLog.e("getShoppingCartInfoJson 参数重组出错！"
					+ e.toString());
		}
		return paramJson;

	}
	private JSONObject getInvestmentCartInfoJson() {
		JSONObject paramJson = new JSONObject();

		try {
			JSONObject dataJson = new JSONObject();
			JSONObject pageInfoJson = new JSONObject();
			pageInfoJson.put("lastId", 0);
			// Only the first page of up to 100 entries from lastId 0 is requested.
			pageInfoJson.put("limit", 100);
			dataJson.put("pageInfo", pageInfoJson);
			dataJson.put("userId", "");
			paramJson.put("data", dataJson);
		} catch (JSONException e) {
			TLog.e("getShoppingCartInfoJson 参数重组出错！");
		}
		return paramJson;

	}

	/**
	 * The count sent as numInCart is the absolute target for one goodsCartId, not a change
	 * relative to the current count.
	 */
	private JSONObject editInvestmentCartInfoJson(ShelfBean _shelfBean,int _shelfBeanCount) {
		JSONObject paramJson = new JSONObject();

		try {
			JSONObject dataJson = new JSONObject();
			JSONArray mechandiseList = new JSONArray();
			JSONObject mechandiseJson = new JSONObject();
			mechandiseJson.put("numInCart", _shelfBeanCount);
			mechandiseJson.put("goodsCartId", XmlUtils.GetJosnString(_shelfBean.getJson(), "goodsCartId"));

			mechandiseList.put(mechandiseJson);
			dataJson.put("goodsList", mechandiseList);
			dataJson.put("userId", "");
			dataJson.put("customerId", "");
			paramJson.put("data", dataJson);
		} catch (JSONException e) {
			TLog.e("addToShoppingCartJson 参数重组出错！");
		}
		return paramJson;
	}
	

	/**
	 * 请求createAgreement 服务器异步请求回调对象
	 */
	private final AsyncHttpResponseHandler createAgreementHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable throwable) {
			loadingDialog.dismiss();
			AppContext.showToast("操作失败");
			TLog.e("tester----Exception:", throwable.toString());
		}

		// Any exception, including a reply without a data object, is passed to onFailure, which
		// shows the failure toast and logs it.
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			loadingDialog.dismiss();
			TLog.w("tester--createAgreementHandler--data:", data);
			JSONObject jsonData;
			try {
				jsonData = new JSONObject(data);
				// When the response code check passes, the data object goes to
				// AgreementConfirmActivity as a JSON string under the key data. Otherwise the
				// server's msg is shown.
				if (XmlUtils.checkQianMiCode(activity, jsonData)) {
					JSONObject firstJson=jsonData.getJSONObject("data");
					Intent intent = new Intent(activity,
							AgreementConfirmActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("data", firstJson.toString());
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

	/**
	 * 请求getInvestmentCartInfoHandler 服务器异步请求回调对象
	 */
	private final AsyncHttpResponseHandler getInvestmentCartInfoHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable throwable) {
			// showEmplyPage sits inside the same null check, so it runs only once initData has
			// created the dialog.
			if(loadingDialog!=null){
				loadingDialog.dismiss();
				showEmplyPage(true);
			}
			TLog.e("tester----Exception:", throwable.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			TLog.w("tester--getInvestmentCartInfoHandler--data:", data);
			JSONObject jsonData;
			try {
				jsonData = new JSONObject(data);
				if (XmlUtils.checkQianMiCode(activity, jsonData)) {
					investJson=jsonData.getJSONObject("data");
					// The dialog is left open here; initInvestCartData dismisses it after the rows
					// are rebuilt.
					initInvestCartData();
				}else{
					if(loadingDialog!=null)loadingDialog.dismiss();
					showEmplyPage(true);
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};
	private final AsyncHttpResponseHandler deleteInvestmentCartInfoHandler  = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable throwable) {
			loadingDialog.dismiss();
			AppContext.showToast("操作失败");
			TLog.e("tester----Exception:", throwable.toString());
		}
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			TLog.w("tester--deleteInvestmentCartInfoHandler--data:", data);
			JSONObject jsonData;
			try {
				jsonData = new JSONObject(data);
				if (XmlUtils.checkQianMiCode(activity, jsonData)) {
					// A successful delete reloads the cart with every row selected. The dialog
					// stays open until that reload finishes.
					isAllChoose = true;
					ShouYiApi.getInvestmentCartInfo(activity,
							getInvestmentCartInfoJson(),getInvestmentCartInfoHandler);
				}else{
					loadingDialog.dismiss();
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

	/**
	 * 请求editInvestmentCartInfoHandler 服务器异步请求回调对象
	 */
	private final AsyncHttpResponseHandler editInvestmentCartInfoHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable throwable) {
			loadingDialog.dismiss();
			AppContext.showToast("操作失败");
			TLog.e("tester--editInvestmentCartInfoHandler--Exception:", throwable.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			TLog.w("tester--editInvestmentCartInfoHandler--data:", data);
			JSONObject jsonData;
			try {
				jsonData = new JSONObject(data);
				if (XmlUtils.checkQianMiCode(activity, jsonData)) {
					// Same reload as after a delete, so every selection returns to selected after
					// each count change.
					isAllChoose = true;
					ShouYiApi.getInvestmentCartInfo(activity,
							getInvestmentCartInfoJson(),getInvestmentCartInfoHandler);
				}else{
					loadingDialog.dismiss();
					// On a rejected edit the rows are untouched, and the bar is just redrawn from
					// the current set.
					updateButtom();	
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};
	//显示或隐藏空页面
	public void showEmplyPage(boolean isShow) {
		if(isShow){
			rl_empty_activity.setVisibility(View.VISIBLE);
		}else{
			rl_empty_activity.setVisibility(View.GONE);
		}
	}
	public void startEnentBus(int _investCount){
		// Posts a CartTotleEvent with the given count and false to the default EventBus.
		EventBus.getDefault().post(new CartTotleEvent("CartTotleEvent set investCartCount",_investCount, false));
	}
}
