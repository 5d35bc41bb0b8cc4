/*
 * Shows three red-packet lists as switchable tabs inside one container, with a header row for
 * back, help chat and share. onCreate binds the views, creates the static stack slist and then
 * calls setTab once, so the tab held in cashstate (BRAND_CASH at start) appears first. A tab click
 * changes cashstate and calls setTab. setTab hands that tab's fragment to switchContent, then
 * colors the chosen tab red and the other two grey. switchContent adds each fragment to the
 * manager the first time, then hides and shows added fragments instead of replacing them,
 * recording the display order in slist.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;

import java.util.List;
import java.util.Stack;

@SuppressWarnings("unused")
public class MyCashActivity extends FragmentActivity {
	@InjectView(R.id.rl_brand_cash_brandcash)
	RelativeLayout rl_brand_cash_brandcash; 
	@InjectView(R.id.iv_brand_cash_brandcash)
	ImageView iv_brand_cash_brandcash;
	@InjectView(R.id.tv_brand_cash_brandcash)
	TextView tv_brand_cash_brandcash;
	@InjectView(R.id.rl_brand_cash_usecash)
	RelativeLayout rl_brand_cash_usecash; 
	@InjectView(R.id.iv_brand_cash_usecash)
	ImageView iv_brand_cash_usecash;
	@InjectView(R.id.tv_brand_cash_usecash)
	TextView tv_brand_cash_usecash;
	@InjectView(R.id.rl_brand_cash_helpcash)
	RelativeLayout rl_brand_cash_helpcash; 
	@InjectView(R.id.iv_brand_cash_helpcash)
	ImageView iv_brand_cash_helpcash;
	@InjectView(R.id.tv_brand_cash_helpcash)
	TextView tv_brand_cash_helpcash;
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	
	@InjectView(R.id.rl_app_head_question)
	RelativeLayout rl_app_head_question;
	@InjectView(R.id.rl_app_head_share)
	RelativeLayout rl_app_head_share;
	
	@SuppressWarnings("unused")
	private MyCashActivity mySelf = this;
	/**
	 * Meant to hold BRAND_CASH, USE_CASH or HELP_CASH; setTab has no branch for any other value
	 * and would leave the screen unchanged.
	 */
	private int cashstate=BRAND_CASH;
	public final static int BRAND_CASH = 1;		//品牌抵价红包
	public final static int USE_CASH = 2;		//限制红包
	public final static int HELP_CASH = 3;		//返利红包
	static MyCashActivity instance;
	FragmentManager fm;
	/**
	 * Fragments in the order they were last shown, with no duplicates. The last element is the
	 * visible one, which switchContent hides before showing the next.
	 */
	public static Stack<Fragment> slist;
	public static MyCashActivity getInstance() {
		if (instance == null)
			instance = new MyCashActivity();
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_cash_activity);
		ButterKnife.inject(this);
		// Must exist before setTab runs, since switchContent reads and changes both slist and fm.
		slist = new Stack<Fragment>();
		fm = getSupportFragmentManager();
		setTab();
	}
	/**
	 * One handler serves all six header and tab rows and branches on the view id.
	 */
	@OnClick({R.id.rl_app_head_question,R.id.rl_app_head_left,R.id.rl_brand_cash_brandcash,R.id.rl_brand_cash_usecash,R.id.rl_brand_cash_helpcash,R.id.rl_app_head_share})
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		case R.id.rl_app_head_question:
			// Only a logged-in user with a loaded user object opens the chat screen. Otherwise
			// CheckLoginActivity starts and this activity stays open.
			if (Global.getInstance().isLogin()
					&& Global.getInstance().getUserObject() != null) {
				UIHelper.showHuanxinChatActivity(this);
			} else {
				Intent intent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(intent);
			}
			break;
		case R.id.rl_app_head_share:
			break;
		case R.id.rl_brand_cash_brandcash:
			// Tapping the tab that is already selected does nothing, so the fragment transaction
			// and the recoloring are not repeated.
			if(cashstate!=BRAND_CASH){
				cashstate = BRAND_CASH;
				setTab();}
			break;
			
		case R.id.rl_brand_cash_usecash:
			if(cashstate!=USE_CASH){
							
				cashstate=USE_CASH;
				setTab();
			}
			break;
			
		case R.id.rl_brand_cash_helpcash:
			if(cashstate!=HELP_CASH){
							
				cashstate=HELP_CASH;
				setTab();
			}
			break;
		default:
	  break;
		}
	}
	public void setTab(){
		switch(cashstate){
		case BRAND_CASH:
			switchContent(CashBrandFragment.getInstance());
			// The selected tab gets red text and a red indicator, and the other two get
			// color_4C4C4C. Each branch sets all six views, so no color from an earlier tab
			// remains.
			tv_brand_cash_brandcash.setTextColor(getResources().getColor(R.color.red));
			iv_brand_cash_brandcash.setBackgroundColor(getResources().getColor(R.color.red));
		    tv_brand_cash_usecash.setTextColor(getResources().getColor(R.color.color_4C4C4C));
		    iv_brand_cash_usecash.setBackgroundColor(getResources().getColor(R.color.color_4C4C4C));
		    tv_brand_cash_helpcash.setTextColor(getResources().getColor(R.color.color_4C4C4C));
		    iv_brand_cash_helpcash.setBackgroundColor(getResources().getColor(R.color.color_4C4C4C));
			break;
		case USE_CASH:
			switchContent(CashUseFragment.getInstance());
			tv_brand_cash_brandcash.setTextColor(getResources().getColor(R.color.color_4C4C4C));
			iv_brand_cash_brandcash.setBackgroundColor(getResources().getColor(R.color.color_4C4C4C));
		    tv_brand_cash_usecash.setTextColor(getResources().getColor(R.color.red));
		    iv_brand_cash_usecash.setBackgroundColor(getResources().getColor(R.color.red));
		    tv_brand_cash_helpcash.setTextColor(getResources().getColor(R.color.color_4C4C4C));
		    iv_brand_cash_helpcash.setBackgroundColor(getResources().getColor(R.color.color_4C4C4C));
			break;
		case HELP_CASH:
			switchContent(CashHelpFragment.getInstance());
			tv_brand_cash_brandcash.setTextColor(getResources().getColor(R.color.color_4C4C4C));
			iv_brand_cash_brandcash.setBackgroundColor(getResources().getColor(R.color.color_4C4C4C));
		    tv_brand_cash_usecash.setTextColor(getResources().getColor(R.color.color_4C4C4C));
		    iv_brand_cash_usecash.setBackgroundColor(getResources().getColor(R.color.color_4C4C4C));
		    tv_brand_cash_helpcash.setTextColor(getResources().getColor(R.color.red));
		    iv_brand_cash_helpcash.setBackgroundColor(getResources().getColor(R.color.red));
			break;
		}
	}
	/**
	 * Worked trace: the first call finds no fragments and only adds the brand fragment, leaving
	 * slist as [brand]. Switching to the use tab adds that fragment, hides brand (the top of
	 * slist) and shows use, giving [brand, use]. Going back to brand finds it already added, hides
	 * use, shows brand and moves brand to the end, giving [use, brand].
	 */
	public void switchContent(Fragment fragment) {
		try {
			FragmentTransaction t = fm.beginTransaction();
			List<Fragment> flist = fm.getFragments();
			// getFragments can return null while the manager holds no fragments. In that case the
			// fragment is only added, with nothing to hide or show.
			if(flist==null){
				t.add(R.id.main_content, fragment);
			}else{
				// contains compares with equals, so a fragment the manager already holds is not
				// added a second time.
				if(!flist.contains(fragment)){
					t.add(R.id.main_content, fragment);
				}
				// slist holds the shown fragment unless the manager restored fragments into a new
				// activity. Then slist is empty and every other listed fragment is hidden.
				if(slist.isEmpty()){
					for(Fragment f : flist){
						if(f!=null && f!=fragment){
							t.hide(f);
						}
					}
				}else{
					t.hide(slist.get(slist.size()-1));
				}
				t.show(fragment);
			}
			// Removing and then pushing moves the fragment to the top, which keeps slist free of
			// duplicates.
			if(slist.contains(fragment)){
				slist.remove(fragment);
			}
			slist.add(fragment);
			// commitAllowingStateLoss lets the switch commit even after the activity state was
			// saved, at the cost that such a change may not be restored.
			t.commitAllowingStateLoss();
		} catch (Exception e) {
			// Any failure in the transaction is only printed and logged, and setTab still goes on
			// to recolor the tabs.
			e.printStackTrace();
			TLog.d("", "Fragment 异常："+e.getMessage());
		}
	}
	
}
