/*
 * Shows a full-width list of return reasons and hands the chosen one back to the caller as an
 * activity result. onCreate binds the views, then initData parses the JSON array passed in the
 * "deliveryConfigList" extra into Entity items, and only then does initView attach the adapter
 * over that list. Tapping a row finishes with RESULT_OK and the extras "selectId" and
 * "selectName". Tapping cancel finishes without setting a result, so the caller receives
 * RESULT_CANCELED.
 */
package com.zennolia.ShouYiApp.v2.ui.pop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.view.ViewGroup.LayoutParams;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.NonScrollListView;
import com.zennolia.ShouYiApp.v2.adapter.SendMethodPopAdapter;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.SysApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnReasonPopWindowDialog extends Activity {
    
    /**
     * Alias of this, so the anonymous row listener can call finish() and the adapter gets the
     * activity as its context.
     */
    private ReturnReasonPopWindowDialog mySelf = this;
    
    @InjectView(R.id.ll_popup_dialog_sendmethod_cancel)LinearLayout ll_popup_dialog_sendmethod_cancel;
    @InjectView(R.id.nslv_popup_dialog_sendmethod_list)NonScrollListView nslv_popup_dialog_sendmethod_list;
    /**
     * Raw JSON text from the intent; it stays empty when the extra is absent.
     */
    String deliveryConfigList = "";
    /**
     * Shared by the adapter and the row click handler, so a row position is also an index into
     * this list.
     */
    private List<Entity> sendMethodPopList = new ArrayList<>();
    private SendMethodPopAdapter sendMethodPopAdapter = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_dialog_returnreason);
        SysApplication.getInstance().addActivity(this);
        // Makes the window span the screen width while its height follows the content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Must run after setContentView so both @InjectView fields can be found in the inflated
        // layout.
        ButterKnife.inject(this);
        initData();
        initView();
    }
    
    @OnClick({R.id.ll_popup_dialog_sendmethod_cancel})   
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.ll_popup_dialog_sendmethod_cancel:
                mySelf.finish();
                break;
            default: 
                break;
        }
    }

    public void initView(){
        sendMethodPopAdapter = new SendMethodPopAdapter(mySelf, sendMethodPopList, R.layout.popup_dialog_sendmethod_item);
        nslv_popup_dialog_sendmethod_list.setAdapter(sendMethodPopAdapter);
        nslv_popup_dialog_sendmethod_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt,long paramLong) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // paramInt is the tapped row's position in the same list the adapter shows; for
                // example, tapping the third row returns the third parsed entry's id and name.
                bundle.putInt("selectId", sendMethodPopList.get(paramInt).getId());
                bundle.putString("selectName", sendMethodPopList.get(paramInt).getName());
                intent.putExtras(bundle);
                ReturnReasonPopWindowDialog.this.setResult(RESULT_OK, intent);
                mySelf.finish();
            }
        });
    }
    
    public void initData(){
        Bundle bundle = getIntent().getExtras();
        // When this key is missing, nothing is parsed and the list shows no rows.
        if(bundle.containsKey("deliveryConfigList")) {
            deliveryConfigList = bundle.getString("deliveryConfigList");
            try {
                // If the text is not a JSON array, or an element is not an object, the
                // JSONException is swallowed: parsing stops and any entities already added stay in
                // the list.
                JSONArray sendMethodPopArray = new JSONArray(deliveryConfigList);
                for(int i=0;i<sendMethodPopArray.length();i++) {
                    JSONObject sendMethodPopJson = sendMethodPopArray.getJSONObject(i);
                    
                    Entity entity = new Entity();
                    // The "reason" field becomes the id and "reasonName" becomes the label, and
                    // the whole object is kept on the entity.
                    entity.setId(XmlUtils.GetJosnInt(sendMethodPopJson, "reason"));
                    entity.setName(XmlUtils.GetJosnString(sendMethodPopJson, "reasonName"));
                    entity.setJson(sendMethodPopJson);
                    sendMethodPopList.add(entity);
                    
                }
            } catch (JSONException e) {}
        }
    }
}
