/*
 * Builds a full-width feedback popup whose layout depends on type. It has a text field, a
 * countdown label driven by Count200Watcher, and two buttons that report to the caller's listener.
 * FeedbackPopupTouchListener reads contentView to decide on dismissal, and the watcher reads
 * editText; release() nulls both.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Mivaro.Trip.R;

//显示文本框
public class FeedbackPopupWindow extends PopupWindow {

	View contentView;
	public EditText editText;

	public FeedbackPopupWindow(Context context, OnClickListener listener,
			int num, int type) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Type 1 uses layout yijian and also gets BottomAnimation below. Any other value uses
		// yijian1 with no animation set. Both layouts must hold the ids looked up next.
		if (type == 1) {
			contentView = inflater.inflate(R.layout.yijian, null);
		} else {
			contentView = inflater.inflate(R.layout.yijian1, null);
		}
		editText = (EditText) contentView.findViewById(R.id.yijian_content);
		Button button1 = (Button) contentView.findViewById(R.id.yijian_cancle);
		Button button2 = (Button) contentView.findViewById(R.id.yijian_commit);
		TextView textView = (TextView) contentView
				.findViewById(R.id.edit_textview1);
		// The caller's listener gets clicks from both buttons, so it must tell them apart by the
		// View passed in.
		button1.setOnClickListener(listener);
		button2.setOnClickListener(listener);
		setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable, so the feedback field can take keyboard input.
		this.setFocusable(true);
		if (type == 1) {
			this.setAnimationStyle(R.style.BottomAnimation);
		}
		ColorDrawable dw = new ColorDrawable(-1342177280);
		// 实例化一个ColorDrawable颜色为半透明
		this.setBackgroundDrawable(dw);
		// 添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new FeedbackPopupTouchListener(this));
		editText.addTextChangedListener(new Count200Watcher(this, textView));
	}

	public void release() {
		if (contentView != null) {
			contentView.clearFocus();
			contentView = null;
		}
		if (editText != null) {
			editText = null;
		}
	}

}
