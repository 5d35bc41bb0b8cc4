/*
 * Supplies rows for a label list, each row built from one JSONObject as a description line and an
 * image. getView reuses a recycled row through the holder stored in its view tag, or else inflates
 * listItemLayout and injects a new ViewHolder with ButterKnife. It then reads the "descption" and
 * "img" keys through XmlUtils.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 信息列表适配器
 * 
 * 
 */
public class MerchandiseLabelDialogAdapter extends BaseAdapter {

	/** 信息列表数据 */
	private List<JSONObject> data;

	/** 信息列表布局ID */
	private int listItemLayout;

	private Context mContext;

	private int currentPosition;

	public MerchandiseLabelDialogAdapter(Context c, List<JSONObject> data,
			int listItemLayout) {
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
		JSONObject json = data.get(position);
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.tv_merchandise_label_dialog_item.setText(XmlUtils.GetJosnString(
				json, "descption"));

		String imageSrc = XmlUtils.GetJosnString(json, "img");
		// An empty path shows the default head image, which replaces any picture left by a
		// recycled row. Any other value is passed to ImageUtil to load.
		if ("".equals(imageSrc)) {
			vh.iv_merchandise_label_dialog_item
					.setImageResource(R.drawable.default_head_image);
		} else {
			ImageUtil.setImage(vh.iv_merchandise_label_dialog_item, imageSrc);
		}
		// The image path, the empty one included, is stored as the image view's tag on every bind,
		// so code that holds the view can read which image the row was given.
		vh.iv_merchandise_label_dialog_item.setTag(imageSrc);

		return convertView;

	}

	class ViewHolder {

		@InjectView(R.id.tv_merchandise_label_dialog_item)
		TextView tv_merchandise_label_dialog_item;
		@InjectView(R.id.iv_merchandise_label_dialog_item)
		ImageView iv_merchandise_label_dialog_item;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);

		}
	}

}
