/*
 * Shows one user's profile page. On start it fetches the user's details by id, and only after that
 * succeeds does it fetch the country list to name the user's country and the first page of that
 * user's posts, shown through CommentAdapter. Each AsyncTask inner class posts form parameters to
 * a server endpoint on a background thread, treats a code of "600" as success, and updates views
 * in onPostExecute. They share activity fields: userId for every request, startId for paging,
 * countryId passed from the profile to the country lookup, act as the follow state, and resultMap,
 * which three of the tasks overwrite. Pull-to-refresh and load-more from the XListView reuse the
 * post-list task with different startId values.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.CommentAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.zdoublieimg.widget.CircularImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoActivity extends Activity implements XListView.IXListViewListener {

	/**
	 * Reference to this activity so the anonymous listeners and inner tasks can pass it as a
	 * Context without qualifying this.
	 */
	private PersonalInfoActivity myself = PersonalInfoActivity.this;
	private String userId;// 人员的id
	/**
	 * Last parsed server reply. The profile, country and follow tasks all write it, and the
	 * profile task's onPostExecute reads it, so it must still hold the profile reply when that
	 * runs.
	 */
	JSONObject resultMap;
	private XListView NewsRacesListView;
	private ProgressBar listViewPb;// listview进度条
	/**
	 * Backing list given to the adapter. Entries are changed in place and then
	 * notifyDataSetChanged is called, so this list object must not be replaced.
	 */
	private List<JSONObject> listNews = new ArrayList<JSONObject>();
	private CommentAdapter adapter;
	/**
	 * Empty means first page, and the post-list task then replaces listNews. Otherwise it holds
	 * the id of the last loaded item, and the next page is appended.
	 */
	private String startId = ""; // 分页起始id
	private CircularImage head_img;
	private TextView my_name, my_job, my_sex, country;
	private TextView my_attentionText;
	private LinearLayout iv_left;
	private LinearLayout attentionBtn;// 关注
	/**
	 * Set from the profile's attention flag: "follow" when already followed, otherwise "cancel".
	 * The attention button then overwrites it with the action to send, and the message button
	 * opens a conversation only while it is "follow".
	 */
	private String act;
	private LinearLayout litterBtn;// 短信
	/**
	 * Filled from the profile result and empty until then, so the country lookup is only
	 * meaningful after the profile task succeeds.
	 */
	private String countryId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.personal_info);
		SysApplication.getInstance().addActivity(this);
		// 清除菜单显示操作信息
		Global.getInstance().sendMenuViewResume();
		Bundle bundle = this.getIntent().getExtras();
		// The launching Intent must carry a "userId" extra; without extras or that key this line
		// throws and the activity does not start.
		userId = bundle.get("userId").toString();
		/* 列表 */
		NewsRacesListView = (XListView) findViewById(R.id.listview);
		NewsRacesListView.setXListViewListener(this);
		// The list stays hidden behind the progress bar until the first page of posts arrives in
		// LoadAttentionTask.
		NewsRacesListView.setVisibility(View.GONE);
		NewsRacesListView.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		adapter = new CommentAdapter(myself, listNews, R.layout.comment_item);
		NewsRacesListView.setAdapter(adapter);
		listViewPb.setVisibility(View.VISIBLE);
		/* 获取个人信息 */
		head_img = (CircularImage) findViewById(R.id.head_img);
		my_name = (TextView) findViewById(R.id.my_name);
		my_job = (TextView) findViewById(R.id.my_job);
		my_sex = (TextView) findViewById(R.id.my_sex);
		country = (TextView) findViewById(R.id.country);
		my_attentionText = (TextView) findViewById(R.id.my_attention);
		/* 返回 */
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
		/* 关注 */
		attentionBtn = (LinearLayout) findViewById(R.id.attentionBtn);
		attentionBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The label decides the action: "关注" means not yet followed, so follow is sent;
				// any other text, such as "已关注", sends cancel. The label changes only after the
				// server confirms, in LoadAttenTask.
				if (my_attentionText.getText().toString().equals("关注")) {
					act = "follow";
					LoadAttenTask loadAttenTask = new LoadAttenTask();
					loadAttenTask.execute(0);
				} else {
					act = "cancel";
					LoadAttenTask loadAttenTask = new LoadAttenTask();
					loadAttenTask.execute(0);
				}
			}
		});
		/* 短信 */
		litterBtn = (LinearLayout) findViewById(R.id.litterBtn);
		/* 查询数据 */
		LoadTestTask loadTestTask = new LoadTestTask();
		// Starts the chain: the profile loads first, and its success launches the country and
		// post-list tasks. The message button gets its click handler only then, so taps before
		// that do nothing.
		loadTestTask.execute(0);

	}

	/**
	 * 停止所有的刷新
	 * */
	private void onLoad() {
		// Ends both the pull-to-refresh and the load-more indicators. It runs after page results
		// and when there is nothing to page.
		NewsRacesListView.stopRefresh();
		NewsRacesListView.stopLoadMore();
	}

	/**
	 * 刷新
	 * */
	private void refresh() {
		// Reloads the first page without showing the full-screen progress bar.
		listViewPb.setVisibility(View.GONE);
		startId = "";
		LoadAttentionTask loadAttentionTask = new LoadAttentionTask();
		loadAttentionTask.execute(0);
	}

	@Override
	public void onRefresh() {
		// With no posts loaded there is nothing to refresh, so only the pull indicator is cleared.
		if (listNews.size() > 0) {
			startId = "";
			LoadAttentionTask loadAttentionTask = new LoadAttentionTask();
			loadAttentionTask.execute(0);
		} else {
			onLoad();
		}

	}

	@Override
	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		if (listNews.size() > 0) {
			// The paging key is the id of the last item shown. For example, if the last of 10
			// loaded posts has id "57", the next request sends startId=57 with limit 10.
			JSONObject object = listNews.get(listNews.size() - 1);
			try {
				startId = object.getString("id").toString();
			} catch (JSONException e) {
				// On failure startId keeps its previous value, and the request below still goes
				// out.
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
			LoadAttentionTask loadAttentionTask = new LoadAttentionTask();
			loadAttentionTask.execute(0);
		} else {
			onLoad();
		}

	}

	/**
	 * 
	 * 查询用户
	 * 
	 * 
	 */
	class LoadTestTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(Integer... arg0) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("userId", userId);
			String url = "http://app.sportsapp.example/User_queryUser.do";
			Map<String, Object> http_result = (Map<String, Object>) HttpUtils.syncRequest2(url,
					jl_params);
			// 根据调用接口返回判断查询结果
			String jsonresult = (String) http_result.get("data");
			try {
				resultMap = new JSONObject(jsonresult);
				code = resultMap.get("code").toString();
				// Success is signalled only by code "600". Any other code returns "0" with the
				// server's msg, and unparsable JSON returns "0" with a parse message.
				if (resultMap.get("code").equals("600")) {
					return "600";
				} else {
					msg = resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}

		}

		@Override
		protected void onPostExecute(final String result) {
			if (result.equals("0")) {
				// The msg toast is shown only when Util.ParsHttpCode returns false for the code.
				if (!Util.ParsHttpCode(myself, code))
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();

			} else {
				// 展示头像
				try {
					final JSONObject data = resultMap.getJSONObject("data");
					// A blank img gets the default icon and no tap listener. Otherwise the image
					// loads from the host prefix plus the stored path, and a tap opens
					// ShowImageActivity with that URL.
					if (!data.getString("img").trim().equals("")) {
						ImageUtil.setImageSource(head_img,
								"http://img.sportsapp.example/"
										+ data.getString("img"));
						head_img.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(myself,
										ShowImageActivity.class);
								Bundle bundel = new Bundle();
								try {
									bundel.putString("imgurl",
											"http://img.sportsapp.example/"
													+ data.getString("img"));
								} catch (JSONException e) {
									Toast.makeText(myself, msg,
											Toast.LENGTH_SHORT).show();
								}
								intent.putExtras(bundel);
								startActivity(intent);

							}
						});
					} else {
						head_img.setImageResource(R.drawable.default_icon);
					}
					my_name.setText(data.getString("name"));
					Global.getInstance().setName(data.getString("name"));
					// This is stored even when img is blank, in which case Global holds only the
					// host prefix.
					Global.getInstance().setImageurl("http://img.sportsapp.example/"
							+ data.getString("img"));
					my_job.setText(data.getString("job"));
					// Sex code "0" shows 男; every other value, including unexpected ones, shows 女.
					if (data.getString("sex").equals("0"))
						my_sex.setText("男");
					else
						my_sex.setText("女");
					// Attention "Y" means the viewer already follows this user: the label reads
					// 已关注 and act is follow, so messaging is allowed.
					if (data.getString("attention").equals("Y")) {
						my_attentionText.setText("已关注");
						act = "follow";
					} else {
						my_attentionText.setText("关注");
						act = "cancel";
					}
					countryId = Util.GetJosnString(data, "country_id");
					litterBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							try {
								// Messaging is refused when the shown user is the logged-in user,
								// whose id comes from Global's user object, and when act is not
								// follow.
								if (!userId.equals(Global.getInstance()
										.getUserObject().get("id"))) {
									if (act.equals("follow")) {
										Global.getInstance().setImgHead(
												"http://img.sportsapp.example/"
														+ data.getString("img"));
										Global.getInstance().setTextName(
												data.getString("name"));
										Intent intent = new Intent(
												getApplication(),
												MessageContextActivity.class);
										Bundle bundel = new Bundle();
										bundel.putString("reciver", userId);
										intent.putExtras(bundel);
										startActivity(intent);
									} else {
										Toast.makeText(myself, "对方还不是您的好友！",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(myself, "请不要给自己发短信！",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {

								Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
										Toast.LENGTH_SHORT).show();
							}

						}
					});
				} catch (JSONException e) {
					// A missing field stops the rest of the view setup, but the country and post
					// tasks below still start.
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员222",
							Toast.LENGTH_SHORT).show();
				}
				/* 获取国家信息 */
				LoadCountryTask loadCountryTask = new LoadCountryTask();
				// This runs only after the profile succeeded, because the lookup matches against
				// countryId set above.
				loadCountryTask.execute(0);
				/* 获取个人发现记录 */
				LoadAttentionTask loadAttentionTask = new LoadAttentionTask();
				loadAttentionTask.execute(0);
				super.onPostExecute(result);
			}
		}

	}

	/**
	 * 取国家信息
	 
	 */
	class LoadCountryTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";
		String c_name = "";

		@SuppressWarnings({ "unchecked", "unused" })
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			String url = "http://app.sportsapp.example/Common_queryCountry.do";
			Map<String, Object> http_result = (Map<String, Object>) HttpUtils.syncRequest2(url,
					jl_params);
			// 根据调用接口返回判断查询结果
			String jsonresult = (String) http_result.get("data");
			try {
				resultMap = new JSONObject(jsonresult);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					JSONArray jsonarray = resultMap.getJSONArray("data");
					for (int i = 0; i < jsonarray.length(); i++) {
						// Scans every country without stopping, so with repeated ids the last
						// match wins. With no match c_name stays empty and the country text is
						// cleared.
						if (jsonarray.getJSONObject(i).getString("id")
								.equals(countryId)) {
							c_name = jsonarray.getJSONObject(i).getString(
									"name");
						}
					}
					return "600";
				} else {
					msg = resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}

		}

		@Override
		protected void onPostExecute(final String result) {
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code))
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
			} else {
				country.setText(c_name);
				super.onPostExecute(result);
			}
		}

	}

	/**
	 * 查询评论
	 * 
	 */
	class LoadAttentionTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * This resultMap shadows the activity field, so the other tasks cannot overwrite the
		 * post-list reply.
		 */
		JSONObject resultMap;
		List<JSONObject> list;
		String msg = "";
		String code = "";

		@SuppressWarnings({ "unchecked", "unused" })
		@Override
		protected String doInBackground(Integer... arg0) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("userId", userId);
			jl_params.put("startId", startId);
			jl_params.put("limit", "10");
			String url = "http://app.sportsapp.example/User_myInformation.do";
			Map<String, Object> http_result = (Map<String, Object>) HttpUtils.syncRequest2(url,
					jl_params);
			// 根据调用接口返回判断查询结果
			String jsonresult = (String) http_result.get("data");
			try {
				resultMap = new JSONObject(jsonresult);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					return "600";
				} else {
					msg = resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}

		}

		@Override
		protected void onPostExecute(final String result) {
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code))
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				// On failure the list keeps its current contents, and only the loading indicators
				// are cleared.
				onLoad();
				listViewPb.setVisibility(View.GONE);

			} else {
				// A non-empty startId means load-more, so the page is appended. An empty one means
				// first load or refresh, so the list is cleared and then filled, replacing it.
				if (!startId.equals("")) {
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject item = jsonarray.getJSONObject(i);
							list.add(item);
						}
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject item = jsonarray.getJSONObject(i);
							list.add(item);
						}
						listNews.clear();
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				}

				// The list is shown after a successful reply even if parsing the data array
				// failed.
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}

	}

	@Override
	protected void onStart() {
		// Same menu call as in onCreate and onResume, so the menu is cleared whenever this page
		// comes back to the front.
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
		// Any exception from the menu notification is swallowed, so the pause always reaches the
		// analytics call.
		try {
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		// Paired with MobclickAgent.onResume in onResume so Umeng analytics can time this page.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 
	 * 加减关注
	 * 
	 * 
	 */
	class LoadAttenTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("type", "30");// 30 用户
			jl_params.put("id", userId);
			// act is read when the task runs, so it carries the value chosen by the click that
			// started it.
			jl_params.put("act", act);

			String url = "http://app.sportsapp.example/MyFollow_follow.do";
			Map<String, Object> http_result = (Map<String, Object>) HttpUtils.syncRequest2(url,
					jl_params);
			// 根据调用接口返回判断结果
			String jsonresult = (String) http_result.get("data");
			try {
				resultMap = new JSONObject(jsonresult);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					return "600";
				} else {
					msg = resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}

		}

		@Override
		protected void onPostExecute(final String result) {
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code))
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();

			} else {
				// The label changes only after code 600: follow shows 已关注 and cancel shows 关注, and
				// the next click reads that label to pick the opposite action.
				if (act.equals("follow")) {
					my_attentionText.setText("已关注");
				} else {
					my_attentionText.setText("关注");
				}
				super.onPostExecute(result);
			}
		}
	}
}
