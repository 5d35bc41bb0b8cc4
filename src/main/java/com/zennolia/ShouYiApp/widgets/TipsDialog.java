/*
 * Shows a dialog with the title and description passed to the constructor; a close icon dismisses
 * it.
 */
package com.zennolia.ShouYiApp.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

public class TipsDialog extends Dialog {

	private TipsDialog mySelf = this;
	private ImageView close;
	private TextView title;
	private TextView desc;

	/**
	 * Held until onCreate, because the text views only exist after the layout is set there.
	 */
	private String mTitle;
	private String mDesc;

	Context context;

	public TipsDialog(Context context, String title,String desc) {
		super(context, R.style.dialog);
		this.context = context;
		this.mTitle = title;
		this.mDesc = desc;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tips_dialog);
		this.setCanceledOnTouchOutside(false);
		
		close = (ImageView) findViewById(R.id.close);
		title = (TextView) findViewById(R.id.title);
		desc = (TextView) findViewById(R.id.desc);
		
		title.setText(mTitle);
		desc.setText(mDesc);
		
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mySelf.dismiss();
			}
		});

		// This runs after the earlier false, so touching outside the dialog cancels it.
		mySelf.setCanceledOnTouchOutside(true);
	}
}
