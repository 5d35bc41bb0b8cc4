/*
 * Shows a brand's logo and name above a grid of its goods. The intent supplies brandId, brandName,
 * brandLogo and jsonGoods, a JSON array string. The parsed array feeds both the grid adapter and
 * the click handler, which opens GoodsDetailsActivity with the tapped entry's id and name.
 * go_brand_details opens BrandDetailsActivity for the same brand.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.graphics.Color;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.BrandGoodsFeaturesAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.NonScrollGridView;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class BrandGoodsFeaturesActivity extends Activity {

	private BrandGoodsFeaturesActivity mySelf = this;

	private LinearLayout iv_left;
	private BrandGoodsFeaturesAdapter adapter;

	/**
	 * Static, so a newer instance of this activity overwrites the reference held for an older one.
	 */
	private static NonScrollGridView gridView;
	private ListView listView;

	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	private String brandId = "", brandLogo = "", brandName = "";

	private TextView name_txt;

	private ImageView logo_iv;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_goods_features_main);

		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();

		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mySelf.finish();
			}
		});

		Bundle b = getIntent().getExtras();

		brandId = b.getString("brandId");
		brandName = b.getString("brandName");
		jsonGoods = b.getString("jsonGoods");
		brandLogo = b.getString("brandLogo");
		try {
			// If the string fails to parse, jsonArray keeps the empty array it was given at
			// construction, and the grid shows no items.
			jsonArray = new JSONArray(jsonGoods);
		} catch (JSONException e1) {

		}
		logo_iv = (ImageView) findViewById(R.id.logo_iv);
		name_txt = (TextView) findViewById(R.id.name_txt);
		ImageUtil.setImageSource(logo_iv, brandLogo);
		name_txt.setText(brandName);
		gridView = (NonScrollGridView) findViewById(R.id.gridView);

		adapter = new BrandGoodsFeaturesAdapter(mySelf, jsonArray, R.layout.brand_goods_features_list_item);
		gridView.setAdapter(adapter);
		// A transparent selector removes the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
				try {
					Intent intent = new Intent(mySelf, GoodsDetailsActivity.class);
					Bundle b = new Bundle();
					// The position indexes jsonArray directly, since the grid has no header
					// offset. A missing "id" or "name" throws inside the try, so the tap then does
					// nothing.
					b.putString("goodsId", jsonArray.getJSONObject(postion).getString("id"));
					b.putString("goodsName", jsonArray.getJSONObject(postion).getString("name"));
					intent.putExtras(b);
					startActivity(intent);
				} catch (Exception e) {

				}

			}
		});

	}

	/**
	 * Its (View) signature fits a layout android:onClick handler. It passes on this brand's id and
	 * name, the two extras that BrandDetailsActivity reads.
	 */
	public void go_brand_details(View v) {
		Intent intent = new Intent(mySelf, BrandDetailsActivity.class);
		Bundle b = new Bundle();
		b.putString("brandId", brandId);
		b.putString("brandName", brandName);
		intent.putExtras(b);
		startActivity(intent);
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
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Field initializers run when the object is constructed, before onCreate, so both fields hold
	 * these defaults until onCreate assigns them.
	 */
	private String jsonGoods = "";

	private JSONArray jsonArray = new JSONArray();

}
