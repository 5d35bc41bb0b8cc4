/*
 * Shows a list of JSON goods entries as swipe-to-reveal rows and lets the user open a product or
 * unfollow it. getView binds the image, name, rank and price into a recycled row and attaches
 * listeners. Releasing a swipe snaps the row open or closed. Tapping the content starts
 * GoodsDetailsActivity with the goods id and name. Tapping delete runs AttenTask with type "20".
 * The result first passes through Util.ParsHttpCode; on success the task sets Global flag "2" and
 * refreshes the attention screen.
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
import com.zennolia.ShouYiApp.activity.invest.GoodsDetailsActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AttenGoodsAdapter extends BaseAdapter {
    
    private Context mContext;
    
    private List<JSONObject> data;
    
    private int mScreentWidth;
    
    private int listItemLayout;
    private float ux;
    private float x;
    public HorizontalScrollView hSView;
    private TextView curDel_btn;
    /**
     * The raw List is stored unchecked as List<JSONObject>, so every element must be a JSONObject;
     * screentWidth becomes each row's content width.
     */
    public AttenGoodsAdapter(Context context, List data, int resource, int screentWidth) {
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
		// Only a newly inflated row does the view lookups; a recycled row reuses the holder kept
		// in its tag.
		if (view == null) {
			view = View.inflate(mContext, this.listItemLayout, null);
			vh = new ViewHolder();
			vh.list_imageImg=(ImageView)view.findViewById(R.id.list_image);
			vh.list_titleText = (TextView) view.findViewById(R.id.list_title);
			vh.list_contectText =(TextView) view.findViewById(R.id.list_contect);
			vh.priceText =(TextView) view.findViewById(R.id.price);
			vh.btnDel = (TextView) view.findViewById(R.id.button1);
			vh.content = (LinearLayout) view.findViewById(R.id.content);
			vh.hSView = (HorizontalScrollView) view.findViewById(R.id.message_item_lin);
			vh.action = (LinearLayout) view.findViewById(R.id.ll_action);
			vh.btnDel.setTag(position);
			vh.hSView.scrollTo(0, 0);
			 // A full-screen-width content pane pushes the action pane off the right edge, so it
			 // shows only after hSView scrolls.
			 ViewGroup.LayoutParams lp = vh.content.getLayoutParams();
		     lp.width = mScreentWidth;
		     view.setTag(vh);
		}else{
			vh = (ViewHolder) view.getTag();
		}
		
		
		
		// A missing key stops binding at that field and shows a toast; fields after it keep the
		// recycled row's old values.
		try {   
	    	
	    	ImageUtil.setImageSource(vh.list_imageImg,"http://img.appserver.example/" + json.getString("img"));
			vh.list_titleText.setText(json.getString("name"));
	    	// Rank gets the "排名：" ("rank:") label and an opaque ARGB text color, set on every bind
	    	// so recycled rows match.
	    	vh.list_contectText.setText("排名："+json.getString("rank"));
	    	vh.list_contectText.setTextColor(0xff1974d2);
	    	// Price is shown with a "￥" prefix before the raw "price" string.
	    	vh.priceText.setText("￥"+json.getString("price"));
	    	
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
      // Example: action pane 240 px wide, release at scrollX 100, and 100 is below 120, so the row
      // snaps closed to 0.
      if (scrollX < actionW / 2)
      {
       holder.hSView.smoothScrollTo(0, 0);
      }
      else
      {
       holder.hSView.smoothScrollTo(actionW, 0);
      }

      // Consuming ACTION_UP stops default handling of the release; every other action returns
      // false and passes through.
      return true;
    }
    return false;
   }
  });
  // Closes a row that was recycled while swiped open, so a new item never appears with its delete
  // button showing.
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
        // The id of the item captured at this bind is the only per-item input to the request; a
        // missing id means no task starts.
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
     // Name is read along with id, so an item without "name" cannot open the details screen.
     final String name = json.getString("name");
     

     Intent intent=new Intent(mContext,GoodsDetailsActivity.class);
     Bundle bundel=new Bundle();  
     bundel.putString("goodsId",id);
     bundel.putString("goodsName",name);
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
        public LinearLayout ItemLin;
        public TextView list_titleText;
        public TextView list_contectText;
        public TextView priceText;
        public ImageView list_imageImg;
        public TextView  btnDel;
        public LinearLayout content;
        public HorizontalScrollView hSView;
        public LinearLayout action;
       
    }

    class AttenTask extends AsyncTask<Integer, Integer, String> {
        String msg = "";
        String id;
        String code="";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The Integer arguments are ignored; setId must be called before execute.
         */
        @Override
        protected String doInBackground(Integer... urls) {

            LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
            jl_params.put("type", "20");
            jl_params.put("id", id);
            jl_params.put("act", "cancel");

            // The call blocks until the server replies, which is why it runs in doInBackground;
            // "data" holds the JSON text.
            Map<String, Object> map =  (Map<String, Object>) HttpUtils.syncRequest2("http://app.appserver.example/MyFollow_follow.do", jl_params);
            String data=map.get("data").toString();
            
           
            JSONObject result;
            String status = "0";

            try{
                result = new JSONObject(data);
                // Both branches store code and msg; the result becomes "600" only when code equals
                // "600".
                if(result.get("code").equals("600")){
                
                    msg=result.getString("msg").toString();
                    code=result.getString("code");
                    status = "600";
                } else{
                    code=result.getString("code");
                    msg = result.get("msg").toString();
                    status = "0";
                 }
            }
            catch (Exception e){
                e.printStackTrace();
                msg = "关注失败";
                status = "0";
            }
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
         // When Util.ParsHttpCode returns false for the stored code, only msg is shown and
         // showResult is skipped.
         if(!Util.ParsHttpCode(mContext, code)) {
             Toast toast = Toast.makeText(mContext.getApplicationContext(),  msg, Toast.LENGTH_SHORT);
             toast.show();
            }
            else showResult(result);
            
        }
        private void showResult(String result){
            if(result.equals("0")){
                Toast toast = Toast.makeText(mContext.getApplicationContext(),  msg, Toast.LENGTH_SHORT);
                toast.show();
            }
            else{
                Toast toast = Toast.makeText(mContext.getApplicationContext(),  "取消关注成功", Toast.LENGTH_SHORT);
                toast.show();
                // Flag "2" is set before Refresh, on the same path where the brand and friends
                // lists set "1" and "3".
                Global.getInstance().setFlag("2");
                Global.getInstance().getAttentionOtherActivity().Refresh();
                super.onPostExecute(result);
            }
        }
        
    }
}
