/*
 * Shows a sorted, searchable list for picking a country, a bank or a friend, chosen by the "type"
 * extra, and hands the pick back to the caller through setResult. onCreate starts one of three
 * AsyncTasks. Each fetches a JSON envelope off the main thread, keeps it in resultMap, and on
 * success its onPostExecute stores the "data" array and calls initViews. initViews turns that
 * array into GroupMemberBean rows with filledData, sorts them by initial letter, and wires up the
 * side letter bar, the sticky group header and the text filter. The SectionIndexer methods map
 * between row positions and initial letters over SourceDateList, so they work only after initViews
 * has filled it.
 */
package com.zennolia.ShouYiApp.SelectContry;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.PersonalUpdateActivity;
import com.zennolia.ShouYiApp.activity.user.TakeMoneyActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sections are identified by the char code of a row's sort letter, not by an index into
 * getSections.
 */
public class ActivityAddFriends extends Activity implements SectionIndexer {
	/**
	 * Lets the anonymous listeners and inner tasks use the activity as a Context and call finish
	 * on it.
	 */
	private ActivityAddFriends myself = this;
	/**
	 * Written by whichever load task is running on its background thread, and read later in that
	 * task's onPostExecute.
	 */
	JSONObject resultMap;
	JSONArray jsonarray;
	private ListView sortListView;
	/**
	 * Sent as the "type" request parameter by LoadBankTask.
	 */
	private String bankType = "0";
	private SideBar sideBar;
	private TextView dialog, tvNofriends;
	private SortGroupMemberAdapter adapter;
	private ClearEditText mClearEditText;
	private TextView title;
	/**
	 * 上次第一个可见元素，用于滚动时记录标识。
	 */
	private int lastFirstVisibleItem = -1;

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * Filled once in initViews and read by the section lookups; filterData builds its lists from
	 * it and never adds or removes its rows.
	 */
	private List<GroupMemberBean> SourceDateList;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	/**
	 * Scratch value set for each item in filledData; only its first character is used.
	 */
	private String pinyin;
	private ProgressBar list_view_pb;
	private LinearLayout titleLayout;
	private LinearLayout iv_left;
	private TextView title_txt;

	public JSONArray getJsonarray() {
		return jsonarray;
	}

	public void setJsonarray(JSONArray jsonarray) {
		this.jsonarray = jsonarray;
	}

	/**
	 * "country", "bank", or any other value for friends; it picks the data source in onCreate, the
	 * field mapping in filledData and the returned extras on click.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friends);
		title_txt = (TextView) findViewById(R.id.title_txt);
		list_view_pb = (ProgressBar) findViewById(R.id.list_view_pb);
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myself.finish();
			}
		});
		// The extras are expected to hold "type", because the equals calls below need a non-null
		// value.
		Bundle bundle = getIntent().getExtras();
		type = bundle.getString("type");
		try {
			bankType = bundle.getString("bankType");
		} catch (Exception e1) {
			bankType = "0";
		}
		// Each branch sets the title and starts one load task; the list UI is built only if that
		// task succeeds.
		if (type.equals("country")) {
			title_txt.setText("选择国家和地区");
			LoadCountryTask loadCountryTask = new LoadCountryTask();
			loadCountryTask.execute(0);
		} else if (type.equals("bank")) {
			title_txt.setText("选择银行");
			LoadBankTask loadBankTask = new LoadBankTask();
			loadBankTask.execute(0);
		} else {
			title_txt.setText("选择联系人");
			LoadFriendTask loadFriendTask = new LoadFriendTask();
			loadFriendTask.execute(0);
		}
	}

	/**
	 * Runs only from a load task's onPostExecute, after jsonarray is stored, because filledData
	 * and the scroll header read the data straight away.
	 */
	private void initViews() {
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		title = (TextView) this.findViewById(R.id.title_layout_catalog);
		tvNofriends = (TextView) this.findViewById(R.id.title_layout_no_friends);

		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// The side bar passes a letter such as "C", and its char code is the section. The
				// adapter returns the first row in that group, or -1 when the group is missing, in
				// which case the list does not move.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Every branch returns the picked row's id as "Id". Country returns the bare
				// country name and bank returns the bank name under the same "country" key.
				// Friends pass name and image through Global instead.
				if (type.equals("country")) {
					Intent intent = new Intent(myself, PersonalUpdateActivity.class);
					intent.putExtra("Id", ((GroupMemberBean) adapter.getItem(position)).getId());
					intent.putExtra("country", ((GroupMemberBean) adapter.getItem(position)).getCountry());
					setResult(Activity.RESULT_OK, intent);
					myself.finish();
				} else if (type.equals("bank")) {
					Intent intent = new Intent(myself, TakeMoneyActivity.class);
					intent.putExtra("Id", ((GroupMemberBean) adapter.getItem(position)).getId());
					intent.putExtra("country", ((GroupMemberBean) adapter.getItem(position)).getName());
					setResult(Activity.RESULT_OK, intent);
					myself.finish();
				} else {
					Global.getInstance().setImgHead(((GroupMemberBean) adapter.getItem(position)).getImgurl());
					Global.getInstance().setTextName(((GroupMemberBean) adapter.getItem(position)).getName());
					Intent intent = new Intent(myself, TakeMoneyActivity.class);
					intent.putExtra("Id", ((GroupMemberBean) adapter.getItem(position)).getId());
					setResult(Activity.RESULT_OK, intent);
					myself.finish();
				}
			}
		});

		// Has to run before the adapter is created, since the sort and the adapter both use the
		// parsed list.
		SourceDateList = filledData(getJsonarray());

		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortGroupMemberAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);
		// 滚动时更新并推移顶部的分组标题
		sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Stops the get calls below from running on an empty list.
				if (SourceDateList.isEmpty()) {
					return;
				}
				// nextSecPosition is the first row of the group that the next row belongs to. It
				// equals firstVisibleItem + 1 exactly when the next row starts a new group: for
				// rows A, A, B with the first visible row at 1, row 2 is B and its group starts at
				// 2.
				int section = getSectionForPosition(firstVisibleItem);
				int nextSection = getSectionForPosition(firstVisibleItem + 1);
				int nextSecPosition = getPositionForSection(+nextSection);

				// Only when the top row changes: reset the header offset and show the current
				// group's letter.
				if (firstVisibleItem != lastFirstVisibleItem) {
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
					params.topMargin = 0;
					titleLayout.setLayoutParams(params);
					title.setText(SourceDateList.get(getPositionForSection(section)).getSortLetters());
				}
				if (nextSecPosition == firstVisibleItem + 1) {
					View childView = view.getChildAt(0);
					if (childView != null) {
						int titleHeight = titleLayout.getHeight();
						int bottom = childView.getBottom();
						ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
						// Pushes the header up as the last row of a group scrolls away. For
						// example, a header 40 px high and a child bottom at 25 give topMargin
						// -15, so the next group appears to push it out.
						if (bottom < titleHeight) {
							float pushedDistance = bottom - titleHeight;
							params.topMargin = (int) pushedDistance;
							titleLayout.setLayoutParams(params);
						} else {
							// Skips setLayoutParams when the margin is already 0, so scrolling
							// inside a group does not request new layouts.
							if (params.topMargin != 0) {
								params.topMargin = 0;
								titleLayout.setLayoutParams(params);
							}
						}
					}
				}
				lastFirstVisibleItem = firstVisibleItem;
			}
		});

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				titleLayout.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * 为ListView填充数据
	 */
	private List<GroupMemberBean> filledData(JSONArray date) {
		// Builds one row per JSON object. The result keeps input order until the caller sorts it.
		List<GroupMemberBean> mSortList = new ArrayList<GroupMemberBean>();
		try {
			for (int i = 0; i < date.length(); i++) {
				GroupMemberBean sortModel = new GroupMemberBean();

				if (type.equals("country")) {
					// The shown name gets the dialing code appended: name "N" with code "1"
					// becomes "N(+1)". The bare name is kept as the country and is what gets
					// converted to pinyin.
					sortModel.setName(date.getJSONObject(i).getString("name") + "(+" + date.getJSONObject(i).getString("code")
							+ ")");
					sortModel.setCountry(date.getJSONObject(i).getString("name"));
					sortModel.setId(date.getJSONObject(i).getString("id"));
					sortModel.setFlag(false);
					pinyin = characterParser.getSelling(date.getJSONObject(i).getString("name"));

				} else if (type.equals("bank")) {
					sortModel.setName(date.getJSONObject(i).getString("bankName"));
					sortModel.setId(date.getJSONObject(i).getString("bankCode"));
					sortModel.setFlag(false);
					pinyin = characterParser.getSelling(date.getJSONObject(i).getString("bankName"));
				} else {
					// Friends take their sort key from the server's indexCode, lowercased first
					// character, instead of converting the nickname. The image field is put after
					// a fixed host to form the image URL.
					sortModel.setName(date.getJSONObject(i).getString("nickname"));
					sortModel.setId(date.getJSONObject(i).getString("userId"));
					sortModel.setImgurl("http://img.service.example/" + date.getJSONObject(i).getString("img"));
					sortModel.setFlag(true);
					pinyin = date.getJSONObject(i).getString("indexCode").trim();
					pinyin = pinyin.substring(0, 1).toLowerCase();
				}

				// 取拼音首字母
				String sortString = pinyin.substring(0, 1).toUpperCase();

				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
				mSortList.add(sortModel);
			}

		} catch (JSONException e) {
			Toast.makeText(myself, "JSON解析错误", Toast.LENGTH_SHORT).show();
		}

		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr) {

		// An empty input restores the full list. Otherwise a row matches when its name contains
		// the text or its pinyin starts with it, so "zh" matches names whose pinyin begins with
		// zh.
		List<GroupMemberBean> filterDateList = new ArrayList<GroupMemberBean>();

		if (TextUtils.isEmpty(filterStr)) {
			// This points at SourceDateList itself, so the sort below re-sorts the source list in
			// place.
			filterDateList = SourceDateList;
			tvNofriends.setVisibility(View.GONE);
		} else {
			filterDateList.clear();
			for (GroupMemberBean sortModel : SourceDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
		// Shows the empty-state label whenever the filter leaves no rows.
		if (filterDateList.size() == 0) {
			tvNofriends.setVisibility(View.VISIBLE);
		} else {
			tvNofriends.setVisibility(View.GONE);
		}
	}

	@Override
	public Object[] getSections() {
		// No section objects are given; the two lookups below work with char codes instead.
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code of the row's sort letter, so 'B' gives 66. With one row it always
		// reads row 0, whatever position is passed.
		int sectionIndex = 0;
		if (SourceDateList.size() <= 1) {
			sectionIndex = SourceDateList.get(0).getSortLetters().charAt(0);
		} else {
			sectionIndex = SourceDateList.get(position).getSortLetters().charAt(0);
		}
		return sectionIndex;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Linear scan that returns the first row whose uppercased sort letter has this char code,
		// or -1. That row starts its group only because the list is sorted, which keeps each group
		// together.
		for (int i = 0; i < SourceDateList.size(); i++) {
			String sortStr = SourceDateList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Fetches the bank list for bankType. The three tasks share one flow and differ in endpoint,
	 * parameters and the handling of empty data.
	 */
	class LoadBankTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();

			jl_params.put("type", bankType);
			Map<String, Object> jsonMap = null;

			String cbResult = "0";
			// The request runs synchronously on the background thread, and its "data" entry is
			// parsed as an envelope holding code, msg and data.
			jsonMap = (Map<String, Object>) HttpUtils.syncRequest2("http://app.service.example/Common_queryBank2.do", jl_params);
			String data = (String) jsonMap.get("data");

			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				// Only code "600" counts as success. Any other code, or JSON that fails to parse,
				// returns "0" with msg set for the toast.
				if (resultMap.get("code").equals("600")) {
					cbResult = "600";
				} else {
					msg = resultMap.get("msg").toString();
					cbResult = "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				cbResult = "0";
			}

			return cbResult;

		}

		@Override
		protected void onPostExecute(String result) {
			// On failure the code goes to Util.ParsHttpCode first, and the msg toast appears only
			// when that returns false. The progress bar is hidden either way.
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				list_view_pb.setVisibility(View.GONE);
				return;
			}

			list_view_pb.setVisibility(View.GONE);
			try {
				// The payload array sits under "data" in the same envelope. initViews runs only
				// after it is stored, because filledData reads it through getJsonarray.
				jsonarray = resultMap.getJSONArray("data");
				setJsonarray(jsonarray);
				initViews();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);

		}
	}

	/**
	 * Same flow as LoadBankTask, but sends no parameters to the country endpoint.
	 */
	class LoadCountryTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();

			Map<String, Object> jsonMap = null;

			String cbResult = "0";
			jsonMap = (Map<String, Object>) HttpUtils.syncRequest2("http://app.service.example/Common_queryCountry.do", jl_params);
			String data = (String) jsonMap.get("data");

			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					cbResult = "600";
				} else {
					msg = resultMap.get("msg").toString();
					cbResult = "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				cbResult = "0";
			}

			return cbResult;

		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				list_view_pb.setVisibility(View.GONE);
				return;
			}

			list_view_pb.setVisibility(View.GONE);
			try {
				jsonarray = resultMap.getJSONArray("data");
				setJsonarray(jsonarray);
				initViews();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);

		}
	}

	/**
	 * Same flow again for the friend list, with two differences in onPostExecute.
	 */
	class LoadFriendTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();

			Map<String, Object> jsonMap = null;

			String cbResult = "0";
			jsonMap = (Map<String, Object>) HttpUtils.syncRequest2("http://app.service.example/Msg_queryMyFriends.do", jl_params);
			String data = (String) jsonMap.get("data");

			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					cbResult = "600";
				} else {
					msg = resultMap.get("msg").toString();
					cbResult = "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				cbResult = "0";
			}

			return cbResult;

		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				list_view_pb.setVisibility(View.GONE);
				return;
			}

			list_view_pb.setVisibility(View.GONE);
			try {
				jsonarray = resultMap.getJSONArray("data");
				// An empty friend array returns early, so initViews never runs and the list stays
				// unbuilt.
				if (jsonarray.length() <= 0) {
					return;
				}
				setJsonarray(jsonarray);
				initViews();
			} catch (JSONException e) {
				// Unlike the other tasks, a missing or malformed array shows a toast here.
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);

		}
	}
}
