/*
 * ListView for use inside a ScrollView: on touch down it tells the parent scroll view to stop
 * intercepting, and on up or cancel lets it intercept again, so vertical drags reach the list. It
 * can also cap its measured height through setMaxHeight.
 */
package com.liu.swithcer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

public class InnerListView extends ListView {
	private int maxHeight;
	private ScrollView parentScrollView;

	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getMaxHeight() {
		return this.maxHeight;
	}

	public ScrollView getParentScrollView() {
		return this.parentScrollView;
	}

	/**
	 * Requires setParentScrollView first, since down, up and cancel events all reach the parent
	 * field.
	 */
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setParentScrollAble(false);
			break;
		case MotionEvent.ACTION_UP:
			setParentScrollAble(true);
			break;
		case MotionEvent.ACTION_CANCEL:
			setParentScrollAble(true);
			break;
		}
		// The list's own interception decision is unchanged; the parent toggle is a side effect.
		return super.onInterceptTouchEvent(event);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightSpec = heightMeasureSpec;
		// Any value above 0 caps the height as an AT_MOST spec. 0 (the initial value) or
		// below keeps the parent's spec.
		if (this.maxHeight > 0)
			heightSpec = MeasureSpec.makeMeasureSpec(this.maxHeight,
					MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightSpec);
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public void setParentScrollAble(boolean scrollable) {
		// True lets the parent intercept again; false blocks it.
		this.parentScrollView.requestDisallowInterceptTouchEvent(!scrollable);
	}

	public void setParentScrollView(ScrollView scrollView) {
		this.parentScrollView = scrollView;
	}
}
