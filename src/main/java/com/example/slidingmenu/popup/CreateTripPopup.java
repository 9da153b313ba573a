/*
 * Builds a focusable popup holding a trip-name field with confirm and cancel buttons, both routed
 * to one caller-supplied click listener. The constructor inflates the layout, looks up the views
 * and configures the window. It then attaches a touch listener and a text watcher, each
 * constructed with this popup. release() afterwards drops the view references.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Mivaro.Trip.R;

public class CreateTripPopup extends PopupWindow {

	View rootView;

	private Button cancelButton;

	private Button confirmButton;

	public EditText nameEdit;

	TextView countText;

	public CreateTripPopup(Context context,
			View.OnClickListener itemsOnClick) {

		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.createliebiao, null);

		cancelButton = (Button) rootView.findViewById(R.id.no_create_trip);

		confirmButton = (Button) rootView
				.findViewById(R.id.sure_create_trip);

		nameEdit = (EditText) rootView
				.findViewById(R.id.create_trip_edittext_name);

		countText = (TextView) rootView.findViewById(R.id.edit_textview);

		// Setup the listeners
		confirmButton.setOnClickListener(itemsOnClick);

		cancelButton.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(rootView);

		// Fixed width in pixels, unlike the date and money popups, which fill the parent.
		this.setWidth(420);

		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置弹出窗体可点击
		this.setFocusable(true);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb04e4e4e);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// rootView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		rootView.setOnTouchListener(new DialogTouchListener(this));

		// Public nameEdit lets callers read the entered name after confirm.
		nameEdit.addTextChangedListener(new CounterWatcher(this));

	}

	/**
	 * 资源销毁
	 */
	public void release() {

		// release() only clears references and does not dismiss the window, so callers dismiss it
		// separately; the public nameEdit is null afterwards.
		if (rootView != null) {

			rootView.clearFocus();

			rootView = null;

		}
		if (cancelButton != null) {

			cancelButton = null;

		}

		if (confirmButton != null) {
			confirmButton = null;
		}
		if (nameEdit != null) {
			nameEdit = null;
		}
		if (countText != null) {
			countText = null;
		}

	}

}
