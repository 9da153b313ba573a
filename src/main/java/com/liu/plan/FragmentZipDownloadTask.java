/*
 * Downloads a trip archive for a PlanFragment and registers it once the server accepts it.
 * doInBackground hands url, fileName and savePath to AddPlanListApi while the fragment is still
 * reachable. onPostExecute splits the returned status and dismisses the fragment's dialog. It then
 * either calls addPlan with the plan id or shows a toast for an existing archive or any other
 * outcome.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.widget.Toast;

import com.api.AddPlanListApi;
import com.Mivaro.Trip.R;

import java.lang.ref.WeakReference;

/**
 *下载行程文件
 *该处为fragment
 *
 */
public class FragmentZipDownloadTask extends AsyncTask {

	private WeakReference fragmentRef;
	private String fileName;
	private String url;
	private String savePath;

	public FragmentZipDownloadTask(PlanFragment fragment,
			String url,
			String fileName,
			String savePath) {
		this.url = url;
		this.fileName = fileName;
		this.savePath = savePath;
		this.fragmentRef = new WeakReference(fragment);
	}

	@Override
	protected Object doInBackground(Object... params) {

		// Returned when the fragment was collected; a cleared weak reference stays null, so
		// onPostExecute then skips all UI work.
		String result = "false";
		PlanFragment fragment = (PlanFragment) fragmentRef.get();
		if (fragment != null) {
			result = new AddPlanListApi().requestAddPlanList(url, fileName,
					savePath);
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		PlanFragment fragment = (PlanFragment) fragmentRef.get();

		if (result != null) {
			String code = result.toString();
			String id = result.toString();
			// result has the form "<status>_<planId>"
			if (id != null && id.indexOf("_") != -1) {
				// Set to "false" before slicing so that anything unexpected ends in the network
				// toast.
				code = "false";
				try {
					code = id.substring(0, id.indexOf("_"));
				} catch (Exception e) {
				}
			}
			if (fragment != null) {
				if (fragment.dialog != null) {
					fragment.dialog.dismiss();
					fragment.dialog = null;
				}

				if (code.equals("success")) {
					
					// Everything after the first underscore is the plan id, so "success_4_2"
					// yields "4_2".
					String planId = id.substring(id.indexOf("_") + 1,
							id.length());
					fragment.addPlan(fileName, planId, savePath);
					
				} else if (code.equals("already exists")) {
					
					Toast.makeText(fragment.getActivity(), R.string.exist_zip,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(fragment.getActivity(),
							R.string.network_cannot, Toast.LENGTH_SHORT)
							.show();
				}
			}
			// Only url and fileName are dropped here; savePath and the weak reference stay set.
			if (fileName != null) {
				fileName = null;
			}

			if (url != null) {
				url = null;
			}

		}

	}

}
