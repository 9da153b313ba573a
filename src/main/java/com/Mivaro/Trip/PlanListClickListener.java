package com.Mivaro.Trip;

import android.view.View;
import android.widget.TextView;

import com.liu.plan.CountDecrementTask;

class PlanListClickListener implements View.OnClickListener{
    final PlanActivity activity;
    /**
     * Position and row view are fixed for each row when the listener is built.
     */
    private final int position;
    private final View itemView;
    PlanListClickListener(PlanActivity a,int pos,View itemView) {
        activity = a;
        position=pos;
        this.itemView=itemView;
    }
    @Override
    public void onClick(View v) {
        // index and countText are set before the task starts, so the tapped row is the one
        // recorded. An empty list id does nothing beyond that.
        activity.index=position;
        activity.countText = (TextView) itemView.findViewById(R.id.poi_count);
        String listId = ((TextView) itemView.findViewById(R.id.list_id)).getText().toString();
        if (!listId.equals("")) {
            activity.showLoadingDialog();
            CountDecrementTask decrementTask = new CountDecrementTask(activity, activity.username, activity.uuid, listId, itemView);
            decrementTask.execute();
        }
    }
}
