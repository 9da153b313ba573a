/*
 * Builds a focusable full-width popup showing a message and two buttons that report to the
 * caller's listener. It is sized 100 pixels taller than the height passed in. Touches above the
 * async_container view dismiss it through ProgressTextPopupTouchListener, which reads contentView.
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
import android.widget.TextView;

import com.Mivaro.Trip.R;

public class ProgressTextPopupWindow extends PopupWindow {

	View contentView;
	private TextView textView;
	private Button updateButton;
	private Button noUpdateButton;

	public ProgressTextPopupWindow(Context context, OnClickListener listener,
			int height, String str) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.progresstext, null);
		textView = (TextView) contentView.findViewById(R.id.textaa);
		updateButton = (Button) contentView.findViewById(R.id.update_btn);
		noUpdateButton = (Button) contentView.findViewById(R.id.no_update_btn);
		// Both buttons share the caller's listener, so it must tell them apart by the View it
		// receives.
		updateButton.setOnClickListener(listener);
		noUpdateButton.setOnClickListener(listener);
		// 将字面的 "\n" 转为换行
		if (str.indexOf("\\n") != -1) {
			// Example: the characters a, backslash, n, b become "a" and "b" on two lines. Text
			// without that pair is shown unchanged.
			str = str.replace("\\n", "\n");
			textView.setText(str);
		} else {
			textView.setText(str);
		}
		// Example: a height of 400 passed in gives a 500-pixel popup.
		height = 100 + height;
		setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(height);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.Bottom_A_Animation);
		Drawable dw = context.getResources().getDrawable(R.drawable.backgrongd);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new ProgressTextPopupTouchListener(this));
	}

	/**
	 * Clears focus from the container and the message view before dropping them. The touch
	 * listener then only consumes touches.
	 */
	public void release() {
		if (contentView != null) {
			contentView.clearFocus();
			contentView = null;
		}
		if (textView != null) {
			textView.clearFocus();
			textView = null;
		}
		if (updateButton != null) {
			updateButton = null;
		}
		if (noUpdateButton != null) {
			noUpdateButton = null;
		}

	}

}
