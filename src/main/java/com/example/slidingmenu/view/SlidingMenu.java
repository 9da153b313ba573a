package com.example.slidingmenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a left panel, a right panel and the centre view on top of them. The centre slides right to
 * uncover the left panel and left to uncover the right one, by a tap on a caller's button or by a
 * sideways drag.
 */
public class SlidingMenu extends FrameLayout {

	private View leftView;
	private View rightView;
	private View centerView;
	private int leftWidth;
	private int rightWidth;
	private float target;
	private float downX;
	private float downY;
	private float startX;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLeftView(View view, int width) {
		leftView = view;
		leftWidth = width;
		view.setVisibility(View.INVISIBLE);
		addView(view, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.LEFT));
	}

	public void setRightView(View view, int width) {
		rightView = view;
		rightWidth = width;
		view.setVisibility(View.INVISIBLE);
		addView(view, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
	}

	public void setCenterView(View view) {
		centerView = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void toggleRightView() {
		slideTo(target < 0 ? 0 : -rightWidth);
	}

	public void showCenterView() {
		slideTo(0);
	}

	public void release() {
		if (centerView != null) {
			centerView.animate().cancel();
		}
		leftView = null;
		rightView = null;
		centerView = null;
	}

	private void slideTo(float x) {
		target = x;
		showSides(x);
		centerView.animate().translationX(x).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (centerView != null) {
					showSides(centerView.getTranslationX());
				}
			}
		}).start();
	}

	/**
	 * Only the panel that the centre uncovers is visible.
	 */
	private void showSides(float x) {
		leftView.setVisibility(x > 0 ? View.VISIBLE : View.INVISIBLE);
		rightView.setVisibility(x < 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (centerView == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			startX = centerView.getTranslationX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(event.getX() - downX);
			dragging = dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(event.getY() - downY);
			break;
		}
		return dragging;
	}

	/**
	 * The centre follows the finger between the two open positions; on release it settles at the
	 * nearest of left open, closed and right open.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (centerView == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			float x = Math.max(-rightWidth, Math.min(leftWidth, startX + event.getX() - downX));
			centerView.setTranslationX(x);
			showSides(x);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			float at = centerView.getTranslationX();
			slideTo(at > leftWidth / 2f ? leftWidth : at < -rightWidth / 2f ? -rightWidth : 0);
			return true;
		}
		return super.onTouchEvent(event);
	}
}
