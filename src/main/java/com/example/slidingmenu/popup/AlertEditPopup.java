/*
 * Builds a popup for editing an alert text. It fills the field, sets the first radio choice and
 * sends save, cancel and delete to the caller's one click listener. Helpers in this package share
 * its package-visible fields: the radio listeners write selectedMode, the field's click listener
 * steps clickState, the watcher updates countView, and the touch listener dismisses on taps above
 * the panel. The caller reads contentEdit and selectedMode; after release, the text and touch
 * helpers find null fields and do nothing.
 */
package com.example.slidingmenu.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Mivaro.Trip.R;

/**
 * 编辑警告弹框
 */
public class AlertEditPopup extends PopupWindow {

	View contentView;
	public EditText contentEdit;
	/**
	 * Holds "1" or "2" and starts at the mode passed to the constructor. The radio click listeners set
	 * it.
	 */
	public String selectedMode = "1";
	private Button saveButton; // 保存按钮
	public Button cancelButton; // 取消按钮
	public Button deleteButton; // 删除按钮
	private RadioButton saveCheck;
	private RadioButton saveCheck2;
	/**
	 * Starts at 1; AlertEditClickListener moves it to 2, then 3, and nothing resets it.
	 */
	int clickState = 1;
	TextView countView;

	public AlertEditPopup(final Activity context, View.OnClickListener onClickListener,
			String content, int mode) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.alert_dialog, null);
		saveButton = (Button) contentView.findViewById(R.id.save_button);
		cancelButton = (Button) contentView.findViewById(R.id.cancle_button);
		deleteButton = (Button) contentView.findViewById(R.id.delete_button);
		contentEdit = (EditText) contentView.findViewById(R.id.content_edit);
		saveCheck = (RadioButton) contentView.findViewById(R.id.save_check);
		countView = (TextView) contentView.findViewById(R.id.edit_textview);
		saveCheck2 = (RadioButton) contentView.findViewById(R.id.save_check1);

		// Text other than null, "" or " " is shown, and the cancel button is swapped for the
		// delete button.
		if (null != content && !content.equals("") && !content.equals(" ")) {
			contentEdit.setText(content);
			deleteButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
		}

		// All three buttons share one listener, so the caller must tell them apart by the clicked
		// view.
		cancelButton.setOnClickListener(onClickListener);
		deleteButton.setOnClickListener(onClickListener);

		// Any mode other than 2 checks the first radio and leaves selectedMode at its initial "1".
		if(mode == 2){
			saveCheck.setChecked(false);
			saveCheck2.setChecked(true);
			selectedMode = "2";
		}else{
			saveCheck2.setChecked(false);
			saveCheck.setChecked(true);
		}
		saveButton.setOnClickListener(onClickListener);

		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// 响应触摸事件
		contentView.setOnTouchListener(new AlertTouchListener(this));
		// These listeners are attached after setText, so preset text does not update the counter;
		// it first changes on the first edit.
		contentEdit.setOnClickListener(new AlertEditClickListener(this));
		saveCheck.setOnClickListener(new AlertSaveCheckListener(this));
		saveCheck2.setOnClickListener(new AlertDeleteCheckListener(this));
		contentEdit.addTextChangedListener(new AlertTextWatcher(this));

	}


	/**
	 * Only clears focus and drops references; it does not dismiss the popup.
	 */
	public void release() {
		if (null != cancelButton) {
			cancelButton = null;
		}
		if (null != saveButton) {
			saveButton = null;
		}

		if (null != deleteButton) {
			deleteButton = null;
		}

		if (null != contentEdit) {
			contentEdit = null;
		}

		if (null != saveCheck) {
			saveCheck = null;
		}
		if (null != saveCheck2) {
			saveCheck2 = null;
		}
		if (null != countView) {
			countView = null;
		}
		if (null != contentView) {
			contentView.clearFocus();
			contentView = null;
		}

	}
}
