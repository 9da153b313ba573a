/*
 * Reacts to spinner selections in LanguagePopup. Reselecting the starting language shows the
 * confirm button; any other choice hides it and shows the restart button with text for that
 * language. The chosen position is stored in selectedIndex every time.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.Mivaro.Trip.R;

class LanguageSelectListener implements AdapterView.OnItemSelectedListener {

	private final Context context;
	final LanguagePopup popup;
	LanguageSelectListener(LanguagePopup popup,Context context){
		this.popup=popup;
		this.context=context;
	}  
	public void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		// For example, a popup opened with "en" has defaultIndex 1: choosing position 1 shows
		// confirm, and choosing 2 shows restart with tw_restart text.
		if(popup.defaultIndex==position)
			{
			popup.confirmButton.setVisibility(View.VISIBLE);
			popup.restartButton.setVisibility(View.INVISIBLE);
			}
		else
			{
			popup.confirmButton.setVisibility(View.GONE);
			popup.restartButton.setVisibility(View.VISIBLE);
			if(position==1){
				popup.restartButton.setText(context.getResources().getString(R.string.en_restart));
			}
			else if(position==2){
				popup.restartButton.setText(context.getResources().getString(R.string.tw_restart)+"");
			}else if(position==0){
				popup.restartButton.setText(context.getResources().getString(R.string.zn_restart));

			}
			}
		popup.selectedIndex=position;
	}

	public void onNothingSelected(AdapterView parent) {
	}



}
