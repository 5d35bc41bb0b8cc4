/*
 * Shows a list of AgreementBean groups, each row with the bean's name, its content text and a
 * nested list of its agreement entities. getView reuses a recycled row and its tagged ViewHolder,
 * then builds a fresh AgreementConfirmListItemAdapter over entity.getAgreementList() with the
 * agreement_confirm_listitem_item layout and sets it on the row's NoScrollListView. The nested
 * adapter's success flag is left at its default of true, so every nested row uses its success
 * layout.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.AgreementBean;
import com.zennolia.ShouYiApp.v2.bean.Entity;

import java.util.List;

import me.maxwin.view.NoScrollListView;

public class AgreementConfirmListAdapter extends BaseAdapter {

	private Context mContext;
	private List<AgreementBean> data;
	private int listItemLayout;
	private int currentPosition;
	private List<Entity> dataItemList = null;
	/**
	 * Overwritten on every getView call, so it only refers to the nested adapter of the most
	 * recently bound row.
	 */
	private AgreementConfirmListItemAdapter agreementConfirmListItemAdapter = null;

	public AgreementConfirmListAdapter(Context c, List<AgreementBean> data, int listItemLayout) {
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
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

		AgreementBean entity = data.get(position);
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);

			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// A new adapter is built on each bind, because a recycled row may have been showing
		// another bean's list.
		agreementConfirmListItemAdapter = new AgreementConfirmListItemAdapter(mContext,
				entity.getAgreementList(), R.layout.agreement_confirm_listitem_item);
		vh.nslv_agreement_confirm_list.setAdapter(agreementConfirmListItemAdapter);
		vh.tv_agreement_confirmitem_brandname.setText(entity.getName());
		vh.tv_agreement_confirmitem_cashget.setText(entity.getContent());
		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.tv_agreement_confirmitem_cashget)
		TextView tv_agreement_confirmitem_cashget;
		@InjectView(R.id.tv_agreement_confirmitem_brandname)
		TextView tv_agreement_confirmitem_brandname;
		@InjectView(R.id.nslv_agreement_confirm_list)
		NoScrollListView nslv_agreement_confirm_list;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);

		}
	}
}
