/*
 * Gallery where a fling moves exactly one item by sending a D-pad key instead of scrolling with
 * momentum, and where landing on item 0 jumps to a stored position.
 */
package com.liu.swithcer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GuideGallery extends Gallery{

	private int position;
	
	
	public GuideGallery(Context context, int position) {
		super(context);
		// Only this constructor sets position; the others leave it at 0.
		this.position = position;
	}
	public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * 判断滑动方向
	 */
	private boolean isRightward(MotionEvent e1, MotionEvent e2) {
		if (e2.getX() > e1.getX()) {// right
			return true;
		} else {// left
			return false;
		}
	}
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int keyCode;
		// A rightward swipe brings in the previous item, hence DPAD_LEFT; equal x counts as
		// leftward.
		if (isRightward(e1, e2)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		}else{
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(keyCode, null);
		// Landing on item 0 jumps the selection to the position given to the constructor or
		// last passed to setsize.
		if (this.getSelectedItemPosition() == 0) {
			this.setSelection(position);
		}
		// True marks the fling consumed, so the base Gallery fling never runs.
		return true;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	public void setsize (int position){
		this.position=position;
	}

}
