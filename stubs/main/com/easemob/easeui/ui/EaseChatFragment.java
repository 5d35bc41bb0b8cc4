// Stand-in for EaseMob EaseUI (com.easemob.easeui.ui.EaseChatFragment): no chat view; it shows whom the chat is with (the userName and userId arguments).
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * EaseUI 聊天界面：只显示聊天对象。
 */
public class EaseChatFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		TextView with = new TextView(inflater.getContext());
		with.setGravity(Gravity.CENTER);
		with.setTextSize(16);
		with.setText(args == null ? "" : args.getString("userName", "") + "（" + args.getString("userId", "") + "）");
		return with;
	}
}
