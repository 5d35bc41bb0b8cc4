/*
 * Shows the user's delivery addresses in a list and lets the user pick one to return to the
 * caller. In manage mode, row controls set an address as default, edit it or delete it. Each
 * onResume shows a loading dialog and requests the list, and when a stored flag asks for it, also
 * requests province, city and county data for the local area tables. Row controls post Messages to
 * the Handler, and handleMessage sends the matching request. The set-default and delete callbacks
 * reload the list on success, and the list callback refills addressManagerList, which the adapter
 * shares.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.AddressManagerAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.AreaBean;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.db.AreaDao;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址管理界面
 */
public class AddressManagerActivity extends BaseActivity implements
		Handler.Callback {

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;// 头部包裹

	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_iamge;// 返回箭头

	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;// 右边管理

	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;// 右边包裹

	@InjectView(R.id.btn_address_manager_add)
	Button btn_address_manager_add;// 添加按钮

	@InjectView(R.id.lv_address_manager)
	ListView lv_address_manager;// 地址列表

	/**
	 * Refers to this activity, and serves as the Context and finish target inside the anonymous
	 * callbacks.
	 */
	private AddressManagerActivity mySelf = this;

	/**
	 * The adapter gets this same object, and the list callback clears and refills it in place.
	 * Replacing it with a new list would leave the adapter showing the old rows.
	 */
	private List<Entity> addressManagerList = new ArrayList<Entity>();

	private AddressManagerAdapter addressManagerAdapter = null;

	private ListView listView = null;

	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;// 头部标题

	private Handler handler = null;// 地址操作消息处理

	private Entity selectDelivery = null;// 当前选择地址

	/**
	 * Starts false, meaning pick mode. The right header button toggles it, and initData can force
	 * it on. It controls whether a row tap returns an address, and it reaches the adapter through
	 * setControl.
	 */
	private boolean isControl = false;// 是否管理地址

	@Override
	protected int getLayoutId() {
		return R.layout.address_manager_activity;
	}

	/**
	 * The injector binds this method to three ids. The switch has no default case, so any other id
	 * does nothing.
	 */
	@Override
	@OnClick({ R.id.rl_app_head_left, R.id.rl_app_head_right,
			R.id.btn_address_manager_add })
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.rl_app_head_left:// 返回
			mySelf.finish();
			break;

		case R.id.rl_app_head_right:// 管理
			// Flips the mode and then refreshes, so the header text and the adapter's row controls
			// follow the new value.
			isControl = !isControl;
			updateList();
			break;

		case R.id.btn_address_manager_add:// 添加

			// Starts the add screen without asking for a result. The new address still appears
			// because onResume reloads the list when the user comes back.
			Intent intent = new Intent(mySelf, AddressAddActivity.class);
			startActivity(intent);

			break;
		}

	}

	/**
	 * Needs initView to have created the adapter first. The header reads 关闭 while managing and 管理
	 * otherwise, and the adapter redraws with the new mode.
	 */
	public void updateList() {

		if (isControl) {
			tv_app_head_right_content.setText("关闭");
		} else {
			tv_app_head_right_content.setText("管理");
		}

		addressManagerAdapter.setControl(isControl);
		addressManagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void initView() {

		tv_app_head_right_content.setText("管理");
		tv_app_head_center_content.setText("选择邮寄地址");
		iv_app_head_left_iamge.setImageResource(R.drawable.arrow_left_white);// 头部左边图标

		// The Handler calls back into this activity's handleMessage. The adapter receives it so
		// its row controls can post set-default, edit and delete messages.
		handler = new Handler(this);
		addressManagerAdapter = new AddressManagerAdapter(mySelf,
				addressManagerList, R.layout.address_manager_activity_item, handler);

		lv_address_manager.setAdapter(addressManagerAdapter);
		lv_address_manager.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Picking only works outside manage mode. The chosen address goes back as its JSON
				// string under "beanJson" with RESULT_OK. In manage mode a tap does
				// nothing here.
				if (!isControl) {
					Intent intent = new Intent();
					intent.putExtra("beanJson",
							addressManagerList.get(position).getJson()
									.toString());
					setResult(RESULT_OK, intent);
					mySelf.finish();
				}
			}
		});

		// Brings the header text and the adapter's mode in line with the current isControl before
		// any data has loaded.
		updateList();
	}

	/**
	 * Runs on every onResume, so coming back from the add or edit screen refetches the list. The
	 * dialog created here is the loadingDialog that the callbacks later show and dismiss.
	 */
	public void loadData() {

		loadingDialog = new LoadingDialog(mySelf, "加载中...");
		loadingDialog.show();

		// 获取地址列表
		ShouYiApi.getDeliveryAddressList(mySelf, getDeliveryAddressListJson(),
				getDeliveryAddressListHandler);
		// 省市区还没载入本地库时取一次，选地区用
		if (Util.isLoadCityData(mySelf)) {
			// The list request and this request share one dialog. Whichever callback finishes
			// first dismisses it while the other request may still be running.
			ShouYiApi.getDeliveryAddressConfig(mySelf,
					getDeliveryAddressConfigJson(),
					getDeliveryAddressConfigHandler);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	/**
	 * 删除地址 回调
	 */
	private final AsyncHttpResponseHandler deleteDeliveryAddressHandler = new AsyncHttpResponseHandler() {

		// 失败
		@Override
		public void onFailure(int arg0, Header[] paramArrayOfHeader,
				byte[] arg1, Throwable arg2) {
			// Closes the dialog shown by handleMessage case 3. This also runs for parse errors,
			// because onSuccess forwards its exceptions here.
			loadingDialog.dismiss();
			AppContext.showToast("操作失败！");
			TLog.e("ming--readyCreateOrderDetailPagesHandler--Exception:",
					arg2.toString());
		}

		// 成功
		@Override
		public void onSuccess(int arg0, Header[] paramArrayOfHeader, byte[] arg1) {

			String data = StringUtils.byteToString(arg1);
			TLog.w("ming--readyCreateOrderDetailPagesHandler--data:", data);

			try {
				JSONObject jsonObject = new JSONObject(data);

				// On a success code the dialog stays up, and the list callback of the reload
				// dismisses it.
				if (XmlUtils.checkQianMiCode(mySelf, jsonObject)) {// 成功操作

					ShouYiApi.getDeliveryAddressList(mySelf,
							getDeliveryAddressListJson(),
							getDeliveryAddressListHandler);

				} else {// 失败操作
					loadingDialog.dismiss();
					AppContext.showToast(XmlUtils.GetJosnString(jsonObject,
							"msg"));

				}

			} catch (Exception e) {
				// Malformed JSON or a missing key takes the same path as a network failure.
				onFailure(arg0, paramArrayOfHeader, arg1, e);
			}
		}
	};

	/**
	 * 设置默认地址 回调
	 */
	private final AsyncHttpResponseHandler editSeliveryaddressHandler = new AsyncHttpResponseHandler() {

		// 失败
		@Override
		public void onFailure(int arg0, Header[] paramArrayOfHeader,
				byte[] arg1, Throwable arg2) {
			loadingDialog.dismiss();
			// Redraws the rows from addressManagerList, which a failed edit leaves unchanged.
			addressManagerAdapter.notifyDataSetChanged();
			AppContext.showToast("操作失败！");
			TLog.e("ming--readyCreateOrderDetailPagesHandler--Exception:",
					arg2.toString());
		}

		// 成功
		@Override
		public void onSuccess(int arg0, Header[] paramArrayOfHeader, byte[] arg1) {

			String data = StringUtils.byteToString(arg1);
			TLog.w("ming--readyCreateOrderDetailPagesHandler--data:", data);

			try {
				JSONObject jsonObject = new JSONObject(data);

				if (XmlUtils.checkQianMiCode(mySelf, jsonObject)) {// 成功操作

					// The server's new default state is shown only after the list is refetched,
					// not by changing the local entry.
					ShouYiApi.getDeliveryAddressList(mySelf,
							getDeliveryAddressListJson(),
							getDeliveryAddressListHandler);

				} else {// 失败操作

					loadingDialog.dismiss();
					addressManagerAdapter.notifyDataSetChanged();
					AppContext.showToast(XmlUtils.GetJosnString(jsonObject,
							"msg"));

				}

			} catch (Exception e) {
				onFailure(arg0, paramArrayOfHeader, arg1, e);
			}
		}
	};

	/**
	 * 获取地址列表 回调
	 */
	private final AsyncHttpResponseHandler getDeliveryAddressListHandler = new AsyncHttpResponseHandler() {

		// 失败
		@Override
		public void onFailure(int arg0, Header[] paramArrayOfHeader,
				byte[] arg1, Throwable arg2) {
			loadingDialog.dismiss();
			TLog.e("ming--getDeliveryAddressListHandler--Exception:",
					arg2.toString());
		}

		// 成功
		@Override
		public void onSuccess(int arg0, Header[] paramArrayOfHeader, byte[] arg1) {

			// Dismissed first so every outcome of this request closes the dialog. onFailure
			// dismisses it again after a parse error.
			loadingDialog.dismiss();

			String data = StringUtils.byteToString(arg1);
			TLog.w("ming--getDeliveryAddressListHandler--data:", data);

			try {
				JSONObject jsonObject = new JSONObject(data);

				if (XmlUtils.checkQianMiCode(mySelf, jsonObject)) {// 成功操作

					// The list is emptied once "data"/"deliveryAddressList" are read. If either
					// is missing, control goes to onFailure and the old rows stay, as they do
					// on a server failure code.
					JSONArray adds = jsonObject.getJSONObject("data")
							.getJSONArray("deliveryAddressList");
					addressManagerList.clear();

					// Each array element is wrapped as an Entity that holds its JSONObject, in
					// server order. For example, three addresses give three rows, indexed 0 to 2
					// for the item click.
					for (int i = 0; i < adds.length(); i++) {
						Entity temp = new Entity();
						temp.setJson(adds.getJSONObject(i));
						addressManagerList.add(temp);
					}

					addressManagerAdapter.notifyDataSetChanged();

				} else {// 失败操作
					// On a failure code the old rows stay, and only the server's msg is shown.
					AppContext.showToast(XmlUtils.GetJosnString(jsonObject,
							"msg"));
				}

			} catch (Exception e) {
				onFailure(arg0, paramArrayOfHeader, arg1, e);
			}
		}
	};

	/**
	 * 获取订单详细地址 回调
	 */
	private final AsyncHttpResponseHandler getDeliveryAddressByOrderHandler = new AsyncHttpResponseHandler() {

		// 失败
		@Override
		public void onFailure(int arg0, Header[] paramArrayOfHeader,
				byte[] arg1, Throwable arg2) {
			// Only logs. Unlike the other callbacks, it leaves the dialog and the list as they
			// are.
			TLog.e("ming--readyCreateOrderDetailPagesHandler--Exception:",
					arg2.toString());
		}

		// 成功
		@Override
		public void onSuccess(int arg0, Header[] paramArrayOfHeader, byte[] arg1) {

			String data = StringUtils.byteToString(arg1);
			TLog.w("ming--readyCreateOrderDetailPagesHandler--data:", data);

			try {
				JSONObject jsonObject = new JSONObject(data);

				if (XmlUtils.checkQianMiCode(mySelf, jsonObject)) {// 成功操作

					// A success code leads to a full list reload, which dismisses the dialog in
					// its own callback.
					ShouYiApi.getDeliveryAddressList(mySelf,
							getDeliveryAddressListJson(),
							getDeliveryAddressListHandler);

				} else {// 失败操作

					loadingDialog.dismiss();
					AppContext.showToast(XmlUtils.GetJosnString(jsonObject,
							"msg"));

				}

			} catch (Exception e) {
				onFailure(arg0, paramArrayOfHeader, arg1, e);
			}
		}
	};

	@Override
	public boolean handleMessage(Message message) {
		// Every message carries the row's Entity under "bean" in its data Bundle. The what value
		// selects the action: 1 sets the default, 2 edits, 3 deletes.
		Entity e = null;
		Bundle bundle = message.getData();
		e = (Entity) bundle.getSerializable("bean");

		switch (message.what) {
		case 1: // 设为默认
			// Reuses the dialog created in loadData. The edit callback dismisses it on failure,
			// and the list reload dismisses it on success.
			loadingDialog.show();
			ShouYiApi.editSeliveryaddress(mySelf,
					editSeliveryaddressJson(e), editSeliveryaddressHandler);
			break;
		case 2:// 编辑

			Intent intent = new Intent(mySelf, AddressAddActivity.class);
			// Passes the address to the add screen as a JSON string under "bean", which is a
			// different key from the "beanJson" used for the pick result.
			intent.putExtra("bean", e.getJson().toString());
			startActivity(intent);

			break;
		case 3:// 删除

			loadingDialog.show();
			ShouYiApi.deleteDeliveryAddress(mySelf,
					deleteDeliveryAddressJson(e), deleteDeliveryAddressHandler);
			break;
		}

		// Returning false lets the Handler's own handleMessage run after this callback. Any other
		// what value gets no action here.
		return false;
	}

	/**
	 * 删除地址JSON
	 */
	public JSONObject deleteDeliveryAddressJson(Entity paramEntity) {
		// Sends the whole stored address object under "data", so the server receives every field
		// the list returned for that row.
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject jsonobj = new JSONObject();
			paramJson.put("data", paramEntity.getJson());
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！" + e.toString());
		}
		return paramJson;
	}

	/**
	 * 获取地址列表JSON
	 */
	public JSONObject getDeliveryAddressListJson() {

		JSONObject paramJson = new JSONObject();
		try {
			JSONObject jsonobj = new JSONObject();
			// The request body is {"data": ""}, with no filter or paging fields.
			paramJson.put("data", "");
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！" + e.toString());
		}

		return paramJson;
	}

	/**
	 *设置默认地址JSON
	 */
	public JSONObject editSeliveryaddressJson(Entity paramEntity) {

		JSONObject paramJson = new JSONObject();
		try {
			JSONObject jsonobj = new JSONObject();

			// 在 0 和 1 之间切换默认标记
			jsonobj.put("isDefault",
					(XmlUtils.GetJosnInt(paramEntity.getJson(), "isDefault") + 1) % 2);
			jsonobj.put("deliveryAddressId", XmlUtils.GetJosnString(
					paramEntity.getJson(), "deliveryAddressId"));

			// For a stored isDefault of 1, the body becomes
			// {"data":{"isDefault":0,"deliveryAddressId":id}}. A stored 0 gives 1 the same way.
			paramJson.put("data", jsonobj);

		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！" + e.toString());
		}

		return paramJson;
	}

	/**
	 * 获取省市区数据JSON
	 */
	public JSONObject getDeliveryAddressConfigJson() {

		// Sends fixed version and sqlScript values and an empty province array inside "data".
		JSONObject paramJson = new JSONObject();
		try {

			JSONObject jsonobj = new JSONObject();
			jsonobj.put("version", "2.133");
			jsonobj.put("sqlScript", "王小明最屌");

			JSONArray provinces = new JSONArray();
			jsonobj.put("province", provinces);

			paramJson.put("data", jsonobj);

		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！" + e.toString());
		}

		return paramJson;
	}

	/**
	 * 获取省市区数据
	 */
	private final AsyncHttpResponseHandler getDeliveryAddressConfigHandler = new AsyncHttpResponseHandler() {

		// 失败
		@Override
		public void onFailure(int arg0, Header[] paramArrayOfHeader,
				byte[] arg1, Throwable arg2) {
			TLog.e("ming--getDeliveryAddressConfigHandler--Exception:",
					arg2.toString());
			// Setting the flag false stops later loadData calls from requesting area data again.
			Util.setLoadCityData(mySelf, false);

			loadingDialog.dismiss();

		}

		// 成功
		@Override
		public void onSuccess(int arg0, Header[] paramArrayOfHeader, byte[] arg1) {

			String data = StringUtils.byteToString(arg1);
			TLog.w("ming--getDeliveryAddressConfigHandler--data:", data);

			try {
				JSONObject jsonObject = new JSONObject(data);

				if (XmlUtils.checkQianMiCode(mySelf, jsonObject)) {// 成功操作

					// The expected shape is data.province[] with id, name and city[]. Each city
					// has id, name and county[], and each county has id and name.
					jsonObject = jsonObject.getJSONObject("data");
					JSONArray provinceJsonArray = jsonObject
							.getJSONArray("province");
					List<AreaBean> provinceList = new ArrayList<AreaBean>();
					JSONObject provinceJson;
					JSONObject cityJson;
					JSONObject areaJson;
					JSONArray cityJsonArray;
					JSONArray areaJsonArray;

					AreaDao areaDao = new AreaDao();

					for (int i = 0; i < provinceJsonArray.length(); i++) {
						provinceJson = provinceJsonArray.getJSONObject(i);
						AreaBean provinceBean = new AreaBean();
						provinceBean.setBean_id(XmlUtils.GetJosnInt(
								provinceJson, "id"));
						provinceBean.setBean_name(XmlUtils.GetJosnString(
								provinceJson, "name"));
						cityJsonArray = provinceJson.getJSONArray("city");
						List<AreaBean> cityList = new ArrayList<AreaBean>();
						for (int j = 0; j < cityJsonArray.length(); j++) {
							cityJson = cityJsonArray.getJSONObject(j);
							AreaBean cityBean = new AreaBean();
							cityBean.setBean_id(XmlUtils.GetJosnInt(cityJson,
									"id"));
							cityBean.setBean_name(XmlUtils.GetJosnString(
									cityJson, "name"));
							// Each child row carries its parents' ids. For example, a county under
							// city 10 of province 1 stores province_id 1 and city_id 10.
							cityBean.setProvince_id(provinceBean.getBean_id());
							areaJsonArray = cityJson.getJSONArray("county");
							List<AreaBean> areaList = new ArrayList<AreaBean>();
							for (int k = 0; k < areaJsonArray.length(); k++) {
								areaJson = areaJsonArray.getJSONObject(k);
								AreaBean areaBean = new AreaBean();
								areaBean.setBean_id(XmlUtils.GetJosnInt(
										areaJson, "id"));
								areaBean.setBean_name(XmlUtils.GetJosnString(
										areaJson, "name"));
								areaBean.setProvince_id(provinceBean
										.getBean_id());
								areaBean.setCity_id(cityBean.getBean_id());
								areaList.add(areaBean);
							}
							// Counties are written per city and cities per province, while
							// provinces are written once after the loop. An exception partway
							// through therefore leaves the earlier counties and cities stored
							// without their provinces.
							areaDao.insertAreaList(areaList);
							cityList.add(cityBean);
						}
						areaDao.insertCityList(cityList);
						provinceList.add(provinceBean);
					}
					areaDao.insertProvinceList(provinceList);
					Util.setLoadCityData(mySelf, false);
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonObject,
							"msg"));

					Util.setLoadCityData(mySelf, true);
				}
			} catch (Exception e) {
				onFailure(arg0, paramArrayOfHeader, arg1, e);
			}

			// The flag ends false after success and after a caught exception (onFailure); a server
			// failure code leaves it true, so the area data is asked for again. The dialog is
			// dismissed even when onFailure already did so.
			loadingDialog.dismiss();
		}
	};

	@Override
	public void initData() {

		// A caller can pass the boolean "isSetting" to open straight in manage mode and hide the
		// toggle, so that rows cannot be picked. Any exception, such as a null extras Bundle, is
		// swallowed, and the screen stays in pick mode.
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle.getBoolean("isSetting")) {
				isControl = true;
				rl_app_head_right.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

}
