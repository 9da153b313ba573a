/*
 * Opens a TimePickerPopup for one plan row. It records the row, its position, its count view and
 * its plan id in the activity, then shows the picker at the bottom of the Textplace1 view with
 * both initial values set to "0". PoiPopupDismissListener2 releases the popup when it is
 * dismissed.
 */
package com.Mivaro.Trip;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.slidingmenu.popup.TimePickerPopup;

class PoiPopupClickListener implements View.OnClickListener {
	final PlanActivity activity;
	private final int position;
	private final View anchorView;
	PoiPopupClickListener(PlanActivity activity, int position, View anchorView){
		this.activity = activity;
		this.position = position;
		this.anchorView = anchorView;
	}
	@Override
	public void onClick(View v) {
		activity.index = position;
		
		activity.selectedView = anchorView;
		activity.countText = (TextView) anchorView.findViewById(R.id.poi_count);

		TextView planId1 = (TextView) anchorView.findViewById(R.id.list_id);
		activity.pageTitle = planId1.getText().toString();
		
		// A row with an empty id text opens nothing, although the activity fields above are
		// already updated.
		if(!activity.pageTitle.equals("")){
			activity.menuHelper = new TimePickerPopup(activity, activity.onAddClick, "0", "0");
			activity.menuHelper.showAtLocation((View) activity.findViewById(R.id.Textplace1), Gravity.BOTTOM, 0, 0);
			activity.menuHelper.setOnDismissListener(new PoiPopupDismissListener2(this));
		}
	}
}
