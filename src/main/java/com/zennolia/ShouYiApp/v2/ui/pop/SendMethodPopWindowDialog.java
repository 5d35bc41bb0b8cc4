/*
 * Shows a full-width list of send methods and returns the chosen one to the caller as an activity
 * result. onCreate binds the views, then initData fills the entity list from the JSON array in the
 * "deliveryConfigList" extra, and only after that does initView attach the adapter. Tapping a row
 * finishes with RESULT_OK carrying "selectId" and "selectName". The cancel layout finishes without
 * a result, so the caller sees RESULT_CANCELED.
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

public class SendMethodPopWindowDialog extends Activity {
    
    /**
     * Alias of this used inside the anonymous listener for finish() and as the adapter's context.
     */
    private SendMethodPopWindowDialog mySelf = this;
    
    @InjectView(R.id.ll_popup_dialog_sendmethod_cancel)LinearLayout ll_popup_dialog_sendmethod_cancel;
    @InjectView(R.id.nslv_popup_dialog_sendmethod_list)NonScrollListView nslv_popup_dialog_sendmethod_list;
    /**
     * Holds the raw JSON string from the intent; it stays empty if the extra was not passed.
     */
    String deliveryConfigList = "";
    /**
     * This one list backs both the adapter and the click handler, which keeps row positions and
     * list indexes aligned.
     */
    private List<Entity> sendMethodPopList = new ArrayList<>();
    private SendMethodPopAdapter sendMethodPopAdapter = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_dialog_sendmethod);
        SysApplication.getInstance().addActivity(this);
        // Full screen width, with the height wrapped to the dialog's content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Needs the layout already set by setContentView, or the two required views cannot be
        // found.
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
                // paramInt indexes the same list the adapter renders; for example, the first row
                // returns the first parsed entry's expressId and deliveryName.
                bundle.putInt("selectId", sendMethodPopList.get(paramInt).getId());
                bundle.putString("selectName", sendMethodPopList.get(paramInt).getName());
                intent.putExtras(bundle);
                SendMethodPopWindowDialog.this.setResult(RESULT_OK, intent);
                mySelf.finish();
            }
        });
    }
    
    public void initData(){
        Bundle bundle = getIntent().getExtras();
        // Without this extra the list stays empty, and the dialog offers only cancel.
        if(bundle.containsKey("deliveryConfigList")) {
            deliveryConfigList = bundle.getString("deliveryConfigList");
            try {
                // A string that is not a JSON array, or an element that is not an object, throws
                // into the empty catch; entries parsed before that point remain shown.
                JSONArray sendMethodPopArray = new JSONArray(deliveryConfigList);
                for(int i=0;i<sendMethodPopArray.length();i++) {
                    JSONObject sendMethodPopJson = sendMethodPopArray.getJSONObject(i);
                    
                    Entity entity = new Entity();
                    // The "expressId" field becomes the returned id and "deliveryName" the shown
                    // label, and the source object is kept on the entity.
                    entity.setId(XmlUtils.GetJosnInt(sendMethodPopJson, "expressId"));
                    entity.setName(XmlUtils.GetJosnString(sendMethodPopJson, "deliveryName"));
                    entity.setJson(sendMethodPopJson);
                    sendMethodPopList.add(entity);
                    
                }
            } catch (JSONException e) {}
        }
    }
}
