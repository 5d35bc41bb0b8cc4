/*
 * Shows a list of JSON brand entries as swipe-to-reveal rows and lets the user open a brand or
 * unfollow it. getView binds the image, name and description into a recycled row and wires three
 * listeners. A touch listener snaps the row's HorizontalScrollView open or closed. The content
 * pane starts BrandPavActivity with the brand id. The delete button starts AttenTask, which posts
 * an unfollow request with type "10" in the background. On the main thread it shows the outcome,
 * sets the shared Global flag and asks the attention screen to Refresh.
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
import com.zennolia.ShouYiApp.activity.invest.BrandPavActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AttenBrandAdapter  extends BaseAdapter {

    private Context mContext;
    
    private List<JSONObject> data;
    
    private int mScreentWidth;

    private int listItemLayout;

    /**
     * The raw List is stored unchecked as List<JSONObject>, so every element must be a JSONObject,
     * or getView throws ClassCastException when it reads that position; screentWidth becomes the
     * width of each row's content pane.
     */
    public AttenBrandAdapter(Context context, List data, int resource, int screentWidth) {
        this.mContext = context;
        this.data = data;
        listItemLayout = resource;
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
		// The ID is the list position, so it follows the item's place in the list, not the item
		// itself.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		final JSONObject json = data.get(position);
		ViewHolder vh = null;
		// Only a freshly inflated row looks up its views; a recycled row gets the same holder back
		// from its tag.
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
			 // Giving the content pane the full screen width fills the visible row and leaves the
			 // action pane past the right edge, where only scrolling hSView can reveal it.
			 ViewGroup.LayoutParams lp = vh.content.getLayoutParams();
		     lp.width = mScreentWidth;
		     view.setTag(vh);
		}else{
			vh = (ViewHolder) view.getTag();
		}
		
		// If any key is missing, a toast appears; fields set before the failing call show the new
		// item, and later fields keep what the recycled row showed before.
		try {    
			// The image URL is a fixed host prefix followed by the item's "img" value.
			ImageUtil.setImageSource(vh.list_imageImg,"http://img.appserver.example/" + json.getString("img"));
			vh.list_titleText.setText(json.getString("name"));
			vh.list_contectText.setText(json.getString("desc"));
	    	
		} catch (JSONException e) {
            Toast.makeText(mContext, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
		}
		view.setOnTouchListener(new View.OnTouchListener()
		   {

		    @Override
		    public boolean onTouch(View view, MotionEvent event)
		    {
		     // The holder is read from the touched view's tag at touch time, so the same listener
		     // code works for whichever item the row now shows.
		     switch (event.getAction())
		     {
		      case MotionEvent.ACTION_UP:
		       // Snap the row open or closed depending on how far it was swiped
		       notifyDataSetChanged();
		       ViewHolder holder = (ViewHolder) view.getTag();
		       int scrollX = holder.hSView.getScrollX();
		       int actionW = holder.action.getWidth();
		       // Worked example: with an action pane 200 px wide, a release at scrollX 80 (below
		       // 100) snaps closed to 0, and a release at 120 snaps fully open to 200.
		       if (scrollX < actionW / 2)
		       {
		        holder.hSView.smoothScrollTo(0, 0);
		       }
		       else
		       {
		        holder.hSView.smoothScrollTo(actionW, 0);
		       }

		       // Consuming ACTION_UP stops default handling of the release; every other action
		       // returns false and passes through.
		       return true;
		     }
		     return false;
		    }
		   });
		   // A recycled row may still be swiped open from its previous item, so it is closed
		   // before being shown again.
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
				     // The id comes from the item captured at this bind; if it is missing, no
				     // request starts and only the toast shows.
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
					
					// The brand id travels to BrandPavActivity as the "brandId" extra.
					Intent intent=new Intent(mContext, BrandPavActivity.class);
					Bundle bundel=new Bundle();  
					bundel.putString("brandId", id);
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
        public LinearLayout content;
        public HorizontalScrollView hSView;
        public LinearLayout action;
    }

    /**
     * msg and code are written in doInBackground and read in onPostExecute; the task's result is
     * "600" on a server code of "600" and "0" otherwise.
     */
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
         * The Integer arguments are ignored; the request depends only on id, so setId must be
         * called before execute.
         */
        @Override
        protected String doInBackground(Integer... urls) {
                                                                                                                                                                                                            
            LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
            jl_params.put("type", "10");
            jl_params.put("id", id);
            jl_params.put("act", "cancel");
  
            // syncRequest2 blocks, which is why it runs here; the response body is read from the
            // map's "data" entry as JSON text.
            Map<String, Object> map =  (Map<String, Object>) HttpUtils.syncRequest2("http://app.appserver.example/MyFollow_follow.do", jl_params);
            String data=map.get("data").toString();
            

            JSONObject result;
            String status = "0";

            try{
                result = new JSONObject(data);
                if(result.get("code").equals("600")){
                    msg=result.getString("msg").toString();
                    code=result.getString("code");
                    status = "600";
                }
                else{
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
            // If Util.ParsHttpCode returns false for the server code, only msg is shown and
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
                // Flag "1" is set before Refresh; the friends and goods adapters set "3" and "2"
                // on the same path.
                Global.getInstance().setFlag("1");
                Global.getInstance().getAttentionOtherActivity().Refresh();
                super.onPostExecute(result);
 
            }
        }
        
    }
}
