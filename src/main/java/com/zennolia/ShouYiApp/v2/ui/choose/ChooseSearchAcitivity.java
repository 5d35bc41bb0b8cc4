/*
 * Provides a search screen with three ways to search: a free-text box, a grid of hot-search names
 * loaded from the server, and a start and end price pair. Each search path starts
 * ClasssifyMerchandisesList with type 3 and a "content" string, then finishes this activity.
 * initData shows loadingDialog and starts the request, and the response handler dismisses the
 * dialog whether the request succeeds or fails. The focus and text listeners set up in initView
 * keep editState and the title bar label in step. onClick reads editState to decide whether the
 * title bar closes the screen or submits the typed text.
 */
package com.zennolia.ShouYiApp.v2.ui.choose;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseSearchAcitivity extends BaseActivity
{
	@InjectView(R.id.et_choose_search_start)
	EditText et_choose_search_start;
	@InjectView(R.id.rl_choose_search_title)
	RelativeLayout rl_choose_search_title;
	@InjectView(R.id.tv_choose_search_title)
	TextView tv_choose_search_title;
	@InjectView(R.id.gv_choose_search_brand)
	GridView gv_choose_search_brand;
	@InjectView(R.id.btn_choose_search)
	Button btn_choose_search;
	@InjectView(R.id.et_search_input)
	EditText et_search_input;
	@InjectView(R.id.et_choose_search_end)
	EditText et_choose_search_end;

	private ChooseSearchAcitivity mySelf = this;
	public final static int EDIT_NO_FOCUS = 0;// 没有获取焦点的状态
	public final static int EDIT_HAVE_CONTENT = 1;// 有内容的状态
	public final static int EDIT_NO_CONTENT = 2;// 没有内容的状态
	/**
	 * Only EDIT_NO_CONTENT makes the title bar close the screen; every other state makes it submit
	 * the text in et_search_input.
	 */
	private int editState = EDIT_NO_FOCUS;
	/**
	 * Each map holds the single key "itemName". The grid adapter is built over this same list, so
	 * a grid position indexes directly into it.
	 */
	private ArrayList<HashMap<String, String>> datas = new ArrayList<HashMap<String, String>>();

	@Override
	protected int getLayoutId()
	{
		return R.layout.choose_search;
	}

	@Override
	public void initData()
	{
		// The dialog must exist before the request starts, because both handler callbacks call
		// dismiss on it.
		loadingDialog = new LoadingDialog(mySelf, "加载中...");
		loadingDialog.show();
		ShouYiApi.goodsV3_getGoodsHotSearch(getGoodsHotSearchHandler);
	}

	@Override
	public void initView()
	{

		editState = EDIT_NO_FOCUS;
		// 监听编辑框获取焦点
		et_search_input
				.setOnFocusChangeListener(new View.OnFocusChangeListener()
				{
					@SuppressLint("NewApi")
					@Override
					public void onFocusChange(View v, boolean hasFocus)
					{

						EditText editView = (EditText) v;
						// When focus is lost and the box is empty, the bar is hidden. When text
						// remains, the bar stays visible with the confirm label so the query can
						// still be submitted.
						if (!hasFocus)
						{
							if (editView.getText().toString().isEmpty())
							{
								editState = EDIT_NO_FOCUS;
								rl_choose_search_title.setVisibility(View.GONE);
							} else
							{
								editState = EDIT_HAVE_CONTENT;
								tv_choose_search_title.setText("确定");
								rl_choose_search_title
										.setVisibility(View.VISIBLE);
							}
						} else
						{
							// Gaining focus always shows the bar, and its label depends only on
							// whether the box already has text.
							rl_choose_search_title.setVisibility(View.VISIBLE);
							if (editView.getText().toString().isEmpty())
							{
								tv_choose_search_title.setText("取消");
								editState = EDIT_NO_CONTENT;
							} else
							{
								tv_choose_search_title.setText("确定");
								editState = EDIT_HAVE_CONTENT;
							}
						}

					}
				});
		et_search_input.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// This runs after every edit. For example, deleting the last character switches
				// the state to EDIT_NO_CONTENT and the label to cancel, so the next tap on the bar
				// closes the screen instead of searching.
				if (s.length() == 0)
				{
					editState = EDIT_NO_CONTENT;
					tv_choose_search_title.setText("取消");
				} else
				{
					editState = EDIT_HAVE_CONTENT;
					tv_choose_search_title.setText("确定");
				}
			}
		});
		gv_choose_search_brand
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						// A grid tap searches with the tapped hot-search name, using the same type
						// 3 as the text and price searches.
						Intent intent = new Intent(mySelf,
								ClasssifyMerchandisesList.class);
						Bundle bundel = new Bundle();
						bundel.putInt("type", 3);
						bundel.putString("content",
								datas.get(position).get("itemName"));
						intent.putExtras(bundel);
						startActivity(intent);
						mySelf.finish();
					}
				});

	}

	private final AsyncHttpResponseHandler getGoodsHotSearchHandler = new AsyncHttpResponseHandler()
	{
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
		{
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("dev----data:", dataStr);
			try
			{
				JSONObject collecJson = new JSONObject(dataStr);
				// The data array is read only when code equals Const.WS_SUCCESS_INT; any other
				// code shows the server's "msg" as a toast.
				int code = XmlUtils.GetJosnInt(collecJson, "code");
				if (code == Const.WS_SUCCESS_INT)
				{
					JSONArray dataArray = collecJson.getJSONArray("data");
					for (int i = 0; i < dataArray.length(); i++)
					{
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("itemName", XmlUtils.GetJosnString(
								dataArray.getJSONObject(i), "name"));
						datas.add(map);
						// The adapter maps the "itemName" key to the tv_choose_search_gridview
						// text view in each choose_search_item cell.
						SimpleAdapter simpleAdapter = new SimpleAdapter(
								mySelf, datas,
								R.layout.choose_search_item, new String[]
								{ "itemName" }, new int[]
								{ R.id.tv_choose_search_gridview });
						gv_choose_search_brand.setAdapter(simpleAdapter);
					}
				} else
				{
					AppContext.showToast(XmlUtils.GetJosnString(collecJson,
							"msg"));
				}
			} catch (Exception e)
			{
				// A JSON parse error or a missing "data" array is passed to onFailure, so it is
				// logged there like a network failure.
				onFailure(statusCode, headers, responseBody, e);

			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error)
		{
			loadingDialog.dismiss();
			// error.toString() is called without a null check, so this path relies on the caller
			// always passing an error.
			TLog.e("dev----Exception:", error.toString());

		}
	};

	@Override
	@OnClick(
	{ R.id.rl_choose_search_title, R.id.btn_choose_search })
	public void onClick(View v)
	{

		switch (v.getId())
		{
		case R.id.rl_choose_search_title:
			// The label reads cancel in this state, so the tap only closes the screen.
			if (editState == EDIT_NO_CONTENT)
			{
				mySelf.finish();
			} else
			{
				TLog.e(editState + "-----"
						+ et_search_input.getText().toString());
				Intent intent = new Intent(mySelf, ClasssifyMerchandisesList.class);
				Bundle bundel = new Bundle();
				bundel.putInt("type", 3);
				bundel.putString("content", et_search_input.getText()
						.toString());
				intent.putExtras(bundel);
				startActivity(intent);
				mySelf.finish();
			}
			break;
		case R.id.btn_choose_search:
			// The two price boxes are read as raw text; only emptiness is checked before the
			// search starts.
			String _priceStrat = et_choose_search_start.getText().toString();
			String _priceEnd = et_choose_search_end.getText().toString();
			// If either box is empty, a toast asks for both prices, and break leaves the screen
			// open with no navigation.
			if (_priceStrat.equals("") || _priceEnd.equals(""))
			{
				AppContext.showToast("请输入正确的开始和结束价格");
				break;
			}
			Intent intent = new Intent(mySelf, ClasssifyMerchandisesList.class);
			Bundle bundel = new Bundle();
			bundel.putInt("type", 3);
			// The range is packed into one string. For example, start "10" and end "50" give the
			// content "10and50", under the same type 3 as a text search.
			bundel.putString("content", _priceStrat + "and" + _priceEnd);
			intent.putExtras(bundel);
			startActivity(intent);
			mySelf.finish();
			break;
		default:
			break;
		}
	}
}
