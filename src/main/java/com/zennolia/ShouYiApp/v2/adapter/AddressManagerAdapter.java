/*
 * Lists delivery addresses held as Entity objects whose JSON carries the receiver and address
 * fields. Each row shows the name, phone, a joined address and a default-address checkbox. A
 * control panel can be shown or hidden for all rows. Taps on the checkbox, the edit area and the
 * delete area are not handled here: each sends a Message to the caller's Handler, with the row's
 * Entity under "bean". what is 1 for the checkbox, 2 for edit and 3 for delete.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

public class AddressManagerAdapter extends BaseAdapter {

	private Context mContext;
	private List<Entity> data;
	/**
	 * Only stored and returned through its accessors; getView does not read it.
	 */
	private int currentPosition;
	private int listItemLayout;
	/**
	 * When true, every row shows rl_address_manager_control, and when false, it is GONE. Call
	 * notifyDataSetChanged after changing this so that rows already drawn follow.
	 */
	private boolean isControl = false;
	/**
	 * Receives every tap message. It must not be null, or a tap throws NullPointerException.
	 */
	private Handler handler;

	public boolean isControl() {
		return isControl;
	}

	public void setControl(boolean isControl) {
		this.isControl = isControl;
	}

	public AddressManagerAdapter(Context c, List<Entity> data,
			int listItemLayout, Handler _handler) {

		mContext = c;
		this.data = data;

		this.listItemLayout = listItemLayout;

		handler = _handler;

	}

	@Override
	public int getCount() {

		return data.size();

	}

	public int getCurrentPosition() {

		return currentPosition;

	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;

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
	public View getView(int position, View convertView, ViewGroup parent) {

		// Declared final so the click listeners below can capture the entity of this exact row.
		final Entity entity = data.get(position);

		ViewHolder vh;

		if (convertView == null) {

			convertView = View.inflate(mContext, listItemLayout, null);
			// The ViewHolder constructor injects all ten view fields through ButterKnife, so the
			// ids must exist in listItemLayout.
			vh = new ViewHolder(convertView);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		if (isControl) {

			vh.rl_address_manager_control.setVisibility(View.VISIBLE);

		} else {

			vh.rl_address_manager_control.setVisibility(View.GONE);

		}

		vh.tv_address_manager_itemname.setText(XmlUtils.GetJosnString(
				entity.getJson(), "recieverName"));
		vh.tv_address_manager_itemphone.setText(XmlUtils.GetJosnString(
				entity.getJson(), "recieverMobile"));
		// The four parts are joined with no separator. For example, province "A", city "B",
		// district "C" and detail "D" give "ABCD".
		String address = XmlUtils.GetJosnString(entity.getJson(), "province")
				+ XmlUtils.GetJosnString(entity.getJson(), "city")
				+ XmlUtils.GetJosnString(entity.getJson(), "district")
				+ XmlUtils.GetJosnString(entity.getJson(), "detailAddress");
		vh.tv_address_manager_itemaddress.setText(address);

		// Only an int value of exactly 1 marks the default address. Any other value leaves the box
		// unchecked.
		boolean isDefault = XmlUtils.GetJosnInt(entity.getJson(), "isDefault") == 1;

		vh.cb_address_manager_itemset.setChecked(isDefault);

		// The listeners are set again on each bind. A recycled row would otherwise report the
		// entity of the row it showed before.
		vh.cb_address_manager_itemset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Message msg = new Message();
				// This local Bundle hides the adapter's data field inside the listener.
				Bundle data = new Bundle();
				data.putSerializable("bean", entity);
				msg.setData(data);
				msg.what = 1;
				handler.sendMessage(msg);
				
			}
		});
		
		vh.ll_address_manager_itemedit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putSerializable("bean", entity);
				msg.setData(data);
				msg.what = 2;
				handler.sendMessage(msg);
				
			}
		});
		
		vh.rl_address_manager_itemdelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putSerializable("bean", entity);
				msg.setData(data);
				msg.what = 3;
				handler.sendMessage(msg);
				
			}
		});

		return convertView;

	}

	/**
	 * Its fields are filled by AddressManagerAdapter$ViewHolder$$ViewInjector.inject, through
	 * ButterKnife.inject.
	 */
	class ViewHolder {

		@InjectView(R.id.tv_address_manager_itemname)
		TextView tv_address_manager_itemname;
		@InjectView(R.id.tv_address_manager_itemphone)
		TextView tv_address_manager_itemphone;
		@InjectView(R.id.tv_address_manager_itemaddress)
		TextView tv_address_manager_itemaddress;
		@InjectView(R.id.iv_address_manager_itemdelete)
		ImageView iv_address_manager_itemdelete;
		@InjectView(R.id.iv_address_manager_itemedit)
		ImageView iv_address_manager_itemedit;
		@InjectView(R.id.cb_address_manager_itemset)
		CheckBox cb_address_manager_itemset;
		@InjectView(R.id.rl_address_manager_itemdelete)
		RelativeLayout rl_address_manager_itemdelete;
		@InjectView(R.id.ll_address_manager_itemset)
		LinearLayout ll_address_manager_itemset;
		@InjectView(R.id.ll_address_manager_itemedit)
		LinearLayout ll_address_manager_itemedit;
		@InjectView(R.id.rl_address_manager_control)
		RelativeLayout rl_address_manager_control;

		ViewHolder(View view) {

			ButterKnife.inject(this, view);

		}

	}

}
