/*
 * Shows a popup with a name field, three wheels for year, month and day starting on today's date,
 * and a line describing the chosen date with its weekday. The constructor first loads the format
 * strings and weekday names, then inflates the layout. It then splits today's date into wheel
 * indices and wires each wheel to the shared scroll and change listeners. When scrolling stops,
 * DatePickerScrollListener calls formatDate(), which checks the day against the month's length and
 * stores selectedDate; an impossible day yields noDateText instead. release() nulls the view and
 * text references.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.util.CommonUtils;

import java.text.MessageFormat;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;

public class DatePickerPopup extends PopupWindow {

	View rootView;

	private Button cancelButton;

	private Button confirmButton;

	public EditText nameEdit;

	TextView countText;

	TextView startText;

	public String dateText;

	/**
	 * Slot 0 stays empty and slots 1 to 7 hold Sunday to Saturday, matching Calendar.DAY_OF_WEEK,
	 * so the weekday value indexes the array directly.
	 */
	String[] weekdayNames = new String[8];

	/**
	 * Returned by formatDate() in place of a date when the day exceeds the month's length.
	 */
	String noDateText;

    /**
     * MessageFormat pattern filled with year, month, day and weekday name.
     */
    private String titleFormat;

    int accentColor;
	
	/**
	 * Written only for a valid selection, as year, month and day joined by hyphens without zero
	 * padding, so month 3 is written as 3, not 03.
	 */
	public String selectedDate;

	/**
	 * The months with 31 days; isShortMonth() treats any month absent here as having 30 days or
	 * fewer.
	 */
	int[] monthLengths = { 1, 3, 5, 7, 8, 10, 12 };

	/**
	 * Set true while a wheel is being dragged and false when it stops, by
	 * DatePickerScrollListener.
	 */
	boolean scrolling = false;

	kankan.wheel.widget.OnWheelScrollListener scrollListener = new DatePickerScrollListener(this);

	private kankan.wheel.widget.OnWheelChangedListener changeListener = new DatePickerChangeListener(this);

	public DatePickerPopup(Context context,
			View.OnClickListener itemsOnClick, String name) {

		super(context);

        Resources resources = context.getResources();
		
		titleFormat = resources.getString(R.string.update_select_time_);

		accentColor = resources.getColor(R.color.dan_danhuise);

		// Must run before formatDate() is first used, because it fills weekdayNames and
		// noDateText.
		this.loadWeekdays(resources);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.copyplanliebiao, null);

		cancelButton = (Button) rootView.findViewById(R.id.no_create_trip);

		confirmButton = (Button) rootView
				.findViewById(R.id.sure_create_trip);

		nameEdit = (EditText) rootView
				.findViewById(R.id.create_trip_edittext_name);

		countText = (TextView) rootView.findViewById(R.id.edit_textview);

		startText = (TextView) rootView.findViewById(R.id.text_start_time);

		confirmButton.setOnClickListener(itemsOnClick);

		cancelButton.setOnClickListener(itemsOnClick);

		// Lets the window resize when the soft keyboard appears.
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 设置弹出窗体的View
		this.setContentView(rootView);

		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);

		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置弹出窗体可点击
		this.setFocusable(true);

		// Set before the remaining-count watcher is attached, so the initial name does not update
		// countText.
		nameEdit.setText(name);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// rootView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		rootView.setOnTouchListener(new DatePickerTouchListener(this));
		
		// Any exception in this block is swallowed; if getTodayDate() returns null, parts stays
		// null and the first parse throws, leaving the wheels without adapters and startText
		// unset.
		try {

			String dateString = CommonUtils.getTodayDate();
			
			String[] parts = null;
			
			if (dateString != null) {
				
				 parts = dateString.split("-");
				
			}

			// Attached before parsing, so the character counter works even when the date setup
			// fails.
			nameEdit.addTextChangedListener(new RemainingCharWatcher(this));
			
			// Converts to zero-based wheel indices: the year wheel starts at 1900 and the month
			// and day wheels at 1, so month 3 becomes index 2.
			int year = Integer.parseInt(parts[0]) - 1900;

			int month = Integer.parseInt(parts[1]) - 1;

			int day = Integer.parseInt(parts[2]) - 1;

			// Holds wheel indices rather than calendar values until the first finished scroll
			// replaces it with formatDate()'s result.
			dateText = new StringBuilder(String.valueOf(year)).append("-").append(month)
					.append("-").append(day).toString();

			this.setupYearWheel(R.id.passw_1, year);

			this.setupMonthWheel(R.id.passw_2, month);

			this.setupDayWheel(R.id.passw_3, day);

			startText.setText(formatDate());
			
		} catch (Exception e) {
			
		}
		
	}

	/**
	 * Wheels are looked up in rootView on every call instead of being cached.
	 */
	private WheelView getWheel(int id) {
		
		return (WheelView) rootView.findViewById(id);
		
	}

	/**
	 * Items run from 1900 to 9999, so the item index equals the year minus 1900.
	 */
	private void setupYearWheel(int id, int start) {
		
		WheelView wv = getWheel(id);
		
		wv.setAdapter(new kankan.wheel.widget.NumericWheelAdapter(1900, 9999));
		
		wv.setCurrentItem(start);
		
		wv.addChangingListener(changeListener);
		
		wv.addScrollingListener(scrollListener);
		
		wv.setCyclic(true);
		
		wv.setInterpolator(new AnticipateOvershootInterpolator());
		
	}

	/**
	 * Turns wheel indices back into calendar values, rejects a day beyond the month's end, and
	 * otherwise stores selectedDate and returns the filled title; any exception is printed and
	 * yields an empty string.
	 */
	final String formatDate() {
		
		String datetime = "";
		
		try {

			int year = getWheel(R.id.passw_1).getCurrentItem() + 1900;
			
			int month = getWheel(R.id.passw_2).getCurrentItem() + 1;
			
			int day = getWheel(R.id.passw_3).getCurrentItem() + 1;

			boolean isShortMonth = this.isShortMonth(month);
			
			// Month 4 is not in monthLengths, so day 31 is rejected; February allows 29 in leap
			// years and 28 otherwise.
			if (isShortMonth) {
				
				if (month == 2) {
					
					boolean isLeapYear = this.isLeapYear(year);

					if (isLeapYear) {
						
						if (day > 29) {
							
							return noDateText;
							
						}
						
					} else {
						
						if (day > 28) {
							
							return noDateText;
							
						}
					}
				} else if (day == 31) {
					
					return noDateText;
					
				}
			}

			// Calendar only supplies the weekday; its months are zero-based, hence month - 1.
			Calendar cal = Calendar.getInstance();

			cal.set(year, month - 1, day);

			int dow = cal.get(Calendar.DAY_OF_WEEK);

			String yearStr = new StringBuilder(String.valueOf(year)).toString();

			if (yearStr.indexOf(",") != -1)

			{

				yearStr = yearStr.replace(",", "");

			}

			 selectedDate = new StringBuilder(String.valueOf(yearStr)).append(
			 "-").append(month).append("-").append(day)
			 .toString();

			 datetime = MessageFormat.format(titleFormat,
			 new Object[] { yearStr, Integer.valueOf(month),
			 Integer.valueOf(day),
			 weekdayNames[dow] });

		} catch (Exception e) {
			
			e.printStackTrace();
			
		}

		return datetime;
		
	}

	/**
	 * Items 1 to 12, so the index is the month minus 1.
	 */
	private void setupMonthWheel(int id, int start) {
		
		WheelView wv = getWheel(id);
		
		wv.setAdapter(new kankan.wheel.widget.NumericWheelAdapter(1, 12));
		
		wv.setCurrentItem(start);
		
		wv.addChangingListener(changeListener);
		
		wv.addScrollingListener(scrollListener);
		
		wv.setCyclic(true);
		
		wv.setInterpolator(new AnticipateOvershootInterpolator());
		
	}

	/**
	 * Returns true for any month not listed in monthLengths, February included.
	 */
	private boolean isShortMonth(int month) {
		
		boolean flag = true;
		
		for (int i = 0; i < monthLengths.length; i++) {
			
			if (monthLengths[i] == month) {
				
				return false;
				
			}
		}
		
		return flag;
		
	}

	/**
	 * Always offers days 1 to 31; formatDate() rejects days the chosen month lacks.
	 */
	private void setupDayWheel(int id, int start) {
		
		WheelView wv = getWheel(id);
		
		wv.setAdapter(new kankan.wheel.widget.NumericWheelAdapter(1, 31));
		
		wv.setCurrentItem(start);
		
		wv.addChangingListener(changeListener);
		
		wv.addScrollingListener(scrollListener);
		
		wv.setCyclic(true);
		
		wv.setInterpolator(new AnticipateOvershootInterpolator());
		
	}

	/**
	 * A year divisible by 4 is a leap year unless it is divisible by 100 but not by 400, so 2000
	 * is a leap year and 1900 is not.
	 */
	private boolean isLeapYear(int year) {
		
		return ((year % 4 == 0) && (year % 100 != 0))

		|| (year % 400 == 0);
	}

	/**
	 * 资源销毁
	 */
	public void release() {
		
		// Clears references without dismissing the window; a later formatDate() fails inside its
		// try because rootView is null, and returns an empty string.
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
		if (startText != null) {
			startText = null;
		}
		
		if (weekdayNames != null) {
			weekdayNames = null;
		}
		
		if (dateText != null) {
			dateText = null;
		}
		if (selectedDate != null) {
			
			selectedDate = null;
		}
		
	}

	/**
	 * Public and called from the constructor before any wheel exists; calling it again simply
	 * reloads the strings.
	 */
	public void loadWeekdays(Resources res) {

		weekdayNames[0] = "";

		weekdayNames[1] = res.getString(R.string.sunday);

		weekdayNames[2] = res.getString(R.string.monday);

		weekdayNames[3] = res.getString(R.string.tuesday);

		weekdayNames[4] = res.getString(R.string.wednesday);

		weekdayNames[5] = res.getString(R.string.thursday);

		weekdayNames[6] = res.getString(R.string.friday);

		weekdayNames[7] = res.getString(R.string.satturday);

		noDateText = res.getString(R.string.day_no_surface);

    }
	
	
}
