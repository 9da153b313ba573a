/*
 * Deletes a spending item on the server for a MoneyPlanWindow popup, then updates the popup.
 * deleteItem runs in the background and returns the client's reply, or "false" if the popup is
 * gone. showDeleteResult dismisses the popup's dialog. On "success" it shows a confirmation and
 * removes the item, using the position, view, tag and item count captured at construction.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;

import com.Mivaro.Trip.R;
import com.api.DeleteSpendItemClient;
import com.example.slidingmenu.popup.MoneyPlanWindow;

import java.lang.ref.WeakReference;

public class PlanDeleteTask extends AsyncTask {

	private  WeakReference activityRef;
	private String planId;
	private int position,count;
	private View view;
	private String tag;

	public PlanDeleteTask(MoneyPlanWindow add, String clickedPlanId,
                          int clickedPosi, View view_item, String clickedActionBtn, int itemCount) {
		activityRef = new WeakReference(add);
		planId = clickedPlanId;
		position = clickedPosi;
		view = view_item;
		tag = clickedActionBtn;
		count = itemCount;

	}

	protected String deleteItem(String... params) {
		String result = "false";
		MoneyPlanWindow c = (MoneyPlanWindow)activityRef.get();
		if (c != null) {
			DeleteSpendItemClient client = new DeleteSpendItemClient();
			result = client.deleteSpendItem(planId);
		}
		return result;
	}

	protected void showDeleteResult(String result) {
		super.onPostExecute(result);
		MoneyPlanWindow c = (MoneyPlanWindow)activityRef.get();
		if (c != null) {
			if (c.dialog != null) {
				c.dialog.dismiss();
				c.dialog = null;
			}
			if (result.equals("success")) {
				c.showToast(R.string.delete_success);
				c.removeItem(position, view, tag, count);
			} else {
				// Any reply other than "success", including "false", is reported as a network
				// failure.
				c.showToast(R.string.network_cannot);
			}
		}
		// The popup, id and view are released so the finished task does not keep them.
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
		if (planId != null)
			planId = null;
		if (view != null)
			view = null;

	}

	protected Object doInBackground(Object... params) {
		return deleteItem();
	}

	protected void onPostExecute(Object result) {
		showDeleteResult((String)result);
	}

}
