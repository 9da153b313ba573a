/*
 * Turns image upload messages into UI changes on the handler's thread. Code 2 reports success,
 * closes the dialog and finishes the screen, code 3 reports failure, and code 6 reports a missing
 * SD card. Code 4 copies the task's progress into the progress bar, and other codes change
 * nothing.
 */
package com.Mivaro.Trip;

import android.os.Message;
import android.widget.Toast;

class UpdateImageHandler extends android.os.Handler {

    final UpdateImageGalleryDemoActivity activity;

    UpdateImageHandler(UpdateImageGalleryDemoActivity updateimagegallerydemoactivity) {
        activity = updateimagegallerydemoactivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
        case 2:
            Toast.makeText(activity.getApplicationContext(), R.string.update_image_success, 0).show();
            activity.progressDialog.dismiss();
            activity.finish();
            break;
        case 3:
            Toast.makeText(activity.getApplicationContext(), R.string.update_image_fail, 0).show();
            activity.progressDialog.dismiss();
            break;
        case 4:
            // Progress is read from uploadTask when the message is handled, not from the message
            // itself.
            activity.progressBar.setProgress((new Integer(activity.uploadTask.getProgress())).intValue());
            break;
        case 6:
            Toast.makeText(activity.getApplicationContext(), R.string.no_sd, 0).show();
            activity.progressDialog.dismiss();
            break;
        }
        super.handleMessage(message);
    }
}
