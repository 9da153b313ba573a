/*
 * Builds a full-width progress popup of caller-given height. It holds a progress bar and a stop
 * button, slides in with BottomAnimation and sits over a drawable background. progressBar is
 * public so the caller can drive it. ProgressPopupTouchListener reads contentView to dismiss on
 * touches above its edge view.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.Mivaro.Trip.R;

public class ProgressPopupWindow extends PopupWindow {

	View contentView;
	private Button stopButton;
	public ProgressBar progressBar;

	public ProgressPopupWindow(Context context, OnClickListener listener,
			int height) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.progress, null);
		progressBar = (ProgressBar) contentView.findViewById(R.id.pb1);
		stopButton = (Button) contentView.findViewById(R.id.stop_update_btn);
		// The stop button reports to the caller's listener.
		stopButton.setOnClickListener(listener);
		setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(height);
		this.setAnimationStyle(R.style.BottomAnimation);
		Drawable dw = context.getResources().getDrawable(R.drawable.backgrongd);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new ProgressPopupTouchListener(this));
	}

	/**
	 * Drops the views. Afterwards the touch listener only consumes touches, and callers see a null
	 * progressBar.
	 */
	public void release() {
		if (contentView != null) {
			contentView.clearFocus();
			contentView = null;
		}
		if (stopButton != null) {
			stopButton = null;
		}
		if (progressBar != null) {
			progressBar = null;
		}
	}

}
