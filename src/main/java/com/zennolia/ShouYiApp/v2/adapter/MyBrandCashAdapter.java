/*
 * Lists coupon entries, one Entity per row, showing four strings read from each entity's JSON: the
 * coupon amount, its type name, its source name and its creation time. Rows are recycled through a
 * ViewHolder kept as the view tag. ButterKnife binds the holder's annotated fields once, when the
 * holder is created for a newly inflated row.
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
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

public class MyBrandCashAdapter extends BaseAdapter {
    private Context mContext;
    private List<Entity> data;
    /**
     * Only stored and returned for callers; getView never reads it.
     */
    private int currentPosition;
    private int listItemLayout;


    public MyBrandCashAdapter(Context c, List<Entity> data, int listItemLayout) {
        mContext = c;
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
        Entity entity = data.get(position);
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, listItemLayout, null);
            // The holder binds its views once, at inflation; recycled rows reuse the holder from
            // their tag.
            vh = new ViewHolder(convertView);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }


        // Each value is set as read, with no formatting here, so the amount and time appear in
        // whatever form the JSON holds them; all four fields are set on every bind, so recycled
        // rows show no stale text.
        vh.tv_brandcash_listitem_price.setText(XmlUtils.GetJosnString(entity.getJson(), "couponCash"));
        vh.tv_brandcash_listitem_brand.setText(XmlUtils.GetJosnString(entity.getJson(), "couponTypeName"));
        vh.tv_brandcash_listitem_trip.setText(XmlUtils.GetJosnString(entity.getJson(), "sourceName"));
        vh.tv_brandcash_listitem_time.setText(XmlUtils.GetJosnString(entity.getJson(), "createDt"));
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.tv_brandcash_listitem_time)
        TextView tv_brandcash_listitem_time;
        @InjectView(R.id.tv_brandcash_listitem_brand)
        TextView tv_brandcash_listitem_brand;
        @InjectView(R.id.tv_brandcash_listitem_price)
        TextView tv_brandcash_listitem_price;
        @InjectView(R.id.tv_brandcash_listitem_trip)
        TextView tv_brandcash_listitem_trip;

        ViewHolder(View view) {
            // Fills the annotated fields from view through the matching injector; each id must
            // exist in the row layout, or binding fails when the row is first inflated.
            ButterKnife.inject(this, view);
        }
    }
}
