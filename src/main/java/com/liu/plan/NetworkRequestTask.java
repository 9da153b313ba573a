/*
 * Background task that sends a spend item through AddSpendItemClient and reports the outcome to a
 * MoneyPlanWindow. The window is held weakly: doInBackground makes the request only if the window
 * still exists. onPostExecute, on the UI thread, dismisses the window's dialog, then shows success
 * and updates the summary when the reply is all digits, or shows a network error toast otherwise.
 * After delivery the task clears its reference and string fields.
 */
package com.liu.plan;

import android.os.AsyncTask;

import com.Mivaro.Trip.R;
import com.api.AddSpendItemClient;
import com.example.slidingmenu.popup.MoneyPlanWindow;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class NetworkRequestTask extends AsyncTask {
    private WeakReference targetRef;
    private String keyword, startDate, endDate, sortOrder;
    private int pageIndex;
    private String cachedResult;

    public NetworkRequestTask(MoneyPlanWindow activity, String keyword,
                               int pageIndex, String startDate, String endDate,
                               String sortOrder) {
        this.targetRef = new WeakReference(activity);
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.sortOrder = sortOrder;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Matches the whole string against one or more ASCII digits: "250" passes, while "", "false",
     * "-3" and "12.5" fail.
     */
    private boolean isNumeric(String result) {
        Pattern pattern = Pattern.compile("[0-9]+");
        return pattern.matcher(result).matches();
    }

    protected String requestData(String... params) {
        MoneyPlanWindow localWindow = (MoneyPlanWindow) targetRef.get();
        // When the window has been collected, no request is made and "false" is returned, which
        // isNumeric rejects.
        if (localWindow != null) {
            return new AddSpendItemClient().addSpendItem(keyword, pageIndex,
                    startDate, endDate, cachedResult);
        }
        return "false";
    }

    protected void deliverResult(String result) {
        super.onPostExecute(result);
        MoneyPlanWindow target = (MoneyPlanWindow) targetRef.get();
        if (target != null) {
            if (target.dialog != null) {
                target.dialog.dismiss();
                target.dialog = null;
            }
            // sortOrder is not sent with the request; it is only passed on to updateSummary with
            // the numeric reply.
            if (isNumeric(result)) {
                target.showToast(R.string.success);
                target.updateSummary(result, startDate, pageIndex, sortOrder);
            } else {
                target.showToast(R.string.network_cannot);
            }
        }

        //clear the weak reference and set all string fields to null
        if (this.targetRef != null) {
            targetRef.clear();
            targetRef = null;
        }
        if (keyword != null) {
            keyword = null;
        }
        if (startDate != null) {
            startDate = null;
        }
        if (endDate != null) {
            endDate = null;
        }
        if (cachedResult != null) {
            cachedResult = null;
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestData();
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String) result);
    }
}
