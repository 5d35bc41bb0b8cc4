/*
 * Shows the recommended goods held in the shared AppActivityConst.listBeans, each as an image and
 * a shortened name with a close control. The adapter keeps no list of its own: getCount and
 * getView read listBeans.datas directly. The close handler edits that shared datas list and its
 * comma-separated brandIds string, then redraws and notifies the caller's Handler. Any other code
 * that changes listBeans needs notifyDataSetChanged for the shown rows to match.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppActivityConst;
import com.zennolia.ShouYiApp.v2.bean.SerialBean;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;

public class ShelfRecommendGoodsAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private Handler handler;

	public ShelfRecommendGoodsAdapter(Context _context, Handler _handler) {
		this.mContext = _context;
		this.handler = _handler;
		this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return AppActivityConst.listBeans.datas.size();
	}

	/**
	 * Returns the position itself, not the bean; callers that want the bean read listBeans.datas.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.shelf_recommend_goods_item, null);
			holder.iv_shelf_recommend_goods_image = (ImageView) convertView.findViewById(R.id.iv_shelf_recommend_goods_image);
			holder.iv_shelf_recommend_goods_name = (TextView) convertView.findViewById(R.id.iv_shelf_recommend_goods_name);
			holder.rl_shelf_recommend_goods_close = (RelativeLayout) convertView
					.findViewById(R.id.rl_shelf_recommend_goods_close);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// The entity and position captured here are the ones the close handler below acts on.
		final SerialBean entity = AppActivityConst.listBeans.datas.get(position);
		ImageUtil.setImage(holder.iv_shelf_recommend_goods_image, "http://img.shop.example/" + entity.getImage_url());
		String nameStr = entity.getName();
		// Names of 9 or more characters are cut to their first 6 plus "...", so a 9-character name
		// still shows as 9 characters. Names of 8 or fewer are shown whole.
		if (nameStr.length() > 8) {
			holder.iv_shelf_recommend_goods_name.setText(nameStr.subSequence(0, 6) + "...");
		} else {
			holder.iv_shelf_recommend_goods_name.setText(nameStr);
		}
		// 右上角的小x按钮
		holder.rl_shelf_recommend_goods_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes ",state," from brandIds with a leading comma added, e.g. "5,7," with state 7
				// -> "5,", and "17," stays for state 7; then drops the bean at this position, redraws
				// and sends what=1 to the handler.
				AppActivityConst.listBeans.brandIds = ("," + AppActivityConst.listBeans.brandIds).replace("," + entity.getState() + ",", ",").substring(1);
				AppActivityConst.listBeans.datas.remove(position);

				ShelfRecommendGoodsAdapter.this.notifyDataSetChanged();
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});

		return convertView;
	}

	/**
	 * Filled by findViewById once per inflated row and reused through the row's tag.
	 */
	private static class ViewHolder {
		private ImageView iv_shelf_recommend_goods_image;
		private TextView iv_shelf_recommend_goods_name;
		private RelativeLayout rl_shelf_recommend_goods_close;

	}
}
