/*
 * Stores the picked birthday on the shared view, shows it as year-month-day text and submits it as
 * the BIRTHDAY field.
 */
package com.Mivaro.Trip;

import android.widget.DatePicker;

class BirthdayDateSetListener implements android.app.DatePickerDialog.OnDateSetListener {

	final UpdateLoginView view;


	BirthdayDateSetListener(UpdateLoginView view) {
		this.view = view;
	}

	public void onDateSet(DatePicker picker, int year, int month, int day) {
		view.year = year;
		view.month = month;
		view.day = day;
		// The picker's month counts from zero, so one is added: 5 March 1990 arrives as month 2
		// and becomes "1990-3-5".
		String dateStr = (new StringBuilder(String.valueOf(year))).append("-")
				.append(month + 1).append("-").append(day).toString();
		view.valueView.setText(dateStr);
		view.submitUpdate("BIRTHDAY", dateStr);
	}
}
