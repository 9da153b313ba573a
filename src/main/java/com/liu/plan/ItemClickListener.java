/*
 * Opens a trip's detail screen on tap. It reads the title, hidden ID, count field and owner name
 * back from the row's own text views.
 */
package com.liu.plan;

import android.view.View;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.bean.TripDetail;

class ItemClickListener implements View.OnClickListener {
	final PlanFragment owner;
	private final View v;
	private final TripDetail trip;
	private final int position;

	ItemClickListener(final PlanFragment owner, final View v,
			final TripDetail trip, final int position) {
		this.owner = owner;
		this.v = v;
		this.trip = trip;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The row is marked as pending even when the check below stops navigation.
		owner.pendingView = v;
		String title, id, pocn, username;
		// 列表ID
		TextView tripId = (TextView) v.findViewById(R.id.list_id);
		// 标题
		TextView tvListItem = (TextView) v.findViewById(R.id.tv_list_item);
		// 景点总数
		TextView poiCount = (TextView) v.findViewById(R.id.poi_count);
		// 图片路径
		TextView txUsername = (TextView) v.findViewById(R.id.textview4454);

		// buildItemView writes the owner name into this view.
		username = txUsername.getText().toString();
		pocn = poiCount.getText().toString();
		id = tripId.getText().toString();
		// 行程名
		title = tvListItem.getText().toString();

		// 行程名、行程ID不为空且已登录
		if (!title.equals("") && !id.equals("") && owner.username != null) {
			// The trip's cover URL goes into the date parameter, which openPlanDetail sends as
			// create_time; the row's position is passed on unchanged.
			owner.openPlanDetail(title, id, pocn, username, trip.getCoverUrl(),
					position, trip.getEndDate());
		}
	}
}
