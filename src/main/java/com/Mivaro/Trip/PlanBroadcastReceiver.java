/*
 * Applies two broadcast actions to the list row last chosen in the activity
 * (activity.selectedView). One lowers that row's place count; the other rewrites the row's name
 * and time and stores the go time in activity.date.
 */
package com.Mivaro.Trip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

class PlanBroadcastReceiver extends BroadcastReceiver {
	final PlanActivity activity;
	PlanBroadcastReceiver(PlanActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String intentString = intent.getAction();
		if(intentString.equals("android.jian_plan_poi.activty")){
			if(activity.selectedView != null){
				String countString = activity.countText.getText().toString();
				// Example: "3" becomes "2", while "1" becomes "0" and resets the buttons. Empty
				// text or a zero count leaves everything unchanged.
				if(!countString.equals("")){
					int count = Integer.parseInt(countString);
					if(count != 0){
						count--;
						activity.countText.setText(count + "");
						if(count <= 0){
							activity.resetButtons();
						}
					}
				}
			}
		}

		if(intentString.equals("android.update.plan.exit")){ //更新名称和时间
			if(activity.selectedView != null){
				TextView listName = (TextView) activity.selectedView.findViewById(R.id.tv_list_item),
						 timeText = (TextView) activity.selectedView.findViewById(R.id.go_create_time);

				String planName = intent.getStringExtra("list_name"),
					   planTime = intent.getStringExtra("plan_time");
				// PlanItemClickListener later passes activity.date on when a row is opened.
				activity.date = intent.getStringExtra("go_time");

				listName.setText(planName);
				timeText.setText(planTime);
			}
		}
	}
}
