/*
 * Full-screen popup that shows the tanhao layout. ExclamationTouchListener dismisses it when a
 * touch ends below Textplace1. It has no buttons and no caller listener. release clears focus and
 * drops the content view, after which touches do nothing.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.Mivaro.Trip.R;

/**
 * 警告提示弹框
 *
 */
public class ExclamationPopup extends PopupWindow{
	
	View contentView; //内容根View
	
	public ExclamationPopup(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.tanhao, null);
		
		//设置自定义属性
		this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // The listener reads contentView on each touch, so it stops acting once release nulls it.
        contentView.setOnTouchListener(new ExclamationTouchListener(this));
	}
	
    public void release() {
        if (null != contentView) {
        	contentView.clearFocus();
        	contentView = null;
        }
    }
    
}
