/*
 * Builds a focusable full-width popup of caller-given height from the update layout, sliding in
 * with Bottom_b_Animation. Touches released above the Textplace1 view dismiss it through
 * UpdatePopupTouchListener, which reads contentView.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.Mivaro.Trip.R;

public class UpdatePopupWindow extends PopupWindow {

	View contentView;

	public UpdatePopupWindow(Context context, OnClickListener listener,
			int height) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.update, null);
		setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(height);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.Bottom_b_Animation);
		ColorDrawable dw = new ColorDrawable(-1342177280);
		// 实例化一个ColorDrawable颜色为半透明
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new UpdatePopupTouchListener(this));
	}

	/**
	 * Only contentView is dropped. After that the touch listener consumes touches without
	 * dismissing.
	 */
	public void release() {
		if (contentView != null) {
			contentView.clearFocus();
			contentView = null;
		}
	}

}
