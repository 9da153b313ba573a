/*
 * Builds a bottom popup for picking one of three languages. The constructor inflates the layout,
 * sends both buttons to the caller's listener, and sizes the window to full width by hight-20. It
 * adds DismissTouchListener for touches above the menu and fills the spinner in the same order as
 * localeCodes. LanguageSelectListener then keeps selectedIndex and the button visibility in step
 * with the spinner.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.Mivaro.Trip.R;

public class LanguagePopup extends PopupWindow {

	private Spinner languageSpinner; 
	/**
	 * Index-aligned with the spinner labels: positions 0, 1 and 2 map to "zh_CN", "en" and
	 * "zh_TW".
	 */
	public String[]localeCodes={"zh_CN","en","zh_TW"}; 
	public int selectedIndex=0;
	Button confirmButton,restartButton;  
	/**
	 * Spinner position of the locale passed in; LanguageSelectListener compares each selection
	 * with it.
	 */
	int defaultIndex=0;
	View contentView;
	/**
	 * 语言选择弹出窗口
	 * 
	 * @param context
	 * @param itemsOnClick
	 */
	public LanguagePopup( Context context, View.OnClickListener itemsOnClick,String locale,int hight) {

		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView=inflater
				.inflate(R.layout.yuyan, null);
		languageSpinner = (Spinner) contentView
				.findViewById(R.id.editText2);
		confirmButton = (Button) contentView
				.findViewById(R.id.registerButton);
		// 设置按钮监听
		confirmButton.setOnClickListener(itemsOnClick);
		restartButton= (Button) contentView
				.findViewById(R.id.restart); 
		restartButton.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(hight-20);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.BottomAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new DismissTouchListener(this));


		ArrayAdapter adapter;
		adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item);  
		adapter.add("中文"); 
		adapter.add("English");   
		adapter.add("台湾");
		// Unknown locales fall back to 0, so "fr" preselects the first entry.
		if(locale.equals("zh_CN")) 
			defaultIndex=0;
		else if(locale.equals("en"))
			defaultIndex=1;
		else if(locale.equals("zh_TW")) 
			defaultIndex=2;
		else
			defaultIndex=0;   
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		languageSpinner.setAdapter(adapter);
		languageSpinner.setSelection(defaultIndex);   
		// Make Spinner respond to item selections.
		languageSpinner.setOnItemSelectedListener(new LanguageSelectListener(this,context));  

	}
	 
	/**
	 * Nulls the view references and localeCodes, so read localeCodes before calling this.
	 */
	public void release(){
		if(contentView!=null){
			contentView=null;
		}
		if(languageSpinner!=null){ 
			languageSpinner=null;
		}
		if(localeCodes!=null){
			localeCodes=null;
		}
		if(confirmButton!=null){
			confirmButton=null;
		}
	}
}
