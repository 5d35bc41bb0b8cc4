/*
 * Connects MerchandiseOrderApplyReturnActivity to its layout. inject looks up each widget the
 * activity declares with @InjectView, casts it to that field's type and stores it on the activity.
 * It also attaches a click listener to the seventeen views named in the activity's @OnClick
 * annotation, and each listener forwards the tap to target.onClick. reset undoes the field side by
 * nulling those references. inject must run before the activity reads any of these fields, because
 * its methods use them without null checks. reset should run only once the views are no longer
 * needed.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

/**
 * Holds only static helpers and no state of its own, so one class serves every instance of the
 * activity; all state lives on the target passed in.
 */
public class MerchandiseOrderApplyReturnActivity$$ViewInjector
{
	/**
	 * Resolves views inside source through finder, which decides whether source is searched as an
	 * activity or as a view. findRequiredView fails instead of returning null when an id is
	 * absent, and the quoted string names the field and method in that failure. One missing id
	 * therefore stops the whole injection. Fields bound before that point stay set and the later
	 * ones stay null. The calls are independent, so their order here has no effect once all ids
	 * are present.
	 */
	public static void inject(ButterKnife.Finder finder,
			final MerchandiseOrderApplyReturnActivity target, Object source)
	{
		// A single scratch variable is reused for each lookup. Each value is cast and stored right
		// away, before the next lookup overwrites it.
		View view;
		// The header image. initView sets its drawable to the left arrow once merchandise has
		// parsed.
		view = finder.findRequiredView(source,
				R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
		target.iv_app_head_left_image = (ImageView) view;
		// The description string mentions both the field and onClick because this view is both
		// stored and given a listener below.
		view = finder
				.findRequiredView(
						source,
						R.id.btn_merchandise_orderreturn_loadimage_itwo_close,
						"field 'btn_merchandise_orderreturn_loadimage_itwo_close' and method 'onClick'");
		target.btn_merchandise_orderreturn_loadimage_itwo_close = (Button) view;
		// The listener captures target, which is why the parameter is declared final. Its own
		// parameter shadows the outer view variable, so the tapped view itself is what reaches
		// onClick. That matters because onClick switches on view.getId().
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Every forwarding listener in this method calls the same onClick. The switch
				// inside the activity tells the buttons apart by id, so a new clickable view needs
				// both a listener here and a case there.
				target.onClick(view);
			}
		});
		// This cast skips the scratch variable but does the same lookup and store. The hidden id
		// text of evidence row 1 is written by the credentials handler and read back when row 1 is
		// tapped.
		target.tv_merchandise_orderreturn_haveevidenceid1 = (TextView) finder
				.findRequiredView(source,
						R.id.tv_merchandise_orderreturn_haveevidenceid1,
						"field 'tv_merchandise_orderreturn_haveevidenceid1'");
		// Holds the credential type id shown in evidence row 3. onClick copies it into
		// credentialId when that row is tapped.
		view = finder.findRequiredView(source,
				R.id.tv_merchandise_orderreturn_haveevidenceid3,
				"field 'tv_merchandise_orderreturn_haveevidenceid3'");
		target.tv_merchandise_orderreturn_haveevidenceid3 = (TextView) view;
		// The submit button. The activity disables it while a save request is in flight and
		// re-enables it when that request fails or is rejected.
		view = finder
				.findRequiredView(
						source,
						R.id.btn_merchandise_orderreturn_bottom_submit,
						"field 'btn_merchandise_orderreturn_bottom_submit' and method 'onClick'");
		target.btn_merchandise_orderreturn_bottom_submit = (Button) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onClick(view);
			}
		});
		target.tv_merchandise_orderreturn_haveevidenceid2 = (TextView) finder
				.findRequiredView(source,
						R.id.tv_merchandise_orderreturn_haveevidenceid2,
						"field 'tv_merchandise_orderreturn_haveevidenceid2'");
		// Tapping this row makes its hidden id and name the chosen credential. The same pattern
		// holds for rows 1 to 3.
		view = finder
				.findRequiredView(
						source,
						R.id.rl_merchandise_orderreturn_haveevidence4,
						"field 'rl_merchandise_orderreturn_haveevidence4' and method 'onClick'");
		target.rl_merchandise_orderreturn_haveevidence4 = (RelativeLayout) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onClick(view);
			}
		});
		// Checkboxes are bound without listeners. Their checked state is set only in code, by
		// updateCeredential and the credentials handler.
		target.cb_merchandise_orderreturn_haveevidence3 = (CheckBox) finder
				.findRequiredView(source,
						R.id.cb_merchandise_orderreturn_haveevidence3,
						"field 'cb_merchandise_orderreturn_haveevidence3'");
		view = finder
				.findRequiredView(source,
						R.id.cb_merchandise_orderreturn_haveevidence2,
						"field 'cb_merchandise_orderreturn_haveevidence2'");
		target.cb_merchandise_orderreturn_haveevidence2 = (CheckBox) view;
		view = finder.findRequiredView(source,
				R.id.tv_merchandise_orderreturn_returnreason_trip,
				"field 'tv_merchandise_orderreturn_returnreason_trip'");
		target.tv_merchandise_orderreturn_returnreason_trip = (TextView) view;
		view = finder.findRequiredView(source,
				R.id.tv_merchandise_orderreturn_title,
				"field 'tv_merchandise_orderreturn_title'");
		target.tv_merchandise_orderreturn_title = (TextView) view;
		view = finder.findRequiredView(source,
				R.id.ll_merchandise_orderreturn_loadimage,
				"field 'll_merchandise_orderreturn_loadimage'");
		target.ll_merchandise_orderreturn_loadimage = (LinearLayout) view;
		view = finder.findRequiredView(source,
				R.id.iv_merichandise_confirmitem_image,
				"field 'iv_merichandise_confirmitem_image'");
		target.iv_merichandise_confirmitem_image = (ImageView) view;
		view = finder.findRequiredView(source,
				R.id.tv_merchandise_orderreturn_returnnumber,
				"field 'tv_merchandise_orderreturn_returnnumber'");
		target.tv_merchandise_orderreturn_returnnumber = (TextView) view;
		// Clearing picture slot 1 empties img_one. showDeleteImage then hides the image and shows
		// the add button again.
		view = finder
				.findRequiredView(
						source,
						R.id.btn_merchandise_orderreturn_loadimage_ione_close,
						"field 'btn_merchandise_orderreturn_loadimage_ione_close' and method 'onClick'");
		target.btn_merchandise_orderreturn_loadimage_ione_close = (Button) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onClick(view);
			}
		});
		// The slot-3 container and the slot-3 add button below both open the picker for slot 3.
		// Either one sets submitNubmer to 3.
		view = finder
				.findRequiredView(
						source,
						R.id.rl_merchandise_orderreturn_loadimage_ithree,
						"field 'rl_merchandise_orderreturn_loadimage_ithree' and method 'onClick'");
		target.rl_merchandise_orderreturn_loadimage_ithree = (RelativeLayout) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onClick(view);
			}
		});
		target.tv_merichandise_confirmitem_price = (TextView) finder
				.findRequiredView(source,
						R.id.tv_merichandise_confirmitem_price,
						"field 'tv_merichandise_confirmitem_price'");
		// The header back area. Its onClick case finishes the activity.
		view = finder
				.findRequiredView(source, R.id.rl_app_head_left,
						"field 'rl_app_head_left' and method 'onClick'");
		target.rl_app_head_left = (RelativeLayout) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onClick(view);
			}
		});
		view = finder
				.findRequiredView(
						source,
						R.id.rl_merchandise_orderreturn_haveevidence3,
						"field 'rl_merchandise_orderreturn_haveevidence3' and method 'onClick'");
		target.rl_merchandise_orderreturn_haveevidence3 = (RelativeLayout) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onClick(view);
			}
		});
		target.cb_merchandise_orderreturn_haveevidence1 = (CheckBox) finder
				.findRequiredView(source,
						R.id.cb_merchandise_orderreturn_haveevidence1,
						"field 'cb_merchandise_orderreturn_haveevidence1'");
		view = finder.findRequiredView(source,
				R.id.tv_merchandise_orderreturn_reason,
				"field 'tv_merchandise_orderreturn_reason'");
		target.tv_merchandise_orderreturn_reason = (TextView) view;
		view = finder.findRequiredView(source,
				R.id.tv_merchandise_orderreturn_haveevidence1,
				"field 'tv_merchandise_orderreturn_haveevidence1'");
		target.tv_merchandise_orderreturn_haveevidence1 = (TextView) view;
		view = finder.findRequiredView(source,
				R.id.tv_merichandise_confirmitem_ourcash,
				"field 'tv_merichandise_confirmitem_ourcash'");
		target.tv_merichandise_confirmitem_ourcash = (TextView) view;
		view = finder.findRequiredView(source,
				R.id.ll_merchandise_orderreturn_returnway,
				"field 'll_merchandise_orderreturn_returnway'");
		target.ll_merchandise_orderreturn_returnway = (LinearLayout) view;
		view = finder.findRequiredView(source,
				R.id.tv_merchandise_orderreturn_reason_trip,
				"field 'tv_merchandise_orderreturn_reason_trip'");
		target.tv_merchandise_orderreturn_reason_trip = (TextView) view;
		// Bound both as a field and as a click source, because showDeleteImage toggles its
		// visibility and onClick starts the picker from it.
		view = finder
				.findRequiredView(
						source,
						R.id.btn_merchandise_orderreturn_loadimage_itwo_add,
						"field 'btn_merchandise_orderreturn_loadimage_itwo_add' and method 'onClick'");
		target.btn_merchandise_orderreturn_loadimage_itwo_add = (Button) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onClick(view);
			}
		});
		target.ll_merchandise_orderreturn_top = (LinearLayout) finder
				.findRequiredView(source,
						R.id.ll_merchandise_orderreturn_top,
						"field 'll_merchandise_orderreturn_top'");
		view = finder
				.findRequiredView(
						source,
						R.id.rl_merchandise_orderreturn_loadimage_itwo,
						"field 'rl_merchandise_orderreturn_loadimage_itwo' and method 'onClick'");
		target.rl_merchandise_orderreturn_loadimage_itwo = (RelativeLayout) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onClick(view);
			}
		});
		target.tv_merchandise_orderreturn_haveevidence3 = (TextView) finder
				.findRequiredView(source,
						R.id.tv_merchandise_orderreturn_haveevidence3,
						"field 'tv_merchandise_orderreturn_haveevidence3'");
		// Wraps the four evidence rows. updatePage shows it only when isReturnGoods is true.
		view = finder
				.findRequiredView(source,
						R.id.ll_merchandise_orderreturn_evidence,
						"field 'll_merchandise_orderreturn_evidence'");
		target.ll_merchandise_orderreturn_evidence = (LinearLayout) view;
		view = finder.findRequiredView(source,
				R.id.tv_app_head_center_content,
				"field 'tv_app_head_center_content'");
		target.tv_app_head_center_content = (TextView) view;
		view = finder.findRequiredView(source,
				R.id.tv_merichandise_confirmitem_frientname,
				"field 'tv_merichandise_confirmitem_frientname'");
		target.tv_merichandise_confirmitem_frientname = (TextView) view;
		view = finder
				.findRequiredView(
						source,
						R.id.btn_merchandise_orderreturn_loadimage_ithree_add,
						"field 'btn_merchandise_orderreturn_loadimage_ithree_add' and method 'onClick'");
		target.btn_merchandise_orderreturn_loadimage_ithree_add = (Button) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onClick(view);
			}
		});
		target.rl_merichandise_confirmitem_ourcash = (RelativeLayout) finder
				.findRequiredView(source,
						R.id.rl_merichandise_confirmitem_ourcash,
						"field 'rl_merichandise_confirmitem_ourcash'");
		view = finder.findRequiredView(source,
				R.id.tv_merchandise_orderreturn_maxprice_trip,
				"field 'tv_merchandise_orderreturn_maxprice_trip'");
		target.tv_merchandise_orderreturn_maxprice_trip = (TextView) view;
		view = finder.findRequiredView(source,
				R.id.tv_merchandise_orderreturn_totalprice,
				"field 'tv_merchandise_orderreturn_totalprice'");
		target.tv_merchandise_orderreturn_totalprice = (TextView) view;
		view = finder.findRequiredView(source,
				R.id.tv_merichandise_confirmitem_ourcash_trip,
				"field 'tv_merichandise_confirmitem_ourcash_trip'");
		target.tv_merichandise_confirmitem_ourcash_trip = (TextView) view;
		// The free-text remark. saveBackOrderJson sends its text as backRemark.
		view = finder.findRequiredView(source,
				R.id.et_merchandise_orderreturn_returnreason,
				"field 'et_merchandise_orderreturn_returnreason'");
		target.et_merchandise_orderreturn_returnreason = (EditText) view;
		// Tapping the reason row opens the reason dialog with the cached reason list. The result
		// comes back in onActivityResult under request code TO_REASON.
		view = finder
				.findRequiredView(
						source,
						R.id.rl_merchandise_orderreturn_reason,
						"field 'rl_merchandise_orderreturn_reason' and method 'onClick'");
		target.rl_merchandise_orderreturn_reason = (RelativeLayout) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onClick(view);
			}
		});
		target.rl_merichandise_confirmitem_frientcash = (RelativeLayout) finder
				.findRequiredView(source,
						R.id.rl_merichandise_confirmitem_frientcash,
						"field 'rl_merichandise_confirmitem_frientcash'");
		view = finder.findRequiredView(source,
				R.id.tv_tv_merchandise_orderreturn_maxprice,
				"field 'tv_tv_merchandise_orderreturn_maxprice'");
		target.tv_tv_merchandise_orderreturn_maxprice = (TextView) view;
		// The third close button, which is handled the same way as the first two.
		view = finder
				.findRequiredView(
						source,
						R.id.btn_merchandise_orderreturn_loadimage_ithree_close,
						"field 'btn_merchandise_orderreturn_loadimage_ithree_close' and method 'onClick'");
		target.btn_merchandise_orderreturn_loadimage_ithree_close = (Button) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onClick(view);
			}
		});
		target.tv_merchandise_orderreturn_haveevidence4 = (TextView) finder
				.findRequiredView(source,
						R.id.tv_merchandise_orderreturn_haveevidence4,
						"field 'tv_merchandise_orderreturn_haveevidence4'");
		view = finder.findRequiredView(source,
				R.id.tv_merichandise_confirmitem_name,
				"field 'tv_merichandise_confirmitem_name'");
		target.tv_merichandise_confirmitem_name = (TextView) view;
		view = finder
				.findRequiredView(source,
						R.id.ll_merchandise_orderreturn_totalprice,
						"field 'll_merchandise_orderreturn_totalprice'");
		target.ll_merchandise_orderreturn_totalprice = (LinearLayout) view;
		view = finder.findRequiredView(source,
				R.id.tv_merchandise_orderreturn_haveevidenceid4,
				"field 'tv_merchandise_orderreturn_haveevidenceid4'");
		target.tv_merchandise_orderreturn_haveevidenceid4 = (TextView) view;
		view = finder
				.findRequiredView(
						source,
						R.id.rl_merchandise_orderreturn_haveevidence1,
						"field 'rl_merchandise_orderreturn_haveevidence1' and method 'onClick'");
		target.rl_merchandise_orderreturn_haveevidence1 = (RelativeLayout) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onClick(view);
			}
		});
		target.iv_merchandise_orderreturn_loadimage_itwo = (ImageView) finder
				.findRequiredView(source,
						R.id.iv_merchandise_orderreturn_loadimage_itwo,
						"field 'iv_merchandise_orderreturn_loadimage_itwo'");
		view = finder
				.findRequiredView(
						source,
						R.id.rl_merchandise_orderreturn_haveevidence2,
						"field 'rl_merchandise_orderreturn_haveevidence2' and method 'onClick'");
		target.rl_merchandise_orderreturn_haveevidence2 = (RelativeLayout) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onClick(view);
			}
		});
		// Bound to onClick like the others. The activity's switch has no case for its id, so a tap
		// reaches the default branch.
		view = finder
				.findRequiredView(source,
						R.id.btn_merchandise_orderreturn_delivery,
						"field 'btn_merchandise_orderreturn_delivery' and method 'onClick'");
		target.btn_merchandise_orderreturn_delivery = (Button) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onClick(view);
			}
		});
		target.rl_merchandise_orderreturn_bottom = (RelativeLayout) finder
				.findRequiredView(source,
						R.id.rl_merchandise_orderreturn_bottom,
						"field 'rl_merchandise_orderreturn_bottom'");
		view = finder.findRequiredView(source,
				R.id.iv_merchandise_orderreturn_loadimage_ione,
				"field 'iv_merchandise_orderreturn_loadimage_ione'");
		target.iv_merchandise_orderreturn_loadimage_ione = (ImageView) view;
		view = finder.findRequiredView(source,
				R.id.iv_merichandise_confirmitem_frientimage,
				"field 'iv_merichandise_confirmitem_frientimage'");
		target.iv_merichandise_confirmitem_frientimage = (ImageView) view;
		// The refund amount field. initView fills it with payMoney and disables it, and the submit
		// check reads it for emptiness.
		view = finder.findRequiredView(source,
				R.id.et_tv_merchandise_orderreturn_maxprice,
				"field 'et_tv_merchandise_orderreturn_maxprice'");
		target.et_tv_merchandise_orderreturn_maxprice = (EditText) view;
		view = finder
				.findRequiredView(
						source,
						R.id.rl_merchandise_orderreturn_loadimage_ione,
						"field 'rl_merchandise_orderreturn_loadimage_ione' and method 'onClick'");
		target.rl_merchandise_orderreturn_loadimage_ione = (RelativeLayout) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onClick(view);
			}
		});
		target.tv_merichandise_confirmitem_frientcash_trip = (TextView) finder
				.findRequiredView(source,
						R.id.tv_merichandise_confirmitem_frientcash_trip,
						"field 'tv_merichandise_confirmitem_frientcash_trip'");
		view = finder.findRequiredView(source,
				R.id.tv_merichandise_confirmitem_desc,
				"field 'tv_merichandise_confirmitem_desc'");
		target.tv_merichandise_confirmitem_desc = (TextView) view;
		view = finder.findRequiredView(source,
				R.id.tv_merichandise_confirmitem_frientcash,
				"field 'tv_merichandise_confirmitem_frientcash'");
		target.tv_merichandise_confirmitem_frientcash = (TextView) view;
		view = finder
				.findRequiredView(source,
						R.id.cb_merchandise_orderreturn_haveevidence4,
						"field 'cb_merchandise_orderreturn_haveevidence4'");
		target.cb_merchandise_orderreturn_haveevidence4 = (CheckBox) view;
		// The slot-1 add button. Its onClick case is shared with the slot-1 container.
		view = finder.findRequiredView(source,
				R.id.btn_merchandise_orderreturn_loadimage_ione_add,
				"field 'btn_merchandise_orderreturn_loadimage_ione_add' and method 'onClick'");
		target.btn_merchandise_orderreturn_loadimage_ione_add = (Button) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onClick(view);
			}
		});
		target.tv_merichandise_confirmitem_count = (TextView) finder
				.findRequiredView(source,
						R.id.tv_merichandise_confirmitem_count,
						"field 'tv_merichandise_confirmitem_count'");
		view = finder.findRequiredView(source,
				R.id.tv_merchandise_orderreturn_haveevidence2,
				"field 'tv_merchandise_orderreturn_haveevidence2'");
		target.tv_merchandise_orderreturn_haveevidence2 = (TextView) view;
		// This is the last lookup. Once it returns, every field the activity declares with
		// @InjectView has been assigned.
		view = finder
				.findRequiredView(
						source,
						R.id.iv_merchandise_orderreturn_loadimage_ithree,
						"field 'iv_merchandise_orderreturn_loadimage_ithree'");
		target.iv_merchandise_orderreturn_loadimage_ithree = (ImageView) view;
	}

	/**
	 * Drops the activity's references to its views. Only the fields are nulled; the click
	 * listeners already set on the views remain attached to them. Any activity code that runs
	 * after this would throw NullPointerException on the first field it reads.
	 */
	public static void reset(MerchandiseOrderApplyReturnActivity target)
	{
		// Fields are nulled one by one with no checks, so calling reset twice or before inject has
		// no further effect.
		target.iv_app_head_left_image = null;
		target.btn_merchandise_orderreturn_loadimage_itwo_close = null;
		target.tv_merchandise_orderreturn_haveevidenceid1 = null;
		target.tv_merchandise_orderreturn_haveevidenceid3 = null;
		target.btn_merchandise_orderreturn_bottom_submit = null;
		target.tv_merchandise_orderreturn_haveevidenceid2 = null;
		target.rl_merchandise_orderreturn_haveevidence4 = null;
		target.cb_merchandise_orderreturn_haveevidence3 = null;
		target.cb_merchandise_orderreturn_haveevidence2 = null;
		target.tv_merchandise_orderreturn_returnreason_trip = null;
		target.tv_merchandise_orderreturn_title = null;
		target.ll_merchandise_orderreturn_loadimage = null;
		target.iv_merichandise_confirmitem_image = null;
		target.tv_merchandise_orderreturn_returnnumber = null;
		target.btn_merchandise_orderreturn_loadimage_ione_close = null;
		target.rl_merchandise_orderreturn_loadimage_ithree = null;
		target.tv_merichandise_confirmitem_price = null;
		target.rl_app_head_left = null;
		target.rl_merchandise_orderreturn_haveevidence3 = null;
		target.cb_merchandise_orderreturn_haveevidence1 = null;
		target.tv_merchandise_orderreturn_reason = null;
		target.tv_merchandise_orderreturn_haveevidence1 = null;
		target.tv_merichandise_confirmitem_ourcash = null;
		target.ll_merchandise_orderreturn_returnway = null;
		target.tv_merchandise_orderreturn_reason_trip = null;
		target.btn_merchandise_orderreturn_loadimage_itwo_add = null;
		target.ll_merchandise_orderreturn_top = null;
		target.rl_merchandise_orderreturn_loadimage_itwo = null;
		target.tv_merchandise_orderreturn_haveevidence3 = null;
		target.ll_merchandise_orderreturn_evidence = null;
		target.tv_app_head_center_content = null;
		target.tv_merichandise_confirmitem_frientname = null;
		target.btn_merchandise_orderreturn_loadimage_ithree_add = null;
		target.rl_merichandise_confirmitem_ourcash = null;
		target.tv_merchandise_orderreturn_maxprice_trip = null;
		target.tv_merchandise_orderreturn_totalprice = null;
		target.tv_merichandise_confirmitem_ourcash_trip = null;
		target.et_merchandise_orderreturn_returnreason = null;
		target.rl_merchandise_orderreturn_reason = null;
		target.rl_merichandise_confirmitem_frientcash = null;
		target.tv_tv_merchandise_orderreturn_maxprice = null;
		target.btn_merchandise_orderreturn_loadimage_ithree_close = null;
		target.tv_merchandise_orderreturn_haveevidence4 = null;
		target.tv_merichandise_confirmitem_name = null;
		target.ll_merchandise_orderreturn_totalprice = null;
		target.tv_merchandise_orderreturn_haveevidenceid4 = null;
		target.rl_merchandise_orderreturn_haveevidence1 = null;
		target.iv_merchandise_orderreturn_loadimage_itwo = null;
		target.rl_merchandise_orderreturn_haveevidence2 = null;
		target.btn_merchandise_orderreturn_delivery = null;
		target.rl_merchandise_orderreturn_bottom = null;
		target.iv_merchandise_orderreturn_loadimage_ione = null;
		target.iv_merichandise_confirmitem_frientimage = null;
		target.et_tv_merchandise_orderreturn_maxprice = null;
		target.rl_merchandise_orderreturn_loadimage_ione = null;
		target.tv_merichandise_confirmitem_frientcash_trip = null;
		target.tv_merichandise_confirmitem_desc = null;
		target.tv_merichandise_confirmitem_frientcash = null;
		target.cb_merchandise_orderreturn_haveevidence4 = null;
		target.btn_merchandise_orderreturn_loadimage_ione_add = null;
		target.tv_merichandise_confirmitem_count = null;
		target.tv_merchandise_orderreturn_haveevidence2 = null;
		// Mirrors the final assignment in inject. A new field needs a line in both methods.
		target.iv_merchandise_orderreturn_loadimage_ithree = null;
	}
}
