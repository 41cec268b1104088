/*
 * Gallery that turns each fling into a single D-pad key press, so a swipe moves by one item. A
 * finger ending right of where it started sends KEYCODE_DPAD_LEFT, and any other fling sends
 * KEYCODE_DPAD_RIGHT. super.onFling is never called, so the usual free fling scroll does not run.
 */
package com.telveren.elive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GuideGallery extends Gallery{

	public GuideGallery(Context context) {
		super(context);
	}
	
	public GuideGallery(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}
	
	 public GuideGallery(Context context, AttributeSet attrs)
	    {
	        super(context, attrs);
	    }
	 
	 private boolean isScrollingLeft(MotionEvent e1,MotionEvent e2){
		 return e2.getX() > e1.getX();
	 }
	 
	 @Override
	 public boolean onFling(MotionEvent e1,MotionEvent e2,float velocityX,float velocityY){
		int keyCode;
		if(isScrollingLeft(e1, e2)){
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		}else{
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		  onKeyDown(keyCode, null);
	        return true;
	 }
}
