/*
 * Builds a popup for naming a trip and picking its start date on three cyclic wheels for year,
 * month and day, then turns the selected positions back into a weekday-labelled date string. The
 * constructor inflates the layout, loads weekday names, positions the wheels from today's date and
 * writes the first label. After that, ScrollListener calls getDisplayDate each time a wheel stops,
 * and PickerTouchListener dismisses the popup on a release above the form. Both buttons report to
 * the caller's single click listener. release drops the view and string references once the popup
 * is no longer needed.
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

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

public class DatePickerPopup2 extends PopupWindow {

	View contentView;

	private Button cancelButton;
	private Button confirmButton;
	public EditText tripNameEdit;
	TextView editTextView;
	TextView startTimeView;
	// 星期名字數組
	String[] weekdayNames = new String[8];
	// 大月份
	int[] longMonths = new int[] { 1, 3, 5, 7, 8, 10, 12 };

	/**
	 * Set true by ScrollListener while a wheel is moving and false once it stops.
	 */
	boolean scrolling = false;

	/**
	 * Text colour for a valid date label; ScrollListener switches the label to red for an
	 * impossible day instead.
	 */
	int highlightColor;
	/**
	 * Label that getDisplayDate returns for impossible dates such as 31 April; ScrollListener
	 * compares against it to choose the red colour.
	 */
	String emptyDayText;

	private String dateFormat;

	/**
	 * Unpadded year-month-day form of the last valid selection, e.g. 2024-3-5; it is left
	 * unchanged when the chosen day does not exist.
	 */
	public String selectedDate;

	/**
	 * Starts as the wheel-index triple built in the constructor; ScrollListener later overwrites
	 * it with the display label.
	 */
	public String isoDate;

	public DatePickerPopup2(Context context, View.OnClickListener rightListener,
			String tripName) {
		super(context);
		Resources resources = context.getResources();
		// MessageFormat pattern that getDisplayDate fills with year, month, day and weekday name,
		// in that order.
		dateFormat = resources.getString(R.string.select_time_);
		highlightColor = resources.getColor(R.color.dan_danhuise);

		// Weekday names and the empty-day text must be loaded before getDisplayDate runs at the
		// end of this constructor.
		loadStrings(resources);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.createplanliebiao, null);

		this.cancelButton = (Button) contentView
				.findViewById(R.id.no_create_trip);
		this.confirmButton = (Button) contentView
				.findViewById(R.id.sure_create_trip);
		this.tripNameEdit = (EditText) contentView
				.findViewById(R.id.create_trip_edittext_name);
		this.editTextView = (TextView) contentView
				.findViewById(R.id.edit_textview);
		this.startTimeView = (TextView) contentView
				.findViewById(R.id.text_start_time);

		confirmButton.setOnClickListener(rightListener);
		cancelButton.setOnClickListener(rightListener);

		this.setContentView(contentView);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);

		tripNameEdit.setText(tripName);

		// Semi-transparent black (alpha 0xb0) dims whatever lies behind the popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		contentView.setOnTouchListener(new PickerTouchListener(this));

		String today = CommonUtils.getTodayDate();
		String[] todayArrays = null;

		if (today != null) {
			todayArrays = today.split("-");
		}

		tripNameEdit.addTextChangedListener(new TextLimitWatcher(this));
		// 当前的年，月，日
		int year = Integer.parseInt(todayArrays[0]) - 1900;
		// Today's date is expected to split on "-" into year, month and day, and each part becomes
		// a wheel index. The year wheel starts at 1900 and the month and day wheels start at 1, so
		// 2024-03-05 gives indices 124, 2 and 4.
		int month = Integer.parseInt(todayArrays[1]) - 1;
		int day = Integer.parseInt(todayArrays[2]) - 1;

		isoDate = year + "-" + month + "-" + day;
		// 年
		setupYearWheel(R.id.passw_1, year);

		// 月
		setupMonthWheel(R.id.passw_2, month);

		// 日
		setupDayWheel(R.id.passw_3, day);
		startTimeView.setText(getDisplayDate());
	}

	private WheelView findWheel(int id) {
		return (WheelView) contentView.findViewById(id);
	}

	/**
	 * 设置年
	 */
	private void setupYearWheel(int id, int year) {
		// Index i shows year 1900 + i, so the index passed in places the wheel directly; cyclic
		// mode wraps from 9999 back to 1900.
		final WheelView passw2 = findWheel(id);
		/* 設置顯示的數字範圍 */
		passw2.setAdapter(new NumericWheelAdapter(1900, 9999));
		/* 設置當前第幾項 */
		passw2.setCurrentItem(year);
		passw2.addChangingListener(changeListener);
		passw2.addScrollingListener(scrollListener);
		passw2.setCyclic(true);
		passw2.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * 设置月
	 */
	private void setupMonthWheel(int id, int month) {
		final WheelView passw2 = findWheel(id);

		/* 設置顯示的數字範圍 */
		passw2.setAdapter(new NumericWheelAdapter(1, 12));
		/* 設置當前第幾項 */
		passw2.setCurrentItem(month);
		passw2.addChangingListener(changeListener);
		passw2.addScrollingListener(scrollListener);
		passw2.setCyclic(true);
		passw2.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * 设置日
	 */
	private void setupDayWheel(int id, int day) {
		// Always offers 31 days whatever the month; getDisplayDate rejects days the month lacks.
		final WheelView passw2 = findWheel(id);

		/* 設置顯示的數字範圍 */
		passw2.setAdapter(new NumericWheelAdapter(1, 31));
		/* 設置當前第幾項 */
		passw2.setCurrentItem(day);
		passw2.addChangingListener(changeListener);
		passw2.addScrollingListener(scrollListener);
		passw2.setCyclic(true);
		passw2.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * Field initializers run before the constructor body, so both listeners exist by the time the
	 * setup methods register them.
	 */
	private OnWheelChangedListener changeListener = new ChangeListener(this);
	OnWheelScrollListener scrollListener = new ScrollListener(this);

	/**
	 * Reads the wheel indices back into calendar values, checks that the day fits the month, and
	 * formats the label with the weekday; any exception yields an empty string.
	 */
	final String getDisplayDate() {
		String time = "";
		try {
			int year = findWheel(R.id.passw_1).getCurrentItem() + 1900;
			int month = findWheel(R.id.passw_2).getCurrentItem() + 1;
			int day = findWheel(R.id.passw_3).getCurrentItem() + 1;

			// For example, 31 June, 30 February 2024 and 29 February 2023 all return emptyDayText
			// and leave selectedDate untouched.
			if (isShortMonth(month)) {
				if (month != 2) {
					if (day == 31) {
						return emptyDayText;
					}
				} else {
					if (isLeapYear(year)) {
						if (day > 29) {
							return emptyDayText;
						}
					} else {
						if (day > 28) {
							return emptyDayText;
						}
					}
				}
			}
			// Calendar months are zero-based, hence month - 1.
			Calendar cal = Calendar.getInstance();
			cal.set(year, month - 1, day);
			int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			String yearStr = year + "";
			int index = yearStr.indexOf(",");
			if (index != -1) {
				yearStr = yearStr.replace(",", "");
			}
			selectedDate = yearStr + "-" + month + "-" + day;
			return time = MessageFormat.format(dateFormat, yearStr, month,
					day, weekdayNames[dayOfWeek]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 判断是不是小月份（不是大月份）
	 */
	private boolean isShortMonth(int month) {
		// Returns false for months listed in longMonths and true for every other month, including
		// February.
		boolean isLong = true;
		for (int i = 0; i < longMonths.length; i++) {
			if (longMonths[i] == month) {
				return !isLong;
			}
		}
		return isLong;
	}

	/**
	 * 判断该年是不是润年
	 */
	private boolean isLeapYear(int year) {
		// Gregorian rule: 2024 and 2000 are leap years, 1900 and 2023 are not.
		return (year % 4 == 0 && year % 100 != 0 || year % 400 == 0);
	}

	public void release() {
		// Once contentView is null, PickerTouchListener skips its check, and getDisplayDate fails
		// inside its try block and returns an empty string.
		if (contentView != null) {
			contentView.clearFocus();
			contentView = null;
		}

		if (cancelButton != null) {
			cancelButton = null;
		}
		if (confirmButton != null) {
			confirmButton = null;
		}
		if (tripNameEdit != null) {
			tripNameEdit = null;
		}
		if (editTextView != null) {
			editTextView = null;
		}
		if (startTimeView != null) {
			startTimeView = null;
		}
		if (weekdayNames != null) {
			weekdayNames = null;
		}
		if (isoDate != null) {
			isoDate = null;
		}
		if (selectedDate != null) {
			selectedDate = null;
		}
	}

	public void loadStrings(Resources res) {
		// 星期名字數組
		weekdayNames[0] = "";
		// Slots 1 to 7 match Calendar.DAY_OF_WEEK values, which run from Sunday (1) to Saturday
		// (7), so slot 0 is never read.
		weekdayNames[1] = res.getString(R.string.sunday);
		weekdayNames[2] = res.getString(R.string.monday);
		weekdayNames[3] = res.getString(R.string.tuesday);
		weekdayNames[4] = res.getString(R.string.wednesday);
		weekdayNames[5] = res.getString(R.string.thursday);
		weekdayNames[6] = res.getString(R.string.friday);
		weekdayNames[7] = res.getString(R.string.satturday);

		emptyDayText = res.getString(R.string.day_no_surface);
	}
}
