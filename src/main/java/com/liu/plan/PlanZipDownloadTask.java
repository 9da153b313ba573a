/*
 * Downloads a trip archive for a PlanActivity and registers it once the server accepts it.
 * doInBackground passes url, fileName and savePath to AddPlanListApi while the activity is still
 * reachable. onPostExecute splits the returned status and dismisses and nulls the activity's
 * dialog. It then calls addPlan on success or toasts for an existing archive or any other outcome.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.widget.Toast;

import com.api.AddPlanListApi;
import com.Mivaro.Trip.PlanActivity;
import com.Mivaro.Trip.R;

import java.lang.ref.WeakReference;

public class PlanZipDownloadTask extends AsyncTask {

	private WeakReference activityRef;
	private String url;
	private String fileName;
	private String savePath;

	public PlanZipDownloadTask(PlanActivity activity, String url,
			String fileName, String savePath) {

		this.url = url;
		this.fileName = fileName;
		this.savePath = savePath;
		this.activityRef = new WeakReference(activity);
	}

	@Override
	protected Object doInBackground(Object... params) {

		// Returned if the activity was collected; onPostExecute then finds no activity and only
		// parses the status.
		String result = "false";
		PlanActivity activity = (PlanActivity) activityRef.get();
		if (activity != null) {
			result = new AddPlanListApi().requestAddPlanList(url, fileName,
					savePath);
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		PlanActivity activity = (PlanActivity) activityRef.get();

		if (result != null) {
			String code = result.toString();
			String id = result.toString();
			// result has the form "<status>_<planId>"
			if (id != null && id.indexOf("_") != -1) {
				// Reset before slicing so that anything unexpected ends in the network toast.
				code = "false";
				try {
					code = id.substring(0, id.indexOf("_"));
				} catch (Exception e) {
				}
			}
			if (activity != null) {
				if (activity.dialog != null) {
					activity.dialog.dismiss();
					activity.dialog = null;
				}

				if (code.equals("success")) {
					// Takes everything after the first underscore, so an id may itself contain
					// underscores.
					String planId = id.substring(id.indexOf("_") + 1,
							id.length());

					activity.addPlan(fileName, planId, savePath);
				} else if (code.equals("already exists")) {
					Toast.makeText(activity, R.string.exist_zip,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, R.string.network_cannot,
							Toast.LENGTH_SHORT).show();
				}

			}
			if (fileName != null) {
				fileName = null;
			}

			if (url != null) {
				url = null;
			}

		}
	}
}
