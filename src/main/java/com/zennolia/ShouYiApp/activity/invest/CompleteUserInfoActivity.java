/*
 * Tip screen that the user can leave only through its confirm button. The button opens
 * PersonalUpdateActivity and finishes this screen, and the Back key is kept from the default
 * handler.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.PersonalUpdateActivity;

//完善用户信息
public class CompleteUserInfoActivity extends Activity{
	private CompleteUserInfoActivity myself=this;
	private int type=1;	
	private Button invest_confirm_button;
	
	public void onCreate(Bundle savedInstanceState) {		
		    super.onCreate(savedInstanceState);	
	        setContentView(R.layout.tips_main);
	        
	        invest_confirm_button=(Button)this.findViewById(R.id.invest_confirm_button);
	        invest_confirm_button.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent update=new Intent(myself,PersonalUpdateActivity.class);
					startActivity(update);
					// Finishing here keeps the user from coming back to this tip after the update
					// screen.
					myself.finish();
				}		    	
		    });
	}
	
	@Override
	public void finish() {		
		super.finish();
	}
	
	/** 捕捉返回事件按钮  */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default Back handling, so the screen
        // stays open until confirm is pressed.
        if ( keyCode == KeyEvent.KEYCODE_BACK  ) {
          return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
