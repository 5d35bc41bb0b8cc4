/*
 * Lists the bank cards handed in through the "list" extra and returns the user's choice to the
 * calling activity. Tapping a card returns its number, name and code with flag set to true. A long
 * press offers a context menu that deletes the card on the server through DeleteCardTask and then
 * drops it from the local list. The overridden finish makes leaving without a choice still return
 * the current list, including any deletions, with flag false.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.SelectContry.GroupBankBean;
import com.zennolia.ShouYiApp.adapter.BankRecordAdapter;
import com.zennolia.ShouYiApp.util.GroupBankUtil;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*******************************************************************************
* 类名： BankCardShowActivity.java
* 描述： 历史银行银行卡
*******************************************************************************/
public class BankCardShowActivity extends Activity {
	private ListView listView;
	private GroupBankUtil bankUtil;
	private ProgressBar list_view_pb;
	private BankCardShowActivity myself = this;
	private BankRecordAdapter adapter;
	private TextView title_txt;
	private LinearLayout iv_left;
	/**
	 * Id sent to the server when deleting. It is taken from the text of the pressed row's
	 * title_txt view.
	 */
	private String deleteId;
	/**
	 * Set to true once a card is chosen, so that finish does not overwrite that result with the
	 * plain list.
	 */
	private boolean flag=false;
	JSONObject resultMap;
	JSONArray jsonarray;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.card_number_list);
		
		title_txt=(TextView) findViewById(R.id.title_txt);
		list_view_pb=(ProgressBar) findViewById(R.id.list_view_pb);
		listView=(ListView) findViewById(R.id.lv_card_record);
		iv_left=(LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myself.finish();
			}
		});
		// The adapter is built over bankUtil.list itself, so removing from that list and then
		// calling notifyDataSetChanged updates the rows.
		bankUtil=getIntent().getParcelableExtra("list");
		title_txt.setText("选择银行卡");
		adapter=new BankRecordAdapter(myself, bankUtil.list, R.layout.card_number_item);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				GroupBankBean getObject=bankUtil.list.get(position);
				flag=true;
				Intent intent=new Intent(myself ,TakeMoneyActivity.class);
				intent.putExtra("banknumber", getObject.getBank_number());
				intent.putExtra("bankname", getObject.getBank_name());
				intent.putExtra("bankcode", getObject.getBank_code());
				intent.putExtra("list", bankUtil);
				intent.putExtra("flag", flag);
				// flag is already true here, so the finish call below keeps this result instead of
				// replacing it.
				setResult(Activity.RESULT_OK,intent);
				myself.finish();
			}
		});
		listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

		    @Override
		    public void onCreateContextMenu(ContextMenu conMenu, View view,
		    ContextMenu.ContextMenuInfo info) {
		        conMenu.setHeaderTitle("历史银行卡");                         
		        // The single menu item uses item id 0, which is the case onContextItemSelected
		        // handles.
		        conMenu.add(0, 0, 0, "删除该卡");                       
		    }
		});  
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem aItem){   
		  
		         boolean result=true;   
		   
		         // AdapterContextMenuInfo supplies both the pressed row's view and its position in
		         // the list.
		         AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo) aItem.getMenuInfo(); 
		         switch(aItem.getItemId()) {   
		 
		         case 0:

		        	deleteId=((TextView)(info.targetView.findViewById(R.id.title_txt))).getText().toString();
		            list_view_pb.setVisibility(View.VISIBLE);
		     		DeleteCardTask deleteCardTask = new DeleteCardTask();
		     		// The position is stored on the task at menu time and used after a successful
		     		// delete to remove that entry.
		     		deleteCardTask.position = info.position;
					        deleteCardTask.execute(0);
		            break;   
		 
		         default:   
		            // Any other item id is reported as not handled.
		            result=false;   
		            break;   
		         }   
		           
		         return result;   
  
    }  
	
	@Override
	public void finish(){
		// Without a chosen card the caller still gets RESULT_OK, the current list and flag false.
		// For example, deleting one card and pressing back returns the shortened list.
		if(flag !=true){
			Intent intent=new Intent(myself,TakeMoneyActivity.class);
			intent.putExtra("list",bankUtil);
			intent.putExtra("flag", flag);
			setResult(Activity.RESULT_OK,intent);
		}
		super.finish();
	}
	
	class DeleteCardTask extends AsyncTask<Integer, Integer, String> {
		String msg="";
		String code="";
		int position;
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("Id", deleteId);
			Map<String, Object> result = (Map<String, Object>) HttpUtils.syncRequest2("http://app.example/User_deleteBank.do", jl_params);
			String data = (String) result.get("data");
			// The status is "600" only when the server's code equals the string "600"; otherwise
			// it is "0", with msg taken from the reply or set to the parse-error text.
			String status="0";
			try {
				resultMap = new JSONObject(data);
				this.code =resultMap.get("code").toString();
				if(resultMap.get("code").equals("600")){
					status="600";
				}else{
					msg = resultMap.get("msg").toString();
				}
			} catch (JSONException e) {
			  msg ="解析异常";
			}
			return status;
		}

		@Override
		protected void onPostExecute(String result) {
		
				// On failure Util.ParsHttpCode gets the raw code first, and msg is shown only when
				// it returns false. Nothing is removed from the list.
				if(result.equals("0")){
					if(!Util.ParsHttpCode(myself,code)){
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
					}
				list_view_pb.setVisibility(View.GONE);
				 }else{
				 Toast.makeText(myself, "删除成功", Toast.LENGTH_SHORT).show();	 
				 // The card is removed locally only after the server confirms, at the position
				 // captured when the menu was opened.
				 bankUtil.list.remove(position);
				 adapter.notifyDataSetChanged();
				 list_view_pb.setVisibility(View.GONE);
				super.onPostExecute(result);
				 }
		}
	}
}
