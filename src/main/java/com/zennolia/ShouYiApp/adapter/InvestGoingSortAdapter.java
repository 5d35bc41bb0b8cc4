/*
 * Lists sort-rule labels, marks the chosen one and reports taps back through a Handler. getView
 * binds each string to a reused row, and tagItem picks the marked position. With source 1 the
 * row's confirm layout is made visible; with source 2 the row background turns grey; any other
 * source leaves every row unmarked. A tap on a row posts a message with what = 1 carrying the
 * tapped index and label, so whoever owns the Handler applies the sort. setTagItem lets the caller
 * move the mark afterwards.
 */
package com.zennolia.ShouYiApp.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

import java.util.ArrayList;

/**
 * 投资进行中排序适配器
 */
public class InvestGoingSortAdapter extends BaseAdapter {

    private ArrayList<String> list = new ArrayList<String>();
    /**
     * Index of the marked row; a value outside 0 to count-1 marks no row.
     */
    private int tagItem;
    private int source;
    private Activity activity = null;
    private Handler handler;

    public InvestGoingSortAdapter(Activity activity, Handler handler,
                                  ArrayList<String> list, int tag, int source){
        this.activity = activity;
        this.handler = handler;
        this.list = list;
        this.tagItem = tag;
        this.source = source;
    }

    /**
     * Only stores the new index; rows show it when getView runs for them again, such as after
     * notifyDataSetChanged.
     */
    public void setTagItem(int tag){
        this.tagItem = tag;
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
    /**
     * Kept in the row's tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder{
        TextView tv_sort_rule;
        LinearLayout ll_sort_comfirm;
        LinearLayout ll_sort_item;
        ImageView iv_sort_comfirm;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.invest_sort_item, null);
            holder.tv_sort_rule = (TextView) convertView.findViewById(R.id.tv_sort_rule);
            holder.ll_sort_comfirm = (LinearLayout) convertView.findViewById(R.id.ll_sort_comfirm);
            holder.ll_sort_item = (LinearLayout) convertView.findViewById(R.id.ll_sort_item);
            holder.iv_sort_comfirm = (ImageView) convertView.findViewById(R.id.iv_sort_comfirm);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_sort_rule.setText(list.get(position));
        // Both the marked and the unmarked case set a value, so a recycled row never keeps the
        // mark of the item it showed before.
        if(source == 1){
            if(tagItem==position){
                holder.ll_sort_comfirm.setVisibility(View.VISIBLE);
            }else{
                holder.ll_sort_comfirm.setVisibility(View.INVISIBLE);
            }
        }else if(source == 2){
            if(tagItem==position){
                holder.ll_sort_item.setBackgroundColor(Color.parseColor("#C4C4C4"));
            }else{
                holder.ll_sort_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
        // A new listener is set on each bind so it captures this call's position rather than one
        // from an earlier binding of the recycled row.
        holder.ll_sort_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putInt("selIndex", position);
                data.putString("seltitle", list.get(position));
                data.putInt("tagItem", position);
                // sort_type is one-based: the first rule (position 0) sends "1" and the third
                // sends "3". The price range and label fields are sent as empty strings alongside
                // it.
                data.putString("sort_type", String.valueOf(position+1));
                data.putString("price_start", "");
                data.putString("price_end","");
                data.putString("label_id", "");
                msg.setData(data);
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }
}
