/*
 * Shows a shopping cart as one flat list of brand header rows (type 0), goods rows (type 1) and
 * brand activity rows (type 2), tracks which goods are selected, and runs cart actions against the
 * server. onCreateView binds views and calls initData, which sends the cart request; its response
 * handler stores the data and initGoodsCartData rebuilds the rows with every good selected. Row
 * events from the adapter arrive through the Handler in handleMessage, which changes
 * selectGoodsSet and row flags, then checkIsAllChoose and updateButtom recompute the all-select
 * state and totals. When the server accepts a quantity edit, delete or favorite request, the cart
 * is reloaded; an accepted checkout opens the order confirmation screen.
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
import com.zennolia.ShouYiApp.v2.adapter.FragmentGoodsCartAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;
import com.zennolia.ShouYiApp.v2.bean.ShelfBean;
import com.zennolia.ShouYiApp.v2.event.CartTotleEvent;
import com.zennolia.ShouYiApp.v2.ui.shelf.MerchandisesOrderConfirmActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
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

/**
 * 购物车Fragment
 *
 */
public class TabGoodsCartFragment extends BaseFragment  implements Handler.Callback {

    /**
     * The single shared fragment. It is created on the first getInstance call and returned on
     * every call after that until it is destroyed.
     */
    static TabGoodsCartFragment instance;

    /**
     * Creates the fragment lazily on first use; later calls return the same object until onDestroy
     * clears the field.
     */
    public static TabGoodsCartFragment getInstance() {
        if (instance == null) {
            instance = new TabGoodsCartFragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        // Clears the shared field only when it still points to this fragment, so a newer instance
        // stored there is kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    TextView tv_fragment_cartgoods_bottom_getcash;
    @InjectView(R.id.btn_fragment_cartgoods_bottom_collect)
    Button btn_fragment_cartgoods_bottom_collect;
    @InjectView(R.id.iv_fragment_cartgoods_bottom_allselect)
    ImageView iv_fragment_cartgoods_bottom_allselect;
    @InjectView(R.id.xlv_fragment_cartgoods_bottom_list)
    ListView xlv_fragment_cartgoods_bottom_list;
    @InjectView(R.id.tv_fragment_cartgoods_bottom_totalprofit)
    TextView tv_fragment_cartgoods_bottom_totalprofit;
    @InjectView(R.id.rl_empty_activity)
    RelativeLayout rl_empty_activity;
    @InjectView(R.id.btn_fragment_cartgoods_bottom_submit)
    Button btn_fragment_cartgoods_bottom_submit;
    @InjectView(R.id.tv_fragment_cartgoods_bottom_totalprice)
    TextView tv_fragment_cartgoods_bottom_totalprice;
    @InjectView(R.id.rl_fragment_cartgoods_bottom_allselect)
    RelativeLayout rl_fragment_cartgoods_bottom_allselect;
    @InjectView(R.id.ll_fragment_cartgoods_bottom)
    LinearLayout ll_fragment_cartgoods_bottom;

    private FragmentGoodsCartAdapter fragmentGoodsCartAdapter;
    /**
     * Rows shown by the adapter. The field is never reassigned, only cleared, filled and set in
     * place, and changes reach the screen through notifyDataSetChanged.
     */
    private List<ShelfBean> fragmentGoodsCartDatas = new ArrayList<ShelfBean>();
    /**
     * Selected goods rows; totals and the delete, favorite and checkout payloads are all built
     * from it. Membership follows ShelfBean equals and hashCode, which decides whether a bean
     * taken from a message matches one already in the set.
     */
    private Set<ShelfBean> selectGoodsSet = new HashSet<ShelfBean>();
    /**
     * Number of goods rows in selectGoodsSet, recomputed by getAllPrice and shown on the submit
     * button.
     */
    private int selectGoodsCount;
    // 加载中弹出框loadingDialog
    private LoadingDialog loadingDialog = null;
    /**
     * Built in initData with this fragment as its callback and handed to the adapter, so adapter
     * messages arrive in handleMessage on the thread that created it.
     */
    private Handler handler = null;

    /**
     * Starts true and is set back to true before every reload, because initGoodsCartData marks
     * each new row with this value.
     */
    private boolean isAllChoose = true;
    /**
     * The data object from the last accepted cart response; initGoodsCartData reads its
     * mechandiseList array.
     */
    private JSONObject goodsJson;
    /**
     * Totals over the selected goods, reset and summed again by getAllPrice every time it runs.
     */
    private double allShoppingPrice = 0.00;
    private double allShoppingSend = 0.00;

    /**
     * Response for a quantity change. An accepted reply keeps the loading dialog open and reloads
     * the cart, and the reload's handler dismisses it.
     */
    private final AsyncHttpResponseHandler editShoppingCartInfoHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            loadingDialog.dismiss();
            AppContext.showToast("操作失败");
            TLog.e("alex----Exception:", error.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("alex--getShoppingCartInfoHandler--data:", dataStr);
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if (XmlUtils.checkQianMiCode(activity, jsonData)) {
                    isAllChoose = true;
                    ShouYiApi.getShoppingCartInfo(activity, getShoppingCartInfoJson(), getShoppingCartInfoHandler);
                } else {
                    loadingDialog.dismiss();
                    AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }
            } catch (Exception e) {
                // Parse errors go through onFailure, so the dialog is dismissed and the failure
                // toast shown.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

    };

    /**
     * Same pattern as the edit handler: an accepted delete reloads the cart with every good
     * selected again.
     */
    private final AsyncHttpResponseHandler deleteShoppingCartInfoHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            loadingDialog.dismiss();
            AppContext.showToast("操作失败");
            TLog.e("alex----Exception:", error.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("alex--getInvestmentCartInfoHandler--data:", dataStr);
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if (XmlUtils.checkQianMiCode(activity, jsonData)) {
                    isAllChoose = true;
                    ShouYiApi.getShoppingCartInfo(activity, getShoppingCartInfoJson(), getShoppingCartInfoHandler);
                } else {
                    loadingDialog.dismiss();
                    AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }
            } catch (Exception e) {
                onFailure(statusCode, headers, responseBody, e);
            }
        }

    };

    /**
     * Checkout preparation does not trigger another request, so the dialog is dismissed before the
     * response is parsed.
     */
    private final AsyncHttpResponseHandler readyCreateOrderShoppingCartHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            loadingDialog.dismiss();
            AppContext.showToast("操作失败");
            TLog.e("alex----Exception:", error.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            loadingDialog.dismiss();
            TLog.w("alex--getInvestmentCartInfoHandler--data:", dataStr);
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if (XmlUtils.checkQianMiCode(activity, jsonData)) {
                    JSONObject firstJson = jsonData.getJSONObject("data");
                    Intent intent = new Intent(activity, MerchandisesOrderConfirmActivity.class);
                    Bundle bundle = new Bundle();
                    // The confirmation screen receives the response's data object as a JSON
                    // string, plus isFromCart set to "1".
                    bundle.putString("data", firstJson.toString());
                    bundle.putString("isFromCart", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }
            } catch (Exception e) {
                onFailure(statusCode, headers, responseBody, e);
            }

        }

    };

    /**
     * An accepted favorite request shows the server's msg and then reloads the cart, which leaves
     * the loading dialog to the reload.
     */
    private final AsyncHttpResponseHandler shopCartInFavoriteHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            loadingDialog.dismiss();
            AppContext.showToast("操作失败");
            TLog.e("alex----Exception:", error.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("alex--shopCartInFavoriteHandler--data:", dataStr);
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if (XmlUtils.checkQianMiCode(activity, jsonData)) {
                    AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                    isAllChoose = true;
                    ShouYiApi.getShoppingCartInfo(activity, getShoppingCartInfoJson(), getShoppingCartInfoHandler);
                } else {
                    loadingDialog.dismiss();
                    AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }
            } catch (Exception e) {
                onFailure(statusCode, headers, responseBody, e);
            }
        }

    };

    /**
     * Cart load result. A network failure, a rejected reply or a parse error each show the empty
     * page and dismiss the dialog when one exists.
     */
    private final AsyncHttpResponseHandler getShoppingCartInfoHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            showEmplyPage(true);
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
            TLog.e("alex----Exception:", error.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("alex--getShoppingCartInfoHandler--data:", dataStr);
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if (XmlUtils.checkQianMiCode(activity, jsonData)) {
                    // getJSONObject throws when data is missing, which sends this response into
                    // onFailure.
                    goodsJson = jsonData.getJSONObject("data");
                    initGoodsCartData();
                } else {
                    showEmplyPage(true);
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                onFailure(statusCode, headers, responseBody, e);
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.inject must run before initData, because initData sets the adapter on the
        // bound list view.
        View view = inflater.inflate(R.layout.fragment_cartgoods_tab, container, false);
        ButterKnife.inject(this,view);
        initData();
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        // Order matters: the handler must exist before the adapter receives it, and the adapter
        // must be on the list before sendRequestData so the rebuilt rows appear. Each call creates
        // a new dialog, handler and adapter.
        loadingDialog = new LoadingDialog(activity, "加载中...");
        handler = new Handler(this);
        fragmentGoodsCartAdapter = new FragmentGoodsCartAdapter(activity,
                fragmentGoodsCartDatas,
                handler,
                R.layout.fragment_goodscart_list_item);
        xlv_fragment_cartgoods_bottom_list.setAdapter(fragmentGoodsCartAdapter);
        sendRequestData();
    }

    /**
     * Counts and sums only goods rows. Example: one selected good with unitPrice 12.5,
     * shopBrandCouponRate 1.5 and count 2 gives price 25.0, discount 3.0 and count 1.
     */
    public void getAllPrice() {
        allShoppingPrice = 0.00;
        allShoppingSend = 0.00;
        selectGoodsCount = 0;

        for(ShelfBean shelfBean:selectGoodsSet){
            if(shelfBean.getType() == 1){
                selectGoodsCount++;
                allShoppingPrice += XmlUtils.GetJosnDouble(shelfBean.getJson(),"unitPrice") * shelfBean.getCount();
                allShoppingSend += XmlUtils.GetJosnDouble(shelfBean.getJson(),"shopBrandCouponRate") * shelfBean.getCount();
            }

        }
    }

    //------------------更新界面价格等相关信息
    private void updateButtom() {
        // Totals are recomputed first because the labels and enabled states below read them.
        getAllPrice();
        tv_fragment_cartgoods_bottom_totalprice.setText("¥" + Util.formatToDouble(allShoppingPrice));
        tv_fragment_cartgoods_bottom_totalprofit.setText("下单最大折扣：￥" + Util.formatToDouble(allShoppingSend));
        // In edit mode the submit button deletes and the favorite button is shown; otherwise it
        // checks out. With 3 goods selected outside edit mode the label reads "优惠购(3)". Both
        // buttons are disabled when nothing is selected.
        if (ShelfActivity.isEdit == ShelfActivity.EDITING) {
            btn_fragment_cartgoods_bottom_collect.setVisibility(View.VISIBLE);
            btn_fragment_cartgoods_bottom_submit.setText("删除(" + selectGoodsCount + ")");
        } else {
            btn_fragment_cartgoods_bottom_collect.setVisibility(View.GONE);
            btn_fragment_cartgoods_bottom_submit.setText("优惠购(" + selectGoodsCount + ")");
        }
        btn_fragment_cartgoods_bottom_submit.setEnabled(selectGoodsCount != 0);
        btn_fragment_cartgoods_bottom_collect.setEnabled(selectGoodsCount != 0);
        // Reflects isAllChoose, so any caller must update that flag before this runs.
        iv_fragment_cartgoods_bottom_allselect.setSelected(isAllChoose);
    }

    @Override
    @OnClick({R.id.rl_fragment_cartgoods_bottom_allselect, R.id.btn_fragment_cartgoods_bottom_collect, R.id.btn_fragment_cartgoods_bottom_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fragment_cartgoods_bottom_allselect:
                // The flag is flipped first, then applied to every row, then totals and the list
                // are refreshed.
                isAllChoose = !isAllChoose;
                doAllChoose();
                updateButtom();
                fragmentGoodsCartAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_fragment_cartgoods_bottom_collect: //收藏按钮
                loadingDialog.show();
                ShouYiApi.shopCartInFavorite(activity, shopCartInFavoriteCartJson(), shopCartInFavoriteHandler);
                break;
            case R.id.btn_fragment_cartgoods_bottom_submit:
                // 是结算
                if (ShelfActivity.isEdit == ShelfActivity.EDITING) {
                    // 删除数据
                    deleteData();
                } else {
                    // 提交订单数据
                    submitData();
                }
                break;

        }
    }

    /**
     * Applies isAllChoose to every row; selectGoodsSet holds the goods only when the flag is true.
     */
    private void selectAllData() {
        selectGoodsSet.clear();
        for (int i = 0; i < fragmentGoodsCartDatas.size(); i++) {
            ShelfBean firstItem = fragmentGoodsCartDatas.get(i);
            firstItem.setSelected(isAllChoose);
            fragmentGoodsCartDatas.set(i, firstItem);
            // Header and activity rows get the flag but never enter the set, so they never count
            // toward totals or requests.
            if (isAllChoose && firstItem.getType() == 1) {
                selectGoodsSet.add(firstItem);
            }
        }
    }

    /**
     * Applies the current isAllChoose to every row, then redraws and relabels the buttons for
     * whatever edit mode ShelfActivity.isEdit now holds.
     */
    public void changeEditState() {
        selectAllData();
        fragmentGoodsCartAdapter.notifyDataSetChanged();
        updateButtom();
    }

    // 是否全选操作数据
    private void doAllChoose() {
        // Leaves the same flags and set as selectAllData: when the flag is on, every row is marked
        // and each goods row is added; when it is off, every row is unmarked and the set stays
        // empty.
        selectGoodsSet.clear();
        if (isAllChoose) {
            for (int i = 0; i < fragmentGoodsCartDatas.size(); i++) {
                ShelfBean firstItem = fragmentGoodsCartDatas.get(i);
                firstItem.setSelected(isAllChoose);
                fragmentGoodsCartDatas.set(i, firstItem);
                if (firstItem.getType() == 1) {
                    selectGoodsSet.add(firstItem);
                }
            }
        } else {
            for (int i = 0; i < fragmentGoodsCartDatas.size(); i++) {
                ShelfBean firstItem = fragmentGoodsCartDatas.get(i);
                firstItem.setSelected(isAllChoose);
                fragmentGoodsCartDatas.set(i, firstItem);
            }
        }

    }

    // 检测是否是全选
    private void checkIsAllChoose() {
        // An empty selection clears the all-select flag and unmarks every row, headers included.
        if (selectGoodsSet.size() == 0) {
            isAllChoose = false;
            for (int i = 0; i < fragmentGoodsCartDatas.size(); i++) {
                ShelfBean fragmentGoodsCartDatasItem = fragmentGoodsCartDatas
                        .get(i);
                fragmentGoodsCartDatasItem.setSelected(false);
            }
        } else {
            isAllChoose = true;
            for (int i = 0; i < fragmentGoodsCartDatas.size(); i++) {

                ShelfBean firstItem = fragmentGoodsCartDatas.get(i);
                // For each header, counts the goods rows that follow it until the first row of
                // another type. Example: header, good A selected, good B not, activity gives 1 of
                // 2, so the header is unmarked and isAllChoose becomes false. A header with no
                // goods rows counts 0 of 0 and stays marked.
                if (firstItem.getType() == 0) {
                    int j = i + 1;
                    int selectCount = 0;
                    int allConut = 0;
                    for (; j < fragmentGoodsCartDatas.size(); j++) {
                        ShelfBean secondItem = fragmentGoodsCartDatas.get(j);
                        if (secondItem.getType() != 1) {
                            break;
                        } else {

                            if (selectGoodsSet.contains(secondItem)) {
                                selectCount++;
                            }
                            allConut++;
                        }

                    }

                    if (selectCount == allConut) {
                        firstItem.setSelected(true);
                    } else {
                        isAllChoose = false;
                        firstItem.setSelected(false);
                    }
                    fragmentGoodsCartDatas.set(i, firstItem);
                    // Jumping to j and then taking the loop's increment skips the goods run and
                    // the row that ended it, which in lists built by initGoodsCartData is the
                    // brand's activity row.
                    i = j;
                }
            }

        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean handleMessage(Message message) {

        // Every message carries the row bean under "bean" and its list index under "position";
        // cases 1, 2, 6 and 7 write the bean back to that index.
        Bundle data = message.getData();
        final ShelfBean editShelfBean = (ShelfBean) data.getSerializable("bean");
        int tempPosition = data.getInt("position");

        switch (message.what) {

            case 1: // 被选中
                editShelfBean.setSelected(true);
                selectGoodsSet.add(editShelfBean);
                fragmentGoodsCartDatas.set(tempPosition, editShelfBean);
                break;
            case 2: // 未被选中
                selectGoodsSet.remove(editShelfBean);
                editShelfBean.setSelected(false);
                fragmentGoodsCartDatas.set(tempPosition, editShelfBean);
                break;

            case 3: // 减
                // A count of 1 or less shows a toast and sends nothing; a count of 3 sends a
                // request for 2. The local count is not changed here, because the reload after an
                // accepted edit brings the new value.
                int tempMulNumber = editShelfBean.getCount();

                if (tempMulNumber < 1 || tempMulNumber == 1) {
                    AppContext.showToast("数量不能小于1");
                    return false;
                }

                tempMulNumber--;
                loadingDialog.show();
                ShouYiApi.editShoppingCartInfo(activity,
                        editShoppingCartInfoJson(editShelfBean, tempMulNumber),
                        editShoppingCartInfoHandler);
                return false;

            case 4: // 加
                int tempAddNumber = editShelfBean.getCount();
                tempAddNumber++;
                loadingDialog.show();
                ShouYiApi.editShoppingCartInfo(activity,
                        editShoppingCartInfoJson(editShelfBean, tempAddNumber),
                        editShoppingCartInfoHandler);
                return false;

            case 5: // 品牌活动：打开活动页（活动行的 state 存的是 activityUrl）
                UIHelper.showWebActivityType(activity, editShelfBean.getState(), null, editShelfBean.getName(), 1);
                return false;

            case 6:
                editShelfBean.setSelected(true);
                fragmentGoodsCartDatas.set(tempPosition, editShelfBean);
                // The brand's goods begin at the row after the header, so updateBrand starts
                // there.
                updateBrand(true,tempPosition + 1);
                break;
            case 7:
                editShelfBean.setSelected(false);
                fragmentGoodsCartDatas.set(tempPosition, editShelfBean);
                updateBrand(false,tempPosition + 1);
                break;

        }

        // Reached only by the selection cases. checkIsAllChoose must run before updateButtom,
        // which reads the isAllChoose value it sets.
        checkIsAllChoose();
        updateButtom();
        fragmentGoodsCartAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * Walks goods rows from brandPosition and stops at the first row of another type. It adds or
     * removes only rows whose membership differs from selectBrand, so rows already in the wanted
     * state are left as they are.
     */
    public void updateBrand(boolean selectBrand,int brandPosition){
        for(int i=brandPosition;i<fragmentGoodsCartDatas.size();i++){
            ShelfBean shelfBean = fragmentGoodsCartDatas.get(i);
            if(shelfBean.getType() == 1){
                if(selectGoodsSet.contains(shelfBean)){
                    if(!selectBrand){
                        selectGoodsSet.remove(shelfBean);
                        shelfBean.setSelected(false);
                        fragmentGoodsCartDatas.set(i,shelfBean);
                    }
                }else{
                    if(selectBrand){
                        shelfBean.setSelected(true);
                        selectGoodsSet.add(shelfBean);
                        fragmentGoodsCartDatas.set(i,shelfBean);
                    }
                }

            }else{
                break;
            }
        }
    }

    private void deleteData() {
        // Sends every selected good marked for deletion; an accepted reply reloads the cart.
        loadingDialog.show();
        ShouYiApi.deleteShoppingCartInfo(activity, deleteShoppingCartInfoJson(), deleteShoppingCartInfoHandler);

    }

    private void submitData() {
        // Sends the ids of the selected goods; an accepted reply opens the order confirmation
        // screen.
        loadingDialog.show();
        ShouYiApi.readyCreateOrderShoppingCart(activity, readyCreateOrderShoppingCartJson(), readyCreateOrderShoppingCartHandler);

    }

    // 访问网络获取数据
    public void sendRequestData() {
        // The dialog is null until initData has run, hence the check.
        if(loadingDialog!=null){
            loadingDialog.show();
        }
        // Reset before the request because the rebuild marks each row with this value.
        isAllChoose = true;
        ShouYiApi.getShoppingCartInfo(activity, getShoppingCartInfoJson(), getShoppingCartInfoHandler);

    }

    // 重新组合底部列表数据
    private void initGoodsCartData() {
        try {
            // Both collections are emptied first so a reload never keeps rows from the previous
            // response.
            selectGoodsSet.clear();
            fragmentGoodsCartDatas.clear();
            JSONArray secondArray = goodsJson.getJSONArray("mechandiseList");
            // The event carries the number of entries in mechandiseList, not the sum of their
            // quantities.
            startEnentBus(secondArray.length());
            Set<Integer> tempBrandIdSet = new HashSet<Integer>();
            for (int i = 0; i < secondArray.length(); i++) {
                JSONObject itemJson = secondArray.getJSONObject(i);
                // tempBrandIdSet records brands already grouped, so later items of the same brand are
                // skipped here. The inner loop below has already collected them.
                if (!tempBrandIdSet.contains(XmlUtils.GetJosnInt(itemJson, "shopBrandId"))) {

                    tempBrandIdSet.add(XmlUtils.GetJosnInt(itemJson, "shopBrandId"));
                    ShelfBean itemShelf = new ShelfBean();
                    itemShelf.setId(XmlUtils.GetJosnInt(itemJson, "shopBrandId"));
                    itemShelf.setType(0);
                    itemShelf.setSelected(isAllChoose);
                    List<ShelfBean> tempBrandList = new ArrayList<>();
                    double cashPrice = 0.00; //品牌的返现
                    // The inner scan starts at i and keeps matching items anywhere later in the
                    // array, so goods of one brand are grouped even when not adjacent. Example:
                    // items A1, B1, A2 become header A, A1, A2, activity A, header B, B1, activity
                    // B.
                    for (int j = i; j < secondArray.length(); j++) {
                        JSONObject sectionJson = secondArray.getJSONObject(j);
                        if (itemShelf.getId() == XmlUtils.GetJosnInt(sectionJson, "shopBrandId")) {
                            // Each matching item overwrites the header name, so the last match for
                            // the brand wins.
                            itemShelf.setName(XmlUtils.GetJosnString(sectionJson, "shopBrandName"));
                            ShelfBean sectionShelf = new ShelfBean();
                            sectionShelf.setId(XmlUtils.GetJosnInt(sectionJson, "shopBrandId"));
                            sectionShelf.setCount(XmlUtils.GetJosnInt(sectionJson, "numInCart"));
                            sectionShelf.setType(1);
                            sectionShelf.setJson(sectionJson);
                            sectionShelf.setSelected(isAllChoose);

                            int tempGoodsCount = XmlUtils.GetJosnInt(sectionJson, "numInCart");
                            // Brand discount total used by the activity row. Example: rates 2.0
                            // with 3 in cart and 1.0 with 1 in cart give 7.0.
                            cashPrice += XmlUtils.GetJosnDouble(sectionJson, "shopBrandCouponRate") * tempGoodsCount;
                            selectGoodsSet.add(sectionShelf);
                            tempBrandList.add(sectionShelf);
                        }
                    }
                    // Both counts equal the brand's goods count because every good starts
                    // selected.
                    itemShelf.setSelectCount(tempBrandList.size());
                    itemShelf.setAllCount(tempBrandList.size());
                    fragmentGoodsCartDatas.add(itemShelf);
                    fragmentGoodsCartDatas.addAll(tempBrandList);

                    ShelfBean activityShelf = new ShelfBean();
                    // Title, content and url come from the brand's first item in the array.
                    activityShelf.setId(XmlUtils.GetJosnInt(itemJson, "shopBrandId"));
                    activityShelf.setDprice(cashPrice);
                    activityShelf.setName(XmlUtils.GetJosnString(itemJson, "activityTitle"));
                    activityShelf.setContent(XmlUtils.GetJosnString(itemJson, "activityContent"));
                    activityShelf.setState(XmlUtils.GetJosnString(itemJson, "activityUrl"));

                    activityShelf.setType(2);
                    fragmentGoodsCartDatas.add(activityShelf);


                }
            }

            showEmplyPage(fragmentGoodsCartDatas.size() == 0);

        } catch (JSONException e) {
            showEmplyPage(true);
            TLog.e("getShoppingCartInfoJson 参数重组出错！" + e.toString());
        }
        // Runs after a parse failure too, so the list and bottom bar show whatever rows were built
        // and the dialog is dismissed.
        fragmentGoodsCartAdapter.notifyDataSetChanged();
        updateButtom();
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    // 删除参数
    private JSONObject deleteShoppingCartInfoJson() {
        // Payload: data.mechandiseList holds one entry per selected good with isDelete "1" and
        // fields copied from that row's stored JSON, plus empty customerId and userId.
        JSONObject paramJson = new JSONObject();
        try {
            JSONObject dataJson = new JSONObject();
            JSONArray goodsListArray = new JSONArray();
            for (ShelfBean shelfBean : selectGoodsSet) {
                JSONObject goodsListItem = new JSONObject();
                goodsListItem.put("isDelete", "1");
                goodsListItem.put("numInCart", shelfBean.getCount());
                goodsListItem.put("shopBrandId", XmlUtils.GetJosnString(shelfBean.getJson(), "shopBrandId"));
                goodsListItem.put("mechandiseId", XmlUtils.GetJosnString(shelfBean.getJson(), "mechandiseId"));
                goodsListItem.put("shoppingCartId", XmlUtils.GetJosnString(shelfBean.getJson(), "shoppingCartId"));
                goodsListItem.put("mechandiseName", XmlUtils.GetJosnString(shelfBean.getJson(), "mechandiseName"));
                goodsListItem.put("mechandiseImgSrc", XmlUtils.GetJosnString(shelfBean.getJson(), "mechandiseImgSrc"));
                goodsListItem.put("numInStock", XmlUtils.GetJosnString(shelfBean.getJson(), "numInStock"));
                goodsListArray.put(goodsListItem);
            }
            dataJson.put("mechandiseList", goodsListArray);
            dataJson.put("customerId", "");
            dataJson.put("userId", "");
            paramJson.put("data", dataJson);
            return paramJson;
        } catch (JSONException e) {
            TLog.e("getShoppingCartInfoJson 参数重组出错！" + e.toString());
        }
        return paramJson;
    }


    // 收藏参数
    private JSONObject shopCartInFavoriteCartJson() {
        // Payload: data.shopCartCollectDtoList holds one entry per selected good, with price
        // copied from unitPrice and shopCartId from shoppingCartId.
        JSONObject paramJson = new JSONObject();
        try {
            JSONObject dataJson = new JSONObject();
            JSONArray goodsListArray = new JSONArray();
            for (ShelfBean shelfBean : selectGoodsSet) {
                JSONObject goodsListItem = new JSONObject();
                goodsListItem.put("mechandiseId", XmlUtils.GetJosnString(shelfBean.getJson(), "mechandiseId"));
                goodsListItem.put("goodsId", XmlUtils.GetJosnString(shelfBean.getJson(), "goodsId"));
                goodsListItem.put("price", XmlUtils.GetJosnString(shelfBean.getJson(), "unitPrice"));
                goodsListItem.put("shopCartId", XmlUtils.GetJosnString(shelfBean.getJson(), "shoppingCartId"));
                goodsListArray.put(goodsListItem);
            }
            dataJson.put("shopCartCollectDtoList", goodsListArray);
            paramJson.put("data", dataJson);
            return paramJson;
        } catch (JSONException e) {
            TLog.e("getShoppingCartInfoJson 参数重组出错！" + e.toString());
        }
        return paramJson;
    }


    // 子商品id，以逗号分隔
    private JSONObject readyCreateOrderShoppingCartJson() {
        JSONObject paramJson = new JSONObject();
        try {
            JSONObject dataJson = new JSONObject();
            String goodsIds = "";
            // Joins each mechandiseId with a trailing comma. Example: ids 11 and 12 give "11,12,"
            // and then "11,12". HashSet iteration order is not fixed, so the order of ids may
            // vary. An empty selection sends an empty string.
            for (ShelfBean shelfBean : selectGoodsSet) {
                goodsIds += XmlUtils.GetJosnString(shelfBean.getJson(), "mechandiseId") + ",";
            }
            // 去掉末尾的逗号
            dataJson.put("goodsId", goodsIds.length() > 0 ? goodsIds.subSequence(0, goodsIds.length() - 1) : goodsIds);
            dataJson.put("customerId", "");
            dataJson.put("userId", "");
            paramJson.put("data", dataJson);
            return paramJson;
        } catch (JSONException e) {
            TLog.e("getShoppingCartInfoJson 参数重组出错！" + e.toString());
        }
        return paramJson;
    }


    private JSONObject getShoppingCartInfoJson() {

        // Request body is data.pageInfo with lastId 0 and limit 0.
        JSONObject paramJson = new JSONObject();
        try {
            JSONObject dataJson = new JSONObject();
            JSONObject pageInfoJson = new JSONObject();
            pageInfoJson.put("lastId", 0);
            pageInfoJson.put("limit", 0);
            dataJson.put("pageInfo", pageInfoJson);
            paramJson.put("data", dataJson);
        } catch (JSONException e) {
            TLog.e("getShoppingCartInfoJson 参数重组出错！");
        }

        return paramJson;


    }





    private JSONObject editShoppingCartInfoJson(ShelfBean editAfterShelfBean, int editAfterShelfBeanCount) {

        // Only numInCart, shoppingCartId and mechandiseId carry values; the other keys are sent as
        // empty strings.
        JSONObject paramJson = new JSONObject();
        try {
            JSONObject dataJson = new JSONObject();
            JSONArray mechandiseList = new JSONArray();
            JSONObject mechandiseJson = new JSONObject();
            mechandiseJson.put("isDelete", "");
            mechandiseJson.put("numInCart", editAfterShelfBeanCount);
            mechandiseJson.put("mechandiseImgSrc", "");
            mechandiseJson.put("shoppingCartId", XmlUtils.GetJosnString(editAfterShelfBean.getJson(), "shoppingCartId"));
            mechandiseJson.put("numInStock", "");
            mechandiseJson.put("mechandiseName", "");
            mechandiseJson.put("mechandiseId",  XmlUtils.GetJosnString(editAfterShelfBean.getJson(), "mechandiseId"));
            mechandiseJson.put("shopBrandId", "");
            mechandiseList.put(mechandiseJson);
            dataJson.put("mechandiseList", mechandiseList);
            paramJson.put("data", dataJson);
        } catch (JSONException e) {
            TLog.e("addToShoppingCartJson 参数重组出错！");
        }

        return paramJson;


    }


    //--------------------------------------控制显示
    public void showEmplyPage(boolean isShow) {

        // Depends on the bound view, so it must not run before ButterKnife.inject.
        if (isShow) {
            rl_empty_activity.setVisibility(View.VISIBLE);
        } else {
            rl_empty_activity.setVisibility(View.GONE);
        }
    }


    //--------------------------------------EventBus start
    //发送事件
    public void startEnentBus(int _goodsCount) {
        // Posts to the default EventBus, so any subscriber registered there receives the entry
        // count from the latest cart load.
        EventBus.getDefault().post(new CartTotleEvent("CartTotleEvent set investCartCount", _goodsCount,true));
    }

    //--------------------------------------EventBus end
}
