/*
 * Opens the detail screen for a tapped plan row after recording that row and its count view in the
 * activity, so broadcasts received later update the same row.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.TextView;

class PlanItemClickListener implements View.OnClickListener { //行程字段点击监听器
	final PlanActivity activity;
	private final View itemView;
	private final int position;
	PlanItemClickListener(PlanActivity activity, View itemView, int position) {
		this.activity = activity;
		this.itemView = itemView;
		this.position = position;
	}
	@Override
	public void onClick(final View v) {
		activity.selectedView = itemView;
		activity.countText = (TextView) itemView.findViewById(R.id.poi_count);

		TextView planId1 = (TextView) itemView.findViewById(R.id.list_id),
				 planName1 = (TextView) itemView.findViewById(R.id.tv_list_item),
				 planTime1 = (TextView) itemView.findViewById(R.id.textview4454);

		String planTime = planTime1.getText().toString(),
		   planId = planId1.getText().toString(), planName = planName1.getText().toString(), poiCount = activity.countText.getText().toString();
		
		// Nothing opens while the row's name or id text is empty or no user is set; poiCount and
		// the shared activity.date are passed as they are.
		if(!planName.equals("") && !planId.equals("") && activity.username != null){
			activity.openPoiDetail(planName,planId,poiCount,planTime,activity.date,position); //打开规划详情
		}
	}
}
