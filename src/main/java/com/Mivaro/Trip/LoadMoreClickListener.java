/*
 * Shows the progress bar, hides the network message and starts a SyncTripTask for the view's
 * username with the argument 10000.
 */
package com.Mivaro.Trip;

import android.view.View;

class LoadMoreClickListener implements android.view.View.OnClickListener {
    final UpdateLoginView view;
    LoadMoreClickListener(UpdateLoginView view) {
        this.view = view;
    }

    public void onClick(View view1) {
    	view.progressBar.setVisibility(View.VISIBLE);
    	view.networkText.setVisibility(View.GONE);
		(new SyncTripTask(view, view.username)).execute(new Integer[] {
			Integer.valueOf(10000)
		});
    }
}
