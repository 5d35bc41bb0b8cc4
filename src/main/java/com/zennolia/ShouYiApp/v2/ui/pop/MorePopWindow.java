/*
 * A drop-down menu attached under a header view, offering home, personal page and favorites. The
 * constructor inflates the layout, makes the window focusable and dismissible by an outside touch,
 * and wires the three items. Home and personal page set MainActivity.SHOW_STATE and the
 * main-return flag, then finish the host activity. Personal page and favorites send users who are
 * not logged in to CheckLoginActivity instead. showPopupWindow toggles the window on each call.
 */
package com.zennolia.ShouYiApp.v2.ui.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.graphics.Color;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.util.UIHelper;

//头部右上角弹出层
public class MorePopWindow extends PopupWindow {
	private View conentView;

	@SuppressWarnings("deprecation")
	public MorePopWindow(final Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.popup_dialog_more, null);
		context.getWindowManager().getDefaultDisplay().getHeight();
		context.getWindowManager().getDefaultDisplay().getWidth();

		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Together with focusable and the background set below, this lets a touch outside the
		// window close it.
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 点back键和其他地方使其消失
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimationPreview);

		LinearLayout ll_app_top_more_index = (LinearLayout) conentView
				.findViewById(R.id.ll_app_top_more_index);
		ll_app_top_more_index.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 首页
				MainActivity.SHOW_STATE = MainActivity.SHOW_HOME;
				// The shared state and flag are set before finish, so both are in place by the
				// time the host activity closes.
				AppContext.getInstance().setMainReturn(true);
				dismiss();
				context.finish();
			}
		});

		LinearLayout ll_app_top_more_mine = (LinearLayout) conentView
				.findViewById(R.id.ll_app_top_more_mine);
		ll_app_top_more_mine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without login the host activity stays open and only CheckLoginActivity starts.
				// The menu is dismissed in both cases.
				if (Global.getInstance().isLogin()) {
					MainActivity.SHOW_STATE = MainActivity.SHOW_ME;
					AppContext.getInstance().setMainReturn(true);
					context.finish();
				} else {
					Intent intent = new Intent(context,
							CheckLoginActivity.class);
					context.startActivity(intent);
				}
				dismiss();
			}
		});

		LinearLayout ll_app_top_more_collect = (LinearLayout) conentView
				.findViewById(R.id.ll_app_top_more_collect);
		ll_app_top_more_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Favorites also requires login, but it never finishes the host activity.
				if (Global.getInstance().isLogin()) {
					UIHelper.showFavoriteGoods(context);
				} else {
					Intent intent = new Intent(context,
							CheckLoginActivity.class);
					context.startActivity(intent);
				}
				dismiss();
			}
		});
	}

	public void showPopupWindow(View parent) {
		// A second call while the menu is open closes it, so the same header button both opens and
		// closes the menu.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent, 0, 0);
		} else {
			this.dismiss();
		}
	}
}
