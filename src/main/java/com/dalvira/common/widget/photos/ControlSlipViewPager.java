/*
 * A ViewPager whose swiping can be switched off at runtime. While the flag set by
 * setViewPagerSlidEnabled is false, both touch handling and interception return false without
 * reaching the superclass. When swiping is enabled, an exception thrown by the superclass is
 * printed and the event is reported as unhandled.
 */
package com.dalvira.common.widget.photos;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlSlipViewPager extends ViewPager {
	private boolean enabled=true;
	public ControlSlipViewPager(Context context) {
		super(context);
	}
	
	public ControlSlipViewPager(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent( MotionEvent ev ) {
		boolean result = false;
		if(enabled){
			try {
				result = super.onTouchEvent( ev );
			} catch ( IllegalArgumentException e ) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	@Override
	public boolean onInterceptTouchEvent( MotionEvent evt ) {
		boolean result = false;
		if(enabled){
			try {
				result =super.onInterceptTouchEvent( evt );
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
		return result;
	}
	public void setViewPagerSlidEnabled(boolean enabled){
			this.enabled=enabled;
		}
	}
