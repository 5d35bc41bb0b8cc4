/*
 * Binds saved login accounts into rows that show the account number, avatar and a delete control.
 * It reports taps back to the owning screen only through its Handler. Each tap posts a fresh
 * Message carrying the row position. That position indexes the list passed in, so the receiver
 * must act on that same list and refresh this adapter after a deletion so positions line up again.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.SelectContry.LoginBean;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.util.ImageUtil;

import java.util.ArrayList;

/**
 * 登录页的帐号下拉列表：每行是保存过的帐号和它的头像，加一个删除按钮。
 * 点帐号向 handler 发 what=1（Bundle 里 int "selIndex"），点删除发 what=2（int "delIndex"），
 * 由 CheckLoginActivity 填入帐号或删掉保存的帐号。
 */
public class LoginUserAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<LoginBean> list;
	private Handler handler;

	public LoginUserAdapter(Context c, ArrayList<LoginBean> data, Handler _handler) {
		mContext = c;
		list = data;
		handler = _handler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null root, so the item root's layout_ attributes are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.login_user_item, null);
			holder = new ViewHolder();
			holder.iv_login_user_head = (ImageView) convertView.findViewById(R.id.iv_login_user_head);
			holder.tv_login_user_number = (TextView) convertView.findViewById(R.id.tv_login_user_number);
			holder.tv_login_user_delete = (TextView) convertView.findViewById(R.id.tv_login_user_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LoginBean bean = list.get(position);
		holder.tv_login_user_number.setText(bean.getNumber());
		// 保存的是头像文件名（Account_queryInfo 的 img），空的用默认头像
		String img = bean.getUser_image();
		if (img == null || img.equals("")) {
			holder.iv_login_user_head.setImageResource(R.drawable.default_head_image);
		} else {
			// A value that already contains a scheme is used as is. A bare name such as "a.jpg"
			// becomes Const.IMG_LOAD + "a.jpg".
			ImageUtil.setImageSource(holder.iv_login_user_head, img.contains("://") ? img : Const.IMG_LOAD + img);
		}

		// 选中帐号
		holder.tv_login_user_number.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is captured when the row is bound. Both listeners are replaced on
				// every bind, so a recycled row reports its current index, not the one it had
				// before.
				send(1, "selIndex", position);
			}
		});
		// 删除帐号
		holder.tv_login_user_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(2, "delIndex", position);
			}
		});
		return convertView;
	}

	private void send(int what, String key, int position) {
		// A new Message is created on every call, so no message is reused while it is still
		// queued.
		Message msg = new Message();
		msg.what = what;
		Bundle data = new Bundle();
		data.putInt(key, position);
		msg.setData(data);
		// Delivery goes through the handler's message queue, so it is handled after the click
		// returns, not inline.
		handler.sendMessage(msg);
	}

	static class ViewHolder {
		ImageView iv_login_user_head;
		TextView tv_login_user_number;
		TextView tv_login_user_delete;
	}
}
