/*
 * Turns import progress hints into notification updates. A code-1 message carries a progress value
 * under "idi111" and a kind under "falseortrue", where 1 selects the photo title and any other
 * value selects the interest title.
 */
package com.pelsarix.download.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.Mivaro.Trip.R;

class ImportHintHandler extends Handler {
    final DownloadService service;

    ImportHintHandler(final DownloadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            final Bundle b = msg.getData();
            final int progressid = b.getInt("idi111");
            // ImportThread always sends kind 2, so its hints use the interest title.
            final int falseortrue = b.getInt("falseortrue");
            String title = null;
            if (falseortrue == 1)
                title = service.getResources().getString(R.string.ing_import_photo);
            else
                title = service.getResources().getString(R.string.ing_import_interest);

            service.updateNotificationProgress(title, progressid);
        }
    }
}
