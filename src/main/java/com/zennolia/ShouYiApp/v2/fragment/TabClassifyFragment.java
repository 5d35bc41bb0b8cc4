/*
 * Shows a category browser: a left list of first-level categories loaded from the server, and two
 * lists (hot items and brands) for the selected category. initData shows the loading dialog and
 * requests the first-level list, and initView then builds the adapters over the three shared
 * lists. When that response arrives, its handler fills the left list, selects the first entry and
 * calls loadData, which sends one request body to two endpoints whose handlers refill the hot and
 * brand lists. Clicking a left-list row repeats loadData for that row's id. Focusing the search
 * field opens a separate search screen.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.adapter.BrandKindsAdapter;
import com.zennolia.ShouYiApp.v2.adapter.ClassifyListAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.ui.choose.ChooseSearchAcitivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.NoScrollListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabClassifyFragment extends BaseFragment {
    /**
     * Each adapter wraps one of the lists below, and the response handlers change those same list
     * objects and then call notifyDataSetChanged, so the lists must not be replaced.
     */
    private ClassifyListAdapter classifyHotAdapter;
    private ClassifyListAdapter classifyBrandAdapter;
    private BrandKindsAdapter classifyFirstAdapter;
    /**
     * Only appended to, by the first-level handler; row positions in the left list match indices
     * here, which the click listener uses to read the selected id.
     */
    private List<Entity> classifyFirstList = new ArrayList<Entity>();
    private List<Entity> classifyHotList = new ArrayList<Entity>();
    private List<Entity> classifyBrandList = new ArrayList<Entity>();
    /**
     * Sent as firstClassId; it stays 0 until the first-level response sets it to the first entry's
     * id.
     */
    private int firstItemId = 0;
    /**
     * Created in initData, and shown and dismissed by the click listener and the handlers, which
     * all assume it is non-null.
     */
    private LoadingDialog loadingDialog = null;
    @InjectView(R.id.et_search_input)
    EditText et_search_input;
    @InjectView(R.id.lv_classify_brand)
    NoScrollListView lv_classify_brand;
    @InjectView(R.id.lv_classify_hot)
    NoScrollListView lv_classify_hot;
    static TabClassifyFragment instance;

    /**
     * Lazily creates one shared instance and returns that same object on every later call until
     * it is destroyed.
     */
    public static TabClassifyFragment getInstance() {

        if (instance == null) {
            instance = new TabClassifyFragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        // Clears the shared reference only when this object is the shared one, so destroying some
        // other instance leaves getInstance returning the live one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @InjectView(R.id.ll_app_head_search)
    LinearLayout ll_app_head_search;
    @InjectView(R.id.lv_classify_first)
    ListView lv_classify_first;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify_tab, container, false);//关联布局文件
        // Injection must come first, because initData and initView both use the bound view fields.
        ButterKnife.inject(this, view);
        // initData runs before initView, so the first-level request is sent before the adapters
        // exist; its handler later notifies classifyFirstAdapter, which initView creates.
        initData();
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        // The field is not used for typing here: gaining focus moves focus to the header layout
        // and opens the search screen, and giving focus away means a later tap changes focus again
        // and fires this listener once more.
        et_search_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText t = (EditText) v;
                if (hasFocus) {
                    ll_app_head_search.setFocusable(true);
                    ll_app_head_search.setFocusableInTouchMode(true);
                    ll_app_head_search.requestFocus();
                    ll_app_head_search.requestFocusFromTouch();
                    Intent intent = new Intent(activity, ChooseSearchAcitivity.class);
                    startActivity(intent);
                }
            }
        });

        classifyFirstAdapter = new BrandKindsAdapter(activity, classifyFirstList, R.layout.fragment_choose_list_item);
        // Highlights row 0, matching the first-level handler, which loads data for entry 0 by
        // default.
        classifyFirstAdapter.setCurrentPosition(0);
        lv_classify_first.setAdapter(classifyFirstAdapter);
        lv_classify_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlight, id lookup and reload all use the same position, so the shown
                // selection and the loaded lists refer to the same category.
                classifyFirstAdapter.setCurrentPosition(position);
                classifyFirstAdapter.notifyDataSetChanged();
                firstItemId = classifyFirstList.get(position).getId();
                loadingDialog.show();
                loadData();
            }
        });
        classifyHotAdapter = new ClassifyListAdapter(activity, classifyHotList, R.layout.fragment_classify_tab_item, 1);
        lv_classify_hot.setAdapter(classifyHotAdapter);
        classifyBrandAdapter = new ClassifyListAdapter(activity, classifyBrandList, R.layout.fragment_classify_tab_item, 2);
        lv_classify_brand.setAdapter(classifyBrandAdapter);
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(activity, "加载中...");
        // Shown here, and dismissed by the hot or brand handler, by a failed first-level check,
        // or by any onFailure.
        loadingDialog.show();
        ShouYiApi.getClassifyFirst(classifyFirstHandler);
        super.initData();
    }

    /**
     * Builds
     * {"data":{"threeClassId":"","firstClassId":id,"secondClassId":"","pageInfo":{"endIndex":"100","startIndex":"0"}}};
     * for example, with firstItemId 7, firstClassId is 7 and the page window is always 0 to 100,
     * sent as strings.
     */
    private void loadData() {
        JSONObject paramJson = new JSONObject();
        try {
            JSONObject paramDataJson = new JSONObject();
            paramDataJson.put("threeClassId", "");
            paramDataJson.put("firstClassId", firstItemId);
            paramDataJson.put("secondClassId", "");
            JSONObject pageInfoJson = new JSONObject();
            pageInfoJson.put("endIndex", "100");
            pageInfoJson.put("startIndex", "0");
            paramDataJson.put("pageInfo", pageInfoJson);
            paramJson.put("data", paramDataJson);
        } catch (JSONException e) {
            // A JSON error is only logged, and the two requests below are still sent with whatever
            // part of the body was built.
            TLog.e("JSON参数组合错误！！！" + e.toString());
        }
        // The same parameter object goes to both endpoints, and each response is handled on its
        // own, in whatever order it arrives.
        ShouYiApi.getClassifyHot(activity, paramJson, classifyHotHandler);
        ShouYiApi.getClassifyBrand(activity, paramJson, classifyBrandHandler);
    }

    private final AsyncHttpResponseHandler classifyFirstHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            loadingDialog.dismiss();
            TLog.e("dev----Exception:", error.toString());
        }

        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            String data = StringUtils.byteToString(arg2);
            TLog.w("dev----data:", data);
            try {
                JSONObject jsonData = new JSONObject(data);
                // When the check fails, the msg field is logged, the dialog is dismissed and the
                // lists stay as they were.
                if (XmlUtils.checkQianMiCode(activity, jsonData)) {
                    // Reads data.firstClassess; each element becomes an Entity holding its
                    // classId, className and the raw JSON object.
                    JSONArray firstArray = jsonData.getJSONObject("data").getJSONArray("firstClassess");
                    for (int i = 0; i < firstArray.length(); i++) {
                        Entity entity = new Entity();
                        entity.setId(XmlUtils.GetJosnInt(firstArray.getJSONObject(i), "classId"));
                        entity.setName(XmlUtils.GetJosnString(firstArray.getJSONObject(i), "className"));
                        entity.setJson(firstArray.getJSONObject(i));
                        classifyFirstList.add(entity);
                    }
                    classifyFirstAdapter.notifyDataSetChanged();
                    // If the array is empty, get(0) throws; the catch below passes that to
                    // onFailure, which dismisses the dialog, and no follow-up requests are sent.
                    firstItemId = classifyFirstList.get(0).getId();
                    loadData();
                } else {
                    TLog.i("dev----data:", XmlUtils.GetJosnString(jsonData, "msg"));
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                // Any parse or lookup error goes through onFailure so that the dialog is dismissed
                // and the error is logged in one place.
                onFailure(arg0, arg1, arg2, e);
            }
        }
    };

    /**
     * Handles the hot-items response for the current firstItemId.
     */
    private final AsyncHttpResponseHandler classifyHotHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            loadingDialog.dismiss();
            TLog.e("dev----Exception:", error.toString());
        }

        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            String data = StringUtils.byteToString(arg2);
            TLog.w("dev----data:", data);
            try {
                JSONObject jsonData = new JSONObject(data);
                if (XmlUtils.checkQianMiCode(activity, jsonData)) {
                    JSONArray firstArray = jsonData.getJSONObject("data").getJSONArray("thirdClassess");
                    // Clearing before the refill makes each category selection replace the
                    // previous hot items instead of adding to them.
                    classifyHotList.clear();
                    for (int i = 0; i < firstArray.length(); i++) {
                        Entity entity = new Entity();
                        entity.setId(XmlUtils.GetJosnInt(firstArray.getJSONObject(i), "classId"));
                        entity.setName(XmlUtils.GetJosnString(firstArray.getJSONObject(i), "className"));
                        // The image source is stored through setState, the same field the brand
                        // handler uses for its image source.
                        entity.setState(XmlUtils.GetJosnString(firstArray.getJSONObject(i), "imgSrc"));
                        entity.setJson(firstArray.getJSONObject(i));
                        classifyHotList.add(entity);
                    }
                    classifyHotAdapter.notifyDataSetChanged();
                } else {
                    TLog.i("dev----data:", XmlUtils.GetJosnString(jsonData, "msg"));
                }
                // Dismissed whether or not the check passed. With two requests in flight,
                // whichever handler finishes first dismisses the dialog while the other list may
                // still be loading.
                loadingDialog.dismiss();
            } catch (Exception e) {
                onFailure(arg0, arg1, arg2, e);
            }
        }
    };

    /**
     * Same flow as the hot handler, but it reads data.hotBrands with hotBrandElement-prefixed keys
     * for the id, name and image source.
     */
    private final AsyncHttpResponseHandler classifyBrandHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            loadingDialog.dismiss();
            TLog.e("dev----Exception:", error.toString());
        }

        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            String data = StringUtils.byteToString(arg2);
            TLog.w("dev----data:", data);
            try {
                JSONObject jsonData = new JSONObject(data);
                if (XmlUtils.checkQianMiCode(activity, jsonData)) {
                    JSONArray firstArray = jsonData.getJSONObject("data").getJSONArray("hotBrands");
                    // Cleared for the same reason as the hot list, so switching categories
                    // replaces the brands.
                    classifyBrandList.clear();
                    for (int i = 0; i < firstArray.length(); i++) {
                        Entity entity = new Entity();
                        entity.setId(XmlUtils.GetJosnInt(firstArray.getJSONObject(i), "hotBrandElementId"));
                        entity.setName(XmlUtils.GetJosnString(firstArray.getJSONObject(i), "hotBrandElementName"));
                        entity.setState(XmlUtils.GetJosnString(firstArray.getJSONObject(i), "hotBrandElementSrc"));
                        entity.setJson(firstArray.getJSONObject(i));
                        classifyBrandList.add(entity);
                    }
                    classifyBrandAdapter.notifyDataSetChanged();
                } else {
                    TLog.i("dev----data:", XmlUtils.GetJosnString(jsonData, "msg"));
                }
                // Runs after either branch of the check, so a rejected response also ends the
                // loading state.
                loadingDialog.dismiss();
            } catch (Exception e) {
                onFailure(arg0, arg1, arg2, e);
            }
        }
    };
}
