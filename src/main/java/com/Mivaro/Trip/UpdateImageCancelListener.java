/*
 * Marks the running upload task as cancelled and closes the progress dialog if there is one;
 * uploadTask must already exist.
 */
package com.Mivaro.Trip;

import android.view.View;

class UpdateImageCancelListener implements android.view.View.OnClickListener {
    final UpdateImageGalleryDemoActivity activity;

    UpdateImageCancelListener(UpdateImageGalleryDemoActivity updateimagegallerydemoactivity) {
        activity = updateimagegallerydemoactivity;
    }

    public void onClick(View view) {
    	activity.uploadTask.cancelled = true;
    	if (activity.progressDialog != null)
    		activity.progressDialog.dismiss();
    }
}
