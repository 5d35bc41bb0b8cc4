/*
 * Lets the user pick up to a set number of brands from a server-supplied list grouped into
 * sections, then hands the choice back to the calling screen. `initView` copies the earlier choice
 * from the shared `AppActivityConst.listBeans` into `brandIds` and `SelectDatas` and wires up the
 * list. `initData` reads the limit from the intent and starts the request, whose handler fills
 * `datas` with section headers and brands, marking those already in `brandIds`. Item clicks toggle
 * a brand in both `brandIds` and `SelectDatas`, and the confirm button writes both back to
 * `listBeans` before finishing with `RESULT_OK`.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppActivityConst;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.ShelfRecommendBrandsAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.SerialBean;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.widget.PinnedSectionListView;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShelfRecommendBrandsActivity extends BaseActivity {

	private ShelfRecommendBrandsActivity mySelf = this;

	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;
	@InjectView(R.id.lv_recommend_brands)
	PinnedSectionListView lv_recommend_brands;
	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
	@InjectView(R.id.btn_recommend_brands_confirm)
	Button btn_recommend_brands_confirm;
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;
	@InjectView(R.id.tv_recommend_brands_number)
	TextView tv_recommend_brands_number;

	/**
	 * This is the flat list the adapter shows: each section header (id 1) is followed by its
	 * brands (id 0). A row's state holds the server id, and its content is "yes" or "no" for
	 * selected.
	 */
	private List<SerialBean> datas = new ArrayList<SerialBean>();
	private ShelfRecommendBrandsAdapter adapter = null;

	/**
	 * Selected brand ids, each followed by a comma, for example "3,11,", and empty when nothing is
	 * chosen. It must stay in step with `SelectDatas`, which holds the same brands as beans.
	 */
	private String brandIds = "";
	private int maxBrands;

	private List<SerialBean> SelectDatas = new ArrayList<SerialBean>();

	@Override
	protected int getLayoutId() {
		return R.layout.shelf_recommend_brands;
	}

	@Override
	public void initView() {
		tv_app_head_center_content.setText("选择品牌");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);

		brandIds = AppActivityConst.listBeans.brandIds;
		SelectDatas.clear();
		// The shared list is copied into a local list rather than used directly, so leaving
		// through the back button does not change the caller's selection.
		SelectDatas.addAll(AppActivityConst.listBeans.datas);

		tv_recommend_brands_number.setText("已选择" + SelectDatas.size() + "件品牌");

		adapter = new ShelfRecommendBrandsAdapter(mySelf, datas);
		lv_recommend_brands.setAdapter(adapter);
		lv_recommend_brands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				SerialBean serialBean = datas.get(position);
				// section headers have id 1 and are not selectable
				if (serialBean.getId() != 1) {
					String brandId = serialBean.getState();
					// 前后都加逗号比较，免得 "1" 配上 "11,"
					if (("," + brandIds).contains("," + brandId + ",")) {
						int dataIndesx = 0;
						for (; dataIndesx < SelectDatas.size(); dataIndesx++) {

							if (SelectDatas.get(dataIndesx).getState()
									.equals(brandId)) {
								break;
							}
						}
						// The id was found in `brandIds` but might have no bean in `SelectDatas`.
						// The flag, string and list are changed only when a match is found, so the
						// three stay consistent.
						if (dataIndesx != SelectDatas.size()) {
							datas.get(position).setContent("no");
							// Removing ",id," (the list with a leading comma added) keeps the
							// comma-terminated format of brandIds and leaves "11," alone for id 1.
							brandIds = ("," + brandIds).replace("," + brandId + ",", ",").substring(1);
							SelectDatas.remove(dataIndesx);
						}
					} else {

						// `size > maxBrands - 1` means `size >= maxBrands`. With the default of 10
						// and ten brands chosen, an eleventh click shows the toast and changes
						// nothing.
						if (SelectDatas.size() > maxBrands -1) {
							AppContext.showToastShort("对不起最多只能选取"+maxBrands+"件品牌");
							return;

						}else {
							datas.get(position).setContent("yes");
							// Appending the id plus a comma keeps the comma-terminated form that
							// the `contains` and `replace` checks rely on.
							brandIds = brandIds + brandId + ",";
							SelectDatas.add(serialBean);
						}
						
					}
					tv_recommend_brands_number.setText("已选择"
							+ SelectDatas.size() + "种品牌");
					adapter.notifyDataSetChanged();
				}
			}
		});

		rl_app_head_left.setOnClickListener(this);
		btn_recommend_brands_confirm.setOnClickListener(this);
	}

	/**
	 * Disables confirm with grey text while `brandIds` is empty, and enables it with white text
	 * otherwise.
	 */
	public void updateShow() {
		if (brandIds.equals("")) {
			btn_recommend_brands_confirm.setEnabled(false);
			btn_recommend_brands_confirm.setTextColor(getResources().getColor(
					R.color.color_4A4A4A));
		} else {
			btn_recommend_brands_confirm.setEnabled(true);
			btn_recommend_brands_confirm.setTextColor(getResources().getColor(
					R.color.white));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;

		case R.id.btn_recommend_brands_confirm:

			// The shared holder is written only here, so the caller sees the new choice only after
			// the user confirms.
			AppActivityConst.listBeans.brandIds = brandIds;
			AppActivityConst.listBeans.datas.clear();
			AppActivityConst.listBeans.datas.addAll(SelectDatas);
			Intent intent = new Intent(mySelf,
					ShelfRecommendGoodsActivity.class);
			setResult(Activity.RESULT_OK, intent);
			mySelf.finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void initData() {

		if (datas != null) {
			datas.clear();
		}

		loadingDialog = new LoadingDialog(mySelf, "加载中...");

		// This is the limit on selected brands, and it is 10 when the caller passes no "count"
		// extra.
		maxBrands = getIntent().getIntExtra("count", 10);

		loadingDialog.show();
		requestData();
	}

	public void requestData() {
		RequestParams params = new RequestParams();
		ShouYiApi.getRecommendBrands(indexHandler, params);
	}

	private final AsyncHttpResponseHandler indexHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

			loadingDialog.dismiss();
			String data = StringUtils.byteToString(responseBody);
			TLog.i("jamie----data", data);
			try {

				JSONObject jsonObject = new JSONObject(data);
				if (XmlUtils.checkHttpCode(mySelf, jsonObject)) {
					JSONArray typeArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < typeArray.length(); i++) {
						JSONObject typeObject = typeArray.getJSONObject(i);
						SerialBean typeEntity = new SerialBean();
						typeEntity.setState(XmlUtils.GetJosnString(typeObject,
								"section_id"));
						// Id 1 marks a header row, which the click listener ignores.
						typeEntity.setId(1);
						typeEntity.setName(XmlUtils.GetJosnString(typeObject,
								"section_name"));
						typeEntity.setContent("no");
						datas.add(typeEntity);
						JSONArray brandArray = typeObject
								.getJSONArray("brands");
						for (int j = 0; j < brandArray.length(); j++) {
							JSONObject brandObject = brandArray.getJSONObject(j);
							SerialBean brandEntity = new SerialBean();
							brandEntity.setState(XmlUtils.GetJosnString(brandObject,
									"id"));
							brandEntity.setId(0);
							brandEntity.setName(XmlUtils.GetJosnString(brandObject,
									"name"));
							brandEntity.setImage_url(XmlUtils.GetJosnString(brandObject,
									"log_url"));
							
							// A brand is marked selected only when a previous choice was carried
							// in, using the same comma-bounded match as the click listener.
							if(SelectDatas != null && !SelectDatas.isEmpty()){
								if (("," + brandIds).contains("," + brandEntity.getState()+",")) {
									brandEntity.setContent("yes");
								}else {
									brandEntity.setContent("no");
								}
								
							}else {
								brandEntity.setContent("no");
							}
							datas.add(brandEntity);
						}
					}
				} else {
					logDispaly(XmlUtils.GetJosnString(jsonObject, "msg"));
				}

				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				// A malformed body is reported through the network-failure path, which dismisses
				// the dialog again and logs the exception.
				onFailure(statusCode, headers, responseBody, e);
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			loadingDialog.dismiss();
			logError(error.toString());

		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		if (!Global.getInstance().isAddMenuView()) {
			Global.getInstance().sendMenuViewResume();
		}
	}

}
