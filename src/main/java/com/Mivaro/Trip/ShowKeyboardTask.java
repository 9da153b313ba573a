/*
 * Toggles the soft keyboard when its Timer fires, so the keyboard hides if it is showing and shows
 * otherwise; run executes on the Timer's thread, not the UI thread.
 */
package com.Mivaro.Trip;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 显示键盘任务调度
 */
class ShowKeyboardTask extends TimerTask {

	final SeachActivty searchActivity;
	
	ShowKeyboardTask(SeachActivty activity){
		
		searchActivity = activity;
		
	}
	
	@Override
	public void run() {
		
		InputMethodManager imm = (InputMethodManager) this.searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		
	}

}
