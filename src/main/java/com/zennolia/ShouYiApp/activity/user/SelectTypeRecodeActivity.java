/*
 * Sets no content view and adds no behavior, so it opens showing only its window background.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.os.Bundle;

public class SelectTypeRecodeActivity extends Activity{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
