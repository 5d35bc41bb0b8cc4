/*
 * Shows a list of JSON user entries as swipe-to-reveal rows and lets the user open a profile or
 * unfollow the user. getView binds the avatar, name and time and wires the same snap-open touch
 * handling as the brand list. Tapping the content opens PersonalInfoActivity; tapping delete runs
 * AttenTask with type "30". On success the task sets Global flag "3" and refreshes the attention
 * screen. The action pane is hidden when Global reports isHiden at the moment a row is inflated.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.PersonalInfoActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ImageUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AttenFriendsAdapter extends BaseAdapter {
    
    private Context mContext;
    
    private List<JSONObject> data;
    
    private int mScreentWidth;
    
    /**
     * Holds the parsed response of the most recent AttenTask; it lives on the adapter, so every
     * task shares it.
     */
    JSONObject resultMap ;
    private int listItemLayout;

    /**
     * The raw List is stored unchecked, so every element must be a JSONObject; screentWidth sets
     * each row's content width.
     */
    public AttenFriendsAdapter(Context context, List data, int resource, int screentWidth) {
        this.mContext = context;
        this.data = data;
        this.listItemLayout = resource;
        this.mScreentWidth = screentWidth;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final JSONObject json = data.get(position);
        ViewHolder vh = null;
		if (view == null) {
			view = View.inflate(mContext, this.listItemLayout, null);
			vh = new ViewHolder();
			vh.list_imageImg=(ImageView)view.findViewById(R.id.list_image);
			vh.list_titleText = (TextView) view.findViewById(R.id.list_title);
			vh.list_contectText =(TextView) view.findViewById(R.id.list_contect);
			vh.btnDel = (TextView) view.findViewById(R.id.button1);
			vh.content = (LinearLayout) view.findViewById(R.id.content);
			vh.hSView = (HorizontalScrollView) view.findViewById(R.id.message_item_lin);
			vh.action = (LinearLayout) view.findViewById(R.id.ll_action);
			vh.btnDel.setTag(position);
			vh.hSView.scrollTo(0, 0);
			 ViewGroup.LayoutParams lp = vh.content.getLayoutParams();
		     lp.width = mScreentWidth;
		    // isHiden is checked only when a row is inflated, so a recycled row keeps whatever
		    // visibility it got at creation.
		    if (Global.getInstance().isHiden()) {
		        vh.action.setVisibility(View.GONE);
		    }
		     view.setTag(vh);
		}else{
			vh = (ViewHolder) view.getTag();
		}
		
		try {
		    // An empty "img" shows the bundled default_icon instead of loading a URL; a missing
		    // "img" key throws before either branch and goes to the toast.
		    if(!json.getString("img").equals("")){
		        ImageUtil.setImageSource(vh.list_imageImg,"http://img.appserver.example/" + json.getString("img"));
		    }else{
		        vh.list_imageImg.setImageResource(R.drawable.default_icon);
		    }
			vh.list_titleText.setText(json.getString("name"));
		    
			// The second line shows the entry's "time" field, where the brand list shows "desc".
			vh.list_contectText.setText(json.getString("time"));
		    	
	    	
		} catch (JSONException e) {
		    Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();    
		}
    
        view.setOnTouchListener(new View.OnTouchListener()
  {

   @Override
   public boolean onTouch(View view, MotionEvent event)
   {
    switch (event.getAction())
    {
     case MotionEvent.ACTION_UP:
      // Snap the row open or closed depending on how far it was swiped
      notifyDataSetChanged();
      ViewHolder holder = (ViewHolder) view.getTag();
      int scrollX = holder.hSView.getScrollX();
      int actionW = holder.action.getWidth();
      // Example: action pane 160 px wide, release at scrollX 90, and 90 is not below 80, so the
      // row snaps fully open to 160.
      if (scrollX < actionW / 2)
      {
       holder.hSView.smoothScrollTo(0, 0);
      }
      else
      {
       holder.hSView.smoothScrollTo(actionW, 0);
      }

      // True consumes the release; other actions return false so default handling continues.
      return true;
    }
    return false;
   }
  });
  // Recycled rows may arrive swiped open from a previous item, so they are closed on bind.
  if (vh.hSView.getScrollX() != 0)
   vh.hSView.scrollTo(0, 0);
  vh.btnDel.setOnClickListener(new View.OnClickListener()
  {
   @Override
   public void onClick(View arg0)
   {
    notifyDataSetChanged();
    try {
        AttenTask task = new AttenTask();
        // The request targets the id of the item captured at this bind; a missing id means no task
        // starts.
        task.setId(json.getString("id"));
        task.execute(0);

	} catch (JSONException e) {
	   Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();  
	}
   }

  });
  vh.content.setOnClickListener(new View.OnClickListener()
  {
   @Override
   public void onClick(View arg0)
   {
    notifyDataSetChanged();
    try
    {

     final String id = json.getString("id");
     
     // The user id travels to PersonalInfoActivity as the "userId" extra.
     Intent intent=new Intent(mContext,PersonalInfoActivity.class);
     Bundle bundel=new Bundle();  
     bundel.putString("userId",id);
     intent.putExtras(bundel);
     mContext.startActivity(intent);
         
    }
    catch (JSONException e)
    {
       Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show(); 
    }
   }

  });

        return view;
    }

    class ViewHolder {
        public TextView list_titleText;
        public TextView list_contectText;
        public ImageView list_imageImg;
        public TextView  btnDel;
        public TextView  priceText;
        public LinearLayout content;
        public HorizontalScrollView hSView;
        public LinearLayout action;
    }

    class AttenTask extends AsyncTask<Integer, Integer, String> {
        String msg = "";
        String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The Integer arguments go unused; setId must be called before execute because id is the
         * only per-item input.
         */
        @Override
        protected String doInBackground(Integer... urls) {

            LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
            jl_params.put("type", "30");
            jl_params.put("id", id);
            jl_params.put("act", "cancel");

            Map<String, Object> map =  (Map<String, Object>) HttpUtils.syncRequest2("http://app.appserver.example/MyFollow_follow.do", jl_params);
            // The "data" entry is cast directly to String, so syncRequest2 must put the response
            // body there as a String.
            String data=(String) map.get("data");
            
            String status = "0";

            try{
                resultMap = new JSONObject(data);
                // Only a "600" code counts as success; any other code copies the server's "msg"
                // for display.
                if(resultMap.get("code").equals("600")){
                
                    status = "600";
                }
                else{
                    msg = resultMap.get("msg").toString();
                    status = "0";
                }
            }
            catch (JSONException e){
                msg = "获取服务信息异常，请联系客服人员";
                
            }
            
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            // Unlike the brand and goods tasks, no Util.ParsHttpCode check runs here; status alone
            // chooses between the two toasts.
            if(result.equals("0")){
                
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(mContext, "取消关注成功", Toast.LENGTH_SHORT).show();
                // Flag "3" is set before Refresh, on the same path where the brand list sets "1"
                // and the goods list sets "2".
                Global.getInstance().setFlag("3");
                Global.getInstance().getAttentionOtherActivity().Refresh();
                super.onPostExecute(result);
            }
        }
    }

}
