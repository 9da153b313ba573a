/*
 * Each click builds a new explanation popup, shows it at the top of tanhao_linear, and attaches a
 * dismiss listener that releases it and clears loadingHelper.
 */
package com.Mivaro.Trip;

import android.view.Gravity;
import android.view.View;

import com.example.slidingmenu.popup.ExclamationPopup;

/**
 * 点击叹号，显示说明弹窗
 */
class RegisterPopupClickListener implements View.OnClickListener {

	final Register registerActivity;
	
	RegisterPopupClickListener(Register activity){
		
		registerActivity = activity;
		
	}
	
	@Override
	public void onClick(View v) {
		
		//显示注释框
		registerActivity.loadingHelper = new ExclamationPopup(registerActivity);
		registerActivity.loadingHelper.showAtLocation((View) registerActivity.findViewById(R.id.tanhao_linear), Gravity.TOP, 0, 0);
		
		// Passes itself, so the dismiss listener can reach the activity's loadingHelper field.
		registerActivity.loadingHelper.setOnDismissListener(new RegisterPopupDismissListener(RegisterPopupClickListener.this));
		
	}
	
}
