/*
 * Popup for editing a note. It fills noteEdit with the given text and sends both buttons to the
 * caller's listener. It also attaches helpers for tap selection, a remaining-character counter,
 * and dismissal on taps above Textplace1. The caller reads noteEdit for the result. release drops
 * the references, and the helpers check for null, so later events do nothing.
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

public class NoteEditPopup extends PopupWindow {

    View contentView; //内容根View
    /**
     * Tap stage moved forward by NoteEditClickListener: 1, then 2, then 3.
     */
    int clickState = 1;
    public EditText noteEdit; // 说明
    private Button discardButton; // 放弃按钮
    private Button registerButton;

    public NoteEditPopup(Context context, View.OnClickListener onClickListener, int position, String note) {
    	super(context);
        //加载具体布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.shuoming, null);

        discardButton = (Button) contentView.findViewById(R.id.discardButton);
        registerButton = (Button) contentView.findViewById(R.id.registerButton);

        //绑定点击监听
        discardButton.setOnClickListener(onClickListener);
        registerButton.setOnClickListener(onClickListener);
        //实例化并保存控件
        noteEdit = (EditText) contentView.findViewById(R.id.linin);
        noteEdit.setText(note);
        // Kept only by the watcher, not as a field, so release has nothing to clear for it.
        TextView countView = (TextView) contentView.findViewById(R.id.edit_textview);
        //设置自定义属性
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        //响应触摸事件
        contentView.setOnTouchListener(new NoteTouchListener(this));
        noteEdit.setOnClickListener(new NoteEditClickListener(this));
        // Added after setText, so the preset note does not update the counter; the counter first
        // changes on the first edit.
        noteEdit.addTextChangedListener(new NoteTextWatcher(this, countView));

    }


    public void release() {
        if (null != contentView) {
        	contentView.clearFocus();
        	contentView = null;
        }
        if(null != discardButton){
        	discardButton = null;
        }
        if(null != registerButton){
        	registerButton = null;
        }
        if(null != noteEdit){
        	noteEdit = null;
        }
    }

}
