/*
 * Binds a list of coupon entries, each an Entity wrapping a JSON object, to rows that show a brand
 * name, a commission amount, a consumer name and avatar, and one of three state indicators.
 * Tapping a row's claim button sets the share content, stores that row's position in the shared
 * currentPosition field and opens the share panel. A single listener, registered in the
 * constructor, reacts to a successful share by posting the coupon id of the row at currentPosition
 * to the share-coupon API. The response handler then either sends a refresh message to the
 * caller's Handler or shows the server's message as a toast.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import static com.zennolia.ShouYiApp.v2.util.XmlUtils.GetJosnInt;
import static com.zennolia.ShouYiApp.v2.util.XmlUtils.GetJosnString;
import static com.zennolia.ShouYiApp.v2.util.XmlUtils.checkHttpCode;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.zdoublieimg.widget.CircularImage;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentHelpCashAdapter extends BaseAdapter {
    /**
     * Backing list read by index in getCount, getItem and getView; currentPosition indexes this
     * same list, so the list must still hold that index when the share completes.
     */
    private List<Entity> data;
    private Activity mContext;
    private int listItemLayout;
    /**
     * Caller-owned Handler that receives the refresh message after the server accepts a claim.
     */
    private Handler handler;
    /**
     * Defaults to 0. It is written by a button tap or the setter and read by the share listener,
     * so a share that completes before any tap claims row 0's coupon.
     */
    private int currentPosition;
    /**
     * One controller carries the share content set on tap, opens the share panel and holds in its
     * config the listener registered in the constructor.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService(
            "com.umeng.share", RequestType.SOCIAL);

    public FragmentHelpCashAdapter(Activity context, List<Entity> data, int listItemLayout, Handler _handler) {
        this.mContext = context;
        this.data = data;
        this.listItemLayout = listItemLayout;
        this.handler = _handler;
        // 分享监听只注册一次，领取的是最近点“领取”的那一行（currentPosition）的券
        mController.getConfig().registerListener(new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                // Only a successful share status goes on to claim the coupon; any other status
                // returns without a request.
                if (stCode != StatusCode.ST_CODE_SUCCESSED) {
                    return;
                }
                RequestParams params = new RequestParams();
                // The row is looked up when the share completes, not when the button is tapped.
                // For example, a tap on row 2 followed by a successful share sends row 2's
                // investmentCouponId as couponInstId.
                params.put("couponInstId", GetJosnString(data.get(currentPosition).getJson(), "investmentCouponId"));
                ShouYiApi.shareCoupons(shareCouponsHandler, params);
            }
        });
    }

    public int getCount() {
        return data.size();
    }

    /**
     * The row whose button was tapped last; the share listener claims its coupon.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * The id is the position itself, so ids are not stable if the list is reordered or shrunk.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Entity entity = data.get(position);
        // The button's listener is reset on every bind, so a recycled row never reports a
        // previous row's coupon.
        final JSONObject entityJson = entity.getJson();
        ViewHolder holder;
        // Views are looked up once per inflated row and cached in the tag; a recycled row skips
        // findViewById and only rebinds its values.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(listItemLayout, parent, false);
            holder = new ViewHolder();
            holder.tv_helpcash_fragment_name = (TextView) convertView.findViewById(R.id.tv_helpcash_fragment_name);
            holder.tv_helpcash_fragment_price = (TextView) convertView.findViewById(R.id.tv_helpcash_fragment_price);
            holder.tv_helpcash_fragment_user = (TextView) convertView.findViewById(R.id.tv_helpcash_fragment_user);
            holder.iv_helpcash_fragment_coupon = (CircularImage) convertView.findViewById(R.id.iv_helpcash_fragment_coupon);
            holder.btn_helpcash_fragment_getcash1 = (Button) convertView.findViewById(R.id.btn_helpcash_fragment_getcash1);
            holder.tv_helpcash_fragment_getcash2 = (TextView) convertView.findViewById(R.id.tv_helpcash_fragment_getcash2);
            holder.tv_helpcash_fragment_getcash3 = (TextView) convertView.findViewById(R.id.tv_helpcash_fragment_getcash3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_helpcash_fragment_name.setText(GetJosnString(entityJson, "shopBrandName"));
        // The currency sign is prefixed to the raw string, so a commissionValue of "12.5" shows as
        // "￥12.5".
        holder.tv_helpcash_fragment_price.setText("￥"+GetJosnString(entityJson, "commissionValue"));
        holder.tv_helpcash_fragment_user.setText( "使用人："+GetJosnString(entityJson, "consumerName"));
        ImageUtil.setImage(holder.iv_helpcash_fragment_coupon, GetJosnString(entityJson, "userIdImage"));

        // State 1 shows the claim button, 0 shows the second text and 2 shows the third. Any other
        // value changes no visibility, so a recycled row keeps whatever its previous binding set.
        if (GetJosnInt(entityJson, "state") == 1) {
            holder.btn_helpcash_fragment_getcash1.setVisibility(View.VISIBLE);
            holder.tv_helpcash_fragment_getcash2.setVisibility(View.GONE);
            holder.tv_helpcash_fragment_getcash3.setVisibility(View.GONE);
        } else if (GetJosnInt(entityJson, "state") == 0) {
            holder.btn_helpcash_fragment_getcash1.setVisibility(View.GONE);
            holder.tv_helpcash_fragment_getcash2.setVisibility(View.VISIBLE);
            holder.tv_helpcash_fragment_getcash3.setVisibility(View.GONE);
        } else if(GetJosnInt(entityJson, "state") == 2) {
            holder.btn_helpcash_fragment_getcash1.setVisibility(View.GONE);
            holder.tv_helpcash_fragment_getcash2.setVisibility(View.GONE);
            holder.tv_helpcash_fragment_getcash3.setVisibility(View.VISIBLE);
        }

        holder.btn_helpcash_fragment_getcash1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareFriends.shareFriend(mController,mContext,"http://wap.shop.example/Wap_index.do","我发现了超能赚的应用【优选】，偷偷告诉你！","这是一家可以投资的商城，实物理财新选择，商品售出就能赚！我已经赚到咯~","http://img.shop.example/share_logo.png", "这是一家可以投资的商城，实物理财新选择，商品售出就能赚！我已经赚到咯~");
                // position is the final parameter of this bind. It is stored before openShare so
                // the listener, which fires later, reads the tapped row.
                currentPosition = position;
                // 打开分享
                mController.openShare(mContext, false);
            }
        });
        return convertView;
    }

    /**
     * Handles the server reply to a claim sent from the share listener.
     */
    final private AsyncHttpResponseHandler shareCouponsHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int arg0, Header[] header, byte[] arg2, Throwable arg3) {
            TLog.e("alex--shareCouponsHandler--Exception:", arg3.toString());
        }

        @Override
        public void onSuccess(int arg0, Header[] header, byte[] arg1) {
            String str = StringUtils.byteToString(arg1);
            TLog.w("alex--shareCouponsHandler--data:", str);
            try {
                JSONObject j = new JSONObject(str);
                // When checkHttpCode accepts the reply, a message with what = 3 and the boolean
                // "isFush" set to true goes to the caller's Handler. Otherwise the reply's msg
                // field is shown as a toast.
                if (checkHttpCode(mContext, j)) {
                    Message msgfresh = new Message();
                    Bundle budfresh = new Bundle();
                    budfresh.putBoolean("isFush", true);
                    msgfresh.setData(budfresh);
                    msgfresh.what = 3;
                    handler.sendMessage(msgfresh);
                } else {
                    AppContext.showToast(GetJosnString(j, "msg"));
                }
            } catch (Exception e) {
                // A reply that is not valid JSON is passed to onFailure, which only logs the
                // exception.
                onFailure(arg0, header, arg1, e);
            }
        }
    };

    /**
     * Per-row cache of child views, stored as the row's tag and reused whenever the row is
     * recycled.
     */
    class ViewHolder {
        public TextView tv_helpcash_fragment_getcash;
        public TextView tv_helpcash_fragment_name;
        public TextView tv_helpcash_fragment_price;
        public TextView tv_helpcash_fragment_user;
        private CircularImage iv_helpcash_fragment_coupon;
        public Button btn_helpcash_fragment_getcash1;
        public TextView tv_helpcash_fragment_getcash2;
        public TextView tv_helpcash_fragment_getcash3;
    }
}
