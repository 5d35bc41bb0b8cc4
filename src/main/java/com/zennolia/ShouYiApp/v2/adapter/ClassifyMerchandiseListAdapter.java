/*
 * Lists merchandise entities one per row, in one of two modes chosen by whether a Handler was
 * given. Without one, rows read one JSON shape (logo URL on a fixed image host, good name, price,
 * profit, coupon) and hide the add button. With one, rows read another shape (image source, entity
 * name, original price, coupon rate). For a logged-in user they then show either the add button or
 * a no-agreement notice, based on the agreement count. Add clicks reach the handler as messages,
 * and row taps open the detail screen in both modes.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.home.MerchandiseDetailActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.util.UIUtils;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.List;

public class ClassifyMerchandiseListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Entity> data;
    private int listItemLayout;
    /**
     * Null selects the first display mode; when set, it receives a message with what = 1 for each
     * accepted add click.
     */
    private Handler handler=null;
    private int lastId;

    /**
     * Reads the id of the last entity in the list; on an empty list the index is -1 and get
     * throws.
     */
    public int getLastId(){
        return data.get(data.size()-1).getId();
    }
    public ClassifyMerchandiseListAdapter(Context context, List data,
                           int listItemLayout) {
        this.mContext = context;
        this.data = data;
        this.listItemLayout = listItemLayout;
    }
    // With a handler, items show the add button and report clicks on it to the handler
    public ClassifyMerchandiseListAdapter(Context context, List data,
                                          int listItemLayout,Handler _handler) {
        this.mContext = context;
        this.handler=_handler;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Entity entity=data.get(position);
        ViewHolder holder;
        // A recycled row without a holder tag is inflated again, so the cast below always finds a
        // ViewHolder.
        if (convertView==null||convertView.getTag()==null){
            convertView=View.inflate(mContext,listItemLayout,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // Each branch sets every field it shows, since a recycled row may have been bound to any
        // other entity.
        if (handler==null){
            // The image address is the fixed host prefix followed by the JSON logo_url, so a
            // logo_url of a/b.png gives the host plus a/b.png.
            ImageUtil.setImage(holder.classify_merchandise_listitem_image, "http://img.cdn.example/" + XmlUtils.GetJosnString(entity.getJson(), "logo_url"));
            String name=XmlUtils.GetJosnString(entity.getJson(), "good_name");
            if (name.length()>30){
                name=name.substring(0,30)+"…";
            }
            holder.classify_merchandise_listitem_name.setText(name);
            holder.classify_merchandise_listitem_investprice.setText("￥"
                    + XmlUtils.GetJosnString(entity.getJson(), "price"));
            // Rank text is the JSON value followed by a fixed suffix.
            holder.classify_merchandise_listitem_rank.setText(""+XmlUtils.GetJosnString(entity.getJson(), "rank")+"排名");
            holder.classify_merchandise_listitem_getprice.setText("￥"+ XmlUtils.GetJosnString(entity.getJson(), "profit"));
            holder.classify_merchandise_listitem_sendprice.setText("￥"+ XmlUtils.GetJosnString(entity.getJson(), "coupon"));
            // INVISIBLE keeps the add button's space so rows line up; the no-agreement notice is
            // removed entirely with GONE.
            holder.classify_merchandise_listitem_add.setVisibility(View.INVISIBLE);
            holder.classify_merchandise_listitem_noagreement.setVisibility(View.GONE);

        }else {
            ImageUtil.setImage(holder.classify_merchandise_listitem_image, XmlUtils.GetJosnString(entity.getJson(), "mechandiseImgSrc"));
            String name=entity.getName();
            if (name.length()>30){
                name=name.substring(0,30)+"…";
            }
            holder.classify_merchandise_listitem_name.setText(name);
            holder.classify_merchandise_listitem_investprice.setText("￥"
                    + XmlUtils.GetJosnString(entity.getJson(), "originaPrice"));
            holder.classify_merchandise_listitem_rank.setText(""+XmlUtils.GetJosnString(entity.getJson(), "rank")+"排名");
            holder.classify_merchandise_listitem_getprice.setText("￥"+ XmlUtils.GetJosnString(entity.getJson(), "profit"));
            holder.classify_merchandise_listitem_sendprice.setText("￥"+ XmlUtils.GetJosnString(entity.getJson(), "couponRate"));
            // Only logged-in users see either control: agreementNum below 1 (for example 0) swaps
            // the add button for the notice, while 1 or more shows the button.
            if (Global.getInstance().isLogin()){
                if (XmlUtils.GetJosnInt(entity.getJson(),"agreementNum")<1){
                    holder.classify_merchandise_listitem_add.setVisibility(View.GONE);
                    holder.classify_merchandise_listitem_noagreement.setVisibility(View.VISIBLE);
                }else {
                    holder.classify_merchandise_listitem_add.setVisibility(View.VISIBLE);
                    holder.classify_merchandise_listitem_noagreement.setVisibility(View.GONE);
                }
            }else {
                // Logged out, the button is hidden but keeps its space.
                holder.classify_merchandise_listitem_add.setVisibility(View.INVISIBLE);
                holder.classify_merchandise_listitem_noagreement.setVisibility(View.GONE);
            }
            holder.classify_merchandise_listitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,
                            MerchandiseDetailActivity.class);
                    Bundle bundel = new Bundle();
                    bundel.putString("goodsId", entity.getId()+"");
                    bundel.putString("merchandiseId",
                            XmlUtils.GetJosnString(entity.getJson(), "mechandiseId"));
                    intent.putExtras(bundel);
                    mContext.startActivity(intent);
                }
            });
            holder.classify_merchandise_listitem_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quick repeated taps are dropped by UIUtils.isFastClick before anything is
                    // sent.
                    if (!UIUtils.isFastClick()){
                        // Login is checked again at click time, since it may have changed after
                        // the row was bound; a logged-out user gets a toast and the login screen
                        // instead of a message.
                        if (Global.getInstance().isLogin()){
                            Message msg=new Message();
                            Bundle data=new Bundle();
                            // The message carries the JSON mechandiseId, read as an int, under the
                            // key goodId.
                            data.putInt("goodId",XmlUtils.GetJosnInt(entity.getJson(),"mechandiseId"));
                            msg.setData(data);
                            msg.what=1;
                            handler.sendMessage(msg);
                        }else {
                            AppContext.showToast("您还没登录，为您跳到登录！");
                            Intent intent=new Intent(mContext,CheckLoginActivity.class);
                            mContext.startActivity(intent);
                        }
                    }

                }
            });
        }
        // Set after the branch for both modes, so it replaces the row listener set in the handler
        // branch, which sends the same extras: goodsId from the entity id and merchandiseId from
        // JSON.
        holder.classify_merchandise_listitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        MerchandiseDetailActivity.class);
                Bundle bundel = new Bundle();
                bundel.putString("goodsId", entity.getId()+"");
                bundel.putString("merchandiseId",
                        XmlUtils.GetJosnString(entity.getJson(), "mechandiseId"));
                intent.putExtras(bundel);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.inject in the constructor, which looks up each annotated id
     * in the row view; a missing id makes construction fail.
     */
    class ViewHolder {
        @InjectView(R.id.classify_merchandise_listitem_image) ImageView classify_merchandise_listitem_image;
        @InjectView(R.id.classify_merchandise_listitem_name) TextView classify_merchandise_listitem_name;
        @InjectView(R.id.classify_merchandise_listitem_rank) TextView classify_merchandise_listitem_rank;
        @InjectView(R.id.classify_merchandise_listitem_investprice) TextView classify_merchandise_listitem_investprice;
        @InjectView(R.id.classify_merchandise_listitem_getprice) TextView classify_merchandise_listitem_getprice;
        @InjectView(R.id.classify_merchandise_listitem_sendprice) TextView classify_merchandise_listitem_sendprice;
        @InjectView(R.id.classify_merchandise_listitem_noagreement) TextView classify_merchandise_listitem_noagreement;
        @InjectView(R.id.classify_merchandise_listitem_add) Button classify_merchandise_listitem_add;
        @InjectView(R.id.classify_merchandise_listitem) LinearLayout classify_merchandise_listitem;
        public ViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }
}
