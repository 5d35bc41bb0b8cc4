/*
 * Lists customers from raw JSONObjects. Each row has an avatar, a nickname and a send control that
 * opens MessageContextActivity for that customer. The row's JSON object is captured by the click
 * listener, so the extras reflect the row as it was last bound.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.MessageContextActivity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的客户列表适配器：头像（img）、昵称（nickName），发消息按钮按 userId 打开私信界面，
 * 与旧版 ClientAdapter 相同
 */
public class MyCustomerAdapter extends BaseAdapter {

	private Context mContext;

	/** 客户数据 */
	private List<JSONObject> data;

	/** 列表项布局 */
	private int listItemLayout;

	public MyCustomerAdapter(Context c, List<JSONObject> data, int listItemLayout) {
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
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
		// Ids are positions, not customer ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Declared final so the click listener below can read it.
		final JSONObject json = data.get(position);
		ViewHolder vh;
		if (convertView == null) {
			// The layout passed in must contain the image, name and send ids, because they are
			// looked up once per inflated row.
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();
			vh.iv_my_customer_item_image = (ImageView) convertView
					.findViewById(R.id.iv_my_customer_item_image);
			vh.tv_my_customer_item_name = (TextView) convertView
					.findViewById(R.id.tv_my_customer_item_name);
			vh.ll_my_customer_item_send = (LinearLayout) convertView
					.findViewById(R.id.ll_my_customer_item_send);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// 没有头像时显示默认图，不去加载图片服务器的根地址
		String img = XmlUtils.GetJosnString(json, "img");
		if ("".equals(img)) {
			vh.iv_my_customer_item_image.setImageResource(R.drawable.default_icon);
		} else {
			// The img value is a file name appended to the image server's base address.
			ImageUtil.setImage(vh.iv_my_customer_item_image, "http://img.appvendor.example/" + img);
		}
		// A missing nickName shows whatever GetJosnString returns for it.
		vh.tv_my_customer_item_name.setText(XmlUtils.GetJosnString(json, "nickName"));

		// 每次绑定重设监听，复用的行打开它当前显示的客户
		vh.ll_my_customer_item_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MessageContextActivity.class);
				Bundle bundle = new Bundle();
				// The keys "reciver" and "title" must match what MessageContextActivity reads. The
				// recipient is the userId and the screen title is the nickname.
				bundle.putString("reciver", XmlUtils.GetJosnString(json, "userId"));
				bundle.putString("title", XmlUtils.GetJosnString(json, "nickName"));
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView iv_my_customer_item_image;
		TextView tv_my_customer_item_name;
		LinearLayout ll_my_customer_item_send;
	}

}
