/*
 * Runs a catalog search off the main thread for a SousuoGuiji screen, holding the screen weakly so
 * a closed screen is not kept alive. doInBackground requests one page of ten entries for the
 * keyword, type and region and parses the reply into the given items list. onPostExecute hides the
 * loading widgets and chooses failure, empty or result handling from the parser status and the
 * catalog list.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.Jalnovex.Zip.TripDataLoader;
import com.api.CatalogClient2;

import java.lang.ref.WeakReference;
import java.util.List;

public class GuijiSearchTask extends AsyncTask {
	private WeakReference activityRef;
	private TripDataLoader parser;
	private Toast toast;
	private String lastKeyword;
	private String keyword;
	private int page;
	private int mode;
	private int type;
	private List items;
	private String region;
	
	public GuijiSearchTask(SousuoGuiji activity, String keyword, int page, int mode, int type, List items, String region) {
		lastKeyword = "";
		parser = new TripDataLoader();
		toast = null;
		this.activityRef = new WeakReference(activity);
		this.keyword = keyword;
		this.page = page;
		this.mode = mode;
		this.type = type;
		this.items = items;
		this.region = region;
	}
	
	/**
	 * One toast is reused per task, with its text replaced instead of stacking new toasts;
	 * duration 0 is Toast.LENGTH_SHORT.
	 */
	public void showToast(Activity activity, int messageId) {
		if (toast == null)
			toast = Toast.makeText(activity, messageId, 0);
		else
			toast.setText(messageId);
		toast.show();
	}
	
	protected Object doInBackground(Object params[]) 
	{ 
		SousuoGuiji activity = (SousuoGuiji)activityRef.get();
		// If the screen is already gone, it returns an empty string without making any request.
		if (activity == null)
			return "";
		CatalogClient2 api = new CatalogClient2();
		String charSequence = "";
		// With a null keyword no request is made, and the empty string is what gets parsed.
		if (keyword != null)
			charSequence = api.getAllCatalog(page, 10, keyword, type, region).toString();
		if (charSequence != null)
		{
			String xml = charSequence;
			parser.parseCatalogXmlList((new StringBuilder(String.valueOf(xml))).toString(), items);
			// The returned value becomes the parser's status text, which onPostExecute compares
			// with "success".
			charSequence = parser.status;
		}
		return charSequence;
	} 
	
	protected void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        SousuoGuiji activity = (SousuoGuiji)activityRef.get();
        if (activity != null)
        {
            if (activity.loadingBar != null)
                activity.loadingBar.setVisibility(View.GONE);
            if (activity.progressBar != null)
                activity.progressBar.setVisibility(View.GONE);
            if (activity.searchButton != null)
                activity.searchButton.setVisibility(View.VISIBLE);
            if (result != null)
            {
                List list = parser.getCatalogs();
                // A non-success status with a non-empty result ends the refresh or load-more,
                // shows the empty view once and restores the previous keyword.
                if (!parser.status.equals("success") && !result.equals(""))
                {
                    if (mode == 1)
                        activity.finishRefresh();
                    else
                        activity.finishLoadMore();
                    activity.showEmptyOnce();
                    activity.searchQuery = lastKeyword;
                } else
                if (list == null || list.size() == 0)
                {
                    // This branch is reached when the status is success or the result is empty,
                    // yet no catalogs came back, so the error view is shown.
                    activity.searchQuery = lastKeyword;
                    if (mode == 1)
                        activity.finishRefresh();
                    else
                        activity.finishLoadMore();
                    activity.showErrorView();
                } else
                {
                    // Only a non-empty list updates lastKeyword. Mode 0 shows the list, mode 1
                    // replaces it, and any other mode appends the page.
                    lastKeyword = keyword;
                    if (mode == 0)
                        activity.showResults(list);
                    else
                    if (mode == 1)
                        activity.replaceResults(list);
                    else
                        activity.appendResults(list);
                }
            } else
            {
                // A null result ends loading the same way as a failed search and also shows the
                // network toast.
                if (mode == 1)
                    activity.finishRefresh();
                else
                    activity.finishLoadMore();
                activity.showEmptyOnce();
                activity.searchQuery = lastKeyword;
       showToast(activity, R.string.network_cannot);    
            }
        }
        // After one run the task holds neither the screen nor the keywords.
        if (activityRef != null)
        {
            activityRef.clear();
            activityRef = null;
        }
        if (keyword != null)
            keyword = null;
        if (lastKeyword != null)
            lastKeyword = null;
    }


	
    
}
