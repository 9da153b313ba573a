/*
 * Builds a full-width, focusable popup with two cyclic number wheels, a day from 1 to 30 and an
 * hour from 0 to 23, plus confirm and cancel buttons that both call the caller's click listener.
 * The constructor places the wheels from two strings. updateTimeText reads the wheels back, stores
 * the picked values in the public hour and minute fields, and shows them through the daoda_time
 * format string. After release() nulls the views, updateTimeText fails inside its catch and
 * changes nothing.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.util.CommonUtils;

import java.text.MessageFormat;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.WheelView;

/**
 * 日期选择弹出框
 */
public class TimePickerPopup extends PopupWindow {
	
	View contentView;
	private Button confirmButton;
	private Button cancelButton;
	private String timeFormat;
	private TextView timeText;
	
	public String hour;
	public String minute;
	
	boolean wheelChanged = false;
	
	
	public TimePickerPopup(Context context, View.OnClickListener itemOnClick,String timess,String timeo) {
		super(context);
		timeFormat = context.getResources().getString(R.string.daoda_time);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		contentView = inflater.inflate(R.layout.addplanliebiao, null);
		cancelButton = (Button) contentView.findViewById(R.id.no_create_trip);
		confirmButton = (Button) contentView.findViewById(R.id.sure_create_trip);
		timeText = (TextView) contentView.findViewById(R.id.text_start_time);
		confirmButton.setOnClickListener(itemOnClick);
		cancelButton.setOnClickListener(itemOnClick);

		setContentView(contentView);
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		contentView.setOnTouchListener(new PopupTouchListener(this));
		
		// Both wheels start at index 0, day 1 and hour 0, unless the strings below parse.
		int hours = 0;
		int minutes  = 0;
		
		try {
			// 默认 应选中的时间;
			if (CommonUtils.isNotEmptyOrNull(timess)) {
				 hours = Integer.parseInt(timess);
				 minutes = Integer.parseInt(timeo);
				 hours -= 1;
			}
				
			
		} catch(Exception e) {}
		// 时间滑轮的初始化
		setupDayWheel(R.id.passw_2,hours);
		setupHourWheel(R.id.passw_3,minutes);
		
		updateTimeText();
	}
	
	/* wheel 都要用的方法 */
	private WheelView findWheel(int resId) {
		// Returns null after release(), which makes updateTimeText throw inside its try.
		if(contentView!=null){
		return (WheelView) contentView.findViewById(resId);
		}else{
			return null;
		}
	}
	
	
	
	// 设置天数滑轮
	private void setupDayWheel(int resId,int day) {
		WheelView wheel = findWheel(resId);
		// Index i of this adapter shows value i + 1, which is why the constructor subtracts 1 and
		// updateTimeText adds it back.
		wheel.setAdapter(new NumericWheelAdapter(1, 30));
		wheel.setCurrentItem(day);
		
		// 添加滑轮监听
		wheel.addChangingListener(scrollListener);
		wheel.addScrollingListener(changeListener);
		// A cyclic wheel wraps from its last value back to its first.
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
	
	// 设置小时数滑轮
	private void setupHourWheel(int resId,int hour) {
		WheelView wheel = findWheel(resId);
		// Here the index equals the value, since this adapter starts at 0.
		wheel.setAdapter(new NumericWheelAdapter(0, 23));
		wheel.setCurrentItem(hour);
		
		// 添加滑轮监听
		wheel.addChangingListener(scrollListener);
		wheel.addScrollingListener(changeListener);
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
	
	/**
	 * 方便内存回收，清空资源
	 */
	public void release(){
		if(contentView!=null){
			contentView.clearFocus();
			contentView = null;
		}
		if(cancelButton!=null){
			cancelButton = null;
		}
		
		if(confirmButton!=null){
			confirmButton = null;
		}
		if(timeText!=null){
			timeText = null;
		}
	}
	
	
	/* 选择时间显示 */

	// 滑轮监听
	private kankan.wheel.widget.OnWheelChangedListener scrollListener = new WheelChangeListener(this);

	// 滑轮监听
	kankan.wheel.widget.OnWheelScrollListener changeListener = new WheelScrollListener(this);
	// 更新时间显示
	public void updateTimeText() {
		try {
			// Indexes 2 and 14 give day 3 and hour 14, so "3" and "14" are stored and formatted.
			int day = findWheel(R.id.passw_2).getCurrentItem()+1;
			int hour = findWheel(R.id.passw_3).getCurrentItem();// 根据滑轮变化
			// The field named hour receives the day, and the field named minute receives the hour.
			this.hour = new StringBuilder().append(day).toString();
			this.minute = new StringBuilder().append(hour).toString();
			// MessageFormat puts the day into argument 0 and the hour into argument 1 of the
			// format string.
			String fdate = MessageFormat.format(timeFormat, day, hour);
			 timeText.setText(fdate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
