/*
 * Popup for entering or editing a trip name. It prefills nameEdit when a name is given and sends
 * confirm and cancel to the caller's listener. It also attaches a 200-character counter and
 * dismisses when a touch ends above Textplace1. The caller reads nameEdit for the result. release
 * clears focus and drops the references, so the helpers' null checks turn later events into
 * no-ops.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Mivaro.Trip.R;

/**
 * 编辑行程名字弹框
 *
 */
public class TripNamePopup extends PopupWindow {
	
	View contentView;
	public EditText nameEdit;
	private Button cancelButton; //取消按钮
	private Button confirmButton; //确认按钮
	/**
	 * Shared with TripNameTextWatcher, which shows and updates it.
	 */
	TextView countView;
	
	public TripNamePopup(Context context, View.OnClickListener onClickListener, String name) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.updateplanliebiao, null);
		//初始化控件
		cancelButton = (Button) contentView.findViewById(R.id.no_create_trip);
		confirmButton = (Button) contentView.findViewById(R.id.sure_create_trip);
		nameEdit = (EditText) contentView.findViewById(R.id.create_trip_edittext_name);
		countView = (TextView) contentView.findViewById(R.id.edit_textview);
		//绑定监听
		confirmButton.setOnClickListener(onClickListener);
		cancelButton.setOnClickListener(onClickListener);
		//设置自定义属性
		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		
		// A null name leaves the field as the layout defines it. The text is set before the
		// watcher exists, so it does not update the counter.
		if(null != name) nameEdit.setText(name);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		//响应触摸事件
		contentView.setOnTouchListener(new TripNameTouchListener(this));
		nameEdit.addTextChangedListener(new TripNameTextWatcher(this));
	}
	
    public void release() {
        if (null != contentView) {
        	contentView.clearFocus();
        	contentView = null;
        }
        if (null != cancelButton) {
        	cancelButton = null;
        }
        if(null != confirmButton){
        	confirmButton = null;
        }
        if(null != nameEdit){
        	nameEdit = null;
        }
        if(null != countView){
        	countView = null;
        }
    }
	
	
}
