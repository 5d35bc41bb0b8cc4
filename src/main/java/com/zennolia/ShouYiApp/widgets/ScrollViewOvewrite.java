/*
 * A ScrollView that stops claiming a touch gesture once the gesture turns out mostly horizontal,
 * so children can keep it. The gesture detector sets the canScroll flag that onInterceptTouchEvent
 * reads, and ACTION_UP resets the flag for the next gesture.
 */
package com.zennolia.ShouYiApp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewOvewrite extends ScrollView{
	    private GestureDetector mGestureDetector;
	    View.OnTouchListener mGestureListener;
	    private boolean canScroll;

	 

	    public ScrollViewOvewrite(Context context, AttributeSet attrs) {
	        super(context , attrs);
	        init();
	    }

	    private void init() {
	        mGestureDetector = new GestureDetector(new YScrollDetector());
	        canScroll = true;
	    }

	    @Override
	    public boolean onInterceptTouchEvent(final MotionEvent ev) {
	        if(ev.getAction() == MotionEvent.ACTION_UP) {
	            canScroll = true;
	        }

	        // Because of short-circuiting, the detector only sees events that ScrollView itself
	        // would intercept, and interception needs both checks to pass.
	        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	    }

	    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
	        @Override
	        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	                float distanceY) {
	            // Once false, the flag stays false until ACTION_UP; e.g. distanceX 12 and
	            // distanceY 5 set it false.
	            if(canScroll) {
	                if(Math.abs(distanceY) >= Math.abs(distanceX)) {
	                    canScroll = true;
	                } else {
	                	canScroll = false;
	                }
	            }

	            return canScroll;
	        }
	    }
	}
